/*
 * Builds the Gson for payloads that hold Joda DateTime values and AccessoryBeacon objects. Each
 * call returns a new instance with new adapter objects.
 */
package com.veldevan.portalapiclient.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.veldevan.common.models.AccessoryBeacon
import org.joda.time.DateTime

object GsonFactory {
    fun createGson(): Gson {
        return GsonBuilder()
                .registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter())
                .registerTypeAdapter(AccessoryBeacon::class.java, AccessoryBeaconTypeAdapter())
                .create()

    }
}
