/*
 * Shows a camera-based AR screen that points the user toward one chosen location. The screen puts
 * a live camera preview under a translucent GL compass overlay, and the overlay is driven by a
 * device-orientation sensor provider. On resume the activity checks permissions, then starts fused
 * location updates and the camera. Each location fix updates the bearing and distance to the
 * selected target. That result feeds the compass renderer, the distance text and a handler-based
 * periodic task, and all of this state is shared through the activity's fields. A popup list lets
 * the user switch targets, and pausing stops sensors, rendering, updates and the periodic task,
 * while stopping releases the camera.
 */
package com.veldevan.viper.features.augmented_reality

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.Camera
import android.hardware.SensorManager
import android.location.Location
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.features.augmented_reality.compass.CompassRenderer
import com.veldevan.viper.features.augmented_reality.representation.GyroscopeAndRotationSensorProvider
import com.veldevan.viper.features.augmented_reality.representation.SensorProvider
import com.veldevan.viper.features.location.LocationItem
import com.veldevan.viper.utils.setupStatusBar
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Location fixes arrive through both the fused-provider callback and this LocationListener
 * override, and both routes end in updateCurrentLocation.
 */
class ARActivity : AbsActivity(), LocationListener {

    /**
     * Created on first use, and the same preview view is reused each time initCameraPreview adds
     * it back into cameraContainer.
     */
    private val arCamera: ARCamera by lazy { ARCamera(this) }

    private var cameraContainer: ViewGroup? = null
    private var glSurfaceView: GLSurfaceView? = null

    private var infoButton: View? = null
    private var upButton: View? = null
    private var itemSelectionButton: TextView? = null
    private var volumeButton: VolumeButton? = null
    private var distanceInfoTextView: TextView? = null
    private var locationInfoTextView: TextView? = null

    /**
     * Read as a coordinate pair where index 0 is used as longitude and index 1 as latitude (see
     * updateUI); it stays null until onCreate or a popup pick sets it.
     */
    private var selectedItemPosition: DoubleArray? = null
    private lateinit var locationItemsList: ArrayList<LocationItem>

    private var camera: Camera? = null

    private lateinit var orientationProvider: SensorProvider
    private lateinit var compassRenderer: CompassRenderer

    /**
     * Asks for high-accuracy fixes about once per second, delivered only after the device moves at
     * least 1 metre.
     */
    private val locationRequest: LocationRequest = LocationRequest()
            .setInterval(TimeUnit.SECONDS.toMillis(1))
            .setFastestInterval(TimeUnit.SECONDS.toMillis(1))
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setSmallestDisplacement(1f)

    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var lastKnownLocation: Location? = null

    /**
     * Both start at 0f, and startVoiceMessages treats 0f as "no fix computed yet", so the periodic
     * task waits for the first updateUI.
     */
    private var currentLocationDistanceToTarget = 0f
    private var currentLocationBearingToTarget = 0f

    /**
     * Set true in onResume and false in onPause, so repeat() only reposts while the screen is in
     * the foreground.
     */
    private var activityActive = false

    /**
     * Guards against posting the runnable twice, because startVoiceMessages is called on every
     * location fix as well as in onResume.
     */
    private var voiceMessagesStarted = false

    private val voiceMessagesHandler = Handler()
    private val voiceMessagesRunnable = object : Runnable {
        override fun run() {
            if (currentLocationDistanceToTarget > YOU_ARE_CLOSE_DISTANCE_METERS) {
                val eulerAngles = FloatArray(3)
                orientationProvider.getEulerAngles(eulerAngles)
                // The provider's first Euler angle is negated and turned into degrees to get a
                // compass azimuth.
                val currentAzimuth = Math.toDegrees(-eulerAngles[0].toDouble())
                val bearingToTarget = currentLocationBearingToTarget
            }
        }

        private fun repeat() {
            if (activityActive) {
                voiceMessagesHandler.postDelayed(this, VOICE_MESSAGES_UPDATE_INTERVAL)
            }
        }
    }

    /**
     * Forwards only the most recent location in each batch, and a result with no last location is
     * ignored.
     */
    private var locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            locationResult.lastLocation?.let {
                updateCurrentLocation(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar)
        setupStatusBar()
        cameraContainer = findViewById(R.id.camera_container)
        glSurfaceView = findViewById(R.id.compass_overlay)
        itemSelectionButton = findViewById(R.id.ar_item_selection_button)
        distanceInfoTextView = findViewById(R.id.distance_info_text)
        locationInfoTextView = findViewById(R.id.location_info_text)
        infoButton = findViewById(R.id.info_button)
        infoButton?.setOnClickListener {
            setupInfoText()
        }
        volumeButton = findViewById(R.id.volume_button)
        upButton = findViewById(R.id.up_button)
        upButton?.setOnClickListener {
            onBackPressed()
        }
        setupVolumeButton()
        // The intent extras come from getActivityIntent: the selected item's id and the full list;
        // when no item id matches, the first list entry is selected.
        intent?.let { intent ->
            val locationsItemId = intent.getStringExtra(EXTRA_SELECTED_LOCATION_ITEM_ID)
            locationItemsList = intent.getParcelableArrayListExtra(EXTRA_LOCATION_ITEMS)
                ?: ArrayList()
            val selectedItem: LocationItem = locationItemsList.find {
                it.id == locationsItemId
            } ?: locationItemsList[0]
            itemSelectionButton?.text = selectedItem.itemName
            locationInfoTextView?.text = selectedItem.address
            selectedItemPosition = selectedItem.position
        }
        itemSelectionButton?.setOnClickListener {
            onShowPopup(findViewById(android.R.id.content))
        }

        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        orientationProvider = GyroscopeAndRotationSensorProvider(sensorManager)
        compassRenderer = CompassRenderer(this, orientationProvider)
        // Requests an 8-bit RGBA surface with a 16-bit depth buffer and no stencil; GLSurfaceView
        // needs this before setRenderer is called.
        glSurfaceView?.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        val safeHolder = glSurfaceView?.holder
        // A translucent format with Z-order on top lets the compass draw over the camera preview,
        // with its background showing through.
        safeHolder?.setFormat(PixelFormat.TRANSLUCENT)
        glSurfaceView?.setZOrderOnTop(true)
        glSurfaceView?.setRenderer(compassRenderer)

        // Creates the client early, but updates only start after checkPermissions confirms
        // fine-location access.
        setupLocationClient()
    }

    /**
     * Sensors and GL rendering resume before checkPermissions, which may start location updates
     * and open the camera right away if permissions are already held.
     */
    override fun onResume() {
        super.onResume()
        activityActive = true
        orientationProvider.start()
        glSurfaceView?.onResume()
        startVoiceMessages()
        checkPermissions()
    }

    /**
     * Undoes onResume in reverse spirit; the camera itself stays open until onStop.
     */
    override fun onPause() {
        super.onPause()
        activityActive = false
        orientationProvider.stop()
        glSurfaceView?.onPause()
        stopVoiceMessages()
        stopLocationUpdates()
    }

    override fun onStop() {
        super.onStop()
        releaseCamera()
    }

    /**
     * Each granted permission in the batch starts its own feature, so location and camera can come
     * up independently; permissions not matched here go to the superclass, once per such entry.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_INITIAL -> {
                for (index in permissions.indices) {
                    val grantResult = grantResults[index]
                    val permission = permissions[index]
                    when (permission) {
                        Manifest.permission.ACCESS_FINE_LOCATION -> {
                            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                                setupLocationClient()
                                startLocationUpdates()
                            }
                        }
                        Manifest.permission.CAMERA -> {
                            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                                initCameraPreview()
                            }
                        }
                        else -> {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                        }
                    }
                }
            }
        }
    }


    // Private methods -----------------------------------------------------------------------------


    private fun setupLocationClient() {
        // Lazily creates the fused client, so calling this again from permission paths never
        // replaces an existing client.
        if (fusedLocationProviderClient == null) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        }
    }

    /**
     * Starts each feature whose permission is already granted and collects the missing ones into a
     * single request; the result is handled in onRequestPermissionsResult.
     */
    private fun checkPermissions() {
        val permissions = mutableListOf<String>()
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            setupLocationClient()
            startLocationUpdates()
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA)
        } else {
            initCameraPreview()
        }
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), PERMISSION_REQUEST_INITIAL)
        }
    }

    override fun onLocationChanged(location: Location) {
        updateCurrentLocation(location)
    }

    private fun startLocationUpdates() {
        // Checked again here because this is also reached from the permission callback, and
        // requestLocationUpdates requires the permission to be held.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Uses the calling thread's looper, so callbacks land on the thread that started
            // updates, which is the main thread in the lifecycle and permission paths.
            val looper = Looper.myLooper()
            if (looper != null) {
                fusedLocationProviderClient?.requestLocationUpdates(locationRequest,
                        locationCallback,
                        looper)
            } else {
                Timber.e("startLocationUpdates: looper = null")
            }
        }
    }

    private fun stopLocationUpdates() {
        fusedLocationProviderClient?.removeLocationUpdates(locationCallback)
    }

    /**
     * Releases any previously opened camera first, so repeated onResume or permission grants never
     * hold two Camera instances.
     */
    private fun initCameraPreview() {
        releaseCamera()
        arCamera.keepScreenOn = true
        cameraContainer?.removeAllViews()
        cameraContainer?.addView(arCamera)
        initCamera()
    }

    private fun initCamera() {
        val numberOfCameras = Camera.getNumberOfCameras()
        if (numberOfCameras > 0) {
            // Camera.open() opens the first back-facing camera, and it is only tried when the
            // device reports at least one camera.
            camera = Camera.open()
            arCamera.setCamera(camera)
        }
    }

    /**
     * Detaches the camera from the preview before releasing it, so the view never holds a released
     * Camera.
     */
    private fun releaseCamera() {
        arCamera.setCamera(null)
        cameraContainer?.removeAllViews()
        camera?.release()
        camera = null
    }

    /**
     * Caches the fix so a later target change in the popup can recompute without waiting for a new
     * location.
     */
    private fun updateCurrentLocation(location: Location) {
        lastKnownLocation = location

        updateUI(location)
        startVoiceMessages()
    }

    /**
     * With no selection, the target falls back to 0.0, 0.0.
     */
    private fun updateUI(location: Location) {
        val target = Location("ARActivity")
        target.latitude = selectedItemPosition?.get(1) ?: 0.0
        target.longitude = selectedItemPosition?.get(0) ?: 0.0

        // bearingTo gives degrees east of true north in the range -180..180; adding 360 makes it
        // non-negative, for example -90 becomes 270 and 45 becomes 405.
        currentLocationBearingToTarget = location.bearingTo(target)
        compassRenderer.setObjectAngle(currentLocationBearingToTarget + 360)

        currentLocationDistanceToTarget = location.distanceTo(target)
        // Within YOU_ARE_CLOSE_DISTANCE_METERS the arrow is hidden and the distance text keeps its
        // last value.
        if (currentLocationDistanceToTarget > YOU_ARE_CLOSE_DISTANCE_METERS) {
            distanceInfoTextView?.text = getFormattedDistanceText(currentLocationDistanceToTarget)
            compassRenderer.setDirectionArrowEnabled(true)
        } else {
            compassRenderer.setDirectionArrowEnabled(false)
        }
    }

    private fun setupInfoText() {
        // Swaps which of the two info texts is shown, so after each tap exactly one of them is
        // visible.
        val locationTextVisible = distanceInfoTextView?.visibility == View.VISIBLE
        distanceInfoTextView?.visibility = if (locationTextVisible) View.GONE else View.VISIBLE
        locationInfoTextView?.visibility = if (locationTextVisible) View.VISIBLE else View.GONE
    }

    private fun onShowPopup(v: View) {
        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflate the popup layout
        val layout: View = layoutInflater.inflate(R.layout.ar_popup, FrameLayout(this), false)

        // initialize items listView
        val itemsListView: ListView? = layout.findViewById(R.id.commentsListView)

        // Screen size in pixels sets the popup width to half the display width.
        val size = Point()
        val window = windowManager
        window.defaultDisplay.getSize(size)

        val popupMarginTop = resources.getDimensionPixelSize(R.dimen.popup_margin_top)
        val itemHeight = resources.getDimensionPixelSize(R.dimen.popup_list_item_height)
        val listMarginTop = resources.getDimensionPixelSize(R.dimen.popup_list_margin_top)
        val listMarginBottom = resources.getDimensionPixelSize(R.dimen.popup_list_margin_bottom)

        val itemsNumberToShow = 4
        val width: Int = size.x / 2
        // The list part is sized for at most itemsNumberToShow rows; for example with 2 items,
        // itemHeight * 2 plus listMarginTop plus listMarginBottom * 4.
        val height: Int = itemHeight * (Math.min(itemsNumberToShow, locationItemsList.size)) + listMarginTop +
                listMarginBottom * itemsNumberToShow
        // Creating the PopupWindow
        val popWindow: PopupWindow = PopupWindow(layout, width, height, true)
        // Picking an item changes the target, refreshes the bearing and distance from the cached
        // fix when one exists, and closes the popup.
        val clickListener: PopupItemClickListener = object : PopupItemClickListener {
            override fun onItemClicked(locationItem: LocationItem) {
                selectedItemPosition = locationItem.position
                itemSelectionButton?.text = locationItem.itemName
                locationInfoTextView?.text = locationItem.address
                lastKnownLocation?.let {
                    updateUI(it)
                }
                popWindow.dismiss()
            }
        }

        if (itemsListView != null) {
            val itemsListAdapter = PopupItemsListAdapter(clickListener)
            itemsListAdapter.setData(locationItemsList)
            itemsListView.adapter = itemsListAdapter
        }

        popWindow.setBackgroundDrawable(ContextCompat.getDrawable(this@ARActivity, R.drawable.ar_popup_bg))
        // Together with the background drawable, this lets a touch outside the popup dismiss it.
        popWindow.isOutsideTouchable = true
        popWindow.animationStyle = R.style.PopupAnimation
        // Restores the down arrow on dismiss, matching the up arrow set when the popup is shown
        // below.
        popWindow.setOnDismissListener {
            itemSelectionButton?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_white_36dp,
                    0,
                    0,
                    0)
        }
        popWindow.showAtLocation(v, Gravity.TOP, 0, popupMarginTop)
        itemSelectionButton?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_up_white_36dp,
                0,
                0,
                0)
    }

    private fun setupVolumeButton() {
        PreferenceManager.getDefaultSharedPreferences(this)
    }

    /**
     * Posts the runnable immediately, but only once per start/stop cycle and only after both
     * bearing and distance are non-zero.
     */
    private fun startVoiceMessages() {
        if (!voiceMessagesStarted) {
            if (currentLocationDistanceToTarget != 0f && currentLocationBearingToTarget != 0f) {
                voiceMessagesStarted = true
                voiceMessagesHandler.postDelayed(voiceMessagesRunnable, 0)
            }
        }
    }

    /**
     * Removes any pending post and clears the flag, so the next onResume or location fix can start
     * it again.
     */
    private fun stopVoiceMessages() {
        voiceMessagesHandler.removeCallbacks(voiceMessagesRunnable)
        voiceMessagesStarted = false
    }

    /**
     * Lets the popup list adapter report a tapped item back to the activity.
     */
    interface PopupItemClickListener {
        fun onItemClicked(locationItem: LocationItem)
    }

    companion object {
        private const val EXTRA_SELECTED_LOCATION_ITEM_ID = "EXTRA_LOCATION_ITEM_ID"
        private const val EXTRA_LOCATION_ITEMS = "EXTRA_LOCATION_ITEMS"

        /**
         * Request code shared by checkPermissions and the matching branch in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_INITIAL = 3

        private val VOICE_MESSAGES_UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(20)
        /**
         * Distance in metres below which the direction arrow is hidden and the runnable's branch
         * is skipped.
         */
        private const val YOU_ARE_CLOSE_DISTANCE_METERS = 20

        /**
         * Builds the only intent shape onCreate understands; the list must be non-empty for
         * onCreate's fallback selection.
         */
        fun getActivityIntent(ctx: Context,
                              locationsItemId: String,
                              locationItemsList: ArrayList<LocationItem>): Intent {
            val intent = Intent(ctx, ARActivity::class.java)
            intent.putExtra(EXTRA_SELECTED_LOCATION_ITEM_ID, locationsItemId)
            intent.putParcelableArrayListExtra(EXTRA_LOCATION_ITEMS, locationItemsList)
            return intent
        }

        /**
         * Splits into whole kilometres and rounded leftover metres once past 1 km; for example
         * 2345.6 gives "2 km 346 m" and 845.4 gives "845 m".
         */
        private fun getFormattedDistanceText(distanceMeters: Float): String {
            val kilometers = (distanceMeters / 1000).toInt()
            return if (kilometers > 0) {
                val meters = (distanceMeters % 1000).roundToInt()
                "$kilometers km $meters m"
            } else {
                "${distanceMeters.roundToInt()} m"
            }
        }

        private fun getFormattedDistanceTextForVoice(distanceMeters: Float): String {
            val kilometers = (distanceMeters / 1000).toInt()
            return if (kilometers > 0) {
                val meters = (distanceMeters % 1000).toInt() / 100
                "$kilometers.$meters km"
            } else {
                "${distanceMeters.roundToInt()} m"
            }
        }
    }

}
