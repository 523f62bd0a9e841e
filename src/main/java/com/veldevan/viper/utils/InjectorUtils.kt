/*
 * Builds the NavigationViewModelFactory by hand, passing it the repository from
 * NavigationRepository.getInstance.
 */
package com.veldevan.viper.utils

import com.veldevan.viper.features.navigation.NavigationRepository
import com.veldevan.viper.features.navigation.NavigationViewModelFactory

object InjectorUtils {
    fun provideNavigationViewModelFactory(): NavigationViewModelFactory {
        return NavigationViewModelFactory(NavigationRepository.getInstance())
    }
}
