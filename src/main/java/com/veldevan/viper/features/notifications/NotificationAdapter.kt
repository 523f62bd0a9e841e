/*
 * Drives a RecyclerView over one mixed list holding trips, an unfinished trip, notification pairs
 * and date dividers. getItemViewType maps each item's class to a layout id, and onCreateViewHolder
 * inflates that id and picks the matching holder. onBindViewHolder then switches on the holder's
 * class and casts the item at that position. An unfinished trip is kept only at index 0 by
 * addUnfinishedTrip and removeUnfinishedTrip. Row clicks are forwarded to the optional listeners.
 * The list passed to the constructor is the one this adapter mutates in place.
 */
package com.veldevan.viper.features.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.portalapiclient.models.Event
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.UnfinishedTrip
import com.veldevan.viper.R
import com.veldevan.viper.features.log_book.TripCardItemViewHolder
import com.veldevan.viper.features.log_book.unfinished_trip.UnfinishedTripCardItemViewHolder
import com.veldevan.viper.features.notifications.model.NotificationDividerItemView
import com.veldevan.viper.features.notifications.viewholders.NotificationCardItemViewHolder
import com.veldevan.viper.features.notifications.viewholders.NotificationDividerItemViewHolder
import com.veldevan.viper.repository.room.entity.Notification
import timber.log.Timber

class NotificationAdapter(private var items: ArrayList<Any>, private val notificationEventClickListener: NotificationEntryClickListener? = null, private val logBookEntryClickListener: LogBookEntryClickListener? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface NotificationEntryClickListener {
        /**
         * Receives only the Event half of a notification row's pair.
         */
        fun onNotificationEntryClicked(notificationEvent: Event)
    }

    interface LogBookEntryClickListener {
        /**
         * The score comes from the trip holder's scoreValue at click time.
         */
        fun onLogBookEntryClicked(trip: Trip, score: Float?)
        fun onLogBookEntryClicked(unfinishedTrip: UnfinishedTrip)
    }

    // Layout ids double as view types
    private val itemTripCard = R.layout.item_trip_card
    private val itemUnfinishedTripCard = R.layout.item_unfinished_trip_card
    private val itemNotificationCard = R.layout.item_notification_card
    private val itemNotificationDivider = R.layout.item_notification_date_divider

    /**
     * Empties the caller's list itself and redraws every row.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Keeps at most one unfinished trip at the top: [Trip A] becomes [U, Trip A], and a second
     * call with U2 gives [U2, Trip A].
     */
    fun addUnfinishedTrip(unfinishedTrip: UnfinishedTrip) {
        if (items.size > 0 && items[0] is UnfinishedTrip) {
            Timber.i("addUnfinishedTrip: update item")
            items[0] = unfinishedTrip
            notifyItemChanged(0)
        } else {
            Timber.i("addUnfinishedTrip: add item")
            items.add(0, unfinishedTrip)
            notifyDataSetChanged()
        }
    }

    /**
     * Only the head row is checked, so the call is a no-op on an empty list or when the first item
     * is not an UnfinishedTrip.
     */
    fun removeUnfinishedTrip() {
        if (items.size > 0 && items[0] is UnfinishedTrip) {
            items.removeAt(0)
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A Pair<Notification, Event> is not a Notification, so notification rows reach the else
        // branch and still get the notification card type.
        return when (items[ position ]) {
            is Trip -> itemTripCard
            is UnfinishedTrip -> itemUnfinishedTripCard
            is Notification -> itemNotificationCard
            is NotificationDividerItemView -> itemNotificationDivider
            else -> itemNotificationCard
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is a layout id, so it is inflated directly.
        val itemView = LayoutInflater.from( parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            itemTripCard -> {
                TripCardItemViewHolder(itemView)
            }
            itemUnfinishedTripCard -> {
                UnfinishedTripCardItemViewHolder(itemView)
            }
            itemNotificationCard -> {
                NotificationCardItemViewHolder(itemView)
            }
            itemNotificationDivider -> {
                NotificationDividerItemViewHolder(itemView)
            }
            else -> {
                // Every value getItemViewType returns has a branch above, so only an id from
                // elsewhere reaches this.
                throw IllegalStateException("No ViewHolder found for viewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UnfinishedTripCardItemViewHolder -> {
                val data = items[ position ] as UnfinishedTrip
                holder.setUnfinishedTripClickListener(data)
                holder.bind(data)
            }
            is NotificationCardItemViewHolder -> {
                // The row's item must be a Pair; the card shows the Notification, while the click
                // passes on the Event.
                val data = items[ position ] as Pair<Notification, Event>
                holder.setNotificationClickListener(data)
                holder.bind(data.first)
            }
            is NotificationDividerItemViewHolder -> {
                val data = items[ position ] as NotificationDividerItemView
                holder.bind(data)
            }
            is TripCardItemViewHolder -> {
                val data = items[ position ] as Trip
                holder.setTripClickListener(data)
                holder.bind(data)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun RecyclerView.ViewHolder.setNotificationClickListener(notificationEvent: Pair<com.veldevan.viper.repository.room.entity.Notification, com.veldevan.portalapiclient.models.Event>) {
        itemView.setOnClickListener {
            // NO_POSITION means the holder no longer maps to a list item, such as during a
            // removal, so the click is dropped.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                notificationEventClickListener?.onNotificationEntryClicked(notificationEvent.second)
            }
        }
    }

    private fun TripCardItemViewHolder.setTripClickListener(trip: Trip) {
        itemView.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // scoreValue is read when clicked, so it reflects whatever the holder set during
                // bind.
                logBookEntryClickListener?.onLogBookEntryClicked(trip, this.scoreValue)
            }
        }
    }

    private fun UnfinishedTripCardItemViewHolder.setUnfinishedTripClickListener(unfinishedTrip: UnfinishedTrip) {
        itemView.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // The same position guard applies as for the other row types.
                logBookEntryClickListener?.onLogBookEntryClicked(unfinishedTrip)
            }
        }
    }

}
