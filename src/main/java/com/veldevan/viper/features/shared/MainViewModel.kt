/*
 * Carries one-shot navigation requests: fragments post a ScreenType, and MainActivity opens it
 * through its side-menu adapter.
 */
package com.veldevan.viper.features.shared

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.viper.model.ScreenType

class MainViewModel(app: Application) : AndroidViewModel(app) {
    val navigateToScreen = SingleLiveEvent<ScreenType>()
}
