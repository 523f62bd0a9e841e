/*
 * Session fragment for MainActivity that hides and shows the host's action bar like the side-menu
 * camera fragment and sends menu taps to the activity. It looks up the menu button as an ImageView
 * and supplies no navigation adapter.
 */
package com.veldevan.viper.features.image_recognition.views.sidemenu

import android.os.Bundle
import android.widget.ImageView
import com.veldevan.viper.R
import com.veldevan.viper.features.image_recognition.views.SessionBaseFragment
import com.veldevan.viper.features.shared.MainActivity

class SessionSideMenuFragment :
    SessionBaseFragment() {
    lateinit var mainActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails with ClassCastException if another activity hosts this fragment.
        mainActivity = requireActivity() as MainActivity
    }

    override fun setMenuClickListener() {
        view!!.findViewById<ImageView>(R.id.menuButton)
            .setOnClickListener {
                mainActivity.onMenuItemClicked()
            }
    }

    override fun onResume() {
        super.onResume()
        mainActivity.hideActionBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainActivity.showActionBar()
    }
}
