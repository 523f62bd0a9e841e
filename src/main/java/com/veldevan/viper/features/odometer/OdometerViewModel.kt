/*
 * Holds the state for an odometer screen: the current reading, a photo bitmap and the text blocks
 * found in that photo, all exposed as LiveData. The reading comes from a preference cache or, when
 * none is cached, from the portal API. Saving fetches the vehicle details, sets the new reading
 * and timestamp, sends them back, then caches the value and fires a one-shot event. setBitmap must
 * come before scan, because scan reads the bitmap LiveData and does nothing while it is empty.
 * Three JobStatus flags track the async jobs and together drive hasJobInProgress.
 */
package com.veldevan.viper.features.odometer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.SparseArray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.text.TextBlock
import com.google.android.gms.vision.text.TextRecognizer
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.Odometer
import com.veldevan.portalapiclient.models.post_body.VehicleDetails
import com.veldevan.viper.app.AbsViewModel
import com.veldevan.viper.utils.PrefUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.joda.time.DateTime

class OdometerViewModel : AbsViewModel() {

    private val _odometer: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    private val _bitmap = MutableLiveData<Bitmap>()
    private val _odometerSaved = SingleLiveEvent<Void>()

    private val saveOdometerInProgress = JobStatus()
    internal val scanningInProgress = JobStatus()
    private val odometerInProgress = JobStatus()

    val texts = MutableLiveData<SparseArray<TextBlock>>()

    val odometer: LiveData<Int>
        get() = _odometer

    val bitmap: LiveData<Bitmap>
        get() = _bitmap

    val odometerSaved: LiveData<Void>
        get() = _odometerSaved

    /**
     * Set by scan from the pixel count. For example, a 640x480 photo has 307200 pixels, which
     * falls between 262144 and 1048576, so the factor is 3 and the recognizer gets a 1920x1440
     * copy.
     */
    var scaleFactor: Int = 1

    /**
     * A flag whose value is null counts as idle, because each check compares with true.
     */
    override fun hasJobInProgress(): Boolean = saveOdometerInProgress.value == true
            || scanningInProgress.value == true
            || odometerInProgress.value == true

    /**
     * Load odometer from cache.
     * If not found, from backend.
     */
    fun loadOdometer() {
        val cachedOdometerValue = PrefUtil.cachedOdometerValue
        // A cache hit answers at once, with no network call and no change to odometerInProgress.
        if (cachedOdometerValue != null) {
            _odometer.value = cachedOdometerValue
        } else {
            odometerInProgress.value = true
            PortalApiClient.getInstance().getOdometer { response ->
                if (response.isSuccessful) {
                    // A successful response with a null result leaves the reading unchanged, but
                    // the flag below is still cleared.
                    response.result?.let {
                        val odometer = it as Odometer
                        _odometer.value = odometer.vehicleOdometer
                    }
                } else {
                    _error.value = getErrorText(response)
                }
                odometerInProgress.value = false
            }
        }
    }

    /**
     * Save to backend.
     * @param odometer odometer value to be saved.
     */
    fun saveOdometer(odometer: Int) {
        // A second save while one is still running is dropped, not queued.
        if (saveOdometerInProgress.value == true)
            return
        saveOdometerInProgress.value = true
        PortalApiClient.getInstance().getVehicleDetails { response ->
            if (response.isSuccessful) {
                response.result?.let {
                    val vehicleDetails = it as VehicleDetails
                    vehicleDetails.currentOdometer = odometer
                    vehicleDetails.currentOdometerDate = DateTime.now().toString()
                    // The update is nested inside the fetch so that the full, current details are
                    // sent back with only the odometer fields changed.
                    PortalApiClient.getInstance().updateVehicleDetails(vehicleDetails) { updateResponse ->
                        if (updateResponse.isSuccessful) {
                            _odometerSaved.postCall()
                            // The cache is written only after the backend accepts the update, so
                            // loadOdometer never returns an unsaved value.
                            PrefUtil.cachedOdometerValue = odometer
                        } else {
                            _error.value = getErrorText(updateResponse)
                        }
                        saveOdometerInProgress.value = false
                    }
                }
            } else {
                saveOdometerInProgress.value = false
                _error.value = getErrorText(response)
            }
        }
    }

    /**
     * Load a bitmap and display it.
     * Bitmap gets loaded from the filePath provided.
     * @param filePath bitmap file path
     */
    fun setBitmap(filePath: String) {
        _bitmap.value = BitmapFactory.decodeFile(filePath)
    }

    /**
     * Scan the bitmap for text.
     * Scaling factor is computed depending on the size of the image.
     * Smaller images are scaled up more than larger ones.
     * @param context context
     */
    fun scan(context: Context) {
        bitmap.value?.let { bitmap ->
            val numPixels = bitmap.width * bitmap.height
            // The branches are checked in order, so a count of exactly 256*1024 gets 5, and
            // exactly 1024*1024 gets 3.
            if (numPixels in 0..256 * 1024) {
                scaleFactor = 5
            } else if (numPixels <= 1024 * 1024 && numPixels >= 256 * 1024) {
                scaleFactor = 3
            } else if (numPixels <= 4096 * 1024 && numPixels >= 1024 * 1024) {
                scaleFactor = 2
            } else {
                scaleFactor = 1
            }

            scanningInProgress.value = true
            // The coroutine starts on Main so that the LiveData assignments below happen on the
            // main thread.
            GlobalScope.launch(Dispatchers.Main) {
                val textRecognizer = TextRecognizer.Builder(context).build()
                // detect and the scaling run in async on GlobalScope's default dispatcher, off the
                // main thread. The await suspends Main until the result is ready.
                texts.value = GlobalScope.async {
                    textRecognizer.detect(
                        Frame.Builder().setBitmap(
                            Bitmap.createScaledBitmap(
                                bitmap,
                                bitmap.width * scaleFactor,
                                bitmap.height * scaleFactor,
                                false
                            )
                        ).build()
                    )
                }.await()
                // Cleared after texts is set, so observers see the new blocks before the flag
                // turns false.
                scanningInProgress.value = false
            }
        }
    }
}
