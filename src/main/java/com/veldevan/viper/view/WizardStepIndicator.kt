/*
 * Draws count dots in one row, sized from a density-scaled radius and spacing, with the dot at
 * current filled and the others outlined. Changing count re-measures and redraws the view, while
 * changing current only redraws it because the size stays the same.
 */
package com.veldevan.viper.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

// A row of `count` dots, the one at `current` drawn filled: shows the step a wizard is at
class WizardStepIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var count: Int = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var current: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val dotRadius = 5f * resources.displayMetrics.density
    private val dotSpacing = 8f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 1, count 3 gives 3*10 + 2*8 = 46 px wide. Count 0 gives 0 px because the
        // number of gaps is clamped at zero.
        val width = (count * 2 * dotRadius + (count - 1).coerceAtLeast(0) * dotSpacing).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((2 * dotRadius).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until count) {
            paint.style = if (i == current) Paint.Style.FILL else Paint.Style.STROKE
            // Each centre moves by one diameter plus the spacing. Drawing with radius minus one
            // keeps each circle a pixel inside the measured height.
            val cx = dotRadius + i * (2 * dotRadius + dotSpacing)
            canvas.drawCircle(cx, dotRadius, dotRadius - 1, paint)
        }
    }
}
