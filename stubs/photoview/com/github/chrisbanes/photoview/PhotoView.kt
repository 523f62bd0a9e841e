// Stand-in for com.github.chrisbanes:PhotoView (JitPack only): an ImageView that reports where a tap fell on the
// shown image, as fractions (0..1) of the drawable's width and height, like the library's OnPhotoTapListener.
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

fun interface OnPhotoTapListener {
    fun onPhotoTap(view: ImageView, x: Float, y: Float)
}

open class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    private var photoTapListener: OnPhotoTapListener? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val listener = photoTapListener ?: return false
            val d = drawable ?: return false
            if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return false
            // map the tap from view coordinates to drawable coordinates
            val inverse = Matrix()
            val matrix = Matrix(imageMatrix)
            matrix.postTranslate(paddingLeft.toFloat(), paddingTop.toFloat())
            if (!matrix.invert(inverse)) return false
            val pts = floatArrayOf(e.x, e.y)
            inverse.mapPoints(pts)
            val x = pts[0] / d.intrinsicWidth
            val y = pts[1] / d.intrinsicHeight
            if (x < 0f || x > 1f || y < 0f || y > 1f) return false
            listener.onPhotoTap(this@PhotoView, x, y)
            return true
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setOnPhotoTapListener(listener: OnPhotoTapListener?) {
        photoTapListener = listener
    }

    /**
     * This stub only turns single taps into photo taps; unlike the library's PhotoView, pinch
     * zoom, double-tap zoom, panning and flinging do nothing here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }
}
