/*
 * Holds the upcoming service jobs for a vehicle and runs four portal requests: loading the list,
 * cancelling a job, cancelling its booking, and completing it. Each request has its own JobStatus
 * flag, which is set before the call and cleared in the callback. hasJobInProgress reports whether
 * any request is still pending. Results reach observers through LiveData: the job list, three
 * payload-free success events, and the inherited _error text on failure.
 */
package com.veldevan.viper.features.upcoming_services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceJob
import com.veldevan.viper.app.AbsViewModel

class UpcomingServicesViewModel : AbsViewModel() {

    /*
        Fields
    */

    private val _serviceJobs by lazy { MutableLiveData<List<ServiceJob>>() }
    /**
     * These Void events carry no data, so observers learn only that the action succeeded; postCall
     * is what fires them.
     */
    private val _bookingCanceled = SingleLiveEvent<Void>()
    private val _serviceCanceled = SingleLiveEvent<Void>()
    private val _serviceCompleted = SingleLiveEvent<Void>()

    /*
        Exposed fields
    */

    val serviceJobs: LiveData<List<ServiceJob>> get() = _serviceJobs
    val bookingCanceled: LiveData<Void> get() = _bookingCanceled
    val serviceCanceled: LiveData<Void> get() = _serviceCanceled
    val serviceCompleted: LiveData<Void> get() = _serviceCompleted

    /*
        Job status
    */

    private val serviceJobsInProgress = JobStatus()
    private val cancelUpcomingServiceInProgress = JobStatus()
    private val cancelServiceBookingInProgress = JobStatus()
    private val completeServiceInProgress = JobStatus()

    /**
     * This is true from the moment any request starts until its callback clears that request's
     * flag.
     */
    override fun hasJobInProgress(): Boolean {
        return serviceJobsInProgress.value ||
                cancelUpcomingServiceInProgress.value ||
                cancelServiceBookingInProgress.value ||
                completeServiceInProgress.value
    }

    /*
        Public Methods
    */

    fun loadData() {
        loadServiceJobs()
    }

    /*
        Private Methods
    */

    private fun loadServiceJobs() {
        // A second load is skipped while one is pending. The flag is cleared after success and
        // failure alike, so a failed load can be retried.
        if (serviceJobsInProgress.value == false) {
            serviceJobsInProgress.value = true

            PortalApiClient.getInstance().getUpcomingServiceJobsForVehicle { response ->
                if (response.isSuccessful) {
                    // A successful response with a null result posts nothing, so observers keep
                    // the previous list.
                    response.result?.let { serviceJobs ->
                        _serviceJobs.postValue(serviceJobs)
                    }
                } else {
                    _error.postValue(getErrorText(response))
                }

                serviceJobsInProgress.value = false
            }
        }
    }

    /*
        Service job actions
    */

    fun cancelUpcomingService(id: Int) {
        // The flag is per action, not per id: while one cancel is pending, a cancel for any other
        // id is ignored.
        if (cancelUpcomingServiceInProgress.value == false) {
            cancelUpcomingServiceInProgress.value = true

            PortalApiClient.getInstance().cancelUpcomingServiceJob(id) { response ->
                if (response.isSuccessful) {
                    _serviceCanceled.postCall()
                } else {
                    _error.value = getErrorText(response)
                }

                cancelUpcomingServiceInProgress.value = false
            }
        }
    }

    fun cancelServiceBooking(id: Int) {
        if (cancelServiceBookingInProgress.value == false) {
            cancelServiceBookingInProgress.value = true

            PortalApiClient.getInstance().cancelServiceJobBooking(id) { response ->
                if (response.isSuccessful) {
                    _bookingCanceled.postCall()
                } else {
                    _error.value = getErrorText(response)
                }

                cancelServiceBookingInProgress.value = false
            }
        }
    }

    /**
     * As with the other actions, success only fires the event; the job list changes only when
     * loadData is called again.
     */
    fun completeService(id: Int) {
        if (completeServiceInProgress.value == false) {
            completeServiceInProgress.value = true

            PortalApiClient.getInstance().finishServiceJob(id) { response ->
                if (response.isSuccessful) {
                    _serviceCompleted.postCall()
                } else {
                    _error.value = getErrorText(response)
                }

                completeServiceInProgress.value = false
            }
        }
    }
}
