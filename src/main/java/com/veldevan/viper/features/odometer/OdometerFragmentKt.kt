/*
 * Holds the request code for odometer photos from the camera.
 */
package com.veldevan.viper.features.odometer

internal const val REQUEST_PHOTO = 1
