package com.veldevan.viper.features.consents

import android.os.Bundle
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.databinding.ActivityConsentsBinding
import com.veldevan.viper.features.shared.Constants
import com.veldevan.viper.utils.PrefUtil

/**
 * The consents screen shown after login (or at start) when the configuration turns consents on and the user
 * hasn't completed them: hosts ConsentsFragment in its INTRO mode, then goes on to the intro or the main screen.
 */
class ConsentsActivity : AbsActivity() {

    private lateinit var binding: ActivityConsentsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConsentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only on first creation; after recreation the fragment manager restores the fragment, so
        // a second copy isn't added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.consentsContainer,
                    ConsentsFragment.newInstance(ConsentsViewModel.ViewMode.INTRO),
                    ConsentsFragment.TAG
                )
                .commit()
        }
    }

    /**
     * This only records completion; loadMainScreen does the navigation.
     */
    fun finishButtonClicked() {
        PrefUtil.setBoolean(Constants.PREF_CONSENTS_COMPLETED, true)
    }

    fun loadMainScreen() {
        MyApp.instance.openMainScreen(this)
    }
}
