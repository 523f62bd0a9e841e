/*
 * Hosts the beacon screen. On creation it checks that the device has a Bluetooth adapter, asks for
 * the Bluetooth permission when it is missing and asks the user to turn Bluetooth on, reporting
 * refusal or lack of support with a toast. Once the view exists it builds a tab pager from the
 * configured item ids. On start and stop it walks every page and forwards the event to pages
 * implementing Listener. Selecting a page refreshes the pager adapter, which in turn notifies its
 * pages.
 */
package com.veldevan.viper.features.mbeacons

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.features.mbeacons.adapter.MBeaconViewPagerAdapter
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.PermissionUtil
import com.veldevan.viper.utils.askBluetoothPermission
import es.dmoral.toasty.Toasty
import timber.log.Timber

class MBeaconFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    /**
     * Request codes that tie the results in onActivityResult and onRequestPermissionsResult back
     * to the requests made here.
     */
    companion object {
        const val REQUEST_ENABLE_BT = 17
        private const val REQUEST_BLUETOOTH_PERMISSION= 400
    }

    /**
     * Implemented by pager pages that must follow this fragment's start and stop; other pages are
     * skipped.
     */
    interface Listener {
        fun onScreenStarted()

        fun onScreenStopped()
    }

    override val contentLayout = R.layout.fragment_mbeacon

    override var headerIconResId = R.drawable.ic_beacon_unpaired

    override var headerTitleResId = R.string.title_mbeacons

    override fun getAnalyticsScreenName(): String? =
        getString(R.string.analytics_screen_beacons)

    /**
     * Stays null when the device has no Bluetooth adapter.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Cleared in onDestroyView; while it is null, onStart and onStop reach no pages.
     */
    private var viewPageAdapter: FragmentStatePagerAdapter? = null

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When an adapter exists there are three cases. If it is off and permission is held, the
        // fragment asks to enable it. If it is off without permission, it asks for permission
        // first, and the result handler then asks to enable. If it is on without permission, it
        // only asks for permission.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            bluetoothAdapter?.let { adapter ->
                when {
                    !adapter.isEnabled -> {
                        if (PermissionUtil.isBluetoothPermissionGranted(requireContext())) {
                            requestUserToEnableBluetooth()
                        } else {
                            askBluetoothPermission(REQUEST_BLUETOOTH_PERMISSION)
                        }
                    }
                    else -> {
                        if (!PermissionUtil.isBluetoothPermissionGranted(requireContext())) {
                            askBluetoothPermission(REQUEST_BLUETOOTH_PERMISSION)
                        }
                    }
                }
            }
        } else {
            onBluetoothNotSupported()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewPageAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPageAdapter = null
    }

    override fun onStart() {
        super.onStart()

        Timber.i("onStart() called")
        viewPageAdapter?.let {
            for (pageNumber in 0 until it.count) {
                // instantiateItem returns the page fragment already held for this position or
                // creates one, so every position from 0 to count minus one is reached, not just
                // the visible page.
                val page = it.instantiateItem(requireView().findViewById(R.id.mbeaconViewPager), pageNumber)
                if (page is Listener) {
                    page.onScreenStarted()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        viewPageAdapter?.let {
            for (pageNumber in 0 until it.count) {
                val page = it.instantiateItem(requireView().findViewById(R.id.mbeaconViewPager), pageNumber)
                if (page is Listener) {
                    page.onScreenStopped()
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // notifyDataSetChanged makes the pager call getItemPosition for each held page, and that
        // is where the pager adapter tells UpdateableFragment pages about the change.
        viewPageAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored, and only a non-OK answer to the enable
        // request shows the denial toast.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode != Activity.RESULT_OK) {
                onBluetoothEnableRequestDenied()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_BLUETOOTH_PERMISSION -> {
                // The permission is read back from the system rather than from grantResults; when
                // it is granted, the enable dialog follows.
                if (PermissionUtil.isBluetoothPermissionGranted(requireContext())) {
                    requestUserToEnableBluetooth()
                } else {
                    onBluetoothEnableRequestDenied()
                }
            }
        }
    }

    private fun requestUserToEnableBluetooth() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
    }

    private fun setViewPageAdapter() {
        val mBeaconTabs = arrayListOf<MBeaconsItem>()

        // Config ids are matched to enum entries by id. Unknown ids are dropped and repeated ids
        // add repeated tabs, so ["MBeacons", "X"] yields one BEACONS tab.
        ConfigHelper.getMBeaconsItems().forEach { itemId ->
            MBeaconsItem.values().find {
                it.id == itemId
            }?.apply {
                mBeaconTabs.add(this)
            }
        }

        // With fewer than two tabs, such as the single tab above, the tab strip is hidden.
        if (mBeaconTabs.size < 2) {
            requireView().findViewById<TabLayout>(R.id.mbeaconTabLayout).visibility = View.GONE
        }

        // An existing adapter is reused; since onDestroyView clears it, each new view normally
        // gets a new adapter bound to childFragmentManager.
        if (viewPageAdapter == null) {
            viewPageAdapter = MBeaconViewPagerAdapter(
                requireContext(),
                mBeaconTabs,
                childFragmentManager
            )
        }

        requireView().findViewById<ViewPager>(R.id.mbeaconViewPager).apply {
            adapter = viewPageAdapter
            addOnPageChangeListener(this@MBeaconFragment)
        }
        // This runs after the pager has its adapter, so the tabs take their titles from it.
        requireView().findViewById<TabLayout>(R.id.mbeaconTabLayout).setupWithViewPager(requireView().findViewById(R.id.mbeaconViewPager))
    }

    private fun onBluetoothEnableRequestDenied() {
        Toasty.error(requireContext(), R.string.mbeacon_bluetooth_request_denied, Toast.LENGTH_LONG).show()
    }

    private fun onBluetoothNotSupported() {
        Toasty.info(requireContext(), R.string.mbeacons_device_does_not_support_bluetooth, Toast.LENGTH_SHORT).show()
    }
}
