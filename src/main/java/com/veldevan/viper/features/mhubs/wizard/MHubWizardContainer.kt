/*
 * Hosts the hub setup wizard and swaps its screens as the activity-scoped
 * MHubWizardContainerViewModel directs. Creating the fragment asks the view model for the scanning
 * screen. Once the view exists, wizardView values are mapped to screen fragments and placed into
 * mhubWizardFragmentLayout, and connectClicked values are passed on as manual connection requests.
 * The hardware back key is captured on the root view, consumed, and reported to the view model.
 */
package com.veldevan.viper.features.mhubs.wizard

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.veldevan.ibeacons.scpBluetooth.mhub.requestManualMhubConnection
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.mhubs.viewmodel.MHubWizardContainerViewModel

class MHubWizardContainer : AbsFragment() {

    private val viewModel: MHubWizardContainerViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before any observer exists, so the scanning screen appears only after
        // setupObservables subscribes to wizardView.
        viewModel.openScanningView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackButtonClickListener(view)
        setupObservables()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mhub_wizard_container, container, false)
    }

    private fun setupObservables() {
        viewModel.wizardView.observe(viewLifecycleOwner) { view -> showNextWizardScreen(view) }
        viewModel.connectClicked.observe(viewLifecycleOwner) { mhubProcess ->
            requestMhubManualConnection(
                mhubProcess
            )
        }
    }

    private fun showNextWizardScreen(view: MHubWizardContainerViewModel.View) {
        val fragmentTag = view.toString()
        // Any View value other than these four leaves the displayed screen unchanged.
        val fragment = when (view) {
            MHubWizardContainerViewModel.View.SCANNING -> {
                MHubWizardScanning.getInstance()
            }

            MHubWizardContainerViewModel.View.CONNECTING_MULTIPLE -> {
                MHubWizardConnectMultipleDevices.getInstance()
            }

            MHubWizardContainerViewModel.View.CONNECTION_STATES -> {
                MHubWizardConnectionStates.getInstance()
            }

            MHubWizardContainerViewModel.View.SUCCESS -> {
                MHubWizardSuccess.getInstance()
            }

            else -> return
        }

        openNextScreen(fragment, fragmentTag)
    }

    private fun openNextScreen(fragment: Fragment, fragmentTag: String) {
        val fragmentTransaction =
            requireActivity().supportFragmentManager.beginTransaction()

        // A screen whose tag is already registered with the activity's fragment manager is not
        // replaced, so posting the same screen twice in a row keeps the first instance. SCANNING
        // is exempt and always gets a new instance.
        if (requireActivity().supportFragmentManager.findFragmentByTag(fragmentTag) == null ||
            fragmentTag == MHubWizardContainerViewModel.View.SCANNING.toString()
        ) {
            fragmentTransaction.setCustomAnimations(
                R.anim.in_from_left,
                R.anim.out_to_right,
                R.anim.in_from_left,
                R.anim.out_to_right
            )

            fragmentTransaction.replace(
                R.id.mhubWizardFragmentLayout,
                fragment,
                fragmentTag
            )
            fragmentTransaction.commit()
        }
    }

    private fun setBackButtonClickListener(view: View) {
        // The root view must be focusable and hold focus for its OnKeyListener to receive the back
        // key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                return when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // Both the press and the release of back are consumed, but only the
                        // release is reported, so one press calls onBackButtonClicked once.
                        if (event.action == KeyEvent.ACTION_UP) viewModel.onBackButtonClicked()
                        true
                    }

                    else -> false
                }
            }
        })
    }

    private fun requestMhubManualConnection(mhubProcess: MHubProcess) {
        // Hands the chosen hub to requestManualMhubConnection from the scpBluetooth package via
        // postValue.
        requestManualMhubConnection.postValue(mhubProcess)
    }

    companion object {
        @JvmStatic
        fun getInstance(): MHubWizardContainer {
            return MHubWizardContainer()
        }
    }
}
