/*
 * Returns a context whose resources use the locale, and also sets it as the process default.
 */
package com.veldevan.viper.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Gives a context whose resources use the given locale. */
object LocaleUtil {

    fun updateBaseContextLocale(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
