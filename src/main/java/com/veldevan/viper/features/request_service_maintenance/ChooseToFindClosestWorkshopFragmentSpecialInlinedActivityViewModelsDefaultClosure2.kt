package com.veldevan.viper.features.request_service_maintenance

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the hosting activity's default factory for an activity-scoped view model.
class ChooseToFindClosestWorkshopFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException when the fragment is detached, so the
        // factory is only obtainable while attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
