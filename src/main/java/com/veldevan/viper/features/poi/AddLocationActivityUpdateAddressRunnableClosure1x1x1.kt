/*
 * A suspend block run in a coroutine scope that reverse-geocodes latLng and writes the address
 * lines, joined with ", ", into the search field. It then records the deferred on the activity as
 * addressFromLatLngJob.
 */
package com.veldevan.viper.features.poi

import android.widget.AutoCompleteTextView
import com.google.android.gms.maps.model.LatLng
import com.veldevan.viper.R
import com.veldevan.viper.utils.GeocoderUtil
import kotlinx.coroutines.CoroutineScope

internal class AddLocationActivityUpdateAddressRunnableClosure1x1x1(
    private val activity: AddLocationActivity,
    private val latLng: LatLng
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val deferred =
            GeocoderUtil.getAddressFromLocationAsync(
                latLng.latitude, latLng.longitude,
                activity
            )

        val newAddress = deferred.await()

        if (newAddress != null) {
            val addressString = with(StringBuilder()) {
                for (i in 0..newAddress.maxAddressLineIndex) {
                    append(newAddress.getAddressLine(i))
                    if (i < newAddress.maxAddressLineIndex) {
                        append(", ")
                    }
                }
                toString()
            }
            // The safe call skips the update if the field is not found in the activity's layout.
            activity.findViewById<AutoCompleteTextView>(R.id.etext_search)?.setText(addressString)
        }

        // Stored even when the lookup returned null.
        activity.addressFromLatLngJob = deferred
    }
}
