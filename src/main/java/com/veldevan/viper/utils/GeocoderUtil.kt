/*
 * Turns a place name or a latitude/longitude pair into at most one Address by running the platform
 * Geocoder inside GlobalScope.async, so callers get a Deferred they must await. Both functions
 * catch any Throwable from the lookup, print its stack trace, and resolve to null when there is no
 * result.
 */
package com.veldevan.viper.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object GeocoderUtil {

    fun getAddressFromNameAsync(
        name: String,
        context: Context
    ): Deferred<Address?> = GlobalScope.async {
        when {
            // Empty or whitespace-only names resolve to null without creating a Geocoder.
            name.isEmpty() || name.isBlank() -> null
            else -> {
                var addressList: List<Address?> = emptyList()
                try {
                    // Asks for a single result; if the Geocoder returns null, addressList stays
                    // empty and the result is null.
                    Geocoder(context).getFromLocationName(
                        name, 1
                    )?.let { addressList = it }

                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                if(!addressList.isNullOrEmpty()){
                    addressList[0]
                } else {
                    null
                }
            }
        }
    }

    /**
     * The return type is inferred as Deferred<Address?>, matching getAddressFromNameAsync.
     */
    fun getAddressFromLocationAsync(latitude: Double, longitude: Double, context: Context) = GlobalScope.async {
        var addressList: List<Address?> = emptyList()
        try {
            Geocoder(context).getFromLocation(
                latitude, longitude, 1
            )?.let { addressList = it }

        } catch (t: Throwable) {
            t.printStackTrace()
        }
        if(!addressList.isNullOrEmpty()){
            addressList[0]
        } else {
            null
        }
    }
}
