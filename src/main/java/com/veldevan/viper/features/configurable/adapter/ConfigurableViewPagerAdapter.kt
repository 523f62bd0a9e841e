/*
 * Supplies two pages for a view pager. Position 0 is AccelerationConfigFragment and any other
 * position is BeaconConfigFragment, each titled from the matching string resource.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
 */
package com.veldevan.viper.features.configurable.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.veldevan.viper.R
import com.veldevan.viper.features.configurable.AccelerationConfigFragment
import com.veldevan.viper.features.configurable.BeaconConfigFragment

/** The two tabs of the hidden SmartDrive tuning screen: acceleration thresholds and beacon scan periods. */
class ConfigurableViewPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    /**
     * Returns a new fragment on each call; FragmentStatePagerAdapter saves and restores the page
     * state itself.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) AccelerationConfigFragment() else BeaconConfigFragment()

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.acceleration else R.string.configurable_tab_beacons)
}
