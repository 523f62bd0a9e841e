/*
 * A SeekBar that records whether a touch drag is under way and maps its zero-based progress onto a
 * range that begins at minValue.
 */
package com.veldevan.viper.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/** SeekBar that knows whether the user is dragging it and gives its progress as a value from [minValue] up. */
class TrackingSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    var minValue: Int = 0

    var isTracking: Boolean = false
        private set

    /**
     * With minValue 10, progress 0 reads as 10, and setting 25 stores progress 15.
     */
    var progressValue: Int
        get() = minValue + progress
        set(value) {
            progress = value - minValue
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> isTracking = true
            // Cancel also ends tracking, so an interrupted gesture does not leave isTracking stuck
            // on.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isTracking = false
        }
        return super.onTouchEvent(event)
    }
}
