/*
 * Picks a ViewModelProvider.Factory on each call: the owner's default factory if ownerProducer
 * returns a HasDefaultViewModelProviderFactory, otherwise thisFragment's default factory.
 */
package com.veldevan.viper.features.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class SettingsFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerProducer: () -> Any,
                                                              private val thisFragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        var factoryPromise: ViewModelProvider.Factory?
        factoryPromise =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null
        // This branch covers owners that have no default factory by falling back to thisFragment's
        // factory.
        if (factoryPromise == null) {
            factoryPromise = thisFragment.defaultViewModelProviderFactory
        }
        return factoryPromise
    }
}
