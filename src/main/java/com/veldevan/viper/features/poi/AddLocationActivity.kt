/*
 * Edits a place: the map centre is the place's centre, a circle view marks its radius on screen,
 * and a seek bar sets that radius in metres. Moving the map updates center and, once the camera
 * has rested 500 ms, starts the address update for it. Moving the bar re-zooms so the circle keeps
 * spanning the radius. Save writes name, center and radius into location, creates or updates the
 * place on the portal, refreshes geofencing and returns the place to the caller.
 */
package com.veldevan.viper.features.poi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.poi.UserPlace
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.features.poi.geofencing.PoiGeofencing
import com.veldevan.viper.features.poi.model.PNLocation
import com.veldevan.viper.utils.showServerError
import com.veldevan.viper.view.TrackingSeekBar
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.ln

/**
 * New or edited place: a map with a circle in its middle, an address search (Geocoder suggestions),
 * a name and a radius. Saves the place to the portal and returns it in [EXTRA_LOCATION].
 */
class AddLocationActivity : BaseActivity() {

    override val contentLayout get() = R.layout.activity_add_location
    override val showTopBgImage get() = false

    companion object {
        /**
         * Key of the PNLocation in both the starting intent and the result intent.
         */
        const val EXTRA_LOCATION = "EXTRA_LOCATION"

        /**
         * Radius limits and default in metres; DEFAULT_ZOOM is the fallback of calculateZoom, and
         * UPDATE_ADDRESS_DELAY is the debounce in milliseconds.
         */
        private const val MIN_RADIUS_METERS = 50
        private const val MAX_RADIUS_METERS = 5000
        private const val DEFAULT_RADIUS_METERS = 200
        private const val DEFAULT_ZOOM = 15f
        private const val UPDATE_ADDRESS_DELAY = 500L
        private const val MENU_SAVE = 1

        /**
         * With no location the extra is null, and onCreate starts from a new PNLocation.
         */
        fun getActivityIntent(ctx: Context, location: PNLocation? = null): Intent =
            Intent(ctx, AddLocationActivity::class.java).putExtra(EXTRA_LOCATION, location)
    }

    /**
     * toString returns the name, so a list that renders items through toString shows the name
     * while address keeps the full result.
     */
    inner class Suggestion(val address: Address, val name: String) {
        override fun toString() = name
    }

    lateinit var circleView: CircleView

    /**
     * Pending address lookups: the runnable cancels the previous latLng job before starting
     * another, and onDestroy cancels both.
     */
    var addressFromLatLngJob: Deferred<Address?>? = null
    var addressFromNameJob: Deferred<Address?>? = null

    /**
     * The place being edited; onCreate replaces the default with copy() of the passed one, and
     * save fills it in.
     */
    private var location = PNLocation()
    /**
     * Current map centre; save stores it as the place's position.
     */
    private var center = LatLng(0.0, 0.0)
    private var map: GoogleMap? = null

    private lateinit var seekBar: TrackingSeekBar
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Cancels an unfinished lookup, then launches a new one on the main dispatcher with the
     * activity and the centre as it is when the runnable runs, not when it was posted.
     */
    private val updateAddressRunnable = Runnable {
        addressFromLatLngJob?.cancel()
        GlobalScope.launch(Dispatchers.Main, block = AddLocationActivityUpdateAddressRunnableClosure1x1x1(this, center))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getParcelableExtra<PNLocation>(EXTRA_LOCATION)?.let { location = it.copy() }
        // A place with radius 0 or below, such as a new one, starts at 200 m.
        if (location.radius <= 0) {
            location.radius = DEFAULT_RADIUS_METERS.toDouble()
        }
        center = LatLng(location.latitude, location.longitude)

        circleView = findViewById(R.id.circle)
        findViewById<EditText>(R.id.etext_name).setText(location.name)

        seekBar = findViewById(R.id.seekbar_radius)
        seekBar.minValue = MIN_RADIUS_METERS
        // max is set to the span between the bounds, 5000 − 50 = 4950, while minValue holds the
        // lower bound.
        seekBar.max = MAX_RADIUS_METERS - MIN_RADIUS_METERS
        seekBar.progressValue = location.radius.toInt()
        showRadius()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                showRadius()
                // Keeps the centre and recomputes the zoom so the on-screen circle spans the new
                // radius.
                invalidateMap(center, calculateZoom(circleView.radius, this@AddLocationActivity.seekBar.progressValue, center))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        val search = findViewById<AutoCompleteTextView>(R.id.etext_search)
        search.addTextChangedListener(AddLocationActivitySearchTextChangedListenerClosure(this))

        val mapFragment = SupportMapFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()
        // The map arrives asynchronously, so the first camera position is set here from the stored
        // centre and radius.
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(center, calculateZoom(circleView.radius, seekBar.progressValue, center))
            )
            // An idle on the same target is ignored. Each real move resets the 500 ms timer, so a
            // quick run of moves gives a single lookup 500 ms after the last one.
            googleMap.setOnCameraIdleListener {
                val target = googleMap.cameraPosition.target
                if (target != center) {
                    center = target
                    handler.removeCallbacks(updateAddressRunnable)
                    handler.postDelayed(updateAddressRunnable, UPDATE_ADDRESS_DELAY)
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops the pending runnable and both lookups so none of them runs after the activity
        // ends.
        handler.removeCallbacks(updateAddressRunnable)
        addressFromLatLngJob?.cancel()
        addressFromNameJob?.cancel()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.poi_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_SAVE) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun hideKeyboard() {
        // With nothing focused, the search field's window token is used.
        val view = currentFocus ?: findViewById(R.id.etext_search)
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Zoom at which [radiusPx] pixels of the screen show [radiusMeters] metres around [latLng]. */
    fun calculateZoom(radiusPx: Float, radiusMeters: Int, latLng: LatLng): Float {
        // Zero or negative pixels or metres fall back to DEFAULT_ZOOM, which also keeps the
        // logarithm defined.
        if (radiusPx <= 0 || radiusMeters <= 0) return DEFAULT_ZOOM
        val radiusDp = radiusPx / resources.displayMetrics.density
        // Ground distance per dp at zoom 0 shrinks with cos(latitude), and each zoom step halves
        // it, so zoom = log2(metersPerDpAtZoom0 · radiusDp / radiusMeters). At latitude 0 with 100
        // dp for 200 m: 156543.03392 · 100 / 200 ≈ 78272, and log2 ≈ 16.26.
        val metersPerDpAtZoom0 = 156543.03392 * cos(Math.toRadians(latLng.latitude))
        return (ln(metersPerDpAtZoom0 * radiusDp / radiusMeters) / ln(2.0)).toFloat()
    }

    fun invalidateMap(latLng: LatLng, zoom: Float) {
        // center is set before the animation, so the camera-idle callback compares against the new
        // point.
        center = latLng
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    private fun showRadius() {
        findViewById<TextView>(R.id.tv_radius_value).text = getString(R.string.poi_radius_value, seekBar.progressValue)
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.etext_name).text.toString().trim()
        // A blank name stops the save with a warning toast.
        if (name.isEmpty()) {
            Toasty.warning(this, getString(R.string.msg_fill_data), Toast.LENGTH_SHORT).show()
            return
        }

        // The place takes the name, the map centre and the bar's radius in metres.
        location.name = name
        location.latitude = center.latitude
        location.longitude = center.longitude
        location.radius = seekBar.progressValue.toDouble()

        val userPlace = PoiUtil.createUserPlace(location)
        showLoader(true)
        // Shared by create and update. On success the returned id, if any, is copied in, geofences
        // are refreshed and the place goes back as the RESULT_OK extra; on failure the server
        // error is shown and the screen stays open.
        val callback = { response: com.veldevan.portalapiclient.ServiceResponse<UserPlace> ->
            showLoader(false)
            if (response.isSuccessful) {
                response.result?.let { location.id = it.id }
                PoiGeofencing.invalidate()
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LOCATION, location))
                finish()
            } else {
                showServerError(response)
            }
        }
        // An id above zero means the place already exists on the portal and is updated; a new
        // place with id 0 is created.
        if (location.id > 0) {
            PortalApiClient.getInstance().updateUserPlace(userPlace, location.id) { callback(it) }
        } else {
            PortalApiClient.getInstance().createUserPlace(userPlace) { callback(it) }
        }
    }
}
