/*
 * Runs the two password-reset requests through PortalApiClient and reports results as LiveData
 * events. Each request posts show-loader first, then posts hide-loader in its callback before
 * posting success or failure. An empty username fails locally without any network call. Failure
 * text comes from a known server message, the server's own message, or the error code's resource
 * text.
 */
package com.veldevan.viper.features.authentication.forgot_password

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import timber.log.Timber

/**
 * Open, and the loader events are protected, so subclasses can drive the same progress overlay.
 */
open class ForgotPasswordViewModel : ViewModel()
{
    companion object {
        /**
         * Compared exactly against the server's error message to swap in a localized string.
         */
        private const val USER_NOT_FOUND_ERROR = "User not found!"
    }

    protected val _showLoader = SingleLiveEvent<Void>()
    val showLoader: LiveData<Void>
        get() = _showLoader

    protected val _hideLoader = SingleLiveEvent<Void>()
    val hideLoader: LiveData<Void>
        get() = _hideLoader

    private val _resetSuccess = SingleLiveEvent<Void>()
    val resetSuccess: LiveData<Void>
        get() = _resetSuccess

    private val _resetFailed = SingleLiveEvent<String>()
    val resetFailed: LiveData<String>
        get() = _resetFailed

    private val _newPasswordSuccess = SingleLiveEvent<Void>()
    val newPasswordSuccess: LiveData<Void>
        get() = _newPasswordSuccess

    private val _newPasswordFailed = SingleLiveEvent<String>()
    val newPasswordFailed: LiveData<String>
        get() = _newPasswordFailed

    /**
     * Prefers the server's message; only when it is null does it fall back to the text for the
     * error code.
     */
    protected fun getErrorText(response: ServiceResponse<*>): String
    {
        return response.errorMessage
            ?: ServiceError.getErrorText(MyApp.getContext(), response.errorCode)
    }

    //==========================================================================================
    // api calls
    //==========================================================================================

    fun attemptPasswordReset(username: String)
    {
        // Only null or zero-length input is rejected. A whitespace-only username, such as "  ", is
        // still sent to the server.
        if (TextUtils.isEmpty(username))
        {
            _resetFailed.postValue(MyApp.getContext().getString(R.string.username_empty_error))
        }
        else
        {
            _showLoader.postCall()

            PortalApiClient.getInstance().resetPassword(username) { response ->

                Timber.d("resetPassword finished")

                // Posted before the result on both paths, so the overlay is hidden whether the
                // request succeeds or fails.
                _hideLoader.postCall()

                if (response.isSuccessful)
                {
                    _resetSuccess.postCall()
                }
                else
                {
                    // For example, "User not found!" becomes the localized user-not-found string,
                    // any other non-null message passes through as is, and a null message becomes
                    // "failed".
                    val errorText = when {
                        response.errorMessage == USER_NOT_FOUND_ERROR -> MyApp.getContext().getString(R.string.user_not_found_error)
                        response.errorMessage != null -> response.errorMessage
                        else -> "failed"
                    }

                    _resetFailed.postValue(errorText)
                }
            }
        }
    }

    /**
     * Does no local checks, so empty code or password values go straight to the server.
     */
    fun setNewPassword(code: String, password: String)
    {
        _showLoader.postCall()

        PortalApiClient.getInstance().resetPasswordWithCode(code, password) { response ->

            _hideLoader.postCall()

            if (response.isSuccessful)
            {
                _newPasswordSuccess.postCall()
            }
            else
            {
                // Unlike attemptPasswordReset, falls back to the error-code text instead of a
                // fixed string.
                _newPasswordFailed.postValue(getErrorText(response))
            }
        }
    }
}
