/*
 * Base activity that inflates the subclass's layout, makes its toolbar the action bar with a
 * tinted back arrow, and finishes when that arrow is tapped.
 */
package com.veldevan.viper.app

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import com.veldevan.viper.R
import com.veldevan.viper.utils.ColorHelper

/**
 * An activity that shows its layout (which includes the toolbar layout) with the toolbar as its action bar and a back arrow.
 */
abstract class AbsActionBarActivity : AbsActivity() {

    /**
     * Each subclass supplies its layout, which is expected to hold a Toolbar with id toolbar.
     */
    @get:LayoutRes
    protected abstract val layoutResId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)

        // setContentView has to run first so the toolbar exists when it is looked up. The safe
        // call below skips the arrow setup if no action bar results.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(
                ColorHelper.tintedDrawable(
                    MyApp.getContext(),
                    R.drawable.ic_back,
                    R.color.actionMenuTextColor
                )
            )
        }
    }

    /**
     * The back arrow arrives as android.R.id.home and closes the activity; every other item goes
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
