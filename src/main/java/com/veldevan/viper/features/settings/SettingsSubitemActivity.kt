/*
 * Shows one settings screen picked by intent extras. onCreate sets the layout, toolbar and status
 * bar, and shows the optional title in either a custom header view or the action bar, depending on
 * a boolean resource. It then maps the fragment-type extra to a fragment placed in the content
 * container, so a missing or unknown type leaves the container empty. Leaving through system back
 * or the toolbar up arrow plays the same left-to-right slide animation.
 */
package com.veldevan.viper.features.settings

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.authentication.login_pref.LoginPreferencesParentFragment
import com.veldevan.viper.features.change_password.ChangePasswordFragment
import com.veldevan.viper.features.consents.ConsentsFragment
import com.veldevan.viper.features.consents.ConsentsViewModel
import com.veldevan.viper.features.diagnostics.DiagnosticsFragment
import com.veldevan.viper.utils.ColorHelper
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.setupStatusBar

class SettingsSubitemActivity : AbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings_subitem)
        setupActionBar()
        setupStatusBar()

        // This runs after setupActionBar because the else branch needs supportActionBar, which
        // exists only after setSupportActionBar, and setupActionBar hides the title until this
        // point re-enables it.
        intent.getStringExtra(TITLE_KEY)?.let {
            if (resources.getBoolean(R.bool.settings_show_custom_title)) {
                findViewById<TextView>(R.id.headerTitle).text = it
            } else {
                supportActionBar?.apply {
                    setDisplayShowTitleEnabled(true)
                    title = it
                }
            }
        }

        addFragment(intent?.extras?.getString(FRAGMENT_TYPE_KEY))
    }

    /**
     * The type string must match one of the names below exactly; any other value leaves fragment
     * null, so no transaction runs.
     */
    protected fun addFragment(fragmentType: String?) {
        fragmentType?.let {
            var fragment: Fragment? = null
            when (it) {
                "SettingsFragment" -> {
                    val settingsFragment = SettingsFragment()
                    // A missing VALUE_KEY leaves settingsGroup at the fragment's own default.
                    val value = intent?.extras?.getString(VALUE_KEY)
                    value?.let{
                        settingsFragment.settingsGroup = ConfigHelper.getSettingsItem(value)
                    }
                    fragment = settingsFragment
                }
                "ChangePasswordFragment" -> {fragment = ChangePasswordFragment()}
                "DiagnosticsFragment" -> {fragment = DiagnosticsFragment()}
                "ConsentsFragment" -> {fragment = ConsentsFragment.newInstance(ConsentsViewModel.ViewMode.SETTINGS)}
                "LoginPreferencesParentFragment" -> {
                    val loginPreferencesFragment = LoginPreferencesParentFragment()
                    loginPreferencesFragment.actionBarEnabled = true
                    fragment = loginPreferencesFragment
                }
            }

            fragment?.let {
                // replace swaps out whatever fragment already sits in contentView, so only one
                // subitem fragment is shown.
                supportFragmentManager.beginTransaction().replace(R.id.contentView, it).commit()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
    }

    private fun setupActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.apply {
            setHomeAsUpIndicator(ColorHelper.tintedDrawable(MyApp.getContext(), R.drawable.ic_back, R.color.actionMenuTextColor))
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Only the toolbar up arrow is handled here, and every other item returns false without
     * calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Callers put these extras on the intent, with FRAGMENT_TYPE_KEY set to one of the names
         * handled in addFragment.
         */
        const val TITLE_KEY = "SettingsSubitemActivity.TITLE_KEY"
        const val FRAGMENT_TYPE_KEY = "SettingsSubitemActivity.FRAGMENT_TYPE_KEY"
        const val VALUE_KEY = "SettingsSubitemActivity.VALUE_KEY"
    }
}
