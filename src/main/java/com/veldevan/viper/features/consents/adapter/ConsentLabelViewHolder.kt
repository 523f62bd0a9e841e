/*
 * Shows a group heading above the consents. create inflates the label row, and bind turns the
 * label's type into the mandatory or optional text.
 */
package com.veldevan.viper.features.consents.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.consents.ConsentLabel
import com.veldevan.viper.features.consents.ConsentLabelType

class ConsentLabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val consentGroupLabel: TextView = view.findViewById(R.id.consentGroupLabel)

    fun bind(
        consentLabelItem: ConsentLabel
    ) {
        // The when has no else, so it must cover every ConsentLabelType value, and a new value
        // needs its own branch here.
        consentGroupLabel.text = when (consentLabelItem.label) {
            ConsentLabelType.REQUIRED -> itemView.context.getString(R.string.consent_type_mandatory)
            ConsentLabelType.OPTIONAL -> itemView.context.getString(R.string.consent_type_optional)
        }
    }

    companion object {
        fun create(parent: ViewGroup): ConsentLabelViewHolder {
            // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_consent_label, parent, false)

            return ConsentLabelViewHolder(view)
        }
    }
}
