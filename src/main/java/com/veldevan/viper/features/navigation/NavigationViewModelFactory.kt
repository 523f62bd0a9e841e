/*
 * Builds a NavigationViewModel with the given repository; create returns that model for every
 * requested class, cast unchecked to T.
 */
package com.veldevan.viper.features.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NavigationViewModelFactory(private val navigationRepository: NavigationRepository) :
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NavigationViewModel(navigationRepository) as T
    }
}
