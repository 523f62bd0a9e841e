package com.veldevan.viper.features.intro

/**
 * This class notifies when user got through the Intro screen pages
 */
interface IntroPageListener {
    /**
     * Called when the next page should be opened.
     */
    fun onNextClicked()

    /**
     * Called when the user finishes the last page.
     */
    fun onFinishClicked()


    /**
     * Called when the system should request authorization from the user.
     */
    fun onPermissionRequested(permission: Array<String>)
}
