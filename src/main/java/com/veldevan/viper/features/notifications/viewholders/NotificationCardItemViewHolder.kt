/*
 * Binds one notification to a card row: an icon chosen by type, a title and a formatted timestamp.
 * The bind method runs the three setters, and the row's views are looked up once when the holder
 * is built.
 */
package com.veldevan.viper.features.notifications.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.repository.room.entity.Notification
import com.veldevan.viper.repository.room.entity.Notification.Type
import com.veldevan.viper.utils.ColorHelper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Locale

class NotificationCardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val notificationEventLogo: ImageView = itemView.findViewById(R.id.notificationEventLogo)
    private val notificationEventType: TextView = itemView.findViewById(R.id.tripStartLocation)
    private val notificationEventDate: TextView = itemView.findViewById(R.id.notificationEventDate)

    fun bind(notification: Notification) {
        setEventLogo(notification.type)
        setEventType(notification.title)
        setDate(notification.dateTime)
    }

    private fun setEventLogo(type: Type) {
        // Both distraction types share the phone icon.
        val id = when (type) {
            Type.BRAKING -> {
                R.drawable.ic_event_braking
            }
            Type.ACCELERATION -> {
                R.drawable.ic_event_acceleration
            }
            Type.SPEEDING -> {
                R.drawable.ic_event_speeding
            }
            Type.CORNERING -> {
                R.drawable.ic_event_cornering
            }
            Type.DISTRACTION_START -> {
                R.drawable.ic_phone
            }
            Type.DISTRACTION_END -> {
                R.drawable.ic_phone
            }
            else -> {
                // Other types set no drawable, so the view keeps whatever image it already shows.
                null
            }
        }

        if (id != null) {
            // The drawable is tinted with the trip icon color through the app-wide context.
            notificationEventLogo.setImageDrawable(
                ColorHelper.tintedDrawable(MyApp.context, id, R.color.trip_icon_color)
            )
        }
    }

    private fun setEventType(title: String) {
        notificationEventType.text = title
    }

    private fun setDate(date: DateTime) {
        // The time is converted to the device's default zone and shown as full month name,
        // two-digit day and 24-hour time, for example 09:05.
        val formatter = DateTimeFormat.forPattern("MMMM dd, HH:mm").withZone(DateTimeZone.getDefault())
        val formattedDate = date.toString(formatter)
        // Capitalizing handles locales whose month names start with a lowercase letter.
        notificationEventDate.text = (formattedDate.capitalize(Locale.getDefault()))
    }
}
