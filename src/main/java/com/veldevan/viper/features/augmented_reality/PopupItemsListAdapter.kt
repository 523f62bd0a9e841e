/*
 * Adapts a list of LocationItem targets for an AdapterView, showing each name in a recycled row
 * and forwarding clicks to the AR screen's listener.
 */
package com.veldevan.viper.features.augmented_reality

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.veldevan.viper.R
import com.veldevan.viper.features.location.LocationItem

/** Rows of the AR screen's target list; a click on a row picks that target. */
class PopupItemsListAdapter(private val clickListener: ARActivity.PopupItemClickListener) : BaseAdapter() {

    private var items: List<LocationItem> = emptyList()

    fun setData(items: ArrayList<LocationItem>) {
        // The given list is stored as is, not copied, so later changes to it appear when the rows
        // are next redrawn.
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.ar_list_item, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.text1).text = item.itemName
        // The click listener is set on every bind, so a recycled row reports its current item.
        view.setOnClickListener { clickListener.onItemClicked(item) }
        return view
    }
}
