/*
 * Shows one vehicle share row in a RecyclerView list and passes removal requests on. The row's
 * views are looked up once when the holder is created. bind then sets the title text and color and
 * the logo from the item's type, and wires the close button to the listener given at construction.
 * The type constants come from VehiclesSharesAdapter.
 */
package com.veldevan.viper.features.vehicles_shares.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.viper.R
import com.veldevan.viper.features.vehicles_shares.VehiclesSharesAdapter
import com.veldevan.viper.features.vehicles_shares.model.ListItemView
import com.veldevan.viper.interfaces.VehiclesSharingRemoveClickListener

class VehiclesSharesItemViewHolder(itemView: View,
                                   private val itemRemoveClickListener: VehiclesSharingRemoveClickListener):
        RecyclerView.ViewHolder(itemView) {

    private val vehiclesSharesLogo: ImageView = itemView.findViewById(R.id.vehiclesSharesLogo)
    private val vehiclesSharesTitle: TextView = itemView.findViewById(R.id.vehiclesSharesTitle)
    private val vehiclesSharesCloseButton: ImageView = itemView.findViewById(R.id.vehiclesSharesCloseButton)

    fun bind(item: ListItemView) {

        //Adding vehicle name and color according to vehicle item type
        setVehicleName(item.vehicleName, item.type)
        //Setting icon what shows which vehicle do I share to someone and which can be shared
        setVehicleSharingLogo(item.type)
        //Clicking this icon asks the listener to remove this item
        vehiclesSharesCloseButton.setOnClickListener {
            // The lambda captures the item bound here, and each bind replaces it, so a recycled
            // holder reports the item it shows now.
            itemRemoveClickListener.onRemoveClicked(item)
        }
    }

    private fun setVehicleSharingLogo(type: Int) {
        val firstIcon = ContextCompat.getDrawable(itemView.context, R.drawable.ic_share)
        val secondIcon = ContextCompat.getDrawable(itemView.context, R.drawable.rotated_ic_share)
        // ITEM_TYPE_MY_VEHICLE gets the plain share icon; every other type, not only
        // ITEM_TYPE_PERSON_VEHICLE, gets the rotated one.
        val usedIcon =
            when (type) {
                VehiclesSharesAdapter.ITEM_TYPE_MY_VEHICLE -> firstIcon
                else -> secondIcon
            }
        vehiclesSharesLogo.setImageDrawable(usedIcon)
    }

    private fun setVehicleName(title: String, type: Int) {
        vehiclesSharesTitle.text = title
        // Only the two known types set a color; any other type leaves the current text color as it
        // was.
        when (type) {
            VehiclesSharesAdapter.ITEM_TYPE_MY_VEHICLE -> vehiclesSharesTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.vehicle_shares_title_my))
            VehiclesSharesAdapter.ITEM_TYPE_PERSON_VEHICLE -> vehiclesSharesTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.vehicle_shares_title_shared))
        }
    }

}
