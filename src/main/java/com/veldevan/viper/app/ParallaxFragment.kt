/*
 * Serves as the base for fragments that nest a subclass layout inside a parallax frame and may add
 * a drop-down picker backed by a child ParallaxPickerFragment. onCreateView places contentLayout
 * into the superclass view. onViewCreated then either installs the picker or hides it with its
 * container and toolbar, and applies the header icon, title and empty text from the overridable
 * ids. The open or closed state lives in the views: a click toggles on whether bodyPart is
 * visible. Picking an item updates the label, calls onSpinnerItemChanged and closes the picker.
 */
package com.veldevan.viper.app

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.veldevan.viper.R
import com.veldevan.viper.features.parallax_picker.ParallaxPickerFragment
import com.veldevan.viper.features.parallax_picker.ParallaxPickerItemView
import com.veldevan.viper.utils.ColorHelper

/**
 * Parallax fragment's base class. You can create parallax fragments by extending this class. Contains [ImageView].
 */
abstract class ParallaxFragment : AbsSlidingPanelFragment(), ParallaxPickerFragment.SpinnerClickedCallback {

    /**
     * Layout and loader id are read by the superclass; fragment_parallax must contain every id
     * looked up below, or the non-null lookups throw.
     */
    @field:LayoutRes
    override val mainLayout = R.layout.fragment_parallax
    override val loaderViewId = R.id.loaderView
    /**
     * A single picker instance is created with the fragment and reused for open, close and
     * spinnerSelectedItem, so its selection persists across open/close cycles.
     */
    private val parallaxPickerFragment = ParallaxPickerFragment()

    /**
     * Whether the [ParallaxPickerFragment] is available at the top of the [ParallaxFragment].
     *
     * @return Is spinner available.
     */
    protected open val isSpinnerAvailable: Boolean = false

    /**
     * Zero leaves the parallaxBottomTabLogoInfo text as the layout sets it.
     */
    protected open val titleId: Int=0

    /**
     * Zero, or show_screen_header_icon set to false, hides the parallaxBottomTabLogo image.
     */
    @DrawableRes
    protected open val topIconId: Int = 0

    /**
     * Zero keeps the layout's own empty-content text.
     */
    @StringRes
    protected open val emptyTextId = 0
    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass may return null; in that case inflation and image hiding are skipped and
        // null is returned.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            // With attachToRoot true, the subclass content is added directly into the
            // contentLayout container.
            inflater.inflate(contentLayout, view.findViewById(R.id.contentLayout), true)
            if (!view.resources.getBoolean(R.bool.show_screen_top_image))
                view.findViewById<View>(R.id.parallaxImage).visibility = View.GONE
        }

        return view
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The picker is set up here, after the view exists, because the transaction targets
        // pickerFragmentContainer inside it.
        if (isSpinnerAvailable) {
            initializeParallaxPickerFragment()
            setSpinnerClickListener()
        } else {
            requireView().findViewById<View>(R.id.picker).visibility = View.GONE
            requireView().findViewById<View>(R.id.pickerFragmentContainer).visibility = View.GONE
            requireView().findViewById<View>(R.id.toolbar).visibility = View.GONE
        }
        // Sets the closed-state arrow tinted with picker_title_color, whether or not the picker is
        // available.
        requireView().findViewById<TextView>(R.id.picker).setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ColorHelper.tintedDrawable(
                MyApp.context,
                R.drawable.ic_arrow_down_small,
                R.color.picker_title_color
            ),
            null
        )
        if (topIconId != 0 && resources.getBoolean(R.bool.show_screen_header_icon)) {
            // The theme-aware getDrawable overload exists only from API 21, so older devices use
            // the unthemed one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                (requireView().findViewById<View>(R.id.parallaxBottomTabLogo) as ImageView).setImageDrawable(
                    resources.getDrawable(
                        topIconId,
                        requireContext().theme
                    )
                )
            } else {

                (requireView().findViewById<View>(R.id.parallaxBottomTabLogo) as ImageView).setImageDrawable(
                    resources.getDrawable(
                        topIconId
                    )
                )
            }
        } else
            (requireView().findViewById<View>(R.id.parallaxBottomTabLogo) as ImageView).visibility =
                View.GONE


        // Each text id is applied only when it is non-zero.
        if (titleId != 0)
            (requireView().findViewById<View>(R.id.parallaxBottomTabLogoInfo) as TextView).setText(
                titleId
            )

        if (emptyTextId != 0)
            (requireView().findViewById<View>(R.id.emptyContentTitleView) as TextView).setText(
                emptyTextId
            )
    }

    override fun onSpinnerItemClicked(item: ParallaxPickerItemView) {

        // The label is updated first, then the subclass hook runs, then the picker closes, so the
        // hook sees the new label before the picker hides.
        requireView().findViewById<TextView>(R.id.picker).text = item.title
        onSpinnerItemChanged(item)
        onSpinnerClose()
    }

    /**
     * The content of the [ParallaxFragment].
     *
     * @return The content layout.
     */
    @get:LayoutRes
    protected abstract val contentLayout: Int

    protected open fun onSpinnerItemChanged(item: ParallaxPickerItemView) {}
    private fun initializeParallaxPickerFragment() {
        // Content is handed over before the commit; because commit is asynchronous, the child
        // attaches later, and the callback is registered after.
        parallaxPickerFragment.setPickerContent(getSpinnerData())
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.pickerFragmentContainer, parallaxPickerFragment)
        fragmentTransaction.commit()
        parallaxPickerFragment.setSpinnerCallback(this)
    }

    private fun setSpinnerClickListener() {
        requireView().findViewById<TextView>(R.id.picker)
            .setOnClickListener {
                // The open state is read from bodyPart's visibility rather than from a field:
                // VISIBLE closes the picker, while GONE or INVISIBLE opens it.
                if (requireView().findViewById<View>(R.id.bodyPart).visibility == View.VISIBLE)
                    onSpinnerClose()
                else
                    onSpinnerOpen()
            }
    }

    /**
     * Returns an empty list by default; subclasses that enable the picker override this to supply
     * its items.
     */
    protected open fun getSpinnerData(): ArrayList<ParallaxPickerItemView> =
        ArrayList<ParallaxPickerItemView>()

    private fun onSpinnerOpen() {
        requireView().findViewById<FrameLayout>(R.id.pickerFragmentContainer).visibility =
            View.VISIBLE
        parallaxPickerFragment.show()
        // Each call loads a new rotate_180 drawable, so the animation starts from a fresh level.
        val drawable: Drawable? = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.rotate_180
        )
        requireView().findViewById<TextView>(R.id.picker).setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ColorHelper.tintedDrawable(
                MyApp.context,
                drawable,
                R.color.picker_title_color
            ),
            null
        )
        // Animates the level across the full Drawable range, 0 to 10000, over 200 ms.
        ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(200).start()
    }

    protected fun onSpinnerClose() {
        requireView().findViewById<FrameLayout>(R.id.pickerFragmentContainer).visibility = View.GONE
        parallaxPickerFragment.hide()
        val drawable: Drawable? = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.rotate_180
        )
        requireView().findViewById<TextView>(R.id.picker).setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ColorHelper.tintedDrawable(
                MyApp.context,
                drawable,
                R.color.picker_title_color
            ),
            null
        )

        // reverse() plays the same 200 ms animation backwards, from level 10000 down to 0.
        ObjectAnimator.ofInt(drawable, "level", 0, 10000).setDuration(200).reverse()
    }

    protected fun disableSpinner() {
        // Uses requireView(), so this throws when no view exists; enableSpinner uses view? and
        // does nothing in that case.
        val picker: TextView? = requireView().findViewById(R.id.picker)
        if (picker != null) {
            picker.isClickable = false
            picker.isFocusable = false
            picker.isEnabled = false
            // An alpha of 0.3 dims the disabled picker; enableSpinner restores it to 1.
            picker.alpha = 0.3f
        }
    }

    protected fun enableSpinner() {
        val picker: TextView? = view?.findViewById(R.id.picker)
        if (picker != null) {
            picker.isClickable = true
            picker.isFocusable = true
            picker.isEnabled = true
            picker.alpha = 1f
        }
    }

    /**
     * Reads from the picker fragment on every access; nothing is cached here.
     */
    protected val spinnerSelectedItem: ParallaxPickerItemView?
        get() = parallaxPickerFragment.getParallaxPickerSelectedItem()

    protected fun showEmptyContentText(show: Boolean) {
        // Toggles only the empty-state frame; the content views are left unchanged.
        requireView().findViewById<FrameLayout>(R.id.emptyContentView).visibility =
            if (show) View.VISIBLE else View.GONE
    }
}
