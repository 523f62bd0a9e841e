/*
 * Displays a growing list of accident flow screens in a RecyclerView, each row built and bound by
 * AccidentFlowViewHolder. updateData appends items and reports them as a range inserted at the old
 * end. clear empties the list and refreshes everything. The click callback given to the
 * constructor is passed along on every bind.
 */
package com.veldevan.viper.features.accident_flow.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.accident_flow.AccidentFlowScreen

class AccidentFlowAdapter(
        private var items: ArrayList<AccidentFlowScreen>,
        private val onAccidentItemClicked: (AccidentFlowScreen) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val itemAccident = R.layout.list_item_accident

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemAccident -> AccidentFlowViewHolder.create(parent)
            else -> AccidentFlowViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is AccidentFlowViewHolder -> {
                val screen = items[position]
                viewHolder.bind(screen, onAccidentItemClicked)
            }
        }
    }

    /**
     * Every position reports the same layout id as its view type, so onCreateViewHolder always
     * builds the same kind of holder.
     */
    override fun getItemViewType(position: Int): Int {
        return itemAccident
    }

    override fun getItemCount(): Int = items.size

    fun updateData(newItems: ArrayList<AccidentFlowScreen>) {
        // An empty list returns early, so no zero-size insertion is reported.
        if (newItems.isEmpty()) return
        // The old size is the first new position: with 3 items and 2 new ones, positions 3 and 4
        // are reported as inserted.
        val lastIndex = items.size
        val insertSize = newItems.size
        items.addAll(newItems)
        notifyItemRangeInserted(lastIndex, insertSize)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
