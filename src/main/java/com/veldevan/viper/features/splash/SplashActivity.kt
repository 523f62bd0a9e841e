/*
 * Plays a splash animation chain and, in parallel, waits for the app configuration to finish, then
 * routes to the main or login screen. Animation runs from onResume: slide-down, then fade-in,
 * whose start also fires the slide-up. The end of the slide-up sets startAnimationFinished, and
 * configureApp's callback sets applicationIsReady. Whichever of the two finishes second calls
 * fadeOutCar. When the fade-out ends, loadScreen chooses the screen from
 * MyApp.instance.isLoggedIn().
 */
package com.veldevan.viper.features.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.veldevan.common.models.ConfigType
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.InsuredPerson
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.setupStatusBar
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class SplashActivity:AbsActivity() {
    /**
     * Set by onConfigurationFinished. The slide-up end listener reads it so the fade-out never
     * starts before configuration is done.
     */
    var applicationIsReady = false
    /**
     * Set when the slide-up ends. onConfigurationFinished reads it, so whichever of the two events
     * comes last is the one that triggers fadeOutCar.
     */
    var startAnimationFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        setupStatusBar()

        // The lambda only forwards to onConfigurationFinished, the configuration half of the
        // two-condition wait.
        MyApp.instance.configureApp {
            onConfigurationFinished()
        }
    }

    override fun onResume() {
        super.onResume()
        // Starting the chain here rather than in onCreate means it is started again on every
        // resume.
        runAnimations()
    }

    private fun runAnimations() {
        slideDownAnimation()
    }

    private fun fadeInCar() {
        GlobalScope.launch(Dispatchers.Main) {
            val fadeIn = ObjectAnimator
                .ofFloat(splashScreenImageContainer, "alpha", 0f, 1f)
            fadeIn.duration = 1000

            val animatorSet = AnimatorSet()
            animatorSet.play(fadeIn)
            // The slide-up is launched from onAnimationStart, so it runs alongside the 1000 ms
            // fade-in rather than after it.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    slideUpAnimation()
                }
            })
            animatorSet.start()
        }
    }

    private fun fadeOutCar() {
        GlobalScope.launch(Dispatchers.Main) {
            val fadeOut = ObjectAnimator
                .ofFloat(splashScreenImageContainer, "alpha", 1f, 0f)
            fadeOut.duration = 200

            val animatorSet = AnimatorSet()
            animatorSet.play(fadeOut)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                // Navigation waits until the 200 ms fade-out has fully completed.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    loadScreen()
                }
            })
            animatorSet.start()
        }
    }

    private fun slideDownAnimation() {
        val slideDown =
            AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        slideDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                fadeInCar()
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        splashScreenImageContainer.visibility = View.VISIBLE
        splashScreenImageContainer.startAnimation(slideDown)
    }

    internal fun slideUpAnimation() {
        val slideUp =
            AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
        slideUp.setAnimationListener(object : Animation.AnimationListener {
            // Marks the animation side as done, but only fades out if configuration already
            // finished; otherwise onConfigurationFinished starts the fade-out later.
            override fun onAnimationEnd(animation: Animation?) {
                startAnimationFinished = true

                Timber.i("startAnimationFinished")
                if (applicationIsReady) {
                    Timber.i("starting fadeOutCar")
                    fadeOutCar()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        splashScreenImageContainer.visibility = View.VISIBLE
        splashScreenImageContainer.startAnimation(slideUp)
    }

    /**
     * Picks the destination only at this point, so the logged-in state is read after configuration
     * has completed.
     */
    internal fun loadScreen() {
        Timber.i("loadScreen")
        if (MyApp.instance.isLoggedIn()) loadMainScreen()
        else loadLoginScreen()
    }

    /**
     * Mirror of the slide-up end listener. It fades out right away only if the animation already
     * ended; otherwise that listener does it.
     */
    private fun onConfigurationFinished() {
        Timber.i("applicationIsReady")
        applicationIsReady = true
        if (startAnimationFinished) {
            fadeOutCar()
        }
    }

    private fun loadLoginScreen() {
        MyApp.instance.openAuthenticationScreen(this)
    }

    private fun loadMainScreen() {
        MyApp.instance.openMainScreen(this)
    }

    private fun impersonateUser(token: String) {
        loadScreen()
    }

    /**
     * Only a successful response whose result is a non-null InsuredPerson with at least one
     * vehicle updates PrefUtil.configType. The value comes from the first vehicle's
     * tripRecordingMode passed through ConfigType.fromKey, and a null mode is skipped. Every path
     * still ends in loadScreen.
     */
    private fun onImpersonationResponse(response: ServiceResponse<*>) {
        if (response.isSuccessful) {
            (response.result as InsuredPerson?)?.let {
                if (it.insuredVehicles.isNotEmpty()) {
                    val targetType = it.insuredVehicles[0].tripRecordingMode
                    targetType?.let { tType ->
                        val type = ConfigType.fromKey(tType)
                        PrefUtil.configType = type
                    }
                }
            }
        }

        loadScreen()
    }
}
