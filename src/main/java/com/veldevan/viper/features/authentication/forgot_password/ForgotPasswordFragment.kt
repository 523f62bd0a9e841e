/*
 * Forgot-password screen that collects a username and hands it to ForgotPasswordViewModel for a
 * reset request. The view model's outcomes reach the screen only through the LiveData observers
 * registered in onCreate, which toggle the progress overlay, show toasts, clear the input, and may
 * navigate to the new-password step. Input can start a reset either by tapping the reset button or
 * by pressing the keyboard's done action, which triggers the same click. The close button starts
 * hidden, fades in after a delay, navigates up when tapped, and is hidden again on back press.
 */
package com.veldevan.viper.features.authentication.forgot_password

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.ColorHelper
import com.veldevan.viper.utils.ConfigHelper
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForgotPasswordFragment : AbsFragment(), View.OnKeyListener
{
    // Set in onCreate before any observer or click handler can use it.
    private lateinit var viewModel: ForgotPasswordViewModel

    //==========================================================================================
    // lifecycle callbacks
    //==========================================================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment through ViewModelProvider, so the same instance, and any request
        // in flight, survives configuration changes.
        viewModel = ViewModelProvider(this).get(ForgotPasswordViewModel::class.java)

        // Runs once per fragment instance, before a view exists, so each observer looks up its
        // views only when an event arrives.
        setupObservables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // set up close button
        requireView().findViewById<ImageButton>(R.id.closeButton).visibility = View.GONE
        // Tinted arrow-up drawable for the close button, which stays hidden until the delayed
        // fade-in below.
        requireView().findViewById<ImageButton>(R.id.closeButton).background = ColorHelper.tintedDrawable(requireContext(), R.drawable.ic_arrow_up, R.color.login_image_button)

        GlobalScope.launch(Dispatchers.Main) {
            // Waits for the platform's long animation duration, then fades the button from 0 to 1
            // alpha over 300 ms.
            delay(MyApp.instance.applicationContext.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
            view.findViewById<ImageButton>(R.id.closeButton).apply {
                alpha = 0f
                visibility = View.VISIBLE
                animate().alpha(1f).setDuration(300).setListener(null)
            }
        }

        // The root view must be focusable and focused to receive key events through the
        // OnKeyListener set next.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(this)

        // The username field takes focus while typing, so it needs the same listener to catch the
        // back key.
        requireView().findViewById<TextInputEditText>(R.id.usernameEditText).setOnKeyListener(this)

        requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener {

            // hide the icon before navigating up
            it.visibility = View.GONE

            Navigation.findNavController(requireActivity(), com.alrajhitakaful.tarffag.R.id.nav_host_fragment).navigateUp()
        }

        requireView().findViewById<AppCompatButton>(R.id.resetButton).setOnClickListener {

             // Sends the raw field text without checks, because the view model rejects empty
             // usernames itself.
             viewModel.attemptPasswordReset(
                 requireView().findViewById<TextInputEditText>(R.id.usernameEditText).text.toString())

            // clear username focus
            requireView().findViewById<TextInputEditText>(R.id.usernameEditText).clearFocus()
        }

        requireView().findViewById<TextInputEditText>(R.id.usernameEditText).setOnEditorActionListener {_, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                // Reuses the reset button's click path, so both ways of submitting behave the
                // same.
                requireView().findViewById<AppCompatButton>(R.id.resetButton).callOnClick()
            }

            // Returning false leaves the action unconsumed, so the default handling for the done
            // action still runs.
            false
        }
    }

    //==========================================================================================
    // event listeners
    //==========================================================================================

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean
    {
        // Handles only the down event, so one back press hides the button once, not again on key
        // up.
        if (event !== null)
        {
            if (event.action == KeyEvent.ACTION_DOWN)
            {
                when (keyCode)
                {
                    KeyEvent.KEYCODE_BACK ->
                    {
                        requireView().findViewById<ImageButton>(R.id.closeButton).visibility = View.GONE
                        // Returning false keeps the back press unconsumed, so the normal back
                        // handling still runs after the button is hidden.
                        return false
                    }
                }
            }
        }

        return false
    }

    //==========================================================================================
    // observers setup
    //==========================================================================================

    private fun setupObservables()
    {
        // When the config flag is set, the screen moves on to the code-and-new-password step.
        // Either way the success toast shows and the field is cleared.
        viewModel.resetSuccess.observe(this, {
            if (ConfigHelper.useResetPasswordCode())
            {
                findNavController().navigate(R.id.action_new_password)
            }

            Toasty.success(requireContext(), R.string.password_reset_successful, Toast.LENGTH_LONG).show()
            requireView().findViewById<TextInputEditText>(R.id.usernameEditText).setText("")
        })

        viewModel.resetFailed.observe(this, {
            // The payload is already user-facing text, either a mapped resource string or the
            // server's message.
            Toasty.error(requireContext(), it.toString(), Toast.LENGTH_LONG).show()
        })

        viewModel.showLoader.observe(this, {
            // Show and hide arrive as separate events, not one boolean, so each observer only sets
            // visibility.
            requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
        })

        viewModel.hideLoader.observe(this, {
            requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
        })
    }

    //==========================================================================================
    // fragment tracking
    //==========================================================================================

    override fun getAnalyticsScreenName(): String
    {
        // Screen name reported to the AbsFragment analytics tracking.
        return getString(R.string.analytics_screen_forgot_password)
    }
}
