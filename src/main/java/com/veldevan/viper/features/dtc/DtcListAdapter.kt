/*
 * Adapts a list of Dtc records to RecyclerView cards inflated from item_dtc_card. Drawing each
 * card is left to DtcListItemViewHolder, and taps are reported by position to an
 * ItemClickListener.
 */
package com.veldevan.viper.features.dtc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.portalapiclient.models.Dtc
import com.veldevan.viper.R
import com.veldevan.viper.interfaces.ItemClickListener
import java.util.ArrayList

class DtcListAdapter(
        private val items: ArrayList<Dtc>,
        private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<DtcListItemViewHolder>() {

    private val itemDtcCard = R.layout.item_dtc_card

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DtcListItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemDtcCard, parent, false)
        return DtcListItemViewHolder(view).apply {
            // The listener is attached once per holder and reads adapterPosition at tap time. It
            // therefore reports the holder's current position after recycling, not the position it
            // had when created.
            itemView.setOnClickListener { itemClickListener.onClick(adapterPosition) }
        }
    }

    override fun onBindViewHolder(holder: DtcListItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

}
