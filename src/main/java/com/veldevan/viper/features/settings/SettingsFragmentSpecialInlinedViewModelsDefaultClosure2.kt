/*
 * Calls ownerProducer on each invoke and returns that owner's ViewModelStore, so the store is
 * looked up only when it is asked for.
 */
package com.veldevan.viper.features.settings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SettingsFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
