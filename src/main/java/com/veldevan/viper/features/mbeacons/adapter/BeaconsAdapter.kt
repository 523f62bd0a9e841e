/*
 * Shows beacons as cards through a RecyclerView list adapter that diffs submitted lists by beacon
 * id and by equality. Each bind wires the card and its button to the supplied listener for that
 * beacon.
 */
package com.veldevan.viper.features.mbeacons.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.viper.R
import com.veldevan.viper.features.mbeacons.viewholder.BeaconsViewHolder

internal class BeaconsAdapter(private val itemClickListener: BeaconClickListener) :
    ListAdapter<ScopeBeacon, BeaconsViewHolder>(DiffCallback()) {

    private val itemBeaconsCard = R.layout.item_beacons_card

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeaconsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemBeaconsCard, parent, false)
        return BeaconsViewHolder(view)
    }

    override fun onBindViewHolder(holder: BeaconsViewHolder, position: Int) {
        val beacon = currentList[position]
        // Listeners are set on every bind, replacing those left from the beacon a recycled holder
        // showed before.
        setClickListener(holder, beacon)
        holder.bind(beacon)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    private fun setClickListener(holder: BeaconsViewHolder, beacon: ScopeBeacon) {
        // The button inside the card reports a pair or unpair action, while a tap elsewhere on the
        // card reports a plain click.
        holder.itemView.findViewById<TextView>(R.id.itemBeaconsButton).setOnClickListener {
            itemClickListener.onBeaconPairUnpairButtonClicked(beacon)
        }
        holder.itemView.setOnClickListener {
            itemClickListener.onBeaconClicked(beacon)
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<ScopeBeacon>() {

        /**
         * The same id means the same beacon; equality then decides whether the card must be
         * rebound.
         */
        override fun areItemsTheSame(oldItem: ScopeBeacon, newItem: ScopeBeacon) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ScopeBeacon, newItem: ScopeBeacon) =
            oldItem == newItem
    }

    interface BeaconClickListener {

        fun onBeaconPairUnpairButtonClicked(beacon: ScopeBeacon)

        /**
         * The default does nothing, so implementers need only handle the button.
         */
        fun onBeaconClicked(beacon: ScopeBeacon) {}
    }
}
