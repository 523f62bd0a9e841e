/*
 * Inflates an item_days_picker row for each entry, binds it through ParallaxPickerViewHolder and
 * passes taps to an ItemClickListener as positions. The adapter keeps the caller's list by
 * reference, so whoever owns the list changes the items and then calls notify to redraw.
 */
package com.veldevan.viper.features.parallax_picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.interfaces.ItemClickListener

class ParallaxPickerAdapter(private val items: List<ParallaxPickerItemView>,
                            private val itemClickListener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_days_picker, parent, false)
        val viewHolder = ParallaxPickerViewHolder(view)

        // The position is read when the tap happens, not when the holder is created, because
        // holders are recycled across rows. NO_POSITION, which appears while a layout change is
        // pending, is skipped.
        view.setOnClickListener { _ ->
            val position = viewHolder.adapterPosition
            // Taps on the row that is already selected are ignored, so the listener only fires
            // when the selection changes.
            if (position != RecyclerView.NO_POSITION && !items[position].selected) {
                itemClickListener.onClick(position)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ParallaxPickerViewHolder){
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
