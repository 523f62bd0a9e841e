/*
 * Base activity that places the subclass's content layout inside a shared frame layout and sets up
 * the common header from optional resource ids. onContentViewInflated inflates contentLayout into
 * the contentLayout container of the view it is given. onCreate then shows or hides the header
 * icon, the title and the top background image, after super.onCreate. A resource id of 0 means
 * there is no icon or no title.
 */
package com.veldevan.viper.app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.veldevan.viper.R

abstract class BaseActivity : AbsSlidingPanelActivity() {

    override val mainLayout: Int = R.layout.activity_base

    override val loaderViewId: Int = R.id.loaderView

    @get:LayoutRes
    protected abstract val contentLayout: Int

    @DrawableRes
    protected open val headerIconResId: Int = 0

    @StringRes
    protected open val headerTitleResId: Int = 0

    protected open val showTopBgImage: Boolean = true

    override fun onContentViewInflated(view: ViewGroup) {
        layoutInflater.inflate(contentLayout, view.findViewById(R.id.contentLayout), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The icon appears only when its id is non-zero and the resource flag allows header icons.
        // Otherwise it is set to GONE, so it takes no space.
        if (headerIconResId != 0 && resources.getBoolean(R.bool.show_screen_header_icon)) {
            findViewById<ImageView>(R.id.headerIcon).let {
                it.visibility = View.VISIBLE
                it.setImageResource(headerIconResId)
            }
        } else {
            findViewById<ImageView>(R.id.headerIcon).visibility = View.GONE
        }

        if (headerTitleResId != 0) {
            findViewById<TextView>(R.id.headerTitle).let {
                it.visibility = View.VISIBLE
                it.setText(headerTitleResId)
            }
        } else {
            findViewById<TextView>(R.id.headerTitle).visibility = View.GONE
        }

        // The top image is hidden when either the resource flag or showTopBgImage is false;
        // otherwise it stays as laid out.
        if (!resources.getBoolean(R.bool.show_screen_top_image) || !showTopBgImage) {
            findViewById<ImageView>(R.id.bgTopImage).visibility = View.GONE
        }
    }
}
