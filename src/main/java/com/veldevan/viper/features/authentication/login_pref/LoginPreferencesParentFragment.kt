/*
 * Hosts the two login child screens in the nav_host_fragments container. It opens on the password
 * screen and swaps to the preferences screen when that screen reports a successful login through
 * its listener. When no action bar is used, a close button fades in after a delay, and tapping it
 * navigates up. Back presses on this view or on the password field hide that button but leave the
 * event unconsumed, so normal back handling still runs.
 */
package com.veldevan.viper.features.authentication.login_pref

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.ColorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Parent Fragment that handles the shifting between the Login and Preferences Fragment
 */

class LoginPreferencesParentFragment : Fragment(), View.OnKeyListener, LoginPreferencesFragment.PreferencesFragmentListener, LoginPreferencesSecurityFragment.SecurityFragmentListener
{
    companion object
    {
        const val FRAGMENT_KEY = "LoginPreferencesParentFragment"
    }

    // Only read in onViewCreated, so it must be set before the view is created to decide whether
    // the close button and its delayed fade-in are set up.
    var actionBarEnabled: Boolean = false

    // Both children are created once per parent instance and reused whenever the view is rebuilt,
    // which is why their listeners are reassigned in onViewCreated.
    private val securityFragment = LoginPreferencesSecurityFragment()
    private val preferencesFragment = LoginPreferencesFragment()

    private var closeButtonJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_login_preferences_parent, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        securityFragment.listener = this
        preferencesFragment.listener = this


        // An OnKeyListener only receives key events while its view has focus, so the root view is
        // made focusable and focused before the listener is attached.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(this)

        // Starts hidden so the delayed job below can fade it in from zero alpha.
        requireView().findViewById<ImageButton>(R.id.closeButton).visibility = View.GONE
        requireView().findViewById<ImageButton>(R.id.closeButton).background = ColorHelper.tintedDrawable(
                requireContext(),
                R.drawable.ic_arrow_up,
                R.color.login_image_button
        )

        if(!actionBarEnabled)
        {
            // The job calls requireView after the delay, so onDestroyView must cancel it or it
            // would throw once the view is gone.
            closeButtonJob = GlobalScope.launch(Dispatchers.Main)
            {
                // Waits for the platform's long animation time, in milliseconds, before revealing
                // the button.
                delay(MyApp.instance.applicationContext.resources.getInteger(android.R.integer.config_longAnimTime).toLong())

                requireView().findViewById<ImageButton>(R.id.closeButton).apply {
                    alpha = 0f
                    requireView().findViewById<ImageButton>(R.id.closeButton).visibility = View.VISIBLE
                    animate().alpha(1f).setDuration(300L).setListener(null)
                }
            }

            requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
                it.visibility = View.GONE
                // Hides itself first so it does not linger during the navigate-up transition.
                Navigation.findNavController(requireActivity(), com.alrajhitakaful.tarffag.R.id.nav_host_fragment).navigateUp()
            }
        }

        loadSecurityFragment()
    }

    override fun onDestroyView()
    {
        closeButtonJob?.cancel()
        closeButtonJob = null
        super.onDestroyView()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean
    {
        if(event?.action == KeyEvent.ACTION_DOWN)
        {
            when(keyCode)
            {
                KeyEvent.KEYCODE_BACK ->
                {
                   requireView().findViewById<ImageButton>(R.id.closeButton).visibility = View.GONE
                }
            }
        }
        // Returning false leaves the back press unconsumed, so the activity still handles it after
        // the button is hidden.
        return false
    }

    private fun loadSecurityFragment()
    {
        val childTransition = childFragmentManager.beginTransaction()
        // Replace, not add, so only one child occupies the container; loginSuccess uses the same
        // container to swap in the preferences screen.
        childTransition.replace(R.id.nav_host_fragments, securityFragment)
        childTransition.commit()
    }

    override fun onServerFocusedBackClick()
    {
        requireView().findViewById<ImageButton>(R.id.closeButton).visibility = View.GONE
    }

    override fun loginSuccess()
    {
        val childTransition = childFragmentManager.beginTransaction()
        childTransition.replace(R.id.nav_host_fragments, preferencesFragment)
        childTransition.commit()
    }

    override fun onPasswordFocusedBackClick()
    {
        requireView().findViewById<ImageButton>(R.id.closeButton).visibility = View.GONE
    }

    override fun serverChangeSuccess()
    {
    }
}
