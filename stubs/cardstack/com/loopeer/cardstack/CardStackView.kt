// Stand-in for com.loopeer.library:cardstack (jcenter/JitPack only): a vertical stack of overlapping cards made by
// a StackAdapter; tapping a card expands it to the top (the others collapse at the bottom), tapping it again
// restores the stack. Only the members the app calls.
package com.loopeer.cardstack

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class CardStackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ViewGroup(context, attrs, defStyle) {

    interface ItemExpendListener {
        fun onItemExpend(expend: Boolean)
    }

    abstract class ViewHolder(val itemView: View) {
        var itemViewType: Int = 0
            internal set
        var position: Int = -1
            internal set

        val context: Context get() = itemView.context

        abstract fun onItemExpand(b: Boolean)
    }

    abstract class Adapter<VH : ViewHolder> {
        internal var observer: (() -> Unit)? = null

        abstract fun onCreateView(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)
        abstract fun getItemCount(): Int
        open fun getItemViewType(position: Int): Int = 0

        fun notifyDataSetChanged() {
            observer?.invoke()
        }
    }

    var itemExpendListener: ItemExpendListener? = null

    private var adapter: Adapter<ViewHolder>? = null
    private val holders = ArrayList<ViewHolder>()
    private var selectedPosition = -1
    /**
     * These gaps are fixed; the library's view takes them from XML attributes, which this stub
     * hands to ViewGroup unread.
     */
    private val overlapGap = (40 * resources.displayMetrics.density).toInt()
    private val collapsedGap = (12 * resources.displayMetrics.density).toInt()

    @Suppress("UNCHECKED_CAST")
    fun setAdapter(adapter: Adapter<out ViewHolder>) {
        this.adapter?.observer = null
        this.adapter = adapter as Adapter<ViewHolder>
        adapter.observer = { refresh() }
        refresh()
    }

    private fun refresh() {
        removeAllViews()
        holders.clear()
        selectedPosition = -1
        val adapter = adapter ?: return
        for (position in 0 until adapter.getItemCount()) {
            val viewType = adapter.getItemViewType(position)
            val holder = adapter.onCreateView(this, viewType)
            holder.itemViewType = viewType
            holder.position = position
            adapter.onBindViewHolder(holder, position)
            holder.itemView.setOnClickListener { onCardClicked(position) }
            holders.add(holder)
            addView(holder.itemView)
        }
        requestLayout()
    }

    /**
     * Expanding and collapsing happen at once on the next layout, with no animation, unlike the
     * library, which animates the cards into place.
     */
    private fun onCardClicked(position: Int) {
        val expand = selectedPosition != position
        if (selectedPosition >= 0) holders[selectedPosition].onItemExpand(false)
        selectedPosition = if (expand) position else -1
        if (expand) holders[position].onItemExpand(true)
        itemExpendListener?.onItemExpend(expand)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val childWidthSpec = MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY)
        var maxChildHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            maxChildHeight = maxOf(maxChildHeight, child.measuredHeight)
        }
        val stackHeight = paddingTop + paddingBottom + maxChildHeight + maxOf(0, childCount - 1) * overlapGap
        setMeasuredDimension(width, resolveSize(stackHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val height = b - t
        var collapsedIndex = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val top = when {
                selectedPosition < 0 -> paddingTop + i * overlapGap
                i == selectedPosition -> paddingTop
                else -> {
                    // the other cards lie collapsed at the bottom, one header strip each
                    val others = childCount - 1
                    height - paddingBottom - (others - collapsedIndex++) * collapsedGap
                }
            }
            child.layout(paddingLeft, top, paddingLeft + child.measuredWidth, top + child.measuredHeight)
            // the expanded card is drawn above the others
            child.translationZ = if (i == selectedPosition) 1f else 0f
        }
    }
}
