/*
 * Base view model that gives observers one-shot error and warning events and a job-in-progress
 * flag. Subclasses report whether they are busy through hasJobInProgress. Assigning a value to any
 * JobStatus then republishes that combined answer to jobInProgress. getErrorText prefers the
 * response's own message over a lookup by error code.
 */
package com.veldevan.viper.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.ServiceError

abstract class AbsViewModel : ViewModel() {

    val _error = SingleLiveEvent<String>()
    val error: LiveData<String> = _error

    protected val _warning = SingleLiveEvent<String>()
    val warning: LiveData<String> = _warning

    private val _jobInProgress = MutableLiveData<Boolean>()
    val jobInProgress: LiveData<Boolean> = _jobInProgress

    fun getErrorText(response: ServiceResponse<*>): String = response.errorMessage
        ?: ServiceError.getErrorText(MyApp.context, response.errorCode)

    protected abstract fun hasJobInProgress(): Boolean

    inner class JobStatus {
        var value: Boolean = false
            set(value) {
                field = value
                // postValue lets this setter be called from background threads.
                _jobInProgress.postValue(hasJobInProgress())
            }
    }
}
