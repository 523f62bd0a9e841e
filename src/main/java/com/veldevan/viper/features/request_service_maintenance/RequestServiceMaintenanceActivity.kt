/*
 * Hosts the maintenance request steps as fragments in one container, starting with the mileage
 * confirmation. Each step opens through openFragment, which replaces the container content and
 * records a back stack entry named by the tag. Back presses pop those entries, and the activity
 * closes itself once nothing is left visible.
 */
package com.veldevan.viper.features.request_service_maintenance

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.veldevan.viper.R
import com.veldevan.viper.utils.setupStatusBar

class RequestServiceMaintenanceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_service_maintenance)
        openConfirmMileageScreen()
        setupStatusBar()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The first screen is also on the back stack, so popping it empties the container. With no
        // visible fragment left, the activity finishes instead of showing a blank screen.
        if (getVisibleFragment() == null) {
            finish()
        }
    }

    private fun openConfirmMileageScreen() {
        val fragment = ConfirmMileageFragment()
        openFragment(fragment, ConfirmMileageFragment.TAG)
    }

    fun openFragment(fragment: Fragment, fragmentTag: String) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // When a fragment with the same tag is already found, the request is dropped, so repeated
        // calls do not stack duplicates.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            fragmentTransaction.setCustomAnimations(
                R.anim.in_from_left,
                R.anim.out_to_right,
                R.anim.in_from_left,
                R.anim.out_to_right
            )
            fragmentTransaction.replace(R.id.requestMaintenanceServiceFragmentLayout, fragment, fragmentTag)
            fragmentTransaction.addToBackStack(fragmentTag)
            // commitAllowingStateLoss lets the transaction run even after the activity's state was
            // saved, at the cost of that change not being restored.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible or
     * the list is empty.
     */
    private fun AppCompatActivity.getVisibleFragment(): Fragment? {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            if (fragment.isVisible) {
                return fragment
            }
        }
        return null
    }
}
