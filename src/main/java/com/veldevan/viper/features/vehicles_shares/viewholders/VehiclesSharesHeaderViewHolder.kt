/*
 * Holds a header row of the vehicle shares list; the title view is looked up once, and bind only
 * writes the given text into it.
 */
package com.veldevan.viper.features.vehicles_shares.viewholders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.viper.R

class VehiclesSharesHeaderViewHolder(
    itemView: View): RecyclerView.ViewHolder(itemView) {

    private val headerTitle: TextView = itemView.findViewById(R.id.groupTitle)

    fun bind(title: String) {
        headerTitle.text = title
    }

}
