/*
 * Handles edits to AddLocationActivity's address search field. Text equal to a stored suggestion's
 * name is treated as a pick: the keyboard is hidden and the map moves to that address, with a zoom
 * computed from the circle radius, the radius seek bar and the location. Otherwise, if the edit
 * added or removed one character at the end, a geocoder lookup runs on the main dispatcher, and
 * any address found is joined into one line and shown as the only dropdown entry. The length check
 * reads the text that beforeTextChanged saved.
 */
package com.veldevan.viper.features.poi

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.google.android.gms.maps.model.LatLng
import com.veldevan.viper.R
import com.veldevan.viper.utils.GeocoderUtil
import com.veldevan.viper.view.TrackingSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddLocationActivitySearchTextChangedListenerClosure(
    private val activity: AddLocationActivity
) : TextWatcher {
    /**
     * The dropdown adapter is built over this same list object.
     */
    val lastSuggestions = ArrayList<AddLocationActivity.Suggestion>()
    private var textBefore: String? = null

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Saved for the prefix and length comparison in afterTextChanged; it stays null until the
        // first edit.
        textBefore = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val str = s.toString()

        var fromSuggest = false
        lastSuggestions.forEach { suggestion ->
            if (suggestion.name == str) {
                fromSuggest = true

                activity.hideKeyboard()

                val latLng =
                    LatLng(suggestion.address.latitude, suggestion.address.longitude)
                val circleView = activity.circleView
                val progress = activity.findViewById<TrackingSeekBar>(R.id.seekbar_radius)
                val zoom = activity.calculateZoom(
                    circleView.radius,
                    progress.progressValue,
                    latLng
                )

                activity.invalidateMap(latLng, zoom)
            }
        }

        // Cleared on every change, so stored suggestions match only the edit that follows their
        // lookup.
        lastSuggestions.clear()

        // Stops the earlier lookup on every edit, including a pick, so a stale result can't
        // replace the list.
        activity.addressFromNameJob?.cancel()

        // Look up suggestions only when a single character was typed or deleted
        if (!fromSuggest &&
            (str.startsWith(textBefore!!) || textBefore!!.startsWith(str)) &&
            Math.abs(str.length - textBefore!!.length) == 1
        ) {
            GlobalScope.launch(Dispatchers.Main) {
                val deferred = GeocoderUtil.getAddressFromNameAsync(s.toString(), activity)
                // Stored so that a later edit can cancel this lookup.
                activity.addressFromNameJob = deferred

                val address = deferred.await()
                if (address != null) {
                    val addressString = with(StringBuilder()) {
                        // Lines "1 Main St" and "Springfield" give "1 Main St, Springfield"; a
                        // maxAddressLineIndex of -1 gives an empty string.
                        for (i in 0..address.maxAddressLineIndex) {
                            append(address.getAddressLine(i))
                            if (i < address.maxAddressLineIndex) {
                                append(", ")
                            }
                        }
                        toString()
                    }

                    lastSuggestions.add(activity.Suggestion(address, addressString))

                    val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_dropdown_item_1line,
                        lastSuggestions
                    )

                    activity.findViewById<AutoCompleteTextView>(R.id.etext_search)
                        .setAdapter(adapter)
                    activity.findViewById<AutoCompleteTextView>(R.id.etext_search)
                        .showDropDown()
                }
            }
        }
    }
}
