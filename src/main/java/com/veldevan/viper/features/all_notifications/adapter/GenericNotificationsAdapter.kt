/*
 * Lists notifications newest first in a RecyclerView, and each row shows a title, a formatted time
 * and a delete button. setData sorts the incoming list and replaces all rows. A delete click
 * removes one item from the Room store and from the adapter's own list, keeping the two in step.
 */
package com.veldevan.viper.features.all_notifications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.repository.room.NotificationsRoom
import com.veldevan.viper.repository.room.entity.Notification
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Collections

class GenericNotificationsAdapter(
    private var content: MutableList<Notification>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericNotificationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_generic_notification, parent, false)
        return GenericNotificationViewHolder(
            view
        )
    }

    override fun getItemCount() = content.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = content[position]
        if (holder is GenericNotificationViewHolder) {
            holder.bind(item)
            holder.itemView.findViewById<ImageView>(R.id.genericNotificationDelete)
                .setOnClickListener {
                    // Read at click time because earlier deletes shift positions after this row
                    // was bound. NO_POSITION means the row has no current position, so the click
                    // is skipped.
                    val currentPosition = holder.adapterPosition
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Deletes from storage before the in-memory list, using the same index, then
                    // animates the removal and rebinds the rows that follow.
                    NotificationsRoom.delete(content[currentPosition])
                    content.removeAt(currentPosition)
                    notifyItemRemoved(currentPosition)
                    notifyItemRangeChanged(currentPosition, content.size)
                }
        }
    }

    fun setData(notificationsList: MutableList<Notification>?) {
        if (notificationsList != null) {
            // Sorts the caller's list in place by descending dateTime, so an item at 12:00 comes
            // before one at 10:00. A null list leaves the current rows untouched.
            Collections.sort(
                notificationsList,
                object : Comparator<Notification> {
                    override fun compare(
                        poiFirst: Notification,
                        poiSecond: Notification
                    ): Int {
                        return poiSecond.dateTime.compareTo(poiFirst.dateTime)
                    }
                }
            )

            content = notificationsList.toMutableList()
            notifyDataSetChanged()
        }
    }

    class GenericNotificationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: Notification) {
            // Full month name, two-digit day and 24-hour time in the device zone, for example
            // "March 05, 14:30".
            val dateFormatter = DateTimeFormat
                .forPattern("MMMM dd, HH:mm")
                .withZone(DateTimeZone.getDefault())
            itemView.findViewById<TextView>(R.id.genericNotificationType).text =
                item.title
            itemView.findViewById<TextView>(R.id.genericNotificationDate).text =
                item.dateTime.toString(dateFormatter)
        }
    }
}
