/*
 * Renders a string inline as a label drawn over a drawable background, sized to the text plus 10
 * dp on each side horizontally and 5 dp vertically. The text is measured once at construction.
 * getDrawable uses that size for the bounds, which DynamicDrawableSpan uses for the space the span
 * takes, and draw paints the background first and then the text on top.
 */
package com.veldevan.viper.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.util.TypedValue

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

class TextDrawableSpan(
    private val context: Context,
    @DrawableRes
    private val drawableResId: Int,
    private val text: String,
    private val typeface: Typeface,
    @ColorInt
    private val textColor: Int,
    private val textSize: Float
) : DynamicDrawableSpan(ALIGN_BASELINE) {

    private val textPaddingHorizontal: Float
    private val textPaddingVertical: Float
    private var textDimen: Point
    private val textPaint: Paint

    init {
        textPaddingHorizontal =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics)
        textPaddingVertical =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics)
        textDimen = Point(0, 0)

        textPaint = Paint().also {
            it.color = textColor
            it.textSize = textSize
            it.typeface = typeface
        }

        // Must come after textPaint is set up, because the measurement uses its size and typeface.
        calculateSizes()
    }

    override fun getDrawable(): Drawable? {
        val d = context.getDrawable(drawableResId)
        // Example: text 60 by 20 px at density 2 gives paddings of 20 and 10 px, so the bounds are
        // 100 by 40.
        d?.setBounds(
            0, 0,
            (textDimen.x + 2 * textPaddingHorizontal).toInt(),
            (textDimen.y + 2 * textPaddingVertical).toInt()
        )

        return d
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // Shifts top, baseline and bottom down by the vertical padding, so the background is drawn
        // that much lower than the line would place it.
        super.draw(
            canvas, text, start, end,
            x, (top + textPaddingVertical).toInt(), (y + textPaddingVertical).toInt(), (bottom + textPaddingVertical).toInt(),
            paint
        )

        // Drawn at the line's baseline, inset by the horizontal padding, with textPaint so the
        // span's own color, size and typeface apply instead of the line's paint.
        canvas.drawText(this.text, x + textPaddingHorizontal, y.toFloat(), textPaint)
    }

    private fun calculateSizes() {
        val textWidth = textPaint.measureText(text).toInt()
        // Height comes from the tight glyph bounds of this string, not from font metrics, so a
        // string without descenders measures shorter.
        val textHeight = Rect().apply { textPaint.getTextBounds(text, 0, text.length, this) }.height()
        this.textDimen = Point(textWidth, textHeight)
    }
}
