package com.veldevan.common.models

import java.util.Date

// One log entry that LogHelper hands to LogFrameworkService (Message.what == SharedConstants.MSG_LOG_ENTRY)
class LogParameters {
    var group: String? = null
    var body: String? = null
    var date: Date? = null
    /**
     * Position is optional; lat and lon default to null, as do the other fields.
     */
    var lat: Double? = null
    var lon: Double? = null
}
