package com.veldevan.viper.features.request_service_maintenance

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the hosting activity's ViewModelStore for an activity-scoped view model.
class ChooseToFindClosestWorkshopFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        return fragment.requireActivity().viewModelStore
    }
}
