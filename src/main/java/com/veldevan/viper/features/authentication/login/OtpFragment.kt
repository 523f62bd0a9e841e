/*
 * Shows the one-time-code screen over an OtpViewModel shared with the hosting activity. Submit is
 * enabled only while the code view reports it is filled, and a click sends the code to the view
 * model. Success navigates to the intro or login destination, errors show as a toast, and job
 * progress toggles a progress view. A close button, hidden at first, fades in after a delay and
 * navigates up; a back press hides it again.
 */
package com.veldevan.viper.features.authentication.login

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.ColorHelper
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.PrefUtil
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_otp.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OtpFragment: AbsFragment(), View.OnKeyListener {

    /**
     * This view model is scoped to the activity, not to this fragment.
     */
    private val viewModel by activityViewModels<OtpViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_otp, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservables()
        otpView.setListener(object : OtpView.Listener{
            override fun onFilled() {
                submitButton.isEnabled = true
            }
            override fun onUnFilled() {
                submitButton.isEnabled = false
            }
        })

        submitButton.setOnClickListener {
            // The filled check is repeated at click time before the code is sent.
            if (otpView.isFilled())
                viewModel.auth(otpView.text)
        }

        closeButton.setOnClickListener { it.visibility = View.GONE; findNavController().navigateUp() }
        closeButton.visibility = View.GONE
        closeButton.background = ColorHelper.tintedDrawable(requireContext(), R.drawable.ic_arrow_up, R.color.login_image_button)

        // Waits the platform's long animation time, then fades the button from transparent to
        // opaque over 300 ms.
        lifecycleScope.launch {
            val time = MyApp.getInstance().applicationContext.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            delay(time)
            closeButton.apply {
                alpha = 0f
                visibility = View.VISIBLE
                animate().alpha(1f).setDuration(300).setListener(null)
            }
        }

        //below is to detect back button pressed
        view.apply {
            // The root view must be focusable and focused to receive key events through onKey.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(this@OtpFragment)
        }


    }

    private fun setupObservables() {
        viewModel.authSuccess.observe(viewLifecycleOwner, {
            // A stored value of 0 or less counts as not completed. For example, an unset key
            // defaults to 0, so with the intro enabled it goes to action_intro.
            val screen = PrefUtil.getInt("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 0)

            //Show the intro screen only if it hasn't been completed yet
            val action = if (ConfigHelper.isIntroScreenEnabled() && screen <= 0) {
                R.id.action_intro
            } else {
                R.id.action_login
            }
            findNavController().navigate(action)
        })

        viewModel.error.observe(viewLifecycleOwner, {
            Toasty.error(requireContext(), it, Toast.LENGTH_LONG).show()
        })

        viewModel.jobInProgress.observe(viewLifecycleOwner, {
            progressView.visibility = if(it) View.VISIBLE else View.GONE
        })
    }

    /**
     * Back button pressed override
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false leaves the back press unconsumed, so normal back handling still runs.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeButton.visibility = View.GONE
            }
        }
        return false
    }
}
