// Stand-in for com.daimajia.swipe:library (jcenter only): a RecyclerView adapter whose rows hold a SwipeLayout;
// rebinding a row closes its swipe layout, so a recycled row never shows another item's open state.
package com.daimajia.swipe.adapters

import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout

abstract class RecyclerSwipeAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    abstract fun getSwipeLayoutResourceId(position: Int): Int

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        holder.itemView.findViewById<SwipeLayout>(getSwipeLayoutResourceId(position))?.close()
        super.onBindViewHolder(holder, position, payloads)
    }
}
