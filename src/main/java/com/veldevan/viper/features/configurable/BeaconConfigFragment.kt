/*
 * Lets the user view and change the beacon scan period and copy the beacon log text, while a
 * BeaconsViewModel scan runs during the resumed part of the fragment's life. The period field
 * starts from the stored foreground scan period. The defaults button resets the periods through
 * BleHelper and then shows the background period. The save button passes a new period to BleHelper
 * only when it passes the checks in its click handler.
 */
package com.veldevan.viper.features.configurable

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.veldevan.ibeacons.util.iBFPrefUtil
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.mbeacons.viewmodel.BeaconsViewModel
import com.veldevan.viper.utils.BleHelper
import es.dmoral.toasty.Toasty

class BeaconConfigFragment : AbsFragment() {

  /**
   * Nullable and created in onCreate; calls go through ?. so they are skipped when it is absent.
   */
  private var viewModel: BeaconsViewModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel = ViewModelProvider(this).get(BeaconsViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(
      R.layout.fragment_beacon_config,
      container, false
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    requireView().findViewById<EditText>(R.id.scanningThreshold)
      .setText(
        iBFPrefUtil.getInstance(MyApp.getContext()).foregroundScanPeriod.toString()
      )
    requireView().findViewById<EditText>(R.id.scanningThreshold).clearFocus()
    // Lets the log text scroll inside its own view.
    requireView().findViewById<TextView>(R.id.logTextView).movementMethod = ScrollingMovementMethod()
    setupObservables()
    requireView().findViewById<Button>(R.id.setDefaultPeriods).setOnClickListener {
      BleHelper.useDefaultScanPeriods(MyApp.getContext())
      requireView().findViewById<EditText>(R.id.scanningThreshold)
        .setText(
          iBFPrefUtil.getInstance(MyApp.getContext()).backgroundScanPeriod.toString()
        )
    }
    requireView().findViewById<Button>(R.id.saveConfiguration).setOnClickListener {
      // The typed value is compared with the stored background period. With a stored period of
      // 1000, "2000" is applied, while "500", "1000" or non-numeric text such as "abc" (parsed to
      // null) change nothing.
      val oldScanPeriod = iBFPrefUtil.getInstance(MyApp.getContext()).backgroundScanPeriod
      val thresholdString = requireView().findViewById<EditText>(R.id.scanningThreshold).text.toString()
      val newScanPeriod = thresholdString.toLongOrNull()
      if (newScanPeriod != null && newScanPeriod != oldScanPeriod && newScanPeriod > 500) {
        BleHelper.setCustomRangingThresholds(MyApp.getContext(),
          thresholdString.toLong()
        )
      }
    }
    // Copies the log to the clipboard on a long press; returning false leaves the long click
    // unconsumed, so other long-click handling can still run.
    requireView().findViewById<TextView>(R.id.logTextView)
      .setOnLongClickListener {
        val clipboard: ClipboardManager =
          (MyApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        val clip: ClipData =
          ClipData.newPlainText(
            "Beacon Logs: ",
            requireView().findViewById<TextView>(R.id.logTextView).text
          )
        clipboard.setPrimaryClip(clip)
        Toasty.success(requireContext(), "Copied to clipboard", Toasty.LENGTH_SHORT).show()
        false
      }

  }

  /**
   * Scanning starts on each resume and stops on each stop.
   */
  override fun onResume() {
    super.onResume()
    viewModel?.startScan()
  }
  override fun onStop() {
    super.onStop()
    viewModel?.stopScan()
  }

  private fun setupObservables() {
    viewModel?.run {
    }
  }

}
