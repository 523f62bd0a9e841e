package com.veldevan.mhub.app

import android.content.Context
import android.location.Location
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import com.veldevan.common.communication.CommunicationEventsContract
import com.veldevan.mhub.app.managers.AccidentDetectionManager
import com.veldevan.mhub.app.managers.ActivityTransitionsManagerOnChangesListener
import com.veldevan.mhub.app.managers.DistractionDetectionManager
import com.veldevan.mhub.app.managers.MOTManager
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.app.managers.SmartDriveConfigurationManager
import com.veldevan.mhub.app.models.LocationWithSystemTimestamp
import com.veldevan.mhub.app.sensors.SCPSensorManager
import com.veldevan.mhub.app.utils.TripRecordingUtil
import com.veldevan.mhub.models.AccelerationHistoryEvent
import com.veldevan.mhub.models.TripMode
import com.veldevan.mhub.utils.BackgroundHelper
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import timber.log.Timber

class RecordTripService : LifecycleService(),
    DistractionDetectionManager.DistractionDetectionManagerListener,
    AccidentDetectionManager.AccidentDetectionManagerListener,
    ActivityTransitionsManagerOnChangesListener,
    BackgroundHelper.Listener,
    CommunicationEventsContract
{

    companion object {

        var accelerationBraking = MutableLiveData<Float>()
        var accelerationAcc = MutableLiveData<Float>()
        var accelerationCornering = MutableLiveData<Float>()

        private var eventLogging = MutableLiveData<String>()
    }

    lateinit var context: Context

    lateinit var scpSmartDriveManager: SCPSmartDriveManager

    lateinit var configurationManager: SmartDriveConfigurationManager

    lateinit var sSCPSensorManager: SCPSensorManager

    private var location: Location? = null

    private var locationBuffer: ArrayList<LocationWithSystemTimestamp> = ArrayList()

    var eventAccelerationData: ArrayList<AccelerationHistoryEvent> = ArrayList()

    var eventBreakingData: ArrayList<AccelerationHistoryEvent> = ArrayList()

    var eventCorneringData: ArrayList<AccelerationHistoryEvent> = ArrayList()

    private var serviceFinishedSetup: Boolean = false

    private fun analyzeSpeed() {
        if(locationBuffer.size < 2) {return}
        if(!scpSmartDriveManager.tripInProgress) {
            return
        }
        if(SCPSmartDriveManager.getInstance(context).trip.mode != TripMode.Active) {
            return
        }

        val prevLocation = locationBuffer[locationBuffer.size-2].location
        val curLocation = locationBuffer[locationBuffer.size-1].location

        val prevTimeElapsedFromBoot = locationBuffer[locationBuffer.size-2].timeElapsedFromBoot
        val curTimeElapsedFromBoot = locationBuffer[locationBuffer.size-1].timeElapsedFromBoot

        val timeDifference = curLocation.time - prevLocation.time

        if(timeDifference > 2000 || timeDifference == 0L) {
            Timber.d("analyzeSpeed error timeDifference: $timeDifference")
            return
        }

        if(!curLocation.hasSpeed() || !prevLocation.hasSpeed()) {
            Timber.d("analyzeSpeed error curLocation.hasSpeed(): ${curLocation.hasSpeed()}, prevLocation.hasSpeed(): ${prevLocation.hasSpeed()}")
            return
        }

        val sMOTManager = MOTManager.getInstance(context)

        // feed the location to stop detection when MOT is enabled or its check is skipped
        if (scpSmartDriveManager.MOTEnabled || sMOTManager.shouldDoSkipMOTCheck(scpSmartDriveManager.trip)) {
            sMOTManager.analyzeLocationForStops(curLocation, scpSmartDriveManager.trip)
        }

        // acceleration
        if(curLocation.speed > prevLocation.speed) {
            saveDraftBreaking()

            // valid for acceleration?
            if(configurationManager.detectAcceleration) {
                val speedIncreasePerSeconds =
                    ((curLocation.speed - prevLocation.speed) / timeDifference) * 1000
                Timber.v("analyzeSpeed speedIncreasePerSeconds is %s", speedIncreasePerSeconds.toString())
                val approxAccGForce = speedIncreasePerSeconds / 9.81F
                Timber.v("analyzeSpeed approxAccGForce is %s", approxAccGForce.toString())

                val accelerationFromAccelerometer = sSCPSensorManager.getAccelerationFromAccelerometer(
                    prevTimeElapsedFromBoot, curTimeElapsedFromBoot)

                Timber.v("analyzeSpeed Sensor[ACCELERATION]: %s",accelerationFromAccelerometer)

                val eventString = "ACC" + " || CUR SP: ${String.format(Locale.US,"%.2f", curLocation.speed)}" + " PREV SP: ${String.format(Locale.US,"%.2f", prevLocation.speed)}" +
                " SPEED INCREASE: ${String.format(Locale.US,"%.2f", speedIncreasePerSeconds)}" + " APPROX G: ${String.format(Locale.US,"%.2f", approxAccGForce)}"
                eventLogging.postValue(eventString)
                accelerationAcc.postValue(approxAccGForce)

                if(approxAccGForce > abs(configurationManager.accelerationThreshold)) {
                    Timber.d("analyzeSpeed [ACCELERATION] GPS g-force is higher than threshold: %s", approxAccGForce)
                    if(accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        if(TripRecordingUtil.convertToKmPerHour(curLocation.speed) > 10) {
                            Timber.d("analyzeSpeed [ACCELERATION] Passed validation with value: %s", accelerationFromAccelerometer)
                            eventAccelerationData.add(AccelerationHistoryEvent(approxAccGForce - 0.1F, curLocation))
                        } else {
                            Timber.d("analyzeSpeed [ACCELERATION] Skipping event because speed is below 10kmhs. Speed was: %s", TripRecordingUtil.convertToKmPerHour(curLocation.speed))
                        }
                    } else {
                        Timber.d("analyzeSpeed [ACCELERATION] Failed validation with value: %s", accelerationFromAccelerometer)
                        saveDraftAcceleration()
                    }
                } else {
                    if(accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        Timber.d("analyzeSpeed [ACCELERATION] SensorManager suspected exception - %s but GPS g-force is too low: %s", accelerationFromAccelerometer, approxAccGForce)
                    }
                    saveDraftAcceleration()
                }
            }
        }
        // speed decrease
        else if(curLocation.speed < prevLocation.speed) {
            saveDraftAcceleration()

            // valid for braking?
            if(configurationManager.detectBraking) {
                val speedDecreasePerSeconds =
                    ((prevLocation.speed - curLocation.speed) / timeDifference) * 1000
                val approxDecGForce = speedDecreasePerSeconds / 9.81F
                Timber.v("analyzeSpeed approxDecGForce is %s", approxDecGForce.toString())

                val accelerationFromAccelerometer =
                    sSCPSensorManager.getAccelerationFromAccelerometer(
                        prevTimeElapsedFromBoot,
                        curTimeElapsedFromBoot
                    )
                Timber.v("analyzeSpeed Sensor[BRAKING]: %s", accelerationFromAccelerometer)

                var eventString = "BR" + " || CUR SP: ${String.format(Locale.US,"%.2f",curLocation.speed)}" + " PREV SP: ${String.format(Locale.US,"%.2f",prevLocation.speed)}" +
                " SPEED DECREASE: ${String.format(Locale.US,"%.2f", speedDecreasePerSeconds)}" + " APPROX G: ${String.format(Locale.US,"%.2f", approxDecGForce)}"
                eventLogging.postValue(eventString)
                accelerationBraking.postValue(approxDecGForce)

                if(approxDecGForce > abs(configurationManager.brakingThreshold)) {
                    Timber.d("analyzeSpeed [BRAKING] GPS g-force is higher than threshold: %s", approxDecGForce)
                    if (accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        Timber.d("analyzeSpeed [BRAKING] Passed validation with value: %s", accelerationFromAccelerometer)
                        eventBreakingData.add(AccelerationHistoryEvent(approxDecGForce - 0.05f, curLocation))
                    } else {
                        Timber.d("analyzeSpeed [BRAKING] Failed validation with value: %s", accelerationFromAccelerometer)
                        saveDraftBreaking()
                    }
                } else {
                    if(accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        Timber.d("analyzeSpeed [BRAKING] SensorManager suspected exception - %s but GPS g-force is too low: %s", accelerationFromAccelerometer, approxDecGForce)
                    }
                    saveDraftBreaking()
                }
            }
        }

        // cornering
        if(locationBuffer.size < 5) {return}
        if(configurationManager.detectCornering && isLocationBufferValidForCornering()) {
            // we take 3 location data - from the front, center and from the back
            val startLocationPosition = 0
            val middleLocationPosition = locationBuffer.size / 2
            val endLocationPosition = locationBuffer.size - 1

            val startLocation = locationBuffer[startLocationPosition].location
            val midLocation = locationBuffer[middleLocationPosition].location
            val endLocation = locationBuffer[endLocationPosition].location
            val midTimeElapsedFromBoot = locationBuffer[middleLocationPosition].timeElapsedFromBoot


            //Side lengths of the triangle defined by the three points
            val aLengthOfSide: Double = startLocation.distanceTo(midLocation).toDouble()
            val bLengthOfSide: Double = midLocation.distanceTo(endLocation).toDouble()
            val c: Double = startLocation.distanceTo(endLocation).toDouble()

            //Half of the perimeter of the triangle, need later on
            val s: Double = (aLengthOfSide + bLengthOfSide + c) * 0.5f

            //The area of the triangle following from Heron's Formula
            val sigma = sqrt((s - aLengthOfSide) * s * (s - bLengthOfSide) * (s - c))

            var radius = 0.0

            //Finally get the radius of the circle defined by the three points
            if (sigma > 0.0) radius = aLengthOfSide * bLengthOfSide * c / (4f * sigma)

            if (midLocation.speed > 10F && radius > 0 && TripRecordingUtil.getMovementAngleBetween(startLocation, endLocation) > 10) {
                val approxCordGForce = abs((midLocation.speed.toDouble().pow(2.0) / radius / 9.81F)).toFloat()

                val accelerationFromAccelerometer = sSCPSensorManager.getAccelerationFromAccelerometer(midTimeElapsedFromBoot)

                Timber.v("analyzeSpeed approxCordGForce %s", approxCordGForce.toString())
                Timber.v("analyzeSpeed Sensor[CORNERING]: %s",accelerationFromAccelerometer)

                val eventString = "CRN" + " || SPEED: ${String.format(Locale.US,"%.2f", midLocation.speed)}" + " RADIUS: ${String.format(Locale.US,"%.2f", radius)}" +
                " APPROX G: ${String.format(Locale.US,"%.2f", approxCordGForce)}" + " ANGLE: ${String.format(Locale.US,"%.2f", TripRecordingUtil.getMovementAngleBetween(startLocation, endLocation))}"
                eventLogging.postValue(eventString)
                accelerationCornering.postValue(approxCordGForce)

                if(approxCordGForce > configurationManager.corneringThreshold) {
                    //cornering exception criteria met regarding calculated acceleration
                    Timber.d("analyzeSpeed [CORNERING] Calculated acceleration passed: %s",approxCordGForce)
                    if (accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        Timber.d("analyzeSpeed [CORNERING] Passed validation with value: %s", accelerationFromAccelerometer)
                        eventCorneringData.add(AccelerationHistoryEvent(approxCordGForce - 0.05f, midLocation))
                    } else {
                        Timber.d("analyzeSpeed [CORNERING] Failed validation with value: %s", accelerationFromAccelerometer)
                        saveDraftCornering()
                    }
                } else {
                    if(accelerationFromAccelerometer > configurationManager.accelerationFromSensorThreshold) {
                        Timber.d("analyzeSpeed [CORNERING] SensorManager suspected exception - %s but GPS g-force is too low: %s", accelerationFromAccelerometer, approxCordGForce)
                    }
                    saveDraftCornering()
                }
            } else {
                //cornering exception criteria not met
                saveDraftCornering()
            }
        }
    }

    private fun isLocationBufferValidForCornering(): Boolean {
        val maxLocationArrayPos = locationBuffer.size - 1
        for(i in 0..maxLocationArrayPos) {
            if(i + 1 <= locationBuffer.size - 1) {
                val startLocation = locationBuffer[i].location
                val stopLocation = locationBuffer[i + 1].location

                if(stopLocation.time - startLocation.time > 3000) {
                    Timber.i("We have a gps GAP. Cancel cornering exception calculation")
                    return false
                }
            }

            if(i == maxLocationArrayPos) {
                return true
            }
        }
        return true
    }


}
