/*
 * Room entity for a session whose images are not all uploaded, holding the image list with
 * creation date, time and session id, and deriving sent and unsent subsets and their summed sizes
 * from each image's serverReceivedImage flag.
 */
package com.veldevan.viper.repository.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.veldevan.viper.features.image_recognition.model.SessionImage

import java.util.ArrayList

@Entity(tableName = "unsent_sessions")
class UnsentSession {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    @ColumnInfo(name = "session_images")
    var sessionImages: ArrayList<SessionImage>
    @ColumnInfo(name = "session_created_date")
    var sessionCreatedDate = ""
    @ColumnInfo(name = "session_created_time")
    var sessionCreatedTime = ""
    @ColumnInfo(name = "session_id")
    var sessionId: String = ""

    constructor(
        sessionImages: ArrayList<SessionImage>,
        sessionCreatedDate: String,
        sessionCreatedTime: String,
        sessionId: String
    ) {
        this.sessionImages = sessionImages
        this.sessionCreatedDate = sessionCreatedDate
        this.sessionCreatedTime = sessionCreatedTime
        this.sessionId = sessionId
    }

    /**
     * Leaves sessionId empty, so hasValidSessionId reports false until one is set.
     */
    constructor() {
        sessionImages = ArrayList()
        this.sessionCreatedDate = ""
        this.sessionCreatedTime = ""
    }

    /**
     * Joins date and time with an underscore, e.g. "d" and "t" give "d_t"; two empty strings give
     * "_".
     */
    val fullUnsentSessionDate: String
        get() = "$sessionCreatedDate" + "_" + "$sessionCreatedTime"

    fun hasValidSessionId(): Boolean {
        return sessionId.isNotBlank() && sessionId.isNotEmpty()
    }

    /**
     * Both lists are rebuilt by filtering on every read, and together they hold each image exactly
     * once.
     */
    val unsentImages: List<SessionImage>
        get() = sessionImages.filter { !it.serverReceivedImage }

    val sentImages: List<SessionImage>
        get() = sessionImages.filter { it.serverReceivedImage }

    /**
     * Sums every image size, giving 0 for an empty list; with a sent 1.5 and an unsent 2.0 this
     * gives 3.5, while sentImageSize gives 1.5.
     */
    val totalImageSize: Float
        get() {
            var totalSize = 0f
            for (i in sessionImages) {
                totalSize += i.sessionImageSize
            }
            return totalSize
        }

    val sentImageSize: Float
        get() {
            var totalSize = 0f
            for (i in sentImages) {
                totalSize += i.sessionImageSize
            }
            return totalSize
        }
}
