/*
 * Registers an account through a one-time-passcode flow on a background coroutine and reports the
 * outcome through one-shot events. register runs on the IO dispatcher and raises the job status
 * flag so hasJobInProgress reports true. It then reads the registration URL from configuration and
 * calls the portal API. Finally it posts either the username paired with the returned request id
 * or an error text, then lowers the flag.
 */
package com.veldevan.viper.features.authentication.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.viper.app.AbsViewModel
import com.veldevan.viper.utils.ConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterOtpViewModel : AbsViewModel() {

    private val _registrationSuccess = SingleLiveEvent<Pair<String, String>>()
    val registrationSuccess: LiveData<Pair<String, String>> get() = _registrationSuccess

    private val registrationInProgress = JobStatus()
    override fun hasJobInProgress(): Boolean = registrationInProgress.value

    fun register(
        username: String,
        email: String,
        phone: String,
        gender: String?,
        birthYear: Int?,
        zip: String?,
        termsAcceptedDate: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            registrationInProgress.value = true
            val url = ConfigHelper.getOtpRegistrationUrl()
            // Without a configured URL neither a success nor an error is posted; only the
            // in-progress flag is cleared.
            if (url == null) {
                registrationInProgress.value = false
                return@launch
            }

            val result = PortalApi.registerWithOtp(
                url,
                username,
                email,
                phone,
                gender,
                birthYear,
                zip,
                termsAcceptedDate,
            )

            if (result.isSuccessful) {
                // A successful response that carries no request id posts nothing, so observers see
                // neither success nor error.
                result.result?.requestId?.let { requestId ->
                    _registrationSuccess.postValue(Pair(username, requestId))
                }
            } else {
                _error.postValue(getErrorText(result))
            }

            // Reached on both the success and error paths, so the flag always drops once the API
            // call returns.
            registrationInProgress.value = false
        }
    }

}
