/*
 * Fills a RecyclerView from a mutable list of diagnostics items using two view types. Header items
 * get type 2, which inflates the header layout and binds only a title. Every other item gets type
 * 1, which inflates the regular row and also receives the fix-it listener. getItemViewType drives
 * both which holder onCreateViewHolder builds and the cast in onBindViewHolder, so the two
 * mappings must stay in step.
 */
package com.veldevan.viper.features.diagnostics

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R

class DiagnosticsListAdapter(var items: ArrayList<DiagnosticsItem>, private val itemClickListener: DiagnosticsItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_diagnostics, parent, false)
            DiagnosticsListViewHolder(itemView)
        } else {
            val headerView = LayoutInflater.from(parent.context).inflate(R.layout.item_diagnostics_header, parent, false)
            DiagnosticsHeaderViewHolder(headerView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A type outside 1 and 2 would bind nothing; getItemViewType only returns those two
        // values.
        when (getItemViewType(position)) {
            1 -> (holder as DiagnosticsListViewHolder).bind(item, itemClickListener)
            2 -> (holder as DiagnosticsHeaderViewHolder).bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item.type == DiagnosticItemType.Header) {
            2 // Header viewType
        } else {
            1 // RegularItem viewType
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
