/*
 * Shows a list of ScreenType entries as navigation rows and highlights the row equal to
 * selectedItem with its own color, font and selected state. A tap on a row goes through
 * performClick. That call first updates the selection through changeSelectedMenuItem, which
 * redraws every row, and only then passes the item to the listener. setItems and
 * changeSelectedMenuItem both rebind the whole list with notifyDataSetChanged.
 * checkIfForcedDiagnosticsRequired sends DIAGNOSTICS to the same listener without touching the
 * selection.
 */
package com.veldevan.viper.features.navigation

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.model.ScreenType
import com.veldevan.viper.utils.ConfigHelper

class NavigationAdapter(
    private var items: List<ScreenType>,
    var selectedItem: ScreenType?,
    private val context: Context,
    private val listener: OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: ScreenType)
    }

    fun setItems(newItems: List<ScreenType>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_navigation_item, parent, false)
        return NavigationItemViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NavigationItemViewHolder) {
            val screenType = items[position]

            // Align the title left or right according to the layout direction
            val isRtl = holder.itemTitleTextView.resources.configuration.layoutDirection != View.LAYOUT_DIRECTION_LTR
            // In a right-to-left configuration isRtl is true, so the title gets Gravity.RIGHT; any
            // other direction gives Gravity.LEFT.
            val gravity = if (isRtl) Gravity.RIGHT else Gravity.LEFT
            holder.itemTitleTextView.gravity = gravity

            holder.itemTitleTextView.text = context.getText(screenType.titleResId)

            // Highlight the selected item with its own color and font
            if (selectedItem == screenType) {
                holder.itemTitleTextView.isSelected = true
                holder.itemTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.navigation_text_color_selected))
                holder.itemView.isSelected = true
                val typeface = ResourcesCompat.getFont(context, R.font.navigation_item_selected)
                holder.itemTitleTextView.typeface = typeface
            } else {
                // Each property set in the selected branch is reset here, because a recycled
                // holder may still carry the selected look from an earlier row.
                holder.itemTitleTextView.isSelected = false
                holder.itemView.isSelected = false
                holder.itemTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.navigation_text_color))
                val typeface = ResourcesCompat.getFont(context, R.font.navigation_item)
                holder.itemTitleTextView.typeface = typeface
            }

            // A new click listener replaces the old one on every bind, so a recycled row always
            // reports the screenType it currently shows.
            holder.itemView.setOnClickListener {
                performClick(screenType)
            }
        }
    }

    fun performClick(screenType: ScreenType) {
        // Selection changes before the listener runs, so the listener already sees the updated
        // selectedItem.
        changeSelectedMenuItem(screenType)
        listener?.onItemClick(screenType)
    }

    /**
     * Fires only when both ConfigHelper checks pass, and it leaves selectedItem as it is.
     */
    fun checkIfForcedDiagnosticsRequired(screenType: ScreenType) {
        if (ConfigHelper.forcedDiagnosticsScreenEnabled()
            && ConfigHelper.shouldShowForcedDiagnosticsScreen(screenType)
        ) {
            listener?.onItemClick(ScreenType.DIAGNOSTICS)
        }
    }

    fun changeSelectedMenuItem(screenType: ScreenType) {
        // Activity screens never become selected, so the highlight stays on the previous item, but
        // the list is still rebound.
        if (!screenType.isActivity) {
            selectedItem = screenType
        }
        notifyDataSetChanged()
    }

    inner class NavigationItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated row layout must contain a view with id titleTextView, or binding fails.
         */
        val itemTitleTextView: TextView = view.findViewById(R.id.titleTextView)
    }
}
