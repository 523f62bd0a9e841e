/*
 * Lets the user edit or reset the address of the portal server. The field is prefilled from
 * PrefUtil.serverURL. Save trims the text; Reset writes the default into the field and saves it.
 * saveServer rejects anything but http or https URLs with an error toast, adds a trailing slash,
 * passes the address to MyApp.setTargetServer and reports serverChangeSuccess to the listener. A
 * back key pressed while the field has focus goes to the listener as onServerFocusedBackClick.
 */
package com.veldevan.viper.features.authentication.login_pref

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.PrefUtil
import es.dmoral.toasty.Toasty

/**
 * Preferences Fragment shown after the security fragment: edits the address of the portal server the app talks to.
 */

class LoginPreferencesFragment : Fragment(), View.OnKeyListener
{
    // Set by the host; while it is null, success and back events reach no one.
    var listener: PreferencesFragmentListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_login_preferences, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        val serverEditText = requireView().findViewById<TextInputEditText>(R.id.serverEditText)
        requireView().findViewById<TextView>(R.id.descriptionTextView).text = getString(R.string.login_change_server_description)
        serverEditText.setText(PrefUtil.serverURL)
        // A view's key listener only sees keys while that view has focus, so only a back press
        // inside the field is reported.
        serverEditText.setOnKeyListener(this)

        requireView().findViewById<AppCompatButton>(R.id.saveButton).setOnClickListener {
            saveServer(serverEditText.text.toString().trim())
        }

        requireView().findViewById<AppCompatButton>(R.id.resetButton).setOnClickListener {
            serverEditText.setText(DEFAULT_SERVER_URL)
            saveServer(DEFAULT_SERVER_URL)
        }
    }

    private fun saveServer(address: String)
    {
        if (!URLUtil.isHttpUrl(address) && !URLUtil.isHttpsUrl(address))
        {
            Toasty.error(requireContext(), getString(R.string.login_change_server_invalid_url), Toast.LENGTH_LONG).show()
            return
        }
        // The portal clients need a base address that ends with a slash
        val url = if (address.endsWith("/")) address else "$address/"
        MyApp.instance.setTargetServer(url)
        Toasty.success(requireContext(), getString(R.string.login_change_server_saved), Toast.LENGTH_LONG).show()
        listener?.serverChangeSuccess()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean
    {
        if(event?.action == KeyEvent.ACTION_DOWN)
        {
            when(keyCode)
            {
                KeyEvent.KEYCODE_BACK ->
                {
                    // The back press is reported to the listener and not consumed: onKey returns
                    // false, so the default back handling still runs.
                    listener?.onServerFocusedBackClick()
                }
            }
        }
        return false
    }

    interface PreferencesFragmentListener
    {
        fun onServerFocusedBackClick()
        fun serverChangeSuccess()
    }

    companion object
    {
        // The address PrefUtil.serverURL falls back to when none was set
        private const val DEFAULT_SERVER_URL = "https://server.example/"
    }
}
