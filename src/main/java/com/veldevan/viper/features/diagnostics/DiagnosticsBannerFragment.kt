/*
 * Shows a banner that slides in when the diagnostics view model reports a failure and slides out
 * when everything passes; tapping it opens DiagnosticsActivity for a result. After the first
 * layout, a posted block records the container's height, hides it, starts sensor monitoring and
 * notifies the listener. Until that block runs, finishedLoading stays false, so status changes
 * cannot toggle the banner and onResume does not start monitoring. Monitoring stops in onPause and
 * restarts in onResume. Both show and hide animate the top margin between minus the banner height
 * and zero over 400 ms.
 */
package com.veldevan.viper.features.diagnostics

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.ConfigHelper
import timber.log.Timber

class DiagnosticsBannerFragment : AbsFragment() {
    private lateinit var diagnosticsViewModel: DiagnosticsViewModel
    private var mainContainer: ConstraintLayout? = null
    /**
     * Fallback offset used until the container has been measured; it is replaced by measuredHeight
     * in the posted block and again before each animation.
     */
    private var viewHeight = 40
    /**
     * Becomes true only once the posted block has measured and hidden the banner; it gates the
     * observer and onResume.
     */
    private var finishedLoading: Boolean = false
    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_banner_diagnostics, container, false)

        diagnosticsViewModel = DiagnosticsViewModel(MyApp.instance, viewLifecycleOwner, this)
        mainContainer = rootView.findViewById(com.alrajhitakaful.tarffag.R.id.main_container)

        mainContainer?.let { container ->
            rootView.post {
                finishedLoading = true
                viewHeight = container.measuredHeight
                container.visibility = View.GONE

                diagnosticsViewModel.startMonitoringSensorChanges()
                // Callers can query diagnosticsPassed once this fires, because monitoring has
                // started by then.
                listener?.onViewModelCreated()
            }
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainContainer?.setOnClickListener {
            // Intent to open DiagnosticsActivity
            val intent = Intent(context, DiagnosticsActivity::class.java)
            (activity)?.startActivityForResult(intent, DiagnosticsFragment.DIAGNOSTICS_REQUEST)
        }

        // A null status matches neither branch, so the banner stays as it is until a real result
        // arrives.
        diagnosticsViewModel.currentDiagnosticsStatus.observe(viewLifecycleOwner) { pass ->
            // If status is true/false (all passed, or have failures) and banner loading had finished, toggle banner
            Timber.i("currentDiagnosticsStatus: $pass")
            if (pass == true) {
                if (finishedLoading)
                    hide()
            } else if (pass == false) {
                if (finishedLoading)
                    show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // On the first resume, the posted block starts monitoring itself, so this call is skipped
        // until loading has finished.
        if (finishedLoading)
            diagnosticsViewModel.startMonitoringSensorChanges()
    }

    override fun onPause() {
        super.onPause()
        diagnosticsViewModel.stopMonitoringSensorChanges()
    }

    fun diagnosticsPassed(): Boolean {
        // Before any result is posted the value is null, and it counts as passed.
        return diagnosticsViewModel.currentDiagnosticsStatus.value ?: true
    }

    /**
     * Restarts monitoring by stopping it and starting it again.
     */
    fun reset() {
        diagnosticsViewModel.stopMonitoringSensorChanges()
        diagnosticsViewModel.startMonitoringSensorChanges()
    }

    fun show() {

        // When config disables the banner, any visible banner is hidden at once without animating.
        if (ConfigHelper.diagnosticsEnabledFromBanner()) {
            mainContainer?.let { container ->
                if (container.visibility != View.VISIBLE) {
                    viewHeight = container.measuredHeight
                    container.visibility = View.VISIBLE
                    container.visibility = View.VISIBLE
                    // For example, with a height of 40 the top margin runs from -40 to 0, which
                    // slides the banner down into view.
                    val anim = ValueAnimator.ofInt(-viewHeight, 0)
                    anim.addUpdateListener { valueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        // Set margin to create sliding in effect
                        val layoutParams = container.layoutParams as FrameLayout.LayoutParams
                        layoutParams.setMargins(0, value, 0, 0)
                        // Assigning the layout params back makes the view lay out again with the
                        // new margin on each animation frame.
                        container.layoutParams = container.layoutParams
                    }
                    anim.duration = 400
                    anim.start()
                }
            }
        } else { // Disabled from config
            hide(false)
        }

    }

    fun hide() {
        hide(true)
    }

    /**
     * With shouldAnimate true, the margin slides to minus the height and the view becomes GONE
     * when the animation ends; with false, it is hidden at once.
     */
    fun hide(shouldAnimate: Boolean) {
        mainContainer?.let { container ->
            if (container.visibility == View.VISIBLE) {
                if (shouldAnimate) {
                    // The height is measured again while the banner is still visible, so the slide
                    // distance matches its current size.
                    viewHeight = container.measuredHeight

                    val anim = ValueAnimator.ofInt(0, -viewHeight)
                    anim.addUpdateListener { valueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        // Set margin to create sliding out effect
                        val layoutParams = container.layoutParams as FrameLayout.LayoutParams
                        layoutParams.setMargins(0, value, 0, 0)
                        container.layoutParams = container.layoutParams
                    }
                    anim.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            container.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // The view becomes GONE only after it has slid fully out; until then
                            // it stays visible so the slide can be seen.
                            container.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                    anim.duration = 400
                    anim.start()

                } else {
                    // The margin is left at the same off-screen offset that the animated path ends
                    // on.
                    container.visibility = View.GONE
                    val layoutParams = container.layoutParams as FrameLayout.LayoutParams
                    layoutParams.setMargins(0, -viewHeight, 0, 0)
                    container.layoutParams = layoutParams
                }

            }
        }
    }

    /**
     * Called once the banner has finished its first layout and monitoring has begun.
     */
    interface Listener {
        fun onViewModelCreated()
    }
}
