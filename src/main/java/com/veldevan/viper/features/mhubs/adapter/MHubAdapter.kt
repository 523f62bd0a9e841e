/*
 * Shows a list of MHubProcess items, one inflated card each, and routes taps to the supplied
 * listener. Each bind sets fresh click listeners on the reused holder, so a recycled card acts on
 * the item it was last bound to.
 */
package com.veldevan.viper.features.mhubs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.R
import com.veldevan.viper.features.mhubs.viewholder.MHubViewHolder
import com.veldevan.viper.utils.fiveMinutesHasPassed

import es.dmoral.toasty.Toasty

class MHubAdapter(
    val items: ArrayList<MHubProcess>,
    private val itemClickListener: MHubItemClickListener
) : RecyclerView.Adapter<MHubViewHolder>() {
    private val singleMHubView = R.layout.item_card_list_mhub_view

    interface MHubItemClickListener {
        fun onMhubEditButtonClicked(mHubProcess: MHubProcess)
        fun onMHubClicked(mHubProcess: MHubProcess)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHubViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(singleMHubView, parent, false)
        return MHubViewHolder(view)
    }

    override fun onBindViewHolder(holder: MHubViewHolder, position: Int) {
        val process = items[position]

        holder.bind(process)
        holder.apply {
            // Title taps go to the edit callback, the same as the edit button.
            mhhubListViewMhubTitle.setOnClickListener {
                itemClickListener.onMhubEditButtonClicked(process)
            }

            mhhubListViewEditButton.setOnClickListener {
                itemClickListener.onMhubEditButtonClicked(process)
            }

            mhubListViewRoot.setOnClickListener {
                // The out-of-range warning replaces the callback only when
                // fiveMinutesHasPassed(lastTimeScanned) is true and both the socket and Bluetooth
                // flags are set. Any other case opens the hub.
                if (fiveMinutesHasPassed(process.lastTimeScanned) && process.socketConnected && process.bluetoothConnected) {
                    Toasty.warning(holder.itemView.context, R.string.mhub_out_of_range, Toast.LENGTH_SHORT).show()
                } else {
                    itemClickListener.onMHubClicked(process)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun onNewContent(newContent: ArrayList<MHubProcess>) {
        // Replaces items in place without notifying, so the caller must refresh the adapter.
        // Passing this adapter's own list empties it, since clear runs first.
        items.clear()
        items.addAll(newContent)
    }
}
