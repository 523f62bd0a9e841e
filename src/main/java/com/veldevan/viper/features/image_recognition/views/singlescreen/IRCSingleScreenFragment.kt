/*
 * Single-screen counterpart of the side-menu camera fragment, bound to ImageRecognitionActivity
 * instead of MainActivity. It sends menu taps to that activity and returns the adapter of its
 * navigation list, but never touches the action bar.
 */
package com.veldevan.viper.features.image_recognition.views.singlescreen

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.image_recognition.views.IRCBaseFragment
import com.veldevan.viper.features.image_recognition.views.ImageRecognitionActivity
import com.veldevan.viper.features.navigation.NavigationAdapter

class IRCSingleScreenFragment : IRCBaseFragment() {
    override val mainLayout: Int = R.layout.fragment_image_recognition_camera
    lateinit var imageRecognitionActivity: ImageRecognitionActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws under any other host, and both overrides below depend on this field.
        imageRecognitionActivity = requireActivity() as ImageRecognitionActivity
    }

    override fun setMenuClickListener() {
        view!!.findViewById<ConstraintLayout>(R.id.menuButton)
            .setOnClickListener {
                imageRecognitionActivity.onMenuItemClicked()
            }
    }

    /**
     * The cast to NavigationAdapter throws if the list's adapter is missing or of another type, so
     * the activity must set it before the base class asks.
     */
    override fun retrieveNavigationAdapter(): NavigationAdapter {
        // The navigation list lives in the app module's layout, so its id comes from that R class
        return (imageRecognitionActivity.findViewById<RecyclerView>(com.alrajhitakaful.tarffag.R.id.recyclerView).adapter as NavigationAdapter)
    }
}
