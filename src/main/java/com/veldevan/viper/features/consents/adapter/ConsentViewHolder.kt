/*
 * Shows one consent row: the description with its mandatory or optional tag, web links made
 * clickable, and a checkbox whose changes go to the callback together with the bound consent. bind
 * must run for each position because it replaces the checked state, enabled state and listener
 * that a recycled view still carries.
 */
package com.veldevan.viper.features.consents.adapter

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.consents.Consent
import com.veldevan.viper.utils.PrefUtil

class ConsentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val contentTitle: TextView = view.findViewById(R.id.consentDescription)
    private val contentCheckbox: CheckBox = view.findViewById(com.alrajhitakaful.tarffag.R.id.checkBox)

    fun bind(
        consentItem: Consent,
        onConsentItemChecked: (Consent, Boolean) -> Unit
    ) {
        PrefUtil.getBoolean("PREF_CONSENTS_COMPLETED", false)
        val requiredText = if (consentItem.details.required) {
            itemView.context.getString(R.string.consent_type_mandatory)
        } else {
            itemView.context.getString(R.string.consent_type_optional)
        }

        // For example, a required consent described as "Share data" shows "Share data [" followed
        // by the mandatory text and "]".
        contentTitle.text = "${consentItem.details.description} [$requiredText]"
        contentCheckbox.setOnCheckedChangeListener(null)
        contentCheckbox.isChecked = consentItem.checked
        // The box can be changed when the consent is alwaysEnabled or revocable, or is still
        // unchecked, so a checked consent that is neither stays locked.
        contentCheckbox.isEnabled = consentItem.alwaysEnabled ||
                consentItem.details.revocable ||
                !consentItem.checked

        //To enable links on text view.
        Linkify.addLinks(contentTitle, Linkify.WEB_URLS)
        contentCheckbox.setOnCheckedChangeListener { _, isChecked ->
            onConsentItemChecked(consentItem, isChecked)
        }
    }

    companion object {
        fun create(parent: ViewGroup): ConsentViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_consent, parent, false)

            return ConsentViewHolder(view)
        }
    }
}
