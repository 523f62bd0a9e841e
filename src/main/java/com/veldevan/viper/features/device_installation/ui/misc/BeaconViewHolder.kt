/*
 * Holds the views of one beacon list row and fills them from a BeaconView. bind writes a two-line
 * title, then sets the font weight and the visibility of the progress bar and paired icon from
 * viewState.
 */
package com.veldevan.viper.features.device_installation.ui.misc

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R

class BeaconViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The views are looked up once, when the holder is built, and reused on every later bind.
     */
    private val beaconCardTitle: TextView = itemView.findViewById(R.id.beaconCardTitle)
    private val beaconCardProgressBar: ProgressBar = itemView.findViewById(R.id.beaconCardProgressBar)
    private val beaconCardSuccessfullyPaired: ImageView = itemView.findViewById(R.id.beaconCardSuccessfullyPaired)
    fun bind(item: BeaconView) {
        // A null licensePlate is concatenated as the text "null". For example, plate "AB12" and
        // MAC "X" give "AB12" and "MAC: X" on two lines.
        beaconCardTitle.text = item.licensePlate + "\nMAC: " + item.beacon.macAddress
        // The content description copies the title, so screen readers announce the same text.
        beaconCardTitle.contentDescription = beaconCardTitle.text
        // Every branch sets all three properties because a recycled holder keeps whatever an
        // earlier bind left.
        when (item.viewState) {
            BeaconView.ViewMode.LOADING -> {
                beaconCardTitle.setTypeface(null, Typeface.NORMAL)
                beaconCardProgressBar.visibility = View.VISIBLE
                beaconCardSuccessfullyPaired.visibility = View.GONE
            }
            BeaconView.ViewMode.PAIRED -> {
                beaconCardTitle.setTypeface(null, Typeface.BOLD)
                beaconCardProgressBar.visibility = View.GONE
                beaconCardSuccessfullyPaired.visibility = View.VISIBLE
            }
            BeaconView.ViewMode.NONE -> {
                beaconCardTitle.setTypeface(null, Typeface.NORMAL)
                beaconCardProgressBar.visibility = View.GONE
                beaconCardSuccessfullyPaired.visibility = View.GONE
            }
        }
    }
}
