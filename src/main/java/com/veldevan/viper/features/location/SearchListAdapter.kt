/*
 * Shows LocationItem suggestions in a RecyclerView and narrows them through an Android Filter.
 * setData stores the full list but clears the visible one, so no rows appear until a filter pass
 * runs. performFiltering matches text without regard to case, and publishResults swaps in the
 * visible list. A tapped row's item goes to the click listener.
 */
package com.veldevan.viper.features.location

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import java.util.Locale

class SearchListAdapter(private val clickListener: SearchListClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Created once from the first parent's context and reused for every later row.
     */
    private var inflater: LayoutInflater? = null
    private val valueFilter: ValueFilter by lazy { ValueFilter() }
    /**
     * The full list that filtering reads, while dataToShow holds only the rows on screen.
     */
    private var data = ArrayList<LocationItem>()
    private var dataToShow = ArrayList<LocationItem>()
    /**
     * Stays false until setData is called, so an empty result before any data arrives shows no "no
     * items" row.
     */
    private var dataSetOnce = false

    fun setData(newData: ArrayList<LocationItem>) {
        this.dataSetOnce = true
        this.data = newData
        dataToShow.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataToShow.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (inflater == null) {
            inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        return object : RecyclerView.ViewHolder(inflater?.inflate(R.layout.location_search_row, parent, false)!!) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.title)?.text = getItem(position).itemName
        holder.itemView.setOnClickListener {
            // The position is fixed when the row is bound, and the item is looked up from
            // dataToShow when the tap happens.
            clickListener.onSuggestionClicked(getItem(position))
        }
    }

    fun getItem(position: Int) = dataToShow[position]

    override fun getFilter(): Filter {
        return valueFilter
    }

    /**
     * Clears only the visible rows. Data is kept, so the next filter pass can show them again.
     */
    fun hideItems() {
        dataToShow.clear()
        notifyDataSetChanged()
    }

    private inner class ValueFilter: Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            if (!TextUtils.isEmpty(constraint)) {
                val filteredResults = ArrayList<LocationItem>()
                data.forEach {
                    // Both sides are uppercased, so for example "par" matches "Paris Depot".
                    if (it.itemName.uppercase(Locale.getDefault()).contains(constraint.toString().uppercase(Locale.getDefault()))) {
                        filteredResults.add(it)
                    }
                }
                results.count = filteredResults.size
                results.values = filteredResults
            } else {
                results.count = data.size
                // A copy is returned so that later changes to dataToShow, such as hideItems
                // clearing it, leave data intact.
                results.values = ArrayList(data)
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            dataToShow = results.values as ArrayList<LocationItem>
            // A stand-alone row with id "0" and the no-items text fills the empty list. Tapping it
            // still reaches onSuggestionClicked.
            if (dataSetOnce && dataToShow.isEmpty()) {
                dataToShow.add(
                    LocationItem("0",
                        MyApp.getContext().getString(R.string.search_no_items),
                        LocationItem.Type.ASSET, "", "", doubleArrayOf(0.0,0.0)
                    )
                )
            }
            notifyDataSetChanged()
        }
    }
}
