/*
 * Connects the app's communication event bus to the portal API. On creation it subscribes on an IO
 * coroutine scope and routes firmware-lookup, beacon-firmware and battery-voltage events to
 * handlers that call PortalApi. A firmware lookup checks for an update, downloads the file, saves
 * it and records its location and revision in preferences, then answers the event with an update
 * state. The subscription and every launched call share one scope, so clear() cancels them all and
 * resubscribes on a fresh scope.
 */
package com.veldevan.portalapiclient

import android.content.Context

import com.google.gson.Gson
import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CCEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.common.models.AccessoryBeacon
import com.veldevan.common.models.Firmware
import com.veldevan.portalapiclient.util.FirmwareUpgradeUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import timber.log.Timber

class CCManager(
    val context: Context
) : CommunicationEventsContract {

    /* VARIABLES ---------------------------------------------------------------------------------*/

    private val coroutineSupervisor = SupervisorJob()
    /**
     * This is a var so clear() can replace it. As a SupervisorJob scope, a failing child does not
     * cancel its siblings or the subscription. After clear(), the new scope gets its own
     * SupervisorJob rather than coroutineSupervisor.
     */
    private var coroutineScope = CoroutineScope(Dispatchers.IO + coroutineSupervisor)

    private var sharedPrefs = PreferencesHelper.getInstance()

    init {
        // Subscribing at construction means the instance handles events as soon as it exists, with
        // no separate start call.
        subscribeToCommunicationEvents()
    }

    /* ---------------------------------------------------------------------------------------------
     * Private functions
     ---------------------------------------------------------------------------------------------*/

    override fun subscribeToCommunicationEvents() {
        // Events that match no branch are ignored.
        CommunicationEventBus.subscribe(coroutineScope) { event ->
            when (event) {
                is CCEvent.Firmware.GetLatestFirmware -> {
                    val result = onFirmwareUpdateAvailable(event.hardware, event.manufacturer)
                    // The requester waits on this response until both the availability check and
                    // any download have finished.
                    event.response.complete(result)
                }
                is CCEvent.Firmware.UpdateBeaconFirmware -> onUpdateBeaconFirmware(event.accessoryBeacon)
                is BluetoothDevicesEvent.BeaconBatteryVoltageReceived -> {
                    onUpdateBeaconBatteryVoltage(event.date, event.voltage, event.mac)
                }
            }
        }
    }

    private suspend fun onUpdateBeaconFirmware(accessoryBeacon: AccessoryBeacon) {
        // The work is launched as a separate child so the subscriber can take the next event at
        // once. Nothing is sent when no vehicle is selected.
        coroutineScope.launch {
            PortalApiClient.getInstance().selectedVehicle?.let { selectedVehicle ->
                PortalApi.updateBeaconFirmware(selectedVehicle.policyVehicleUnitId, accessoryBeacon)
            }
        }
    }

    private suspend fun onUpdateBeaconBatteryVoltage(date: Date, voltage: Float, mac: String) {
        coroutineScope.launch {
            val statusParamsMap = HashMap<String, String>()
            // The Z pattern writes the offset without a colon, for example +0100. It uses the
            // default locale and time zone.
            val convertedData = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date)
            statusParamsMap["ReportedOn"] = convertedData
            statusParamsMap["Voltage"] = voltage.toString()
            // A MAC of AA:BB:CC:DD:EE:FF is sent as AABBCCDDEEFF.
            statusParamsMap["Mac"] = mac.replace(":", "")

            Timber.i("Sending battery voltage to BE...")

            val jsonObj = Gson().toJson(statusParamsMap)

            val response = PortalApi.updateBeaconBatteryStatus(jsonObj)
            if (response.isSuccessful) {
                Timber.i("BE battery voltage report: Success!")
                // The status-updated event is emitted only after a successful backend response,
                // carrying the original, unstripped MAC.
                CommunicationEventBus.emit(BluetoothDevicesEvent.BeaconBatteryStatusUpdated(date, voltage, mac))
            } else {
                Timber.i("BE battery voltage report: Fail!\nError message: ${response.errorMessage}")
            }
        }
    }

    private suspend fun onFirmwareUpdateAvailable(hardwareRevision: String, manufacturer: String): CCEvent.Firmware.UpdateState {
        val appCurrentFirmwareDate = FirmwareUpgradeUtil.retrieveFirmwareDate(context)

        val apiResponse = PortalApi.firmwareUpdateAvailable(
            hardwareRevision,
            manufacturer,
            appCurrentFirmwareDate
        )

        // This timestamp is stored before the response is checked, so it records when the check
        // ran, whatever the outcome.
        sharedPrefs.store(
            "PREFERENCES_FIRMWARE_DOWNLOAD_DATE",
            System.currentTimeMillis()
        )

        // Any unsuccessful availability response maps to ALREADY_USING_LATEST_VERSION. On success,
        // the result must be a Firmware or the cast throws.
        return if (apiResponse.isSuccessful) {
            Timber.i("Firmware update available! Initiating download...")
            downloadLatestFirmware(apiResponse.result as Firmware)
        } else {
            CCEvent.Firmware.UpdateState.ALREADY_USING_LATEST_VERSION
        }
    }

    private suspend fun downloadLatestFirmware(firmware: Firmware): CCEvent.Firmware.UpdateState {
        val apiResponse = PortalApi.downloadFirmwareFile(
            firmware.hardwareRevision,
            firmware.manufacturer,
            firmware.firmwareRevision
        )

        return if (apiResponse.isSuccessful) {
            val body = apiResponse.result as ResponseBody?
            val inputStream = body?.byteStream()
            // A missing body or stream counts as a failed download.
            if (null == inputStream) {
                CCEvent.Firmware.UpdateState.NEW_FIRMWARE_FAILED_TO_BE_DOWNLOADED
            } else {
                val saved = FirmwareUpgradeUtil.saveResponseBodyAsFile(
                    context,
                    firmware,
                    inputStream
                )
                if (saved) {
                    Timber.i("Firmware file saved successfully: $firmware")

                    val firmwareFileUri = FirmwareUpgradeUtil.getFirmwareZipFileUri(context)
                    // If no URI can be resolved, the preferences are left unchanged, yet the
                    // method still reports success because the file was saved.
                    firmwareFileUri?.let { fileUri ->
                        sharedPrefs.store("PREFERENCES_FIRMWARE_FILE_URI", fileUri.toString())
                        sharedPrefs.store("PREFERENCES_FIRMWARE_HARDWARE_REVISION", firmware.hardwareRevision)
                        sharedPrefs.store("PREFERENCES_FIRMWARE_MANUFACTURER", firmware.manufacturer)
                        sharedPrefs.store("PREFERENCES_FIRMWARE_REVISION", firmware.firmwareRevision)
                    } ?: Timber.e("Firmware file uri is not valid")

                    CCEvent.Firmware.UpdateState.NEW_FIRMWARE_SUCCESSFULLY_DOWNLOADED
                } else {
                    CCEvent.Firmware.UpdateState.NEW_FIRMWARE_FAILED_TO_BE_DOWNLOADED
                }
            }
        } else {
            Timber.i("No firmware update available!")
            CCEvent.Firmware.UpdateState.NEW_FIRMWARE_FAILED_TO_BE_DOWNLOADED
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * Public functions
     ---------------------------------------------------------------------------------------------*/

    fun clear() {
        // Cancelling stops the subscription and any in-flight upload launched on this scope.
        coroutineScope.cancel()
        // A cancelled scope cannot launch again, so a new one is built before resubscribing, which
        // keeps the instance usable.
        coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        subscribeToCommunicationEvents()
    }

    /* ---------------------------------------------------------------------------------------------
     * Companion object
     ---------------------------------------------------------------------------------------------*/

    companion object {
        @Volatile
        private var instance: CCManager? = null

        @JvmStatic
        fun retrieveInstance(context: Context): CCManager =
            instance ?: synchronized(this) {
                // Double-checked locking with the @Volatile field creates at most one instance. It
                // keeps only the application context, so no Activity is retained.
                instance ?: CCManager(context.applicationContext)
                    .also { instance = it }
            }
    }
}
