/*
 * A screen view model that adds nothing beyond BaseAndroidViewModel and the Application.
 */
package com.veldevan.viper.features.vehicle_images

import android.app.Application
import com.veldevan.viper.features.shared.BaseAndroidViewModel

class VehicleImagesViewModel(
    val app: Application
): BaseAndroidViewModel(app) {

}
