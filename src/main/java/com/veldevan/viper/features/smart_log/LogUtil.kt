/*
 * Wraps SLog so callers can write an event tagged with the last known location, initializing SLog
 * first if needed. The suspend readers pass queries straight to SLog.
 */
package com.veldevan.viper.features.smart_log

import com.veldevan.log.SLEvent
import com.veldevan.log.SLog
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.LocationUtil
import org.joda.time.DateTime

object LogUtil {

    /**
     * The date default is evaluated at call time, so the logged time comes before the location
     * lookup finishes.
     */
    fun t(group: String, text: String, date: DateTime = DateTime.now()) {
        if (!SLog.isInitialized())
            SLog.init(MyApp.context)

        // SLog.t runs only inside the callback, so no event is written when no last location is
        // available.
        LocationUtil.getLastLocation { location ->
            if (location != null)
                SLog.t(date, group, text, location.latitude, location.longitude)
        }
    }

    suspend fun getByDates(start: DateTime, end: DateTime): List<SLEvent> =
        SLog.getByDates(start, end)

    suspend fun getByGroup(group: String): List<SLEvent> =
        SLog.getByGroup(group)

    suspend fun getAll(): List<SLEvent> =
        SLog.getAll()

}
