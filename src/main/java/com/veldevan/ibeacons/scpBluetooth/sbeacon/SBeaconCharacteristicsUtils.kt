/*
 * Handles data from an SBeacon peripheral. It decodes command replies by their two header bytes,
 * runs the incident-reading exchange, and stores the firmware date, timestamp and battery values
 * on the matching beacon record. The incident exchange runs in a fixed order: onIncidentFlagOn
 * requests trip information, the trip-information reply sets incidentCount and requests incidents,
 * and each INCIDENTS reply adds records until that count is reached. The last record is then
 * reported, and the flags reset five seconds later. Two flags, readingIncidents and
 * requestedTripIncidentData, stop each step from repeating while a read is under way; beacon
 * lookups and storage run as coroutines on an IO scope that clear cancels and onLogin recreates.
 */
package com.veldevan.ibeacons.scpBluetooth.sbeacon

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.veldevan.common.communication.BluetoothDevicesEvent
import com.veldevan.common.communication.CommunicationEventBus
import com.veldevan.common.models.IncidentRecord
import com.veldevan.common.utils.liveActiveTripInProgress
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.IBFHelper
import com.veldevan.ibeacons.model.SBeaconByteBuffer
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.ibeacons.scpBluetooth.common.CommandUtils
import com.veldevan.ibeacons.scpBluetooth.common.CommonUtils
import com.veldevan.ibeacons.util.iBFPrefUtil
import com.veldevan.mhub.models.Vector
import com.welie.blessed.BluetoothBytesParser
import com.welie.blessed.BluetoothPeripheral
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime
import timber.log.Timber

class SBeaconCharacteristicsUtils(private val context: Context) {

    /**
     * Used here only to remove the pending speaker task in clear.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val coroutineSupervisor = SupervisorJob()
    /**
     * A var so that onLogin can replace it once clear has cancelled it.
     */
    private var coroutineScope = CoroutineScope(Dispatchers.IO + coroutineSupervisor)
    /**
     * Installed on each launch below, so an exception in a beacon update is logged rather than
     * left uncaught.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
    }


    /**
     * Chosen by getParseType from the first two bytes of a command reply; unmatched pairs give
     * UNKNOWN.
     */
    enum class ParseType {
        TRIP_INFORMATION,
        INCIDENTS,
        READ_CONFIG_VALUE,
        WRITE_CONFIG_VALUE,
        CALIBRATE_ACCELEROMETER,
        UNKNOWN
    }

    /**
     * Incident total taken from the last trip-information packet; readTripIncidents compares the
     * collected list against it.
     */
    internal var incidentCount = 0
    /**
     * True from the incident request until the flags are cleared, so further trip-information
     * packets are ignored during a read.
     */
    private var readingIncidents = false
    /**
     * Stops a repeat trip-information request each time the flag is reported on during the same
     * read.
     */
    private var requestedTripIncidentData = false
    /**
     * Collects records across several INCIDENTS packets and is emptied once all are reported.
     */
    internal var incidents = ArrayList<IncidentRecord>()
    /**
     * Makes packet parsing coroutines take turns, so two packets never change the list at the same
     * time.
     */
    private val incidentsMutex = Mutex()

    /**
     * Does nothing unless incident reading is enabled; outside a trip it only resets the flags.
     */
    fun onIncidentFlagOn(peripheral: BluetoothPeripheral) {

        if (iBFPrefUtil.getInstance(context).readIncidentEvents) {
            val inTrip: Boolean = liveActiveTripInProgress.value ?: false
            Timber.i("Incident FLAG: ON, trip in progress: $inTrip")

            if (inTrip) {
                if (!requestedTripIncidentData) {
                    Timber.i("Requesting trip incident data...")
                    requestedTripIncidentData = true //we should read incidents data, once we receive tripInformation packet, we can read incidents
                    CommandUtils.requestTripInformation(peripheral)
                }
            } else {
                clearTripIncidentReadingFlags()
            }
        }
    }

    /**
     * The SBeaconByteBuffer advances as bytes are read, so each branch continues from the third
     * byte, or the fourth after WRITE_CONFIG_VALUE skips its status byte.
     */
    fun onSBeaconCharacteristicCommand(value: ByteArray, peripheral: BluetoothPeripheral) {
        val buf = SBeaconByteBuffer(value)
        val magicNumberMsb = buf.getByte()
        val magicNumberLsb = buf.getByte()
        val parseType = getParseType(magicNumberMsb, magicNumberLsb)

        Timber.i("Command feedback: ${peripheral.address} $parseType")

        when (parseType) {
            ParseType.TRIP_INFORMATION -> onDeviceTripInformationReceived(value, peripheral)
            // Incidents are parsed only during a trip; a packet outside one resets the flags
            // instead.
            ParseType.INCIDENTS -> {
                if (iBFPrefUtil.getInstance(context).readIncidentEvents) {
                    val inTrip: Boolean = liveActiveTripInProgress.value ?: false
                    Timber.i("Received INCIDENTS from ${peripheral.address} tripInProgress: $inTrip")
                    Timber.i("INCIDENTS packet: ${BluetoothBytesParser.asHexString(value)}")

                    if (inTrip) {
                        onReadTripIncidents(buf, peripheral)
                    } else {
                        clearTripIncidentReadingFlags()
                    }
                }
            }
            ParseType.READ_CONFIG_VALUE -> {
                val parameterId = buf.getByte()
                if (parameterId == S_BEACON_CONFIG_ACCIDENT_THRESHOLD_INDEX) {
                    IBFHelper.notifyAccidentThresholdReceived(context, buf, peripheral)
                } else if (parameterId == S_BEACON_CONFIG_READ_ACCELEROMETER_CONFIG_INDEX) {
                    // For example 0x40 shifted right by 6 gives 1 (calibrated), and 0x3F gives 0.
                    val calibrated = ((value[3].toInt() shr 6) and 1) == 1 //bit 6 of the fourth byte
                    Timber.i("Reading Beacon Calibration state from ${peripheral.address} isCalibrated: $calibrated")
                    IBFHelper.notifyBeaconCalibrationStateReceived(context, peripheral, calibrated)
                }
            }
            ParseType.WRITE_CONFIG_VALUE -> {
                // Read only to move the buffer past the status byte to the parameter id.
                val parameterStatusCode = buf.getByte() //ignore
                val parameterId = buf.getByte()
                if (parameterId == S_BEACON_CONFIG_RESET_ACCELEROMETER_CALIBRATION_INDEX) {
                    IBFHelper.notifyAccelerometerCalibrationResetComplete(context, peripheral)
                } else if (parameterId == S_BEACON_CONFIG_SET_ROTATION_BIT_INDEX) { //continue with the accelerometer calibration
                    CommandUtils.requestAccelerometerCalibration(peripheral)
                }
            }
            ParseType.CALIBRATE_ACCELEROMETER -> {
                IBFHelper.notifyAccelerometerCalibrationComplete(context, peripheral)
            }
            else -> Unit
        }
    }

    /**
     * Passes the buffer already past its two header bytes; parsing runs off the caller's thread
     * under incidentsMutex.
     */
    private fun onReadTripIncidents(buf: SBeaconByteBuffer, peripheral: BluetoothPeripheral) {
        coroutineScope.launch(coroutineExceptionHandler) {
           incidentsMutex.withLock {
               readTripIncidents(peripheral, buf, this@SBeaconCharacteristicsUtils)
           }
        }
    }

    /**
     * Only the last collected record is reported. The flags are cleared five seconds later through
     * a new main-thread Handler, so clear() does not remove that task.
     */
    internal suspend fun onAllIncidentsParsedSuccessfully() {
        Timber.i("All incidents parsed successfully: ${incidents.size}")

        if (incidents.isNotEmpty()) {
            val incident = incidents.last()
            val bleManager = BLEManager.retrieveInstance(context)
            bleManager.notifyPotentialAccidentEvent(incident)
        } else
            Timber.e("Failed to notify potential accident: no incidents read.")

        incidents.clear()
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            clearTripIncidentReadingFlags()
        }, TimeUnit.SECONDS.toMillis(5))
    }

    private fun onDeviceTripInformationReceived(value: ByteArray, peripheral: BluetoothPeripheral) {
        // Packets of another length, or any arriving while a read is in progress, are ignored.
        if (value.size == S_BEACON_TRIP_INFORMATION_MESSAGE_LENGTH && !readingIncidents) {
            Timber.i("Received device trip information: ${SCPBeaconUtils.byteArrayToHex(value)}")

            val tripIncidentCount = SCPBeaconUtils.getTripInformation(value, S_BEACON_INCIDENT_COUNT_BYTE_POSITION)
            val tripCount = SCPBeaconUtils.getTripInformation(value, S_BEACON_TRIP_COUNT_BYTE_POSITION)
            val drivingBehaviourCount = SCPBeaconUtils.getTripInformation(value, S_BEACON_DRIVING_BEHAVIOUR_COUNT_BYTE_POSITION)
            // Stored even when zero; only a positive count starts the incident request.
            incidentCount = tripIncidentCount

            if (tripIncidentCount > 0) {
                Timber.i("Reading trip incidents: $tripIncidentCount")
                readingIncidents = true //next packet will be accelerometer events
                CommandUtils.requestTripIncidents(peripheral)
            }
        }
    }

    /**
     * A zero result counts as no date, and the beacon record is left unchanged.
     */
    fun onDeviceFirmwareDateReceived(value: ByteArray, peripheral: BluetoothPeripheral) {
        val timestampInMillis =
            CommonUtils.fromByteArrayToDateInMillis(value)
        Timber.i("Received device firmware date: ${timestampInMillis}")

        if (timestampInMillis != 0L) {
            coroutineScope.launch(coroutineExceptionHandler) {
                val beacon = retrieveBeaconByPeripheral(peripheral)
                if (beacon != null) {
                    beacon.lastFirmwareUpdate = timestampInMillis
                    val bleManager = BLEManager.retrieveInstance(context)
                    bleManager.storeOrUpdateBeacon(beacon)
                }
            }
        }
    }

    /**
     * Looks the beacon up by the peripheral's address and returns null when no record matches.
     */
    internal suspend fun retrieveBeaconByPeripheral(peripheral: BluetoothPeripheral): ScopeBeacon? {
        val bleManager = BLEManager.retrieveInstance(context)
        return bleManager.getBeacon(peripheral.address)
    }

    fun onDeviceTimestampReceived(value: ByteArray, peripheral: BluetoothPeripheral) {
        coroutineScope.launch(coroutineExceptionHandler) {
            val beacon = retrieveBeaconByPeripheral(peripheral)
            if (beacon != null) {
                try {
                    // Reads four little-endian bytes as seconds since the beacon started; fewer
                    // than four bytes throw BufferUnderflowException, which is caught so the
                    // beacon is not updated.
                    val timestampInSeconds = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).int.toLong()
                    // Moves back from now by the beacon's uptime; for example, 3600 seconds places
                    // the start one hour before now.
                    beacon.sBeaconTimestampStart = System.currentTimeMillis() - (timestampInSeconds * 1000)
                    Timber.i("SBeacon timestamp received! Timestamp - $timestampInSeconds, Timestamp start - ${System.currentTimeMillis() - (timestampInSeconds * 1000)}")
                    val bleManager = BLEManager.retrieveInstance(context)
                    bleManager.storeOrUpdateBeacon(beacon)
                } catch (e: BufferUnderflowException) {
                    Timber.e(e)
                }
            }
        }
    }

    fun onDeviceBatteryVoltageReceived(parser: BluetoothBytesParser, peripheral: BluetoothPeripheral) {
        coroutineScope.launch(coroutineExceptionHandler) {
            val beacon = retrieveBeaconByPeripheral(peripheral)
            if (beacon != null) {
                // Reads one unsigned byte, 0 to 255, and stores it as a float.
                beacon.batteryVoltage = parser.getIntValue(BluetoothBytesParser.FORMAT_UINT8).toFloat()
                Timber.i("Beacon Battery Voltage: ${beacon.batteryVoltage}")

                //only report the beacon voltage to BE once a day if possible
                if (beacon.lastBatteryUpdate < DateTime.now().withTimeAtStartOfDay().millis) {
                    CommunicationEventBus.emit(BluetoothDevicesEvent.BeaconBatteryVoltageReceived(Date(), beacon.batteryVoltage, beacon.macAddress))
                } else {
                    Timber.i("Battery voltage was recently reported to BE - no need to report today!")
                }
            }
        }
    }

    /**
     * appInForeground is only logged and does not affect the result.
     */
    fun onEmergencyButtonClicked(context: Context, value: ByteArray) {
        val appInForeground: Boolean = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        Timber.i("Emergency button state: ${value.firstOrNull()?.toInt()}, appInForeground: $appInForeground")
        // Notifies only when the first byte is 17, 18 or 20; an empty array or any other value is
        // ignored.
        if(value.isNotEmpty() && value.first().toInt() != 0 && listOf(17, 18, 20).contains(value.first().toInt())) {
            IBFHelper.notifyEmergencyButtonPressed(context)
        }
    }

    /**
     * Resets both flags, so the next flag-on event can start a new trip-information request.
     */
    fun clearTripIncidentReadingFlags() {
        Timber.i("Clear trip incident reading flags..")

        readingIncidents = false
        requestedTripIncidentData = false
    }

    fun clear() {
        // Cancelling the scope also cancels coroutineSupervisor, its job, so no new launches run
        // until onLogin replaces the scope.
        coroutineScope.cancel()
        handler.removeCallbacks(enableSpeakersForEmergencyCallTask)
    }

    fun onLogin() {
        //recreate the scope if it has been cancelled
        if(!coroutineScope.isActive)
            // The new scope gets its own SupervisorJob; coroutineSupervisor stays cancelled.
            coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * Declared as a property so clear can pass the same Runnable instance to removeCallbacks.
     */
    private val enableSpeakersForEmergencyCallTask = Runnable {
        enableSpeakers(context)
    }

    /**
     * For example, header bytes 0x10 then 0x06 select INCIDENTS, and 0x20 then 0x03 falls through
     * to UNKNOWN.
     */
    private fun getParseType(msb: Int, lsb: Int): ParseType {
        if (msb == 0x10 && lsb == 0x00) { //0x10-0x00
            return ParseType.TRIP_INFORMATION
        } else if (msb == 0x10 && lsb == 0x06) { //0x10-0x06
            return ParseType.INCIDENTS
        } else if (msb == 0x10 && lsb == 0x11) { //0x10-0x11
            return ParseType.CALIBRATE_ACCELEROMETER
        } else if (msb == 0x20 && lsb == 0x01) { //0x20-0x01
            return ParseType.READ_CONFIG_VALUE
        } else if (msb == 0x20 && lsb == 0x02) { //0x20-0x02
            return ParseType.WRITE_CONFIG_VALUE
        }
        return ParseType.UNKNOWN
    }
}

// Reads the incident records of an INCIDENTS packet (after its 2 header bytes), S_BEACON_BYTE_SIZE bytes each:
// id (u16), seconds since the beacon started (u32), samples (u16), average and two sample vectors (3 x s16 mg each).
private suspend fun readTripIncidents(peripheral: BluetoothPeripheral, buf: SBeaconByteBuffer, utils: SBeaconCharacteristicsUtils) {
    // With no matching beacon the start is 0, so actualIncidentTimestamp holds only the
    // beacon-relative milliseconds.
    val beaconTimestampStart = utils.retrieveBeaconByPeripheral(peripheral)?.sBeaconTimestampStart ?: 0L
    // The fields read in each pass add up to 26 bytes; leftover bytes shorter than
    // S_BEACON_BYTE_SIZE are skipped.
    while (buf.length() >= S_BEACON_BYTE_SIZE) {
        val incident = IncidentRecord()
        incident.id = buf.getShort()
        // Masks to unsigned, so a raw 0xFFFFFFFF read as -1 becomes 4294967295.
        incident.timestamp = buf.getInt().toLong() and 0xFFFFFFFFL
        // For example, a start of 1,000,000 ms and a timestamp of 60 s give 1,060,000 ms.
        incident.actualIncidentTimestamp = beaconTimestampStart + TimeUnit.SECONDS.toMillis(incident.timestamp)
        incident.samples = buf.getShort()
        // Dividing by 1000 turns milli-g into g, so a raw -981 becomes -0.981.
        incident.averageVector = Vector(buf.getSignedShort() / 1000f, buf.getSignedShort() / 1000f, buf.getSignedShort() / 1000f)
        repeat(2) {
            incident.vectorValues.add(Vector(buf.getSignedShort() / 1000f, buf.getSignedShort() / 1000f, buf.getSignedShort() / 1000f))
        }
        utils.incidents.add(incident)
    }
    // Records add up across packets, so reporting waits until the collected total reaches
    // incidentCount; with a count of 0, any packet completes the read.
    if (utils.incidents.size >= utils.incidentCount) {
        utils.onAllIncidentsParsedSuccessfully()
    }
}

/**
 * Switches audio to in-call mode and routes it to the speakerphone.
 */
private fun enableSpeakers(context: Context) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    audioManager.mode = AudioManager.MODE_IN_CALL
    audioManager.isSpeakerphoneOn = true
}
