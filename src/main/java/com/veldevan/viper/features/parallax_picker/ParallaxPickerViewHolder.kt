package com.veldevan.viper.features.parallax_picker

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R

/**
 * A [RecyclerView.ViewHolder] wraps the main item views for you
 * in your Adapter's implementation.
 */
class ParallaxPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val itemTitleTextView: TextView
    private val separatorView: View


    /**
     * Child views are looked up once per holder, not on every bind.
     */
    init {
        itemTitleTextView = itemView.findViewById(R.id.itemPickerTitle)
        separatorView = itemView.findViewById(R.id.itemPickerSeperator)
    }

    /**
     * Bind the data to the view, handle the selected state (text color) and hide the separator for the first item.
     */
    fun bind(item: ParallaxPickerItemView) {
        itemTitleTextView.text = item.title
        // Both branches set a colour because a recycled holder would otherwise keep the previous
        // row's colour.
        if (item.selected) {
            itemTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.vehicle_picker_item_selected_text_color))
        } else {
            itemTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.vehicle_picker_text_color))
        }
        // INVISIBLE keeps the separator's space, so the first row's height stays the same as the
        // others. The else branch resets holders recycled from position 0.
        if (adapterPosition == 0) {
            separatorView.visibility = View.INVISIBLE
        } else {
            separatorView.visibility = View.VISIBLE
        }
    }
}
