/*
 * A custom view that draws a black outlined circle centred in the view, with a green marker whose
 * bottom edge sits at the centre. It exposes the radius it last drew. A one-shot listener fires
 * after the first draw, so a caller can read radius once the size is known.
 */
package com.veldevan.viper.features.poi

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.veldevan.viper.R

class CircleView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private val paint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.BLACK
        strokeWidth = 5f
    }

    var radius: Float = 0f
        private set
    private var onFirstDrawListener: OnFirstDrawListener? = null

    interface OnFirstDrawListener {
        fun onFirstDraw()
    }

    fun setOnFirstDrawListener(listener: OnFirstDrawListener) {
        this.onFirstDrawListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is a third of the shorter side; for example, 900x600 gives 200.
        radius = Math.min(width.toFloat(), height.toFloat()) / 3
        canvas.drawCircle(width.toFloat() / 2, height.toFloat() / 2, radius, paint)

        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.marker_green)
        // The marker is centred horizontally, and its top is one full bitmap height above the
        // centre, so its bottom touches the centre.
        canvas.drawBitmap(
            bitmap,
            width.toFloat() / 2 - bitmap.width / 2,
            height.toFloat() / 2 - bitmap.height, null
        )
        onFirstDrawListener?.onFirstDraw()
        // Cleared so the listener fires only once.
        onFirstDrawListener = null
    }
}
