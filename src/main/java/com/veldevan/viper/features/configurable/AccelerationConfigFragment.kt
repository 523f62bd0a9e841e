/*
 * Shows live acceleration, braking and cornering readings from RecordTripService in G, appends its
 * event log messages to a text box, and lets the user view and edit three acceleration thresholds
 * kept as strings in the default shared preferences. The preferences are opened in onCreate,
 * before onViewCreated reads them to fill the input fields. The save button reads the fields back
 * and writes them under the same keys, so the keys used for reading and writing must stay
 * identical.
 */
package com.veldevan.viper.features.configurable

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.veldevan.mhub.app.RecordTripService
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.app.MyApp
import es.dmoral.toasty.Toasty

class AccelerationConfigFragment : AbsFragment() {

  /**
   * Set in onCreate, and every later method assumes it is initialised, so none of them may run
   * before onCreate.
   */
  private lateinit var sharedPref: SharedPreferences

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    sharedPref = PreferenceManager.getDefaultSharedPreferences(MyApp.getContext())
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(
      R.layout.fragment_acceleration_config,
      container, false
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Needs the inflated view, so it runs here rather than in onCreate.
    retrieveCurrentThresholdValues()
    // Observers are tied to the view lifecycle, so they stop updating when the view is destroyed
    // and are registered again each time it is recreated; a reading of 0.314 shows as "0.31 G".
    RecordTripService.accelerationAcc.observe(viewLifecycleOwner) {
      val df = String.format("%.2f", it)
      requireView().findViewById<TextView>(R.id.accelerationAcc).text = df + " G"
    }
    RecordTripService.accelerationBraking.observe(viewLifecycleOwner) {
      val df = String.format("%.2f", it)
      requireView().findViewById<TextView>(R.id.accelerationBraking).text = df + " G"
    }
    RecordTripService.accelerationCornering.observe(viewLifecycleOwner) {
      val df = String.format("%.2f", it)
      requireView().findViewById<TextView>(R.id.accelerationCornering).text = df + " G"
    }
    // Every event message is added to the end of the log box as it arrives.
    RecordTripService.eventLogging.observe(viewLifecycleOwner) {
      addLogEntry(it)
    }
    requireView().findViewById<Button>(R.id.saveConfiguration).setOnClickListener {
      saveChanges()
    }
  }

  /**
   * retrieves the current Acceleration threshold values
   */
  private fun retrieveCurrentThresholdValues() {
    // Each key falls back to its default when nothing has been stored yet, so a fresh install
    // shows 0.31, 0.29 and 0.25.
    val breaking = sharedPref.getString("BreakingThreshold", "0.31") ?: "0.31"
    val accelerating = sharedPref.getString("AcceleratingThreshold", "0.29") ?: "0.29"
    val cornering = sharedPref.getString("CorneringThreshold", "0.25") ?: "0.25"

    // show the stored values in the input fields
    requireView().findViewById<EditText>(R.id.brakingThreshold).setText(breaking)
    requireView().findViewById<EditText>(R.id.accelerationThreshold).setText(accelerating)
    requireView().findViewById<EditText>(R.id.corneringThreshold).setText(cornering)
  }

  fun saveChanges() {
    // save thresholds
    saveThresholds()
  }

  /**
   * Saves acc thresholds values to shared preference
   */
  private fun saveThresholds() {

    // Text is stored exactly as typed, with no parsing, so whatever reads these keys gets the
    // string form.
    val braking = requireView().findViewById<EditText>(R.id.brakingThreshold).text.toString()
    val accelerating =
      requireView().findViewById<EditText>(R.id.accelerationThreshold).text.toString()
    val cornering = requireView().findViewById<EditText>(R.id.corneringThreshold).text.toString()

    // Focus is cleared only after all three texts have been read, which ends editing in each
    // field.
    requireView().findViewById<EditText>(R.id.brakingThreshold).clearFocus()
    requireView().findViewById<EditText>(R.id.accelerationThreshold).clearFocus()
    requireView().findViewById<EditText>(R.id.corneringThreshold).clearFocus()

    // set values to shared preference
    sharedPref.edit().putString("BreakingThreshold", braking).apply()
    sharedPref.edit().putString("AcceleratingThreshold", accelerating).apply()
    sharedPref.edit().putString("CorneringThreshold", cornering).apply()

    // apply() writes asynchronously, so this confirmation can appear before the values reach disk.
    Toasty.info(requireContext(), getString(R.string.btn_done), Toasty.LENGTH_SHORT).show()
  }

  /**
   * Appends the entry on a new line after the existing text, so "a" plus "b" gives "a\nb", and a
   * box with no text yet ends up starting with a line break.
   */
  private fun addLogEntry(logEntry: String) {
    val edittext = requireView().findViewById<EditText>(R.id.logEditText)
    val entry = edittext.text.toString() + "\n" + logEntry
    requireView().findViewById<EditText>(R.id.logEditText)
      .setText(entry, TextView.BufferType.EDITABLE)
  }
}
