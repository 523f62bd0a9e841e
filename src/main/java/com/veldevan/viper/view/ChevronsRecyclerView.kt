/*
 * Places a horizontal RecyclerView between left and right arrow views from an inflated layout,
 * showing each arrow only while more items lie in that direction. A scroll listener reads the
 * first and last fully visible positions and toggles the arrows, so their visibility changes only
 * when onScrolled is called. Callers supply the adapter through recyclerView.
 */
package com.veldevan.viper.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.viper.R

/**
 * A linear scrolling [RecyclerView], with previous/next arrows on the edges that are shown
 * only when appropriate.
 */
class ChevronsRecyclerView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val recyclerView: RecyclerView

    val leftChevron: View
    val rightChevron: View

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chevrons_recycler, this)

        recyclerView = findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Tells RecyclerView that adapter content changes do not change its own size.
            setHasFixedSize(true)

            val dividerItemDecoration = DividerItemDecoration(context, orientation).apply {
                // Draws this drawable as the divider between adjacent items.
                setDrawable(resources.getDrawable(R.drawable.fuel_monthly_divider, context?.theme))
            }
            addItemDecoration(dividerItemDecoration)
        }

        leftChevron = findViewById(R.id.iv_chevron_left)
        rightChevron = findViewById(R.id.iv_chevron_right)

        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstIndex = (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
                val lastIndex = (recyclerView.layoutManager as LinearLayoutManager)
                    .findLastCompletelyVisibleItemPosition()
                if (firstIndex == 0) {
                    // INVISIBLE keeps the arrow's space so the list does not shift; if no item is
                    // fully visible the position is -1 and the left arrow shows.
                    leftChevron.visibility = View.INVISIBLE
                } else {
                    leftChevron.visibility = View.VISIBLE
                }

                // Needs an adapter before any scroll. With 5 items and items 2 to 4 fully visible,
                // the left arrow shows and the right one hides.
                if (lastIndex == recyclerView.adapter!!.itemCount - 1) {
                    rightChevron.visibility = View.INVISIBLE
                } else {
                    rightChevron.visibility = View.VISIBLE
                }
            }
        })
    }

}
