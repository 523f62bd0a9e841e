/*
 * Two modes, EDIT and NEW.
 */
package com.veldevan.viper.features.poi

internal enum class Mode {
    EDIT,
    NEW
}
