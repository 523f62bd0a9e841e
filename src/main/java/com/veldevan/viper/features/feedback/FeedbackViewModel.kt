/*
 * getFeedback runs the portal request on the IO dispatcher after showing the loader. Every path
 * posts a list, an empty one on failure, so the previous range's items never remain. Success is
 * then reported through onNothingReceived or onResultReceived, and failure through onError.
 */
package com.veldevan.viper.features.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.models.DateRangeSpan
import com.veldevan.portalapiclient.models.DrivingFeedback
import com.veldevan.viper.features.shared.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Loads the driving tips (feedback) of the chosen date range for the selected vehicle. */
class FeedbackViewModel : BaseViewModel() {

    private val _feedbackItems = MutableLiveData<List<DrivingFeedback>>()
    val feedbackItems: LiveData<List<DrivingFeedback>>
        get() = _feedbackItems

    fun getFeedback(span: DateRangeSpan) {
        viewModelScope.launch(Dispatchers.IO) {
            _showLoader.postCall()
            val response = PortalApi.getFeedback(span)
            if (response.isSuccessful) {
                // A missing result or a missing list counts as empty and leads to
                // onNothingReceived.
                val items = response.result?.itemsList.orEmpty()
                _feedbackItems.postValue(items)
                if (items.isEmpty()) onNothingReceived() else onResultReceived()
            } else {
                _feedbackItems.postValue(emptyList())
                onError(response)
            }
        }
    }
}
