/*
 * Draws two concentric strokes inset by half the stroke width: a full light-grey circle and a red,
 * round-capped arc that starts at the top and sweeps clockwise. setPercentage clamps its input to
 * 0..360 and requests a redraw.
 */
package com.veldevan.viper.features.emergency.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

// Countdown ring of the emergency screen: setPercentage(n) draws an arc of n degrees (0..360) over a grey track
class ProgressWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 12 dp converted to pixels; for example, 36 px at density 3.
     */
    private val strokeWidthPx = 12f * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = Color.LTGRAY
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        strokeCap = Paint.Cap.ROUND
        color = Color.RED
    }

    private val oval = RectF()

    private var currentPercentage: Int = 0

    fun setPercentage(percentage: Int) {
        // The value is in degrees: -5 draws no arc, 180 draws half the ring, and 400 draws the
        // full ring.
        currentPercentage = percentage.coerceIn(0, 360)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so the oval is inset by half the width to keep the
        // outer edge inside the view.
        val half = strokeWidthPx / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // -90 degrees is 12 o'clock, and a positive sweep goes clockwise.
        canvas.drawArc(oval, -90f, currentPercentage.toFloat(), false, progressPaint)
    }
}
