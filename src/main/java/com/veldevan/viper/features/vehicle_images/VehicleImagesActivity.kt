/*
 * Hosts the vehicle images screen. On creation it sets the container layout, shows a
 * VehicleImagesFragment in fragmentLayout through openFragment, and then sets up the status bar.
 */
package com.veldevan.viper.features.vehicle_images

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.veldevan.viper.R
import com.veldevan.viper.utils.setupStatusBar

class VehicleImagesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_images)
        openVehicleImagesScreen()
        setupStatusBar()
    }

    /**
     * The default handling pops the back stack if it has entries, and then the activity is
     * finished anyway, so one back press closes the whole screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun openVehicleImagesScreen() {
        this.openFragment(VehicleImagesFragment(), VehicleImagesFragment.TAG)
    }

    fun openFragment(fragment: Fragment, fragmentTag: String) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // If a fragment is already present under this tag, it is left in place, so repeated calls
        // with the same tag add no duplicate back stack entry.
        if (null == supportFragmentManager.findFragmentByTag(fragmentTag)) {
            transaction.setCustomAnimations(
                R.anim.in_from_left,
                R.anim.out_to_right,
                R.anim.in_from_left,
                R.anim.out_to_right
            )
            transaction.replace(R.id.fragmentLayout, fragment, fragmentTag)
            transaction.addToBackStack(fragmentTag)
            // This commits even after the state has been saved, but the change can then be lost
            // when the activity is restored.
            transaction.commitAllowingStateLoss()
        }
    }
}
