/*
 * Enables only left swipes and refuses any move. While an item is moving, onChildDraw paints the
 * red area over the strip uncovered at the item's right edge. It centres the delete icon
 * vertically in that strip, with a right margin equal to the icon's gap from the top. The base
 * call then moves the item itself.
 */
package com.veldevan.viper.features.image_recognition.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R

// Swipe-left-to-delete for the session lists: draws a red background with a delete icon under the item;
// what a swipe deletes is the subclass's onSwiped
abstract class SwipeToDeleteCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_session)
    private val background = ColorDrawable(Color.parseColor("#F44336"))
    /**
     * Used only when the item is at rest and no finger is down.
     */
    private val clearPaint = Paint().apply { color = Color.TRANSPARENT }

    /**
     * Returning false means no move is ever accepted; SimpleCallback was also given no drag
     * directions.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // The item is back in place and not touched, as after a cancelled swipe, so the background
        // and icon are skipped.
        if (dX == 0f && !isCurrentlyActive) {
            c.drawRect(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat(), clearPaint)
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        // dX is negative on a left swipe, so the left bound is right + dX. Swiping 120 px on an
        // item whose right edge is at 1080 covers 960..1080.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)
        // When there is no drawable, only the background is drawn.
        deleteIcon?.let { icon ->
            val itemHeight = itemView.bottom - itemView.top
            val iconHeight = icon.intrinsicHeight
            val iconWidth = icon.intrinsicWidth
            // An icon 48 high on an item 120 high leaves a gap of 36, so the icon sits 36 px below
            // the top and 36 px in from the right edge.
            val iconTop = itemView.top + (itemHeight - iconHeight) / 2
            val iconMargin = (itemHeight - iconHeight) / 2
            icon.setBounds(itemView.right - iconMargin - iconWidth, iconTop, itemView.right - iconMargin, iconTop + iconHeight)
            icon.draw(c)
        }
        // The base call applies the swipe offset to the item view itself.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
