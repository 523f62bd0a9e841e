/*
 * Sets the login layout as this activity's content, then applies the shared status bar setup.
 */
package com.veldevan.viper.features.authentication

import android.os.Bundle
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.utils.setupStatusBar

class AuthenticationActivity : AbsActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        setupStatusBar()
    }
}
