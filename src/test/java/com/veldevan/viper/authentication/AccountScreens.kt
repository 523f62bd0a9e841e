package com.veldevan.viper.authentication

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.MainActivity
import org.robolectric.shadows.ShadowToast

// The screens the account jobs start from, each job in a class of its own (each class runs in a new JVM: the
// portal clients keep the login in static state)
abstract class AccountScreens : PortalAppTest() {
    // Opens a screen from the login screen with the button of this id; returns the screen once shown (its close button in)
    protected fun open(login: FragmentActivity, button: Int): Fragment {
        // Kept so the wait below can tell a newly shown screen from the one shown before the tap,
        // compared by identity rather than by equality.
        val before = shownScreen(login)
        login.findViewById<View>(button).performClick()
        idleUntil { shownScreen(login) !== before && shownScreen(login)?.view != null }
        val screen = shownScreen(login)!!
        // Waits up to 5 for the close button to be shown at full alpha, so later taps reach a
        // fully opened screen; a screen without a close button passes at once.
        idleUntil(5) { screen.requireView().findViewById<View>(R.id.closeButton)?.let { it.isShown && it.alpha == 1f } ?: true }
        return screen
    }

    /**
     * Sets each field's text directly by view id, in the order given.
     */
    protected fun type(screen: Fragment, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> screen.requireView().findViewById<TextView>(id).text = text }

    /**
     * Fails with the name of whatever activity was started when it is not the main screen.
     */
    protected fun mainScreen() = followStarted().let { it as? MainActivity ?: throw AssertionError("opened $it") }

    protected fun toastShown(text: String) = idleUntil(15) { ShadowToast.getTextOfLatestToast() == text }
}
