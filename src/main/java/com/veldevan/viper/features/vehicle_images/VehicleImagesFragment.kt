/*
 * Reuses the image recognition camera screen for vehicle photos. It hides the menu and manual mode
 * controls and gives the base class no navigation adapter. When a capture session ends, it
 * advances the accident flow if AccidentFlowActivity hosts it, and otherwise keeps the base
 * behaviour.
 */
package com.veldevan.viper.features.vehicle_images

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.veldevan.viper.features.accident_flow.AccidentFlowActivity
import com.veldevan.viper.features.accident_flow.AccidentFlowViewModel
import com.veldevan.viper.R
import com.veldevan.viper.features.image_recognition.views.IRCBaseFragment
import com.veldevan.viper.features.navigation.NavigationAdapter
import com.veldevan.viper.utils.className

class VehicleImagesFragment: IRCBaseFragment() {
    companion object {
        val TAG = className()

        fun newInstance() = VehicleImagesFragment()
    }

    override val mainLayout = R.layout.fragment_image_recognition_camera

    private val vehicleImagesViewModel: VehicleImagesViewModel by viewModels()
    /**
     * This view model is scoped to the host activity, so nextStep changes the flow state that the
     * activity and its other fragments share.
     */
    private val accidentFlowViewModel: AccidentFlowViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setMenuClickListener() {
        // view!! throws if this runs before the view is created or after it is destroyed.
        view!!.findViewById<ConstraintLayout>(R.id.menuButton).visibility = View.GONE
        view!!.findViewById<ConstraintLayout>(R.id.manualModeContainer).visibility = View.GONE
    }

    override fun retrieveNavigationAdapter(): NavigationAdapter? = null

    // inside the accident flow the photos are one step of it
    override fun onSessionDone() {
        if (requireActivity() is AccidentFlowActivity) accidentFlowViewModel.nextStep() else super.onSessionDone()
    }
}
