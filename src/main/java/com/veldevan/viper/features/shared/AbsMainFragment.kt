package com.veldevan.viper.features.shared

import androidx.fragment.app.createViewModelLazy
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.model.ScreenType

/**
 * This fragment is designed to be used solely in MainActivity. It will have access to MainActivity's ViewModel.
 */
abstract class AbsMainFragment : AbsFragment() {

    /**
     * Scoped to the activity's ViewModelStore, so every fragment in MainActivity shares the one
     * MainViewModel instance that the activity observes.
     */
    private val mainViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        {
            requireActivity().viewModelStore
        },
        {
            requireActivity().defaultViewModelProviderFactory
        }
    )

    /**
     * Posts the value rather than setting it, so this may be called off the main thread.
     * MainActivity handles it by clicking that screen's menu entry.
     */
    protected fun navigateToScreen(screen: ScreenType) {
        mainViewModel.navigateToScreen.postValue(screen)
    }
}
