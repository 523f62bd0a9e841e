package com.veldevan.mhub.app.sensors.gyro

import android.location.Location

import com.veldevan.common.models.DistractedDriverLiveEvent
import com.veldevan.common.utils.liveDistractedDriverEventCanceled
import com.veldevan.common.utils.liveDistractedDriverEventDetected
import com.veldevan.mhub.app.managers.SCPSmartDriveManager

import kotlin.math.sqrt

import timber.log.Timber

/**
 * Detects phone use from the spread of sample magnitudes over fixed windows and turns it into
 * start and end events with hysteresis.
 */
class DistractedDriver(private val smartDriveManager: SCPSmartDriveManager) {
    var enableFilter: Boolean = false
    var std : Float = 0f
    var filteredstd : Float = 0f

    var threshold : Float = 0.4f
    var minimumSpeed : Float = 0f

    var sampleRate : Int = 200
    var windowSize : Int = 200
    var hysteresisTime : Int = 10000
    var filterCutOff : Float = 10f

    var minStartDuration : Int = 500  //filter out false positive if its < x ms
    var minTotalDuration : Int = 5000       //filter out false positive if the total duration of distraction event is < x ms


    /**
     * Built once from the property defaults at construction. Later changes to filterCutOff or
     * sampleRate do not change this filter.
     */
    private val lowPassFilter = Butter(2, filterCutOff, sampleRate.toFloat())

    var samplecount : Int = 0
    /**
     * Sized from windowSize at construction. The wrap check in addSample uses the array size, so a
     * later windowSize change cannot index past its end.
     */
    var samples = FloatArray(windowSize)

    private var distractedEvents = ArrayList<DistractedEvent>()

    var driverDistractedTrigger : Boolean = false
    var isDistracted  : Boolean= false

    /**
     * Returns the next event from the list and removes it.
     * If list is empty return null
     */
    fun getEvent(): DistractedEvent? {
        // Events are returned in the order they were added.
        return if (distractedEvents.isNotEmpty()) distractedEvents.removeAt(0) else null
    }

    fun clear() {
        distractedEvents.clear()
        isDistracted = false
        driverDistractedTrigger = false
        tempEndLocation = null
        tempEndCount = 0
        tempEndTimeStamp = 0
        count = 0
        startCount = 0
        startTimeStamp = 0
        endCount = 0
        endTimeStamp = 0
        duration = 0
    }

    /**
     * Returns true if event is trigger
     */
    fun addSample(values : FloatArray) : Boolean
    {
        if (samplecount >= samples.size) {  //start over by assuming if full window elements
            samplecount = 0
        }
        samples[samplecount++] = scalar(values)

        if (samplecount == windowSize)
        { //if sample is at window size, then run processing routine
            //Calculate std value
            std = std(samples)

            //Optional filter function.
            //Allocated memory irrespecive if this is enabled or not.
            filteredstd = lowPassFilter.filter(std)

            if (enableFilter){ //check if filter should be used
                stateMachine(filteredstd, values)
            }
            else
            {
                stateMachine(std, values)
            }

            samplecount = 0
        }

        return driverDistractedTrigger
    }

    inner class DistractedEvent {
        var startTime: Long = 0
        var endTime: Long = 0
    }


    var startCount:Int = 0
    var endCount:Int = 0
    var count:Int = 0
    var laststate:Int = 0
    var startTimeStamp:Long = 0
    var endTimeStamp:Long = 0
    var tempEndTimeStamp:Long = 0
    var tempEndCount:Int = 0
    var duration : Long = 0
    var tempEndLocation : Location? = null

    private fun stateMachine(filteredValue: Float, values : FloatArray)
    {
        // count counts processed windows from 1, so a set startCount is never 0.
        count++
        driverDistractedTrigger = false

        //Reached Threshold
        if (filteredValue > threshold)
        {
            // startCount 0 means no distraction is open. It is set only once per distraction.
            if(startCount == 0) { //if start count is not set
                startCount = count
                startTimeStamp = System.currentTimeMillis()
                // endTimeStamp starts at 0, so the first distraction gets an epoch-sized gap and
                // passes minStartDuration.
                duration = startTimeStamp - endTimeStamp //get time till last phone event

                Timber.i("Distraction: Start "+startTimeStamp+"ms CurrentValue: "+filteredValue)
                driverDistractedTrigger = true
            }
            //check if this is a restart of existing phone use
            if (laststate == 0) //if this is a restart, log it
            {
                Timber.i("Distraction: Resume "+System.currentTimeMillis()+"ms CurrentValue: "+filteredValue)
            }
            // Any window above threshold cancels a pending end and restarts the hysteresis.
            tempEndCount = 0
            laststate = 1
            duration = startTimeStamp - endTimeStamp //get time till last phone event

            // These checks run on every window above threshold, so a live event can be posted once
            // per window while they pass.
            if (duration > minStartDuration) {
                // Check if speed is above the minimum speed threshold for trusting location points
                if (smartDriveManager.gpsSpeed >= minimumSpeed) {

                    isDistracted = true
                    // Without a location this returns before posting. The state above has already
                    // been updated.
                    val location = smartDriveManager.liveLocation?.value?:return//at this point we dont care that it could be null
                    liveDistractedDriverEventDetected.postValue(
                        DistractedDriverLiveEvent(
                            isDistracted = true,
                            startEventSent = false,
                            endEventSent = false,
                            distractionType = DistractedDriverLiveEvent.DistractionDetectionType.USING_PHONE,
                            timestamp = startTimeStamp,
                            duration = 0,
                            location = location,
                            values[0],
                            values[1],
                            values[2]
                        )
                    )
                } else {
                    Timber.i("Distraction start event canceled - speed (" + smartDriveManager.gpsSpeed + ") is below (" + minimumSpeed + ") or duration (" + duration + ") is below minStartDuration (" + minStartDuration + ")")
                    liveDistractedDriverEventCanceled.postCall()
                }
            } else {
                Timber.i("Distraction start event canceled - speed (" + smartDriveManager.gpsSpeed + ") is below (" + minimumSpeed + ") or duration (" + duration + ") is below minStartDuration (" + minStartDuration + ")")
                liveDistractedDriverEventCanceled.postCall()
            }

        }
        else
        {
            // Only the first quiet window records the end candidate, so the hysteresis is measured
            // from it.
            if(tempEndCount == 0) { //if no temp end of phone use is yet recorded,then record one
                tempEndCount = count
                tempEndTimeStamp = System.currentTimeMillis()
                tempEndLocation = smartDriveManager.liveLocation?.value
                Timber.i("Distraction: Hysteresis "+tempEndTimeStamp+"ms CurrentValue: "+filteredValue)
            }

            //run through state machine
            duration = System.currentTimeMillis() - tempEndTimeStamp //get time between temp end
            // The event closes only after the value stays quiet for longer than hysteresisTime ms.
            if (duration > hysteresisTime) { //if the current duration is > then the disired hysteresis time
                endCount = count
                if (startCount > 0) { //if there is an existing start count
                    // The end time is the first quiet window, not when the hysteresis expired. It
                    // is excluded from the total duration.
                    endTimeStamp = tempEndTimeStamp
                    duration = endTimeStamp - startTimeStamp

                    if (duration > minTotalDuration) {
                        // Check if speed is above the minimum speed threshold for trusting location points
                        if (smartDriveManager.gpsSpeed >= minimumSpeed) {
                            // Save the distraction event to the list for processing
                            val event = DistractedEvent()
                            event.startTime = startTimeStamp
                            event.endTime = endTimeStamp
                            distractedEvents.add(event)
                            driverDistractedTrigger = true

                            // Reset the distraction flag
                            isDistracted = false
                            // Falls back to the location captured at the first quiet window.
                            val location = smartDriveManager.liveLocation.value?:tempEndLocation

                            Timber.i("Distraction: End Duration:"+duration+" Start:"+startTimeStamp+"ms End:"+endTimeStamp+"ms CurrentValue: "+filteredValue)

                            if(location == null)
                            {
                                Timber.i("Distraction end event canceled - location event is null")
                                liveDistractedDriverEventCanceled.postCall()
                            }
                            else{
                                liveDistractedDriverEventDetected.postValue(
                                    DistractedDriverLiveEvent(
                                        isDistracted = false,
                                        startEventSent = false,
                                        endEventSent = false,
                                        distractionType = DistractedDriverLiveEvent.DistractionDetectionType.USING_PHONE,
                                        timestamp = endTimeStamp,
                                        duration = duration / 1000,
                                        location = location,
                                        values[0],
                                        values[1],
                                        values[2]
                                    )
                                )
                            }
                        } else {
                            Timber.i("Distraction end event canceled - either speed (" + smartDriveManager.gpsSpeed + ") is below (" + minimumSpeed + ") or duration (" + duration + ") is below (" + minTotalDuration + ")")
                            liveDistractedDriverEventCanceled.postCall()
                        }
                    }
                    else {
                        Timber.i("Distraction end event canceled - either speed (" + smartDriveManager.gpsSpeed + ") is below (" + minimumSpeed + ") or duration (" + duration + ") is below (" + minTotalDuration + ")")
                        liveDistractedDriverEventCanceled.postCall()
                    }
                }

                //reset counts
                startCount = 0
                count = 0
            }

            laststate = 0
        }
    }

    companion object {
        /**
         * scalar function
         * used to determine the magnitude of the sample regardless of axis
         * inputs
         *   sample -> array of floats of different axis
         * outputs
         *   scalar value, irrespective of direction
         */
        fun scalar(values : FloatArray) : Float
        {
            var out : Float = 0f
            for (v in values)
            {
                out += Math.pow(v.toDouble(),2.0).toFloat()
            }
            // Root mean square of the components, not the vector length: (3,4,0) gives about 2.89,
            // not 5. An empty array gives NaN.
            return sqrt(out/values.size)
        }

        fun mean(values : FloatArray) : Float
        {
            var sum : Float = 0f

            for (i in values)
            {
                sum += i
            }
            // An empty array gives NaN.
            return sum/values.size
        }

        fun std(values : FloatArray) : Float
        {
            var sum : Float = 0f
            val mean = mean(values)

            for (k in values)
            {
                sum += Math.pow((k-mean).toDouble(),2.0).toFloat()
            }
            // Population deviation, dividing by n. {1,3} gives mean 2 and deviation 1.
            return sqrt(sum/values.size)
        }
    }
}
