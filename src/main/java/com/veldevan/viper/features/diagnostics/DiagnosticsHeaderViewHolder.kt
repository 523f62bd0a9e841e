/*
 * Binds a header row by showing the item's diagnosticObject, cast to a nullable String, as the
 * title text.
 */
package com.veldevan.viper.features.diagnostics

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R

class DiagnosticsHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleTextView: TextView = itemView.findViewById(R.id.title_textView)

    fun bind(item: DiagnosticsItem) {
        (item.diagnosticObject as String?)?.let {
            titleTextView.text = it
        }
    }
}
