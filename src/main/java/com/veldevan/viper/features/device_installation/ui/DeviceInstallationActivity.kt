/*
 * Hosts the device installation flow, which is made of step fragments. It copies the launch extras
 * into the shared view model and shows the first step. Each step moves forward through
 * openFragment, which replaces the container and pushes that step onto the back stack. On every
 * start, and after every permission result, it rechecks the mandatory SmartDrive permissions and
 * publishes the answer to the view model. It then either requests the permissions or triggers a
 * SmartDrive check. A sliding action panel lets the user call customer service or cancel.
 */
package com.veldevan.viper.features.device_installation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.device_installation.viewmodel.DeviceInstallationViewModel
import com.veldevan.viper.utils.PermissionUtil
import com.veldevan.viper.utils.getVisibleFragment
import com.veldevan.viper.view.ActionPanel
import timber.log.Timber

class DeviceInstallationActivity : BaseActivity() {

    override val contentLayout = R.layout.activity_device_installation

    override val showTopBgImage = false

    private val viewModel: DeviceInstallationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            // Gets -1 when open() was called without an id, because a null extra makes getIntExtra
            // fall back to the default.
            subscriptionId = intent.getIntExtra(KEY_SUBSCRIPTION_ID, -1)
            subscriptionUnitSerialNumber = intent.getStringExtra(KEY_SUBSCRIPTION_UNIT_SERIAL_NUMBER)
            licensePlate = intent.getStringExtra(KEY_LICENSE_PLATE)
        }
        // Runs on every onCreate, including recreation. In that case openFragment finds the
        // restored fragment by its tag and skips the transaction, so the first step is not stacked
        // twice.
        openDeviceInstallationInitialScreen()
    }

    override fun onStart() {
        super.onStart()
        val smartDrivePermissionsGranted = PermissionUtil.allMandatorySmartDrivePermissionsGranted(applicationContext)
        Timber.i("onStart() smartDrivePermissionsGranted: $smartDrivePermissionsGranted")
        // postValue delivers on the main thread later, so observers see the new value after
        // onStart returns.
        viewModel.smartDrivePermissionsGranted.postValue(smartDrivePermissionsGranted)
        if (!smartDrivePermissionsGranted) {
            // The call resolves against PermissionUtil. Its outcome comes back through
            // onRequestPermissionsResult below, which runs this check again.
            with(PermissionUtil) { requestSmartDriveMandatoryPermissions() }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Ignores requestCode and grantResults and queries the real permission state again, so any
        // permission result refreshes the flag.
        val smartDrivePermissionsGranted = PermissionUtil.allMandatorySmartDrivePermissionsGranted(applicationContext)
        Timber.i("onRequestPermissionsResult() smartDrivePermissionsGranted: $smartDrivePermissionsGranted")
        viewModel.smartDrivePermissionsGranted.postValue(smartDrivePermissionsGranted)
        if (smartDrivePermissionsGranted) {
            MyApp.getInstance().checkSmartDrive()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up arrow goes through the same back handling as the system back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getActions() = arrayOf(
        ActionPanel.Action(R.id.actionCall, getString(R.string.btn_call)),
        ActionPanel.Action(R.id.actionCancel, getString(R.string.btn_cancel))
    ).asList()

    /**
     * Both actions close the panel first. Call then shows the customer service dialog on top of
     * the current step.
     */
    override fun onActionClicked(id: Int) {
        super.onActionClicked(id)
        when (id) {
            R.id.actionCall -> {
                closeSlidingPanel()
                CallingCustomerServiceDialog().show(supportFragmentManager, CallingCustomerServiceDialog.TAG)
            }
            R.id.actionCancel -> closeSlidingPanel()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The first step is also on the back stack, so backing out of it leaves the container
        // empty. For example, back from step one pops it, nothing is visible, and the activity
        // finishes instead of showing a blank screen.
        if (getVisibleFragment() == null) {
            finish()
        }
    }

    private fun openDeviceInstallationInitialScreen() {
        openFragment(DeviceInstallationStepOneFragment(), "InitialDeviceInstallationFragment")
    }

    /**
     * Does nothing if a fragment with this tag already exists, so repeated calls with the same tag
     * add only one copy. Each step goes on the back stack under its tag, so back returns to the
     * previous step with the same animations. commitAllowingStateLoss keeps the call from throwing
     * after state was saved, but that transaction may then be lost when the activity is restored.
     */
    fun openFragment(fragment: Fragment, fragmentTag: String) {
        val transaction = supportFragmentManager.beginTransaction()

        val existingFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (existingFragment == null) {
            transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right, R.anim.in_from_left, R.anim.out_to_right)
            transaction.replace(R.id.deviceInstallationFragmentLayout, fragment, fragmentTag)
            transaction.addToBackStack(fragmentTag)
            transaction.commitAllowingStateLoss()
        }
    }

    fun closeSlidingPanel() {
        closeActionPanel()
    }

    fun openSlidingPanel() {
        openActionPanel()
    }

    companion object {
        private const val KEY_SUBSCRIPTION_ID = "KEY_SUBSCRIPTION_ID"
        private const val KEY_SUBSCRIPTION_UNIT_SERIAL_NUMBER = "KEY_SUBSCRIPTION_UNIT_SERIAL_NUMBER"
        private const val KEY_LICENSE_PLATE = "KEY_LICENSE_PLATE"

        /**
         * Every argument is optional. Missing values reach the view model as -1 for the id and
         * null for the strings.
         */
        fun open(
            context: Context,
            subscriptionId: Int? = null,
            subscriptionUnitSerialNumber: String? = null,
            licensePlate: String? = null,
        ) {
            val intent = Intent(context, DeviceInstallationActivity::class.java)
                .putExtra(KEY_SUBSCRIPTION_ID, subscriptionId)
                .putExtra(KEY_SUBSCRIPTION_UNIT_SERIAL_NUMBER, subscriptionUnitSerialNumber)
                .putExtra(KEY_LICENSE_PLATE, licensePlate)
            context.startActivity(intent)
        }
    }
}
