/*
 * Gson model of a driving summary whose filter period arrives as raw strings but is exposed only
 * as parsed Joda DateTime values; toString serializes back to JSON.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName
import com.veldevan.portalapiclient.gson.BaseGsonFactory
import org.joda.time.DateTime

class DrivingSummary {
    @SerializedName("DriverScore")
    var driverScore: Float = 0.toFloat()

    @SerializedName("DrivingDistance")
    var drivingDistance: Double = 0.toDouble()

    @SerializedName("DrivingTime")
    var drivingTime: Int = 0

    /**
     * Private raw text; read it through filterBeginDate.
     */
    @SerializedName("FilterBegin")
    private var filterBegin: String? = null

    @SerializedName("FilterEnd")
    private var filterEnd: String? = null

    @SerializedName("MaxSpeed")
    var maxSpeed: Float = 0.toFloat()

    @SerializedName("MinScore")
    var minScore: Float = 0.toFloat()

    @SerializedName("NumberOfExceptions")
    var numberOfExceptions: Int = 0

    @SerializedName("Score")
    var score: Float = 0.toFloat()

    /**
     * Every property has a default, so a no-arg constructor exists and an absent MaxScore keeps
     * 100.
     */
    @SerializedName("MaxScore")
    var maxScore: Float = DEFAULT_MAX_SCORE.toFloat()

    /**
     * Parses on each access; a string Joda cannot read as ISO-8601 throws
     * IllegalArgumentException.
     */
    val filterBeginDate: DateTime?
        get() = if (filterBegin != null) DateTime(filterBegin) else null

    val filterEndDate: DateTime?
        get() = if (filterEnd != null) DateTime(filterEnd) else null

    override fun toString(): String {
        return BaseGsonFactory.createGson().toJson(this)
    }

    companion object {

        val DEFAULT_MIN_SCORE = 0

        val DEFAULT_MAX_SCORE = 100
    }
}
