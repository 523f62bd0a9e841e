package com.veldevan.viper.features.log_book.interfaces

/** Told by the main screen when its side menu (drawer) opens or closes. */
interface DrawerCallback {
    fun onDrawerOpened()
    fun onDrawerClosed()
}
