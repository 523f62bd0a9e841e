/*
 * A function that returns the same Fragment it was built with on every call.
 */
package com.veldevan.viper.features.settings

import androidx.fragment.app.Fragment

class SettingsFragmentSpecialInlinedViewModelsDefaultClosure(private val thisFragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisFragment
    }
}
