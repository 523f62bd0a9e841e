package com.veldevan.viper.repository.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sent_sessions")
class SentSession {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    @ColumnInfo(name = "session_created_date")
    var sessionCreatedDate = ""
    @ColumnInfo(name = "session_created_time")
    var sessionCreatedTime = ""

    constructor(sessionCreatedDate: String, sessionCreatedTime: String) {
        this.sessionCreatedDate = sessionCreatedDate
        this.sessionCreatedTime = sessionCreatedTime
    }

    /**
     * The no-argument form leaves both strings empty.
     */
    constructor() : this("", "")
}
