/*
 * Session fragment bound to ImageRecognitionActivity that only wires its ImageView menu button to
 * the activity's menu handler, leaving the action bar as it is.
 */
package com.veldevan.viper.features.image_recognition.views.singlescreen

import android.os.Bundle
import android.widget.ImageView
import com.veldevan.viper.R
import com.veldevan.viper.features.image_recognition.views.ImageRecognitionActivity
import com.veldevan.viper.features.image_recognition.views.SessionBaseFragment

class SessionSingleScreen : SessionBaseFragment() {
    lateinit var imageRecognitionActivity: ImageRecognitionActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageRecognitionActivity = requireActivity() as ImageRecognitionActivity
    }

    override fun setMenuClickListener() {
        // The view!! call throws if this runs before the view is created or after it is destroyed.
        view!!.findViewById<ImageView>(R.id.menuButton)
            .setOnClickListener {
                imageRecognitionActivity.onMenuItemClicked()
            }
    }
}
