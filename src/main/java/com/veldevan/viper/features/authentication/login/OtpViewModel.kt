/*
 * Runs the two-step code login. onOtpRequested must come first to store the user name and request
 * id. auth then sends the code to the OTP address to get a password and signs in with that
 * password. On success, the app is configured on the main thread, and authSuccess fires from the
 * configuration callback; any failure posts an error text instead. authInProgress stays true for
 * the whole chain and backs hasJobInProgress.
 */
package com.veldevan.viper.features.authentication.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.viper.app.AbsViewModel
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.ConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared by RegisterOtpFragment and OtpFragment: keeps the user name and the request id of the code sent to the
 * user, then signs in with the code (authWithOtp gives the password, standardAuth logs in) and configures the app.
 */
class OtpViewModel : AbsViewModel() {

    private val _authSuccess = SingleLiveEvent<Void>()
    val authSuccess: LiveData<Void> get() = _authSuccess

    private var username: String? = null
    private var requestId: String? = null

    private val authInProgress = JobStatus()
    override fun hasJobInProgress(): Boolean = authInProgress.value

    fun onOtpRequested(username: String, requestId: String) {
        this.username = username
        this.requestId = requestId
    }

    fun auth(code: String) {
        // Local copies, so the values checked for null below are the same ones the coroutine uses.
        val username = username
        val requestId = requestId
        val url = ConfigHelper.getOtpAuthUrl()
        // If the user name, request id or OTP address is missing, auth returns without an error
        // and without starting a job.
        if (username == null || requestId == null || url == null) return

        viewModelScope.launch(Dispatchers.IO) {
            authInProgress.value = true
            val result = PortalApi.authWithOtp(url, username, requestId, code)
            val password = result.result?.password
            // A successful response that carries no password counts as a failure too.
            if (!result.isSuccessful || password == null) {
                _error.postValue(getErrorText(result))
                authInProgress.value = false
                return@launch
            }

            val authResult = PortalApi.standardAuth(username, password)
            if (authResult.isSuccessful) {
                // configureApp runs on the main thread, and authSuccess is posted only from its
                // callback, so observers hear of success after configuration has finished.
                withContext(Dispatchers.Main) {
                    MyApp.getInstance().configureApp(authResult.result) {
                        authInProgress.value = false
                        _authSuccess.postCall()
                    }
                }
            } else {
                _error.postValue(getErrorText(authResult))
                authInProgress.value = false
            }
        }
    }
}
