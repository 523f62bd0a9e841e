/*
 * Passes the repository's navigation state to the UI and keeps no state of its own. Each getter
 * reads the repository on every access, so it reflects later setter calls. openedScreens hands out
 * the repository's own list, so changes made through it change the shared state.
 */
package com.veldevan.viper.features.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.veldevan.viper.model.ScreenType

class NavigationViewModel(private val navigationRepository: NavigationRepository) : ViewModel() {

    val sideMenuLiveScreens: LiveData<List<ScreenType>>
        get() = navigationRepository.liveSideMenuScreens

    val sideMenuScreenList: List<ScreenType>
        get() = navigationRepository.sideMenuList

    val tabBarLiveScreens: LiveData<List<ScreenType>>
        get() = navigationRepository.liveTabBarScreens

    val tabBarScreenList: List<ScreenType>
        get() = navigationRepository.tabList

    val selectedScreen: ScreenType?
        get() = navigationRepository.selectedScreen

    val openedScreens: ArrayList<ScreenType>
        get() = navigationRepository.openedScreens

    /**
     * Writes the selection directly, skipping the repository's first-entry fallback, and does not
     * notify any observer.
     */
    fun setSelectedScreen(screenType: ScreenType) {
        navigationRepository.selectedScreen = screenType
    }
}
