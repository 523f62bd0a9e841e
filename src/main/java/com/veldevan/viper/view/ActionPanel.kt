/*
 * Shows a button for each action and wraps the buttons into centered horizontal rows that fit the
 * panel's inner width. setActions inflates the buttons as direct children. The next measure pass
 * measures them, moves them into row layouts and measures again. A flag shared by setActions and
 * onMeasure limits this regrouping to once per setActions call. A tap reports that button's action
 * id to the current listener.
 */
package com.veldevan.viper.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton

import com.veldevan.viper.R

/**
 * A view that shows a list of action buttons that the user can tap to trigger an action.
 *
 * A "flow layout" is used, distributing the buttons through several rows until they fit the
 * available width of the view. When a button is tapped, the [Listener.onActionClicked]
 * method is invoked.
 */
class ActionPanel(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    interface Listener {
        /**
         * The empty default body means implementers need not override it.
         */
        fun onActionClicked(id: Int) {}
    }

    data class Action(val id: Int, val title: String)

    var listener: Listener? = null

    private var structureInvalidated: Boolean = false

    init {
        orientation = VERTICAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Regroups only once the panel has a width and the buttons are still direct children;
        // without the flag, the rows themselves would be regrouped as if they were buttons on the
        // next pass.
        if (measuredWidth > 0 && !structureInvalidated) {
            invalidateStructure()
            // Measured again because the children are now rows, not buttons.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setActions(actions: List<Action>) {
        // Clearing the flag lets the next measure pass regroup the new buttons.
        structureInvalidated = false
        removeAllViews()

        actions.forEach { action -> addAction(action) }
    }

    fun clearActions() {
        setActions(emptyList())
    }

    private fun invalidateStructure() {
        structureInvalidated = true

        val rows = mutableListOf<LinearLayout>(createRow())

        // Copied before removeAllViews so the buttons can be re-added into rows.
        val children = (0 until childCount).map { getChildAt(it) }
        removeAllViews()

        var currentWidth = 0
        children.forEach {
            val margins = it.layoutParams as ViewGroup.MarginLayoutParams
            val itemWidth = it.measuredWidth + margins.leftMargin + margins.rightMargin
            // Compares against the width inside the padding. With 300 available and buttons 120
            // wide, totals 120 and 240 stay in the first row; 240 + 120 >= 300 starts a new row
            // holding the third button, and the running total restarts at 120.
            if (currentWidth + itemWidth >= measuredWidth - paddingLeft - paddingRight) {
                rows.add(createRow().also { row -> row.addView(it) })
                currentWidth = 0
            } else {
                rows.last().addView(it)
            }
            currentWidth += itemWidth
        }

        rows.forEach { addView(it) }
    }

    private fun createRow(): LinearLayout =
        LinearLayout(context).also {
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            it.orientation = HORIZONTAL
            it.gravity = Gravity.CENTER_HORIZONTAL
        }

    private fun addAction(action: Action) {
        // Inflated against this panel without attaching, so the button gets LinearLayout params,
        // which invalidateStructure reads as margin params; the cast below needs the layout's root
        // to be an AppCompatButton.
        val button = LayoutInflater.from(context).inflate(R.layout.action_button, this, false)
            .apply {
                id = action.id
                (this as AppCompatButton).text = action.title
                setOnClickListener { listener?.onActionClicked(action.id) }
            }
        addView(button)
    }

}
