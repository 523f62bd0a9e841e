/*
 * Runs view animations on the UI thread. scaleView animates scaleX and scaleY together through an
 * AnimatorSet and draws the view on a hardware layer until an animation ends. rotateView plays a
 * 200 ms linear turn about the view's centre and keeps the final angle.
 */
package com.veldevan.viper.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnimationUtil {
    fun scaleView(view: View, valueX: Float, valueY: Float, duration: Long) {
        // The work is queued on the main dispatcher, so the layer change and the animator start
        // run on the UI thread even when the caller is on another thread.
        GlobalScope.launch(Dispatchers.Main) {
            // Render on a hardware layer while scaling; the end listener drops it again
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Only an end value is given, so each animator starts from the current scale; for
            // example, a view at 1.0 with valueX 1.5 grows to 1.5 over duration ms.
            val animationX: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", valueX)
            val animationY: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", valueY)
            animationX.duration = duration
            animationY.duration = duration
            animationX.addListener(getAnimatorEndListenerForCaching(view))
            animationY.addListener(getAnimatorEndListenerForCaching(view))
            val animatorSet = AnimatorSet()
            animatorSet.play(animationX).with(animationY)
            animatorSet.start()
        }
    }

    fun rotateView(view: View, fromDegrees: Float, toDegrees: Float) {
        val rotate: RotateAnimation = RotateAnimation(
            fromDegrees, toDegrees,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 200
        rotate.interpolator = LinearInterpolator()
        // Keeps the view drawn at toDegrees after the animation, instead of snapping back to
        // fromDegrees.
        rotate.fillAfter = true
        view.startAnimation(rotate)
    }

    /**
     * Only onAnimationEnd does any work, setting the layer type back to LAYER_TYPE_NONE.
     */
    private fun getAnimatorEndListenerForCaching(view: View) : Animator.AnimatorListener {
        return object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                view.setLayerType(View.LAYER_TYPE_NONE, null)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        }
    }
}
