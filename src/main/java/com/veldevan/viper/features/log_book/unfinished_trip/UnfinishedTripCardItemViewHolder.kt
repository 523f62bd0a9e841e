package com.veldevan.viper.features.log_book.unfinished_trip

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.portalapiclient.models.UnfinishedTrip
import com.veldevan.viper.R

/** Log book card of the trip that is still being driven (built from the vehicle's MZone events). */
class UnfinishedTripCardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are found once per holder and reused on every bind.
     */
    private val tripStartLocationLabel = itemView.findViewById<TextView>(R.id.tripStartLocation)
    private val tripDurationLabel = itemView.findViewById<TextView>(R.id.tripDuration)

    fun bind(unfinishedTrip: UnfinishedTrip) {
        tripStartLocationLabel.text = unfinishedTrip.startLocation
        // Distance is printed as given with "km" appended, e.g. 12.5 and "0:25" give "12.5km,
        // 0:25".
        tripDurationLabel.text = "${unfinishedTrip.distance}km, ${unfinishedTrip.duration}"
    }
}
