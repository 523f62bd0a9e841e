/*
 * Loads the quote details for the booking screen and submits the booking through PortalApiClient.
 * Each request has its own JobStatus flag, so a repeated call is dropped while that request is
 * outstanding, and hasJobInProgress reports either flag. Failures are turned into text by
 * getErrorText and published on the inherited _error. A successful booking fires booked.
 */
package com.veldevan.viper.features.upcoming_services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.QuoteDetails
import com.veldevan.viper.app.AbsViewModel
import org.joda.time.DateTime

class BookServiceViewModel : AbsViewModel() {

    private val _quoteDetails: MutableLiveData<QuoteDetails> by lazy { MutableLiveData<QuoteDetails>() }
    val quoteDetails: LiveData<QuoteDetails> get() = _quoteDetails

    private val _booked = SingleLiveEvent<Void>()
    val booked: LiveData<Void> get() = _booked

    private val quoteDetailsInProgress = JobStatus()
    private val bookInProgress = JobStatus()

    /**
     * This is true while the quote load, the booking, or both are still waiting for a response.
     */
    override fun hasJobInProgress() = quoteDetailsInProgress.value || bookInProgress.value

    fun loadQuoteDetails(serviceJobId: Int, workshopId: Int) {

        // A call made while a load is running is dropped, not queued.
        if (!quoteDetailsInProgress.value) {

            quoteDetailsInProgress.value = true

            PortalApiClient.getInstance().getQuote(serviceJobId, workshopId) {

                if (it.isSuccessful) {

                    // A successful response with a null result leaves the previously loaded
                    // details in place.
                    it.result?.let {
                        _quoteDetails.value = it
                    }

                } else {
                    _error.value = getErrorText(it)
                }

                quoteDetailsInProgress.value = false
            }
        }
    }

    fun bookServiceJob(date: DateTime) {

        // Booking needs loaded quote details, so a call made before they arrive does nothing and
        // shows no message.
        quoteDetails.value?.serviceJob?.let {

            if (!bookInProgress.value) {

                bookInProgress.value = true

                // The date is sent with its time and the zone offset of the DateTime, using the
                // pattern shown.
                PortalApiClient.getInstance().bookServiceJob(
                    it.id, it.workshop.id, date.toString("yyyy-MM-dd'T'HH:mm:ssZ"), it.notes) {

                    if (it.isSuccessful) {
                        _booked.postCall()

                    } else {
                        _error.value = getErrorText(it)
                    }

                    // The flag is cleared after both success and failure, so the user can try
                    // again after an error.
                    bookInProgress.value = false
                }
            }
        }
    }
}
