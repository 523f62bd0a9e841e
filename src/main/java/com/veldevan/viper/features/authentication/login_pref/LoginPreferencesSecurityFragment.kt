/*
 * Shows a masked password field and a submit button. On submit, the typed text is compared with a
 * fixed constant: a match is reported to the listener, and a mismatch shows an error toast. Back
 * presses while the field has focus are passed to the listener and left unconsumed. When leaving,
 * the screen fades out instead of using the default exit animation.
 */
package com.veldevan.viper.features.authentication.login_pref

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.veldevan.viper.R
import es.dmoral.toasty.Toasty

/**
 * Security Fragment that handles the login page.
 *
 */

class LoginPreferencesSecurityFragment : Fragment(), View.OnKeyListener
{
    // Assigned by the host after creation; while null, a correct password and back presses are
    // silently ignored.
    var listener: SecurityFragmentListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_login_preferences_security, container, false)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {

        // Entering keeps the default transition; only the exit is replaced with the fade_out
        // resource.
        if(enter)
        {
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
        else
        {
            return AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextInputEditText>(R.id.passwordEditText).setOnKeyListener(this)

        requireView().findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            // An exact, case-sensitive string comparison with no trimming, so text with a trailing
            // space counts as wrong.
            if(requireView().findViewById<TextInputEditText>(R.id.passwordEditText).text.toString() == PASSWORD)
            {
                listener?.loginSuccess()
            }
            else
            {
                Toasty.error(requireContext(), getString(R.string.login_change_server_wrong_password), Toast.LENGTH_LONG).show()
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.passwordEditText).transformationMethod = PasswordTransformationMethod()
    }

    // Attached only to the password field, so it fires only while that field has focus.
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean
    {
        if(event?.action == KeyEvent.ACTION_DOWN)
        {
            when(keyCode)
            {
                KeyEvent.KEYCODE_BACK ->
                {
                    listener?.onPasswordFocusedBackClick()
                }
            }
        }
        // Returning false lets the back press continue to the parent and activity after the
        // listener is notified.
        return false
    }


    // Implemented by the parent fragment, which swaps screens on loginSuccess and hides its close
    // button on a back press.
    interface SecurityFragmentListener
    {
        fun loginSuccess()
        fun onPasswordFocusedBackClick()
    }

    companion object
    {
        private const val PASSWORD ="0000"
    }
}
