/*
 * Feeds a RecyclerView with BeaconView rows backed by the mutable items list passed in. It
 * inflates device_list_item for each row and leaves filling the row to BeaconViewHolder. Each bind
 * reattaches a root click listener that reports that row's BeaconView to the BeaconClickListener.
 * onContentUpdate replaces the list's contents.
 */
package com.veldevan.viper.features.device_installation.ui.misc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R

class BeaconsAdapter (val items: ArrayList<BeaconView>,
                      private val itemClickListener: BeaconClickListener)
                    : RecyclerView.Adapter<BeaconViewHolder>() {

    private val itemBeaconCard = R.layout.device_list_item

    interface BeaconClickListener {
        fun onBeaconClicked(beacon: BeaconView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeaconViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(itemBeaconCard, parent, false)
        return BeaconViewHolder(view)
    }

    override fun onBindViewHolder(holder: BeaconViewHolder, position: Int) {
        val item = items[position]
        setClickListener(holder, item)
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A new listener is set on each bind, so a recycled row reports its current item rather than
     * the one it showed first.
     */
    private fun setClickListener(holder: BeaconViewHolder, beacon: BeaconView) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.beaconCardRoot).setOnClickListener {
            itemClickListener.onBeaconClicked(beacon)
        }
    }

    fun onContentUpdate(updatedItems: List<BeaconView>) {
        // An empty list only announces insertions, from position 0 for updatedItems.size rows.
        // Otherwise the list is rebuilt and every row refreshes, and an empty update clears it.
        if (items.isEmpty()) {
            items.addAll(updatedItems)
            notifyItemRangeInserted(0, updatedItems.size)
        } else {
            items.clear()
            items.addAll(updatedItems)
            notifyDataSetChanged()
        }
    }
}
