/*
 * Flattens the children of one SettingsItem into rows for a RecyclerView that uses four layouts.
 * The row list is built once, when the adapter is created, from PrefUtil visibility states and
 * each item's own visible flag, and nothing in this class rebuilds it. getItemViewType passes each
 * row's ViewType id to onCreateViewHolder, which inflates the matching layout. onBindViewHolder
 * then fills in texts from SettingsUtil by item id and sends taps and switch changes to the
 * listener.
 */
package com.veldevan.viper.features.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.settings.models.SettingsItem
import com.veldevan.viper.features.settings.models.SettingsItemType
import com.veldevan.viper.features.settings.utils.SettingsUtil
import com.veldevan.viper.utils.PrefUtil

class SettingsAdapter(val item: SettingsItem,
                      val listener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these ids and onCreateViewHolder switches on them, so each id must
     * stay distinct and match a branch there.
     */
    enum class ViewType(val id: Int) {
        Header(1),
        Title(2),
        TitleDetails(3),
        Switch(4)
    }

    /**
     * One flattened row: the source item plus the layout that generateItemsArray chose for it.
     */
    class SettingsListItem(var settingsItem: SettingsItem, var viewType: ViewType)

    /**
     * onItemClick fires for Title and TitleDetails rows and onSwitchStateChanged for Switch rows,
     * while Header rows report nothing.
     */
    interface OnItemClickListener {
        fun onItemClick(item: SettingsItem)
        fun onSwitchStateChanged(isChecked: Boolean, item: SettingsItem)
    }

    /**
     * This initializer runs during construction, after the constructor has set item, so
     * generateItemsArray can read it.
     */
    private var items: ArrayList<SettingsListItem> = generateItemsArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ViewType.Header.id -> {
                val view = layoutInflater.inflate(R.layout.item_settings_header, parent, false)
                HeaderItemViewHolder(view)
            }
            ViewType.Title.id -> {
                val view = layoutInflater.inflate(R.layout.item_settings_title, parent, false)
                TitleItemViewHolder(view)
            }
            ViewType.TitleDetails.id -> {
                val view = layoutInflater.inflate(R.layout.item_settings_title_details, parent, false)
                TitleDetailsItemViewHolder(view)
            }
            ViewType.Switch.id -> {
                val view = layoutInflater.inflate(R.layout.item_settings_switch, parent, false)
                SwitchItemViewHolder(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_settings_title, parent, false)
                TitleItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This local item is the flattened row, and it shadows the adapter's item property.
        val item = items[position]
        when (holder) {
            is HeaderItemViewHolder -> {
                holder.titleTextView.text = SettingsUtil.getHeaderTitle(item.settingsItem.id)
            }
            is TitleItemViewHolder -> {
                holder.titleTextView.text = SettingsUtil.getTitle(item.settingsItem.id)
                // The click listener is set again on every bind, so a recycled view reports the
                // row it now shows rather than the one it showed before.
                holder.itemView.setOnClickListener {
                    listener.onItemClick(item.settingsItem)
                }
            }
            is TitleDetailsItemViewHolder -> {
                holder.titleTextView.text = SettingsUtil.getTitle(item.settingsItem.id)
                holder.detailsTextView.text = SettingsUtil.getDetails(item.settingsItem.id)
                holder.itemView.setOnClickListener {
                    listener.onItemClick(item.settingsItem)
                }
            }
            is SwitchItemViewHolder -> {
                holder.titleTextView.text = SettingsUtil.getTitle(item.settingsItem.id)
                // Detach the listener of a recycled row so restoring the state does not report it
                holder.prefSwitch.setOnCheckedChangeListener(null)
                holder.prefSwitch.isChecked = SettingsUtil.getCurrentSwitchState(item.settingsItem.id)
                // A tap anywhere on the row toggles the switch, which fires the change listener
                // set below, so both row taps and switch taps end in onSwitchStateChanged.
                holder.itemView.setOnClickListener {
                    holder.prefSwitch.toggle()
                }
                holder.prefSwitch.setOnCheckedChangeListener { _, isChecked ->
                    listener.onSwitchStateChanged(isChecked, item.settingsItem)
                }
            }
        }
    }

    override fun getItemCount() = items.count()

    override fun getItemViewType(position: Int) = items[position].viewType.id

    inner class HeaderItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.titleTextView)
    }

    inner class TitleItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.titleTextView)
    }

    inner class TitleDetailsItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.titleTextView)
        val detailsTextView: TextView = view.findViewById(R.id.detailsTextView)
    }

    inner class SwitchItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.titleTextView)
        val prefSwitch: Switch = view.findViewById(R.id.prefSwitch)
    }

    // Flattens groups into an optional header followed by their children; items hidden by preference or config are skipped
    private fun generateItemsArray(): ArrayList<SettingsListItem> {
        // A state stored in PrefUtil for an id overrides the item's own visible flag, and only an
        // explicit false hides an item. For example, a stored false hides an item whose visible is
        // true, while no stored state with visible null shows it.
        val settingsStates = PrefUtil.settingStates
        val array = ArrayList<SettingsListItem>()
        this.item.items?.forEach { item ->
            val stateFromPref = settingsStates[item.id]
            val visible = stateFromPref ?: item.visible
            when {
                visible == false -> return@forEach
                // Groups with children are expanded one level deep. A nested Group is not expanded
                // further and becomes a Title row through getUIType, and a Group whose items is
                // null falls through to the else branch as a Title row.
                item.type == SettingsItemType.Group && item.items != null -> {
                    // A header row is added only when SettingsUtil has a header title for the
                    // group id; in this branch the group itself never gets a clickable row.
                    if (SettingsUtil.getHeaderTitle(item.id) != null) {
                        array.add(SettingsListItem(item, ViewType.Header))
                    }
                    item.items?.forEach { nestedItem ->
                        val nestedStateFromPref = settingsStates[nestedItem.id]
                        val nestedVisible = nestedStateFromPref ?: nestedItem.visible
                        if (nestedVisible != false) {
                            val nestedViewType = getUIType(nestedItem)
                            array.add(SettingsListItem(nestedItem, nestedViewType))
                        }
                    }
                }
                else -> {
                    val viewType = getUIType(item)
                    array.add(SettingsListItem(item, viewType))
                }
            }
        }
        return array
    }

    /**
     * The when has no else branch, so it compiles only while every SettingsItemType value is
     * listed, and any new type must be mapped here. ReadOnly rows use the details layout, and
     * their taps still reach onItemClick.
     */
    private fun getUIType(settingsItem: SettingsItem) : ViewType {
        return when (settingsItem.type) {
            SettingsItemType.Group -> ViewType.Title
            SettingsItemType.Custom -> ViewType.Title
            SettingsItemType.CustomDetails -> ViewType.TitleDetails
            SettingsItemType.CustomFragment -> ViewType.Title
            SettingsItemType.ReadOnly -> ViewType.TitleDetails
            SettingsItemType.Switch -> ViewType.Switch
            SettingsItemType.URL -> ViewType.Title
            SettingsItemType.Phone -> ViewType.Title
            SettingsItemType.PDF -> ViewType.Title
        }
    }
}
