/*
 * Fills one log book trip card from a Trip: start location, distance and duration, a colored
 * exception count, a business mark and, if enabled, a grading emoji. bind first works out the
 * count, dropping overspeeding or distracted driving events when the configured categories say so.
 * It then passes that count to setColors, which checks it against the exception ranges of the log
 * book ratings, and to setInfoText.
 */
package com.veldevan.viper.features.log_book

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.portalapiclient.models.Trip
import com.veldevan.viper.R
import com.veldevan.viper.features.log_book.models.ExceptionCountCategory
import com.veldevan.viper.features.log_book.models.ExceptionCountCategoryUtils
import com.veldevan.viper.features.trip_details.TripDetailsUtils
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.numberOfOverspeedingEvents
import com.veldevan.viper.utils.getScoreColor

import timber.log.Timber

class TripCardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tripStartLocationLabel = itemView.findViewById<TextView>(R.id.tripStartLocation)
    private val tripDurationLabel = itemView.findViewById<TextView>(R.id.tripDuration)
    private val tripExceptionCountLabel = itemView.findViewById<TextView>(R.id.exceptionCountLabel)
    private val tripExceptionCountLogo = itemView.findViewById<ImageView>(R.id.exceptionCountLogoTripCard)
    private val notificationCardBusinessMark =
        itemView.findViewById<View>(R.id.notificationCardBusinessMark)
    private val emojiImageView = itemView.findViewById<ImageView>(R.id.emojiImageView)
    /**
     * Holds the last bound trip's scorePerTrip; it is written only while emoji display is enabled.
     */
    var scoreValue: Float? = null
    fun bind(trip: Trip) {
        val exceptionCountCategories: List<ExceptionCountCategory> =
            ConfigHelper.getLogBookExceptionCountCategories()
        // Starts from all three event kinds: 3 exceptions, 2 distracted driving and 1 overspeeding
        // events give 6, and skipping overspeeding below leaves 5.
        var numberOfExceptions =
            trip.numberOfExceptions + trip.numberOfDistractedDrivingEvents + trip.numberOfOverspeedingEvents
        // Configured categories may exclude overspeeding and distracted driving events from the count
        if (!exceptionCountCategories.isNullOrEmpty()) {
            if (ExceptionCountCategoryUtils.skipOverspeedingEventCount(exceptionCountCategories)) {
                numberOfExceptions -= trip.numberOfOverspeedingEvents
            }
            if (ExceptionCountCategoryUtils.skipDistractedDrivingEventCount(
                    exceptionCountCategories
                )
            ) {
                numberOfExceptions -= trip.numberOfDistractedDrivingEvents
            }
        }
        setBusinessMark(trip.isBusiness)
        setColors(numberOfExceptions)
        // This combined distance and duration text is what setInfoText receives as its duration
        // argument.
        val tripInfo = "${trip.formatedDistance()}km, ${trip.duration}"

        setInfoText(
            trip.startLocation,
            tripInfo,
            numberOfExceptions.toString()
        )
        if (ConfigHelper.emojiEnabled()) {
            Timber.i("Trip: ${trip.startLocation}; score per trip: ${trip.scorePerTrip}")
            emojiImageView.apply {
                scoreValue = trip.scorePerTrip
                setImageResource(TripDetailsUtils.getGradingEmoji(trip.scorePerTrip))
                // The emoji image is set for any score but shown only when the score is above
                // zero.
                visibility = if (trip.scorePerTrip > 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setBusinessMark(isBusinessTrip: Boolean) {
        notificationCardBusinessMark.visibility = if (isBusinessTrip) View.VISIBLE else View.GONE
    }

    private fun setColors(numberOfExceptions: Int) {
        with(ConfigHelper.getLogBookRatings()) {
            // The ranges come from the ratings' exceptionCategory, so they are compared against
            // the raw event count rather than a score.
            val exceptionRange = this!!.score.exceptionCategory
            val green = exceptionRange.good.let { it.from..it.to }
            val yellow = exceptionRange.average.let { it.from..it.to }
            val red = exceptionRange.bad.let { it.from..it.to }
            var color: Int
            // With coloring disabled, every card uses green_light whatever the count.
            if (ConfigHelper.tripDetailsExceptionCountColoringDisabled()) {
                color = ContextCompat.getColor(itemView.context, R.color.green_light)
            } else {
                // getScoreColor yields a color resource id, which the next step resolves into a
                // color int through the card's context.
                color = getScoreColor(
                    numberOfExceptions, green, yellow, red
                )
                color =  ContextCompat.getColor(
                    itemView.context,
                    color
                )
            }
            tripExceptionCountLabel.setTextColor(color)
            tripExceptionCountLogo.setColorFilter(color)
        }
    }

    private fun setInfoText(startLocation: String, duration: String, numberOfExceptions: String) {
        tripStartLocationLabel.text = startLocation
        tripDurationLabel.text = duration
        tripExceptionCountLabel.text = numberOfExceptions
    }
}
