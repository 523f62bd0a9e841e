package com.veldevan.mhub.app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.sensors.SCPSensorManager
import com.veldevan.mhub.app.utils.PermissionUtil
import com.veldevan.mhub.utils.BackgroundHelper
import com.veldevan.mhub.utils.isGPSProviderEnabled
import timber.log.Timber

class RecordTripService: LifecycleService(),
	DistractionDetectionManager.DistractionDetectionManagerListener,
	AccidentDetectionManager.AccidentDetectionManagerListener,
	ActivityTransitionsManagerOnChangesListener,
	BackgroundHelper.Listener,
	CommunicationEventsContract {

	private lateinit var context: Context

	/* Location Provider client. */
	private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
	private lateinit var locationRequest: LocationRequest
	/* Flag indicating if location updates were requested. */
	private var locationUpdatesStarted = false

	private lateinit var sSCPSensorManager: SCPSensorManager
	private lateinit var ddManager: DistractionDetectionManager
	private lateinit var adManager: AccidentDetectionManager

	private var firstLocation: Location? = null

	private val handler = Handler()

	private var tripStartLocationBuffer = ArrayList<Location>()

	private fun stopSensors() {
		sSCPSensorManager.stop()
		ddManager.stopMonitoring()
		adManager.clear()

		handler.removeCallbacks(recordTripTask)
	}

	private fun setupLocationApiClient() {

		val builder = LocationSettingsRequest.Builder()
		builder.addLocationRequest(locationRequest)

		val task = LocationServices
			.getSettingsClient(context)
			.checkLocationSettings(builder.build())

		task.addOnSuccessListener {
			Timber.i("All location settings are satisfied")
		}

		task.addOnFailureListener { exception ->

			val statusCode = (exception as ApiException).statusCode

			Timber.e("Location failed with status code: %s", statusCode)

			when (statusCode) {
				LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
					Timber.e("Location settings are inadequate, and cannot be fixed here. Fix in Settings.")
				}

				LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
					Timber.e("Location settings are not satisfied.")
				}
			}
		}
	}

	private fun startLocationUpdates() {
		Timber.i("isGPSProviderEnabled: " + context.isGPSProviderEnabled())

		locationUpdatesStarted = true

		PermissionUtil.logLocationPermissions(context)

		val permissionName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			Manifest.permission.ACCESS_BACKGROUND_LOCATION
		} else {
			Manifest.permission.ACCESS_FINE_LOCATION
		}

		if (ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED) {

			Timber.i("Starting Location updates... $this $mLocationCallback")
			stopIdleLocationUpdates()

			val task = fusedLocationProviderClient
				.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper())

			task.addOnSuccessListener {
				Timber.i("Location updates started $this $mLocationCallback")
			}

			task.addOnFailureListener { e ->
				Timber.e("Failed to start Location updates: $e $this $mLocationCallback")
			}

		} else {
			Timber.i("Cannot start Location updates - location permission denied...")
		}
	}

	private fun stopLocationUpdates() {
		Timber.i("Stopping Location updates... $this $mLocationCallback")

		val task = fusedLocationProviderClient.removeLocationUpdates(mLocationCallback)

		task.addOnSuccessListener {
			Timber.i("Location updates stopped $this $mLocationCallback")
		}

		task.addOnFailureListener { e ->
			Timber.e("Failed to stop Location updates: $e $this $mLocationCallback")
		}

		locationUpdatesStarted = false

		tripStartLocationBuffer.clear()

		firstLocation = null
		Timber.i("firstLocation set to null 3")
	}
}
