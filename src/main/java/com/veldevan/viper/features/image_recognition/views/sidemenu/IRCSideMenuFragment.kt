/*
 * Image recognition camera fragment for the side-menu host, which must be MainActivity. It
 * captures the activity in onCreate, hides the activity's action bar on every resume and shows it
 * again on destroy. Menu taps go to the activity, and the base class gets the adapter of the
 * activity's navigation list.
 */
package com.veldevan.viper.features.image_recognition.views.sidemenu

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.image_recognition.views.IRCBaseFragment
import com.veldevan.viper.features.navigation.NavigationAdapter
import com.veldevan.viper.features.shared.MainActivity

class IRCSideMenuFragment : IRCBaseFragment() {
    override val mainLayout: Int = R.layout.fragment_image_recognition_camera
    lateinit var mainActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException under any other host activity, and every later hook
        // reads this field.
        mainActivity = requireActivity() as MainActivity
    }

    override fun onResume() {
        super.onResume()
        mainActivity.hideActionBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainActivity.showActionBar()
    }

    override fun setMenuClickListener() {
        // The view!! call requires the base class to call this only while the fragment's view
        // exists.
        view!!.findViewById<ConstraintLayout>(R.id.menuButton)
            .setOnClickListener {
                mainActivity.onMenuItemClicked()
            }
    }

    override fun retrieveNavigationAdapter(): NavigationAdapter {
        // The navigation list lives in the app module's layout, so its id comes from that R class
        return (mainActivity.findViewById<RecyclerView>(com.alrajhitakaful.tarffag.R.id.recyclerView).adapter as NavigationAdapter)
    }
}
