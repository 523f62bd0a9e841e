/*
 * Holds one accident list row and shows the screen's type, as text, in its title. create inflates
 * list_item_accident without attaching it to the parent, leaving RecyclerView to add the row
 * itself.
 */
package com.veldevan.viper.features.accident_flow.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.accident_flow.AccidentFlowScreen

class AccidentFlowViewHolder(view: View)
    : RecyclerView.ViewHolder(view) {

    /**
     * The title view is looked up once per holder, so binding a recycled row does not search the
     * layout again.
     */
    private val accidentTitle: TextView = view.findViewById(R.id.accidentTitle)

    fun bind(accidentItem: AccidentFlowScreen, onAccidentItemClicked: (AccidentFlowScreen) -> Unit) {
        accidentTitle.text = accidentItem.type.toString()
    }

    companion object {
        fun create(parent: ViewGroup): AccidentFlowViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_accident, parent, false)
            return AccidentFlowViewHolder(view)
        }
    }
}
