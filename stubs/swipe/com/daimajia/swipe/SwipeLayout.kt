// Stand-in for com.daimajia.swipe:library (jcenter only): a FrameLayout whose top (last) child, the surface,
// is dragged left to uncover the bottom (first) child, e.g. a delete button; released past half way it stays open.
// Only the members the app calls.
package com.daimajia.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

open class SwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    enum class ShowMode { LayDown, PullOut }

    var showMode: ShowMode = ShowMode.PullOut
        set(value) {
            field = value
            applyOffset(surfaceView?.translationX ?: 0f)
        }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startOffset = 0f
    private var dragging = false

    private val surfaceView: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null
    private val bottomView: View? get() = if (childCount > 1) getChildAt(0) else null
    private val dragRange: Float get() = (bottomView?.width ?: 0).toFloat()

    val isOpen: Boolean get() = dragRange > 0 && surfaceView?.translationX == -dragRange

    /**
     * Jumps at once; the library's open() and close() slide smoothly.
     */
    fun open() = applyOffset(-dragRange)

    fun close() = applyOffset(0f)

    private fun applyOffset(offset: Float) {
        val surface = surfaceView ?: return
        surface.translationX = offset
        bottomView?.let { bottom ->
            // LayDown: the bottom view lies still under the surface; PullOut: it follows the surface's edge
            bottom.translationX = if (showMode == ShowMode.PullOut) dragRange + offset else 0f
        }
    }

    /**
     * Only a right-side bottom view uncovered by dragging left is handled; the library supports
     * other drag edges.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // the bottom view sits at the right edge, under the surface
        bottomView?.let { it.layout(width - it.measuredWidth, it.top, width, it.bottom) }
        applyOffset(surfaceView?.translationX ?: 0f)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                startOffset = surfaceView?.translationX ?: 0f
                dragging = false
                // a touch on the surface is the layout's own (drag or click); only the uncovered part of the bottom
                // view (e.g. its delete button) gets its touches
                if (ev.x < width + startOffset) return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                startOffset = surfaceView?.translationX ?: 0f
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(event.x - downX) > touchSlop) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) applyOffset((startOffset + event.x - downX).coerceIn(-dragRange, 0f))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    if ((surfaceView?.translationX ?: 0f) < -dragRange / 2) open() else close()
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    if (isOpen) close() else performClick()
                }
                dragging = false
            }
        }
        return true
    }
}
