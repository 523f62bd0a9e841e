/*
 * Lists MHubProcess items in wizard cards and forwards each card's connect tap to the listener,
 * together with that card's process.
 */
package com.veldevan.viper.features.mhubs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.ibeacons.scpBluetooth.models.MHubProcess
import com.veldevan.viper.R
import com.veldevan.viper.features.mhubs.viewholder.MHubWizardViewHolder

class MHubWizardAdapter(
    val items: ArrayList<MHubProcess>,
    private val itemClickListener: MHubWizardItemClickListener
) : RecyclerView.Adapter<MHubWizardViewHolder>() {
    private val listViewMhub = R.layout.item_card_wizard_list_mhub_view

    interface MHubWizardItemClickListener {
        fun onConnectMHub(mHubProcess: MHubProcess)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHubWizardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(listViewMhub, parent, false)
        return MHubWizardViewHolder(view)
    }

    override fun onBindViewHolder(holder: MHubWizardViewHolder, position: Int) {
        val process = items[position]

        holder.bind(process)
        holder.apply {
            // Rebound on every bind, so a recycled holder never keeps a listener for its previous
            // item.
            itemCardWizardListMhubConnect.setOnClickListener{
                itemClickListener.onConnectMHub(process)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun onNewContent(newContent: ArrayList<MHubProcess>) {
        // Same in-place swap as MHubAdapter: nothing is notified here, and the list handed to the
        // constructor is the one being changed.
        items.clear()
        items.addAll(newContent)
    }
}
