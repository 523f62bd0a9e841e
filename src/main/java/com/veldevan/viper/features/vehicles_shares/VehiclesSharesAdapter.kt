/*
 * Turns a list of SharesView entries into one flat row list for a RecyclerView: each person gets a
 * header row, then rows for their own vehicles, then rows for the other person's vehicles. A row's
 * type field picks its view type, and the view type is the layout resource id itself.
 * onCreateViewHolder therefore inflates that id directly and uses it to choose the header holder
 * or the item holder. Item holders get the constructor's remove listener, which is how remove
 * clicks leave the adapter.
 */
package com.veldevan.viper.features.vehicles_shares

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.vehicles_shares.model.ListItemView
import com.veldevan.viper.features.vehicles_shares.model.SharesView
import com.veldevan.viper.features.vehicles_shares.viewholders.VehiclesSharesHeaderViewHolder
import com.veldevan.viper.features.vehicles_shares.viewholders.VehiclesSharesItemViewHolder
import com.veldevan.viper.interfaces.VehiclesSharingRemoveClickListener

class VehiclesSharesAdapter(private val itemRemoveClickListener: VehiclesSharingRemoveClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row kinds stored in ListItemView.type; only ITEM_TYPE_HEADER changes the layout, and both
     * vehicle kinds share the card layout.
     */
    companion object {
        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_MY_VEHICLE = 1
        const val ITEM_TYPE_PERSON_VEHICLE = 2
    }

    /**
     * Flat row list behind every adapter position; setContent rebuilds it in full and clear
     * empties it.
     */
    private val sharePersonsList = ArrayList<ListItemView>()
    private val vehiclesSharesCard = R.layout.item_vehicles_shares_card
    private val vehiclesSharesHeaderCard = R.layout.item_vehicles_shares_header_card

    fun clear() {
        sharePersonsList.clear()
        notifyDataSetChanged()
    }

    /**
     * Example: one person with myVehicles {5:"A", 9:"B"} and personVehicles {2:"C"} gives four
     * rows in this order: header, 5/A, 9/B, 2/C. Map keys become subscriptionId and map iteration
     * order is kept. No change notification is sent, so the fragment attaches the adapter to the
     * RecyclerView only after this call.
     */
    fun setContent(shares: ArrayList<SharesView>) {
        sharePersonsList.clear()

        shares.forEach { sharesView ->
            val header = ListItemView(
                type = ITEM_TYPE_HEADER,
                userName = sharesView.name,
                vehicleName = "",
                subscriptionId = 0
            )
            sharePersonsList.add(header)

            sharesView.myVehicles.forEach { myVehicle ->
                sharePersonsList.add(
                    ListItemView(
                        type = ITEM_TYPE_MY_VEHICLE,
                        userName = sharesView.name,
                        vehicleName = myVehicle.value,
                        subscriptionId = myVehicle.key
                    )
                )
            }

            sharesView.personVehicles.forEach { personVehicle ->
                sharePersonsList.add(
                    ListItemView(
                        type = ITEM_TYPE_PERSON_VEHICLE,
                        userName = sharesView.name,
                        vehicleName = personVehicle.value,
                        subscriptionId = personVehicle.key
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types are the layout resource ids
        val view = inflater.inflate(viewType, parent, false)

        // Any view type other than the two layout ids throws, and getItemViewType returns only
        // these two.
        return when (viewType) {
            vehiclesSharesHeaderCard -> {
                VehiclesSharesHeaderViewHolder(view)
            }
            vehiclesSharesCard -> {
                VehiclesSharesItemViewHolder(
                    itemView = view,
                    itemRemoveClickListener = itemRemoveClickListener
                )
            }
            else -> throw IllegalStateException("No ViewHolder found for viewType: $viewType")
        }
    }

    /**
     * Headers bind only the user name; item rows bind the whole ListItemView, the same type the
     * remove listener receives.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VehiclesSharesHeaderViewHolder -> {
                val data = sharePersonsList[position]
                holder.bind(data.userName)
            }
            is VehiclesSharesItemViewHolder -> {
                val data = sharePersonsList[position]
                holder.bind(data)
            }
        }
    }

    override fun getItemCount() = sharePersonsList.size

    /**
     * Any non-header type, mine or another person's, maps to the single card layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (sharePersonsList[position].type == ITEM_TYPE_HEADER) {
            vehiclesSharesHeaderCard
        } else vehiclesSharesCard
    }
}
