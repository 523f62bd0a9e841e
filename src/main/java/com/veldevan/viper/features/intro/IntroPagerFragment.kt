/*
 * Shows one intro page whose kind is picked by a PageType name passed in the fragment arguments.
 * onCreate parses that name, and onCreateView builds the page from a shared layout. It inserts a
 * description view after the title and fills the title, text and image through per-type lookups.
 * It then wires the single button that the page type calls for. Clicks are forwarded to the
 * listener given through setPageEventsListener. Permission pages pass their permission array, and
 * the battery page calls MyApp before moving on.
 */
package com.veldevan.viper.features.intro

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.app.MyApp

class IntroPagerFragment : AbsFragment() {
    /**
     * Set in onCreate and read by every lookup method below, so none of them may run before
     * onCreate.
     */
    private lateinit var pageType: PageType

    /**
     * Stays null until setPageEventsListener is called; every click handler uses a safe call, so
     * clicks before then do nothing.
     */
    private var eventsListener: IntroPageListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments are missing, if the key is absent, or if the string is not an
        // exact constant name such as "TYPE_PERM_CAMERA".
        pageType = PageType.valueOf(requireArguments().getString(ARG_PAGE_TYPE)!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_intro_page, container, false)
        val title: TextView? = rootView.findViewById(R.id.page_title)
        title?.text = getPageTitle()
        val layoutContent: ViewGroup = rootView.findViewById(R.id.layout_content)
        // The description goes right after the title; if the title is not a direct child of
        // layoutContent, indexOfChild gives -1 and the view lands at index 0.
        layoutContent.addView(getDescriptionView(layoutContent), layoutContent.indexOfChild(title) + 1)
        // Looked up after the insertion above, so this TextView can come from the inflated
        // description layout.
        val description: TextView? = rootView.findViewById(R.id.page_description)
        description?.text = getPageDescription()
        val image: ImageView? = rootView.findViewById(R.id.page_ImageView)
        image?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), getPageImage()))
        val buttonGrantPermission: View? = rootView.findViewById(R.id.button_grant_permissions)
        val buttonNextFinish: Button? = rootView.findViewById(R.id.button_next_finish)
        // All nine types are matched by name, so each page shows at most one of the two buttons,
        // depending on its type.
        when (pageType) {
            PageType.TYPE_START -> {
                buttonNextFinish?.text = rootView.context.getString(R.string.intro_next)
                buttonNextFinish?.setVisibility(View.VISIBLE)
                buttonNextFinish?.setOnClickListener(View.OnClickListener { eventsListener?.onNextClicked() })
            }
            // Permission pages only reveal the grant button; moving to the next page is left to
            // the listener after the request.
            PageType.TYPE_ACTIVITY_RECOGNITION, PageType.TYPE_PERM_RECORD_AUDIO, PageType.TYPE_PERM_CAMERA, PageType.TYPE_PERM_ACCESS_FINE_LOCATION, PageType.TYPE_BLUETOOTH, PageType.TYPE_PERM_ACCESS_BACKGROUND_LOCATION -> {
                buttonGrantPermission?.visibility = View.VISIBLE
                buttonGrantPermission?.setOnClickListener(View.OnClickListener {
                    eventsListener?.onPermissionRequested(
                        getPermissionString()
                    )
                })
            }

            PageType.TYPE_BATTERY_OPTIMIZATION -> {
                buttonNextFinish?.text = rootView.context.getString(R.string.intro_understood)
                buttonNextFinish?.visibility = View.VISIBLE
                buttonNextFinish?.setOnClickListener(View.OnClickListener {
                    // The context is read at click time, when the fragment must still be attached,
                    // or requireContext throws.
                    val context = requireContext()
                    MyApp.instance.onIgnoreBatteryOptimization(context)
                    // The battery-optimization call runs before the listener advances the pager.
                    eventsListener?.onNextClicked()
                })
            }

            PageType.TYPE_FINISH -> {
                buttonNextFinish?.text = rootView.context.getString(R.string.intro_finish)
                buttonNextFinish?.visibility = View.VISIBLE
                buttonNextFinish?.setOnClickListener(View.OnClickListener { eventsListener?.onFinishClicked() })
            }
            else -> {}
        }
        return rootView
    }

     fun setPageEventsListener(pageEventsListener: IntroPageListener) {
        this@IntroPagerFragment.eventsListener = pageEventsListener
    }

    /**
     * Inflated with attachToRoot false so that onCreateView can add it at a chosen index; the
     * battery page gets its own layout.
     */
    private fun getDescriptionView(root: ViewGroup): View {
        val layoutInflater:LayoutInflater= layoutInflater
        return if ( pageType == PageType.TYPE_BATTERY_OPTIMIZATION) {
            layoutInflater.inflate(R.layout.intro_battery_optimization, root, false)
        } else {
            layoutInflater.inflate(R.layout.intro_desctription, root, false)
        }
    }

    /**
     * The when has no else, so a new PageType constant will not compile until it gets a title here
     * and an image in getPageImage.
     */
    private fun getPageTitle(): String {
        return when (pageType) {
            PageType.TYPE_START -> getString(R.string.intro_title_start)
            PageType.TYPE_PERM_CAMERA -> getString(R.string.intro_title_camera)
            PageType.TYPE_PERM_ACCESS_FINE_LOCATION -> getString(R.string.intro_title_location)
            PageType.TYPE_PERM_RECORD_AUDIO -> getString(R.string.intro_title_audio)
            PageType.TYPE_ACTIVITY_RECOGNITION -> getString(R.string.intro_title_motion)
            PageType.TYPE_PERM_ACCESS_BACKGROUND_LOCATION -> getString(R.string.intro_title_location_background)
            PageType.TYPE_BATTERY_OPTIMIZATION -> getString(R.string.intro_title_battery_optimization)
            PageType.TYPE_BLUETOOTH -> getString(R.string.intro_title_bluetooth)
            PageType.TYPE_FINISH -> getString(R.string.intro_title_finish)
        }
    }

    /**
     * Returns null only for TYPE_BATTERY_OPTIMIZATION, whose content comes from its own layout
     * instead.
     */
    private fun getPageDescription(): String? {
        return when (pageType) {
            PageType.TYPE_START -> getString(R.string.intro_description_start)
            PageType.TYPE_PERM_CAMERA -> getString(R.string.intro_description_camera)
            PageType.TYPE_PERM_ACCESS_FINE_LOCATION -> getString(R.string.intro_description_location)
            PageType.TYPE_PERM_RECORD_AUDIO -> getString(R.string.intro_description_audio)
            PageType.TYPE_PERM_ACCESS_BACKGROUND_LOCATION->getString(R.string.intro_description_location_background)
            PageType.TYPE_BLUETOOTH -> getString(R.string.intro_description_bluetooth)
            PageType.TYPE_ACTIVITY_RECOGNITION -> getString(R.string.intro_description_motion)
            PageType.TYPE_FINISH -> getString(R.string.intro_description_finish)
            else -> null
        }
    }

    /**
     * Several types share one drawable; for example, camera, audio, battery and activity
     * recognition all use the motion image.
     */
    private  fun getPageImage(): Int {
        return when (pageType) {

            PageType.TYPE_START -> R.drawable.welcome_permission
            PageType.TYPE_PERM_ACCESS_BACKGROUND_LOCATION-> R.drawable.bg_location_permission
            PageType.TYPE_ACTIVITY_RECOGNITION, PageType.TYPE_PERM_CAMERA, PageType.TYPE_BATTERY_OPTIMIZATION, PageType.TYPE_PERM_RECORD_AUDIO -> R.drawable.motion_fitness_permission

            PageType.TYPE_PERM_ACCESS_FINE_LOCATION, PageType.TYPE_BLUETOOTH -> R.drawable.location_permission
            PageType.TYPE_FINISH -> R.drawable.finish_permission

        }
    }

    /**
     * Only the grant button of permission pages calls this; location asks for fine and coarse
     * together, Bluetooth asks for scan and connect together.
     */
    private fun getPermissionString(): Array<String> {
        return when (pageType) {
            PageType.TYPE_PERM_CAMERA -> arrayOf(Manifest.permission.CAMERA)
            PageType.TYPE_PERM_ACCESS_FINE_LOCATION -> arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            PageType.TYPE_PERM_RECORD_AUDIO -> arrayOf(Manifest.permission.RECORD_AUDIO)
            PageType.TYPE_ACTIVITY_RECOGNITION -> arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)
            PageType.TYPE_PERM_ACCESS_BACKGROUND_LOCATION -> arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            PageType.TYPE_BLUETOOTH -> arrayOf(Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT)
            else -> arrayOf("")
        }
    }

    /**
     * Constant names are the exact strings that callers store under ARG_PAGE_TYPE and that
     * onCreate parses back.
     */
    enum class PageType {
        TYPE_START, TYPE_FINISH, TYPE_PERM_ACCESS_FINE_LOCATION, TYPE_PERM_ACCESS_BACKGROUND_LOCATION, TYPE_PERM_RECORD_AUDIO,
        TYPE_PERM_CAMERA, TYPE_BATTERY_OPTIMIZATION,TYPE_ACTIVITY_RECOGNITION,TYPE_BLUETOOTH
    }

    companion object {
        /**
         * Argument key whose value must be a PageType constant name.
         */
        const val ARG_PAGE_TYPE = "ARG_PAGE_TYPE"
    }
}
