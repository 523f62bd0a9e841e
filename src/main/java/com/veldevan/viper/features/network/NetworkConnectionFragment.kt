/*
 * Shows and hides a connection banner by sliding it vertically, animating its top margin instead
 * of its translation. onCreateView inflates the layout, finds the banner root, and posts a step
 * that records the banner's measured height and then sets it GONE, so the banner starts hidden.
 * show() and hide() re-read the height into viewHeight, then run 400 ms animators between
 * -viewHeight and 0. The banner's layout params are cast to FrameLayout.LayoutParams, so its
 * parent must be a FrameLayout.
 */
package com.veldevan.viper.features.network

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment

class NetworkConnectionFragment : AbsFragment() {

    /**
     * Set only in onCreateView; while it is null, show() and hide() do nothing.
     */
    private var networkConnectionViewRoot: ConstraintLayout? = null

    /**
     * Starts at 40 until the posted step in onCreateView overwrites it with the measured height;
     * show() and hide() refresh it again before animating.
     */
    var viewHeight = 40

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.view_network_connection, container, false)
        networkConnectionViewRoot = view.findViewById(R.id.networkConnectionViewRoot)
        networkConnectionViewRoot?.let {
            // Runs after the pending layout pass, so measuredHeight is real here rather than 0;
            // the banner is hidden only after its height is captured.
            view.post {
                viewHeight = it.measuredHeight
                it.visibility = View.GONE
            }
        }
        return view
    }

    /**
     * Makes the banner visible and slides it in from its own height above its slot.
     */
    fun show() {
        networkConnectionViewRoot?.let { connectionViewRoot ->
            viewHeight = connectionViewRoot.measuredHeight;
            connectionViewRoot.visibility = View.VISIBLE
            connectionViewRoot.visibility = View.VISIBLE

            // Slide the banner down from above its own height
            ValueAnimator.ofInt(-viewHeight, 0).apply {
                // Each frame writes the animated value as the top margin; for a height of 40 the
                // margin moves from -40 to 0.
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    (connectionViewRoot.layoutParams as FrameLayout.LayoutParams).setMargins(0, value, 0, 0)
                    // Assigning the params back makes the view apply the changed margin; editing
                    // the params object alone does not.
                    connectionViewRoot.layoutParams = connectionViewRoot.layoutParams
                }
                duration = 400
                start()
            }
        }

    }

    /**
     * Does nothing unless the banner is VISIBLE, so repeated calls do not restart the slide.
     */
    fun hide() {
        networkConnectionViewRoot?.let { connectionViewRoot ->
            if (connectionViewRoot.visibility == View.VISIBLE) {
                viewHeight = connectionViewRoot.measuredHeight
                // Slide the banner up out of view, then hide it
                ValueAnimator.ofInt(0, -viewHeight).apply {
                    addUpdateListener { animation ->
                        val value = animation.animatedValue as Int
                        (connectionViewRoot.layoutParams as FrameLayout.LayoutParams).setMargins(0, value, 0, 0)
                        connectionViewRoot.layoutParams = connectionViewRoot.layoutParams
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            connectionViewRoot.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // GONE after the slide so the banner no longer takes layout space; its
                            // margin stays at -viewHeight until the next show().
                            connectionViewRoot.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    duration = 400
                    start()
                }
            }
        }
    }

}
