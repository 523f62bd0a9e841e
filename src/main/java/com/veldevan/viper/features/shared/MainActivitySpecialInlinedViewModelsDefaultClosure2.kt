/*
 * Returns the activity's ViewModelStore when invoked, so MainActivity's ViewModelLazy scopes
 * MainViewModel to that activity.
 */
package com.veldevan.viper.features.shared

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivitySpecialInlinedViewModelsDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
