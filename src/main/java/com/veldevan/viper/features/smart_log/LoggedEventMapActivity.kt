/*
 * Shows one logged event as a marker on a map. open packs the event's text and coordinates into
 * the launching Intent, and onCreate reads them back to set the title, place the marker and move
 * the camera.
 */
package com.veldevan.viper.features.smart_log

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.veldevan.log.SLEvent
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.utils.setupStatusBar

class LoggedEventMapActivity : BaseActivity() {

    companion object {

        /**
         * These extra keys are shared by open and onCreate, so both sides must use the same
         * constants.
         */
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_LAT = "KEY_LAT"
        private const val KEY_LON = "KEY_LON"

        fun open(context: Context, event: SLEvent) {
            context.startActivity(
                Intent(context, LoggedEventMapActivity::class.java)
                    .putExtra(KEY_TITLE, event.text)
                    .putExtra(KEY_LAT, event.lat)
                    .putExtra(KEY_LON, event.lon)
            )
        }

    }

    override val contentLayout: Int = R.layout.activity_logged_event_map

    override val showTopBgImage: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()

        setTitle(intent.getStringExtra(KEY_TITLE))

        (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync {
            // Missing coordinate extras fall back to 0.0, which places the marker at latitude 0,
            // longitude 0.
            val location = LatLng(
                intent.getDoubleExtra(KEY_LAT, 0.0),
                intent.getDoubleExtra(KEY_LON, 0.0)
            )
            // This fallback label applies only to the marker, not to the screen title set earlier.
            val title = intent.getStringExtra(KEY_TITLE) ?: "Something happened here!"
            it.addMarker(MarkerOptions().position(location).title(title))
            // moveCamera jumps to the marker without animation, at zoom 15.
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f))
        }

    }

}
