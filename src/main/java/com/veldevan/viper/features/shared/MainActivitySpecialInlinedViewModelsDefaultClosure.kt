/*
 * Returns the activity's default ViewModel factory when invoked; MainActivity's ViewModelLazy uses
 * it as the factory producer.
 */
package com.veldevan.viper.features.shared

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
