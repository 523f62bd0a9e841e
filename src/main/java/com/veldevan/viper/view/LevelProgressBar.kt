/*
 * Animates the width of a progress image from zero to the share of this view's width that progress
 * covers between min and max. Setting label, min, progress or max, or a width change, cancels any
 * running animation and restarts it from zero, waiting one second and then lasting half a second.
 */
package com.veldevan.viper.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout

import com.veldevan.viper.R

class LevelProgressBar(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val animator: ValueAnimator

    var label: String? = null
        set(value) {
            field = value
            invalidateView()
        }

    var min: Int = 0
        set(value) {
            field = value
            invalidateView()
        }
    var progress: Int = 0
        set(value) {
            field = value
            invalidateView()
        }
    var max: Int = 100
        set(value) {
            field = value
            invalidateView()
        }

    init {
        animator = ValueAnimator.ofInt(0, 100).also {
            it.duration = 500
            // On each frame, sets the image width to the current animated pixel value; the image
            // is looked up at that point because the layout is inflated after this block.
            it.addUpdateListener { animation ->
                val imageView = findViewById<ImageView>(R.id.progressImage)
                val layoutParams = findViewById<ImageView>(R.id.progressImage).getLayoutParams()
                layoutParams.width = animation.animatedValue as Int
                imageView.layoutParams = layoutParams
            }
            it.startDelay = 1000
        }

        inflate(context, R.layout.view_level_progress_bar, this)
    }

    private fun invalidateView() {
        val parentWidth = width
        // Multiplies before dividing to keep integer precision: width 400, min 0, max 100 and
        // progress 25 give 400 * 25 / 100 = 100 px. Equal min and max give 0 instead of dividing
        // by zero.
        val progressWidth = if (max != min) parentWidth * (progress - min) / (max - min) else 0

        animator.cancel()
        animator.setIntValues(0, progressWidth)
        animator.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Before layout the width is 0, so the bar targets 0 until this recomputes with the real
        // width.
        if (w != oldw) invalidateView()
    }

}
