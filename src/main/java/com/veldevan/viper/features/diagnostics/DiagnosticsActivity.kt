/*
 * Shows the diagnostics screen. It sets the header title, makes the toolbar's navigation button
 * close the activity, and places DiagnosticsFragment in the container under its FRAGMENT_KEY tag.
 */
package com.veldevan.viper.features.diagnostics

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity

// Hosts DiagnosticsFragment (opened from the diagnostics banner and the side menu); the fragment sets the result
class DiagnosticsActivity : AbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diagnostics)
        findViewById<TextView>(R.id.headerTitle).setText(R.string.diagnostics_screen_title)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_view, DiagnosticsFragment(), DiagnosticsFragment.FRAGMENT_KEY)
                .commit()
        }
    }
}
