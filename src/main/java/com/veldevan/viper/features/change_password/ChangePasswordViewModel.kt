/*
 * Checks a password change locally, then sends it through PortalApiClient and reports the outcome
 * as events. validateAndChangePassword posts showLoader first. It then posts either a local
 * validation message or the server result to changeFailed or changeSuccess, and every path ends by
 * posting hideLoader. A server error with UNKNOWN_SERVICE_ERROR and a non-empty message is matched
 * against known English texts and swapped for a string resource. Other error codes are turned into
 * text by ServiceError.getErrorText. validatePasswords is open, so a subclass can replace the
 * local rules.
 */
package com.veldevan.viper.features.change_password

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp

open class ChangePasswordViewModel(app: Application): AndroidViewModel(app) {
    companion object {
        /**
         * These are English server messages. getLocalizedStringForError matches them
         * case-insensitively.
         */
        private const val PASSWORD_WEAK_ERROR = "Password is too weak"
        private const val PASSWORD_EQUALS_TO_USERNAME_ERROR = "Password equals to username"
        private const val PASSWORD_CHAR_ERROR = "English characters, Numbers, and Symbols only"
        private const val PASSWORD_ALREADY_USED_ERROR = "Password was already used previously"
        private const val PASSWORD_ONE_SMALL_LETTER_ERROR = "Password should contain at least 1 small letter."
        private const val PASSWORD_ONE_DIGIT_ERROR = "Password should contain at least 1 digit or special symbol"
        private const val PASSWORD_LENGTH_ERROR = "The New password must be at least 8 characters long."
    }

    /**
     * The mutable events stay private and are exposed below as read-only LiveData, so only this
     * class can emit them.
     */
    private val _showLoader = SingleLiveEvent<Void>()
    private val _hideLoader = SingleLiveEvent<Void>()
    private val _changeSuccess = SingleLiveEvent<Void>()
    private val _changeFailed = SingleLiveEvent<String>()
    val showLoader: LiveData<Void>
        get() = _showLoader
    val hideLoader: LiveData<Void>
        get() = _hideLoader
    val changeSuccess: LiveData<Void>
        get() = _changeSuccess
    val changeFailed: LiveData<String>
        get() = _changeFailed

    fun validateAndChangePassword(currentPassword: String, newPassword: String, newAgainPassword: String) {
        _showLoader.postCall()
        val errorString = validatePasswords(currentPassword, newPassword, newAgainPassword)
        if (errorString == null) {
            // The server is called only when local validation returns null. postValue delivers to
            // observers on the main thread whatever thread the callback runs on.
            PortalApiClient.getInstance().changePassword(currentPassword, newPassword, newAgainPassword) { response ->
                if (response.isSuccessful) {
                    _changeSuccess.postCall()
                } else {
                    // This branch posts hideLoader itself, because the return skips the final
                    // post. The return also keeps the generic error text from being posted after
                    // the localized one.
                    if (response.errorCode == ServiceError.UNKNOWN_SERVICE_ERROR && !response.errorMessage.isNullOrEmpty()) {
                        _changeFailed.postValue(getLocalizedStringForError(response.errorMessage!!))
                        _hideLoader.postCall()
                        return@changePassword
                    }
                    _changeFailed.postValue(ServiceError.getErrorText(getApplication(), response.errorCode))
                }
                _hideLoader.postCall()
            }
        } else {
            _changeFailed.postValue(errorString)
            _hideLoader.postCall()
        }
    }

    /**
     * Returns null when the change may be sent, otherwise the first failing message. The match
     * check comes first. For example, "a" against "b" gives the mismatch error even if the current
     * field is empty. Then the order is: blank new password, new equal to current, and blank
     * current password. So current "abc" with new "abc" gives the difference error, while current
     * "" with new "x" gives the incorrect-password error.
     */
    protected open fun validatePasswords(currentPassword: String, newPassword: String, newAgainPassword: String): String? {
        return if (newAgainPassword == newPassword) {
            when {
                newPassword.isEmpty() -> {
                    (getApplication<MyApp>()).getString(R.string.blank_password_error)
                }
                currentPassword == newAgainPassword -> {
                    (getApplication<MyApp>()).getString(R.string.password_difference_error)
                }
                currentPassword.isEmpty() -> {
                    (getApplication<MyApp>()).getString(R.string.incorrect_password_error)
                }
                else -> {
                    null
                }
            }
        } else
            (getApplication<MyApp>()).getString(R.string.new_passwords_match_error)
    }

    /**
     * Messages that match no known text are returned unchanged, so unexpected server text is still
     * shown.
     */
    private fun getLocalizedStringForError(errorString: String): String {
        return when {
            errorString.equals(PASSWORD_WEAK_ERROR, true) -> {
                (getApplication<MyApp>()).getString(R.string.password_weak_error)
            }
            errorString.equals(PASSWORD_EQUALS_TO_USERNAME_ERROR, true) -> {
                (getApplication<MyApp>()).getString(R.string.password_equals_to_username_error)
            }
            errorString.equals(PASSWORD_CHAR_ERROR, true) -> {
                (getApplication<MyApp>()).getString(R.string.password_char_error)
            }
            errorString.equals(PASSWORD_ALREADY_USED_ERROR, true) -> {
                (getApplication<MyApp>()).getString(R.string.password_already_used_error)
            }
            errorString.equals(PASSWORD_ONE_SMALL_LETTER_ERROR, true) -> {
                (getApplication<MyApp>()).getString(R.string.password_one_small_letter_error)
            }
            errorString.equals(PASSWORD_ONE_DIGIT_ERROR, true) -> {
                (getApplication<MyApp>()).getString(R.string.password_one_digit_error)
            }
            errorString.equals(PASSWORD_LENGTH_ERROR, true) -> {
                (getApplication<MyApp>()).getString(R.string.password_length_error)
            }
            else -> {
                errorString
            }
        }
    }
}
