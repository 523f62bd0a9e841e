/*
 * Feeds a RecyclerView a mixed list of Consent items, ConsentLabel headings and a check-all row
 * marked by ContentWidget.CHECKBOX. getItemViewType maps each item to a layout id,
 * onCreateViewHolder picks the holder for that id, and onBindViewHolder casts the item at the same
 * position back. The check-all state lives here and reaches its row through the check and uncheck
 * methods.
 */
package com.veldevan.viper.features.consents.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.consents.Consent
import com.veldevan.viper.features.consents.ConsentLabel
import com.veldevan.viper.features.consents.ContentWidget

class ConsentsAdapter(
    private var items: ArrayList<Any>,
    private val onConsentChecked: (Consent, Boolean) -> Unit,
    private val onCheckAllConsents: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemConsent = R.layout.list_item_consent
    private val itemConsentLabel = R.layout.list_item_consent_label
    private val itemConsentCheckbox = R.layout.list_item_consent_checkbox
    private var checkAllConsents = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemConsent -> ConsentViewHolder.create(parent)
            itemConsentLabel -> ConsentLabelViewHolder.create(parent)
            itemConsentCheckbox -> ConsentCheckboxViewHolder.create(parent)
            else -> ConsentViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ConsentViewHolder -> {
                val consent = items[position] as Consent
                viewHolder.bind(consent, onConsentChecked)
            }
            is ConsentLabelViewHolder -> {
                val label = items[position] as ConsentLabel
                viewHolder.bind(label)
            }
            is ConsentCheckboxViewHolder -> {
                viewHolder.bind(onCheckAllConsents, checkAllConsents)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Anything that is neither a Consent nor CHECKBOX gets the label type, and binding then
        // casts it to ConsentLabel, so such items must be ConsentLabel.
        return when (items[position]) {
            is Consent -> itemConsent
            ContentWidget.CHECKBOX -> itemConsentCheckbox
            else -> itemConsentLabel
        }
    }

    override fun getItemCount() = items.size

    fun uncheckAgreeWithAllConsents() {
        checkAllConsents = false
        // Only the last position is redrawn, so the new state reaches the check-all row only when
        // that row is last in items.
        notifyItemChanged(itemCount - 1)
    }

    fun checkAgreeWithAllConsents() {
        checkAllConsents = true
        notifyItemChanged(itemCount - 1)
    }

    fun updateData(newItems: ArrayList<Any>) {
        if (newItems.isEmpty()) return

        val currentSize = items.size
        val newSize = newItems.size

        items.addAll(newItems)

        // For example, with 3 items and 2 new ones, positions 3 and 4 are announced as inserted.
        notifyItemRangeInserted(currentSize, newSize)
    }

    fun updateState() {
        notifyItemRangeChanged(0, itemCount - 1)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
