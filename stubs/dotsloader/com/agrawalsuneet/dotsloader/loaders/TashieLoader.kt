// Stand-in for com.github.agrawalsuneet:DotsLoader (JitPack only): TashieLoader, a row of dots that light up in turn.
package com.agrawalsuneet.dotsloader.loaders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Its own XML attributes are never read, so the dots keep these defaults unless set in code; the
 * library's TashieLoader reads them from attrs.
 */
class TashieLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var noOfDots: Int = 5
    var dotsRadius: Int = 6
    var dotsDist: Int = 4
    var dotsColor: Int = Color.GRAY
    var animDuration: Long = 200L

    private var litDot = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val step = object : Runnable {
        override fun run() {
            litDot = (litDot + 1) % (noOfDots + 1)
            invalidate()
            postDelayed(this, animDuration)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(step)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = noOfDots * 2 * dotsRadius + (noOfDots - 1) * dotsDist
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(2 * dotsRadius, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until noOfDots) {
            paint.color = dotsColor
            paint.alpha = if (i < litDot) 255 else 60
            val cx = (dotsRadius + i * (2 * dotsRadius + dotsDist)).toFloat()
            canvas.drawCircle(cx, dotsRadius.toFloat(), dotsRadius.toFloat(), paint)
        }
    }
}
