/*
 * Forwards the end of a config fetch to MyApp, then runs the runnable's callback if one is set.
 */
package com.veldevan.viper.app

import com.veldevan.viper.utils.ConfigHelper

class MyAppConfigRunnableRunClosure2 internal constructor(
    private val app: MyApp,
    private val runnable: MyApp.ConfigRunnable
) : ConfigHelper.ConfigHelperListener {
    override fun onConfigFileFetchFinished(configHasChanged: Boolean) {
        app.onConfigurationFinished()
        runnable.callback?.invoke()
    }
}
