package com.veldevan.viper.app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import com.veldevan.viper.R

/**
 * Parallax activity with sliding drawer that has a background parallax image. Contains [ImageView].
 */
abstract class ParallaxActivity : AbsSlidingPanelActivity() {
    @field:LayoutRes
    override val mainLayout = R.layout.activity_parallax
    override val loaderViewId = R.id.loaderView
    private var headerIconResId: Int = 0
    private var headerTitleResId: Int = 0


    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // The header views looked up below must already exist, so the base class runs first.
        super.onCreate(savedInstanceState)

        val imageView = findViewById<ImageView>(R.id.headerIcon)
        // A zero id means no icon. The icon also stays hidden when the show_screen_header_icon
        // flag is off.
        if (getHeaderIconResId() != 0 && resources.getBoolean(R.bool.show_screen_header_icon)) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(getHeaderIconResId())
        } else {
            imageView.visibility = View.GONE
        }
        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        // A zero id hides the title view rather than leaving the layout's default text.
        if (getHeaderTitleResId() != 0) {
            headerTitle.visibility = View.VISIBLE
            headerTitle.setText(getHeaderTitleResId())
        } else {
            headerTitle.visibility = View.GONE
        }


        // This only ever hides the image. When the flag is on, the visibility set in the layout is
        // kept.
        if (!resources.getBoolean(R.bool.show_screen_top_image))
            findViewById<View>(R.id.parallaxImage).visibility = View.GONE
    }


    override fun onContentViewInflated(view: ViewGroup) {
        // The subclass layout is attached under the contentLayout container, not the root.
        layoutInflater.inflate(contentLayout, view.findViewById(R.id.contentLayout), true)
    }

    /**
     * The content of the [ParallaxActivity].
     *
     * @return The content layout.
     */
    @get:LayoutRes
    protected abstract val contentLayout: Int

    /**
     * Resource for the header icon.
     *
     * @return Resource for the header icon.
     */
    @DrawableRes
    protected open fun getHeaderIconResId(): Int {
        // Stays 0 unless a subclass overrides this getter, and 0 hides the header icon.
        return headerIconResId
    }

    /**
     * Resource for the header title.
     *
     * @return Resource for the header title.
     */
    @StringRes
    protected open fun getHeaderTitleResId(): Int {
        return headerTitleResId
    }
}
