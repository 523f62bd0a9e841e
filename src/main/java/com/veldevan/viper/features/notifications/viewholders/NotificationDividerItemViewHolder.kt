/*
 * Binds a divider row by formatting its date as a heading of full month name, two-digit day and
 * year.
 */
package com.veldevan.viper.features.notifications.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.notifications.model.NotificationDividerItemView
import org.joda.time.DateTime
import java.util.Locale

class NotificationDividerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val groupTitle: TextView = itemView.findViewById(R.id.groupTitle)

    fun bind(dividerItem: NotificationDividerItemView) {
        setGroupTitle(dividerItem.dateTime)
    }

    private fun setGroupTitle(date: DateTime) {
        // No zone is applied, so the text uses the DateTime's own zone, unlike the card rows,
        // which use the default zone.
        val eventDivider = date.toString("MMMM dd, YYYY")
        groupTitle.text = (eventDivider.capitalize(Locale.getDefault()))
    }
}
