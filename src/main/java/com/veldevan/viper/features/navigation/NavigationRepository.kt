/*
 * Holds one shared navigation state for the process, created lazily by getInstance. At
 * construction it reads the side-menu and tab lists from ConfigHelper and publishes them through
 * LiveData. It chooses selectedScreen as the first side-menu entry, or else the first tab. The
 * setters replace a list and its LiveData value together and fill the selection only while it is
 * null. reset restores the default selection and empties openedScreens.
 */
package com.veldevan.viper.features.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.utils.ConfigHelper

class NavigationRepository {

    companion object {
        @Volatile
        private var instance: NavigationRepository? = null

        fun getInstance(): NavigationRepository {
            // Double-checked locking: the @Volatile field lets the fast path skip the lock, and
            // the second check inside synchronized stops two threads from each creating an
            // instance.
            return instance ?: synchronized(this) {
                instance ?: NavigationRepository().also { instance = it }
            }
        }
    }

    private val sideMenuScreens = MutableLiveData<List<ScreenType>>()
    private val tabBarScreens = MutableLiveData<List<ScreenType>>()

    var sideMenuList: List<ScreenType> = ConfigHelper.getSideMenuScreenList()
    var tabList: List<ScreenType> = ConfigHelper.getTabsScreenList()
    /**
     * Property initializers run in order, so both lists are already set here and selectedScreen is
     * still null when the fallback runs.
     */
    var selectedScreen: ScreenType? = getSelectedScreenItem()
    /**
     * Cleared only by reset; callers add to and read this same list through the ViewModel.
     */
    var openedScreens = ArrayList<ScreenType>()


    val liveSideMenuScreens: LiveData<List<ScreenType>>
        get() = sideMenuScreens


    val liveTabBarScreens: LiveData<List<ScreenType>>
        get() = tabBarScreens

    init {
        // LiveData.value must be set on the main thread, so the first getInstance call and both
        // setters belong there.
        sideMenuScreens.value = sideMenuList
        tabBarScreens.value = tabList

        if (sideMenuList.isNotEmpty()) {
            selectedScreen = sideMenuList[0]
        } else if (tabList.isNotEmpty()) {
            selectedScreen = tabList[0]
        }
    }

    fun setSideMenuScreens(newScreens: List<ScreenType>) {
        this.sideMenuList = newScreens
        sideMenuScreens.value = newScreens
        // An existing selection is kept even when it is missing from the new list.
        if (selectedScreen == null) {
            if (sideMenuList.isNotEmpty()) {
                selectedScreen = sideMenuList[0]
            }
        }
    }

    fun setTabBarScreens(newScreens: List<ScreenType>) {
        this.tabList = newScreens
        tabBarScreens.value = newScreens
        if (selectedScreen == null) {
            if (tabList.isNotEmpty()) {
                selectedScreen = tabList[0]
            }
        }
    }

    fun reset() {
        // For example, with an empty side menu and tabs [A, B] this yields A; with both lists
        // empty it yields null.
        selectedScreen = when {
            sideMenuList.isNotEmpty() -> sideMenuList[0]
            tabList.isNotEmpty() -> tabList[0]
            else -> null
        }
        openedScreens.clear()
    }

    private fun getSelectedScreenItem(): ScreenType? {
        if (selectedScreen == null) {
            if (sideMenuList.isNotEmpty()) {
                selectedScreen = sideMenuList[0]
            } else if (tabList.isNotEmpty()) {
                selectedScreen = tabList[0]
            }
        }
        return selectedScreen
    }
}
