package net.cachapa.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Stand-in for net.cachapa:expandablelayout (JitPack only): a FrameLayout whose content is shown when
 * expanded and hidden when collapsed. Starts collapsed, as the library does by default.
 */
open class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var isExpanded: Boolean = false
        private set

    init {
        visibility = View.GONE
    }

    fun expand() = setExpanded(true)

    fun collapse() = setExpanded(false)

    fun toggle() = setExpanded(!isExpanded)

    /**
     * Switches at once; the library animates it.
     */
    fun setExpanded(expand: Boolean) {
        isExpanded = expand
        visibility = if (expand) View.VISIBLE else View.GONE
    }
}
