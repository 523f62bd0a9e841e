/*
 * Binds one MHubProcess to an mHub card by setting its title from peripheralName and showing, for
 * each of two links, either an animated loader or an error icon. The Bluetooth flag drives the
 * device-link pair and the socket flag drives the cloud-link pair. The root, title and edit button
 * are public, while the four indicator views are private and are changed only by bind.
 */
package com.veldevan.viper.features.mhubs.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.agrawalsuneet.dotsloader.loaders.TashieLoader
import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.R

/**
 * mHub View holder with fields and logic for mHub card.
 *
 * This View Holder is used to display a details about mHub process.
 */
class MHubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mhubListViewRoot: ConstraintLayout = itemView.findViewById(R.id.mhubListViewRoot)
    val mhhubListViewMhubTitle: TextView = itemView.findViewById(R.id.mhhubListViewMhubTitle)
    val mhhubListViewEditButton: ImageView = itemView.findViewById(R.id.mhhubListViewEditButton)
    /**
     * Each link has a loader and an error icon in the same spot, and bind always shows exactly one
     * of the two.
     */
    private val mhhubListViewConnectionMobileToDevice: TashieLoader =
        itemView.findViewById(R.id.mhhubListViewConnectionMobileToDevice)
    private val mhhubListViewConnectionMobileToCloud: TashieLoader =
        itemView.findViewById(R.id.mhhubListViewConnectionMobileToCloud)
    private val mhhubListViewConnectionErrorMobileToDevice: ImageView =
        itemView.findViewById(R.id.mhhubListViewConnectionErrorMobileToDevice)
    private val mhhubListViewConnectionErrorMobileToCloud: ImageView =
        itemView.findViewById(R.id.mhhubListViewConnectionErrorMobileToCloud)

    fun bind(
        item: MHubProcess
    ) {
       // Only the title is set here, so the text shown is whatever peripheralName holds.
       mhhubListViewMhubTitle.text = item.peripheralName
       // Both branches set both views, so a recycled holder never keeps the previous item's
       // indicator state.
       if (item.bluetoothConnected) {
           mhhubListViewConnectionMobileToDevice.visibility = View.VISIBLE
           mhhubListViewConnectionErrorMobileToDevice.visibility = View.GONE
       } else {
           mhhubListViewConnectionMobileToDevice.visibility = View.GONE
           mhhubListViewConnectionErrorMobileToDevice.visibility = View.VISIBLE
       }

       // The socket check is separate from the Bluetooth one, so a card can show the device linked
       // but the cloud failed, or the other way round.
       if (item.socketConnected) {
           mhhubListViewConnectionMobileToCloud.visibility = View.VISIBLE
           mhhubListViewConnectionErrorMobileToCloud.visibility = View.GONE
       } else {
           mhhubListViewConnectionMobileToCloud.visibility = View.GONE
           mhhubListViewConnectionErrorMobileToCloud.visibility = View.VISIBLE
       }

    }
}
