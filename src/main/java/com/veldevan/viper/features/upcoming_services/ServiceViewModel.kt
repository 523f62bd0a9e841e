/*
 * Fetches the workshop quotes for one service job near a given location and keeps them for the
 * life of the model. The fragment creates one instance per job through Factory, keyed by the job
 * id. It exposes the quotes, a loading flag and a one-off error text as LiveData.
 */
package com.veldevan.viper.features.upcoming_services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.WorkshopQuote
import com.veldevan.viper.utils.getServerErrorMsg

class ServiceViewModel internal constructor(private val serviceJobId: Int): ViewModel() {

    private val _quotes: MutableLiveData<List<WorkshopQuote>> by lazy {
        MutableLiveData<List<WorkshopQuote>>()
    }

    val quotes: LiveData<List<WorkshopQuote>> get() = _quotes

    private val _quotesInProgress = MutableLiveData<Boolean>()
    val quotesInProgress: LiveData<Boolean> get() = _quotesInProgress

    private val _error = SingleLiveEvent<String>()
    val error: LiveData<String> get() = _error

    fun loadQuotes(lat: Double, lon: Double) {

        // Once quotes are cached, they are set again instead of fetched, so every observer is
        // notified again. The new coordinates are ignored in that case.
        if (_quotes.value != null) {
            _quotes.value = _quotes.value

        } else if (_quotesInProgress.value != true) {

            _quotesInProgress.value = true

            PortalApiClient.getInstance().getQuotes(serviceJobId, lat, lon) {

                // The loading flag is cleared before the result is published, so the loader is
                // already off when the quotes or the error arrive.
                _quotesInProgress.value = false

                if (it.isSuccessful) {

                    // A successful response with a null result leaves the quotes null, so the next
                    // call fetches them again.
                    it.result?.let {
                        _quotes.value = it
                    }

                } else {
                    _error.value = getServerErrorMsg(it)
                }
            }
        }
    }

    /**
     * Always builds a ServiceViewModel for the given job id, whatever modelClass asks for, and
     * casts the result to T.
     */
    class Factory(cardId: Int) : ViewModelProvider.Factory {

        private val serviceJobId: Int = cardId

        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return ServiceViewModel(serviceJobId) as T
        }
    }
}
