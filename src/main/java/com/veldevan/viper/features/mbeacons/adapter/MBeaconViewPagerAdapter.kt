/*
 * Supplies one pager page per configured beacon tab, creating a fresh fragment for each position.
 * getItemPosition doubles as the hook that tells UpdateableFragment pages the pager was refreshed,
 * while keeping each page where it is.
 */
package com.veldevan.viper.features.mbeacons.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.veldevan.viper.R
import com.veldevan.viper.features.mbeacons.BeaconsFragment
import com.veldevan.viper.features.mbeacons.MBeaconsItem
import com.veldevan.viper.features.mbeacons.UpdateableFragment

internal class MBeaconViewPagerAdapter(
    private val context: Context,
    private val items: ArrayList<MBeaconsItem>,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (items[position]) {
            MBeaconsItem.BEACONS -> BeaconsFragment()
        }
    }

    override fun getItemPosition(obj: Any): Int {
        (obj as? UpdateableFragment)?.onMBeaconsPageChanged()
        // The default result keeps the page, so a refresh notifies pages without recreating them.
        return super.getItemPosition(obj)
    }

    override fun getPageTitle(position: Int): CharSequence {
        getItem(position)
        // Every tab gets the same beacons title, whatever the position.
        return context.getString(R.string.mbeacon_beacons_title)
    }

    override fun getCount(): Int = items.size
}
