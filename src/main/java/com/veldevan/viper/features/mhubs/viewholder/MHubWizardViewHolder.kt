package com.veldevan.viper.features.mhubs.viewholder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.R

/**
 * A view holder extending RecyclerView.ViewHolder that displays information about an mHub in a card format
 * for the MHUB wizard list view.
 *
 * @property itemView the View to be held by this ViewHolder
 */
class MHubWizardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val itemCardWizardListMhubConnect: TextView = itemView.findViewById(R.id.itemCardWizardListMhubConnect)
    private val itemCardWizardListMhubViewDeviceName: TextView = itemView.findViewById(R.id.itemCardWizardListMhubViewDeviceName)
    private val itemCardWizardListMhubViewRoot: ConstraintLayout = itemView.findViewById(R.id.itemCardWizardListMhubViewRoot)

    /**
     * Binds the mHub information to the card view.
     *
     * @param item the mHub to bind
     */
    fun bind(item: MHubProcess) {
        itemCardWizardListMhubViewDeviceName.text = item.peripheralName

        // An mHub already connected over Bluetooth is dimmed to half opacity and made unclickable.
        // The else branch restores both settings, because holders are reused for other items.
        if (item.bluetoothConnected) {
            itemCardWizardListMhubViewRoot.alpha = 0.5f
            itemCardWizardListMhubViewRoot.isClickable = false
        } else {
            itemCardWizardListMhubViewRoot.alpha = 1f
            itemCardWizardListMhubViewRoot.isClickable = true
        }
    }
}
