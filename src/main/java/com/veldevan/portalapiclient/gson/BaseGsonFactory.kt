/*
 * Builds a Gson with only the DateTime adapter, so AccessoryBeacon MACs go through unchanged.
 */
package com.veldevan.portalapiclient.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.joda.time.DateTime

object BaseGsonFactory {
    fun createGson(): Gson {
        return GsonBuilder().registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter()).create()
    }
}
