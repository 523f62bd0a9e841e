/*
 * Shows the single "check all consents" row. create inflates its layout, and bind sets the text,
 * the checked state the adapter holds, and a listener that passes every user toggle to the
 * adapter's callback.
 */
package com.veldevan.viper.features.consents.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R

class ConsentCheckboxViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val checkbox: CheckBox = view.findViewById(R.id.checkbox)

    fun bind(
        onCheckAllConsents: (Boolean) -> Unit,
        checkAll: Boolean = false
    ) {
        checkbox.text = itemView.context.getString(R.string.consent_check_all_consents)
        // Detaching the old listener first stops the programmatic isChecked change below from
        // firing a callback, including a listener left on a recycled row.
        checkbox.setOnCheckedChangeListener(null)
        checkbox.isChecked = checkAll

        checkbox.setOnCheckedChangeListener { _, isChecked ->
            onCheckAllConsents(isChecked)
        }
    }

    companion object {
        fun create(parent: ViewGroup): ConsentCheckboxViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_consent_checkbox, parent, false)

            return ConsentCheckboxViewHolder(view)
        }
    }
}
