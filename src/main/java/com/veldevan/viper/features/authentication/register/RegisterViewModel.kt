/*
 * Validates registration form input and creates an account either from a share code or from a
 * policy number, then signs the new user in and configures the app.
 * attemptRegistrationUsingShareCode validates first and then picks a path. Both paths show the
 * loader and, on success, pass the returned integer (pvu) to onRegistrationSuccessful. That method
 * authenticates with the same credentials and may store the email as contact information. It posts
 * success only after configureApp finishes. Each failure after the loader is shown hides it and
 * posts a message on registrationFailed.
 */
package com.veldevan.viper.features.authentication.register

import android.util.Patterns
import androidx.lifecycle.LiveData
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.UserContactInformation
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.shared.BaseViewModel
import com.veldevan.viper.utils.isValid
import timber.log.Timber

class RegisterViewModel : BaseViewModel() {

    private val _registrationSuccess = SingleLiveEvent<Void?>()
    val registrationSuccess: LiveData<Void?> = _registrationSuccess

    private val _registrationFailed = SingleLiveEvent<String?>()
    val registrationFailed: LiveData<String?> = _registrationFailed

    /**
     * The share code wins when it is valid, so a policy number entered alongside it is ignored.
     * When validation fails, the messages have already been posted and nothing more happens here.
     */
    fun attemptRegistrationUsingShareCode(username: String, policyNumber: String, password: String, confirmPassword: String, shareCode: String) {
        val fieldsAreValid = validateRegistrationFields(username, policyNumber, password, confirmPassword, shareCode)
        if (fieldsAreValid) {
            if (shareCode.isValid()) {
                registerUsingShareCode(username, password, shareCode)
            } else {
                registerUsingPolicyNumber(username, password, policyNumber)
            }
        }
    }

    /**
     * pvu is used only for the contact update; sign-in reuses the username and password just
     * registered.
     */
    private fun onRegistrationSuccessful(username: String, password: String, pvu: Int) {
        PortalApiClient.getInstance().standardAuth(username, password) { response ->
            if (response.isSuccessful) {
                val userInfoResult = response.result
                val userId = userInfoResult?.userId
                val firstName = userInfoResult?.firstName ?: ""
                val lastName = userInfoResult?.lastName ?: ""
                val email = userInfoResult?.email ?: ""

                // When the username is configured to be the email, store the email on the newly created user
                if (MyApp.context.resources.getBoolean(R.bool.registration_username_is_email)) {
                    if (userId != null) {
                        // The name is first and last joined by a space, with missing parts as
                        // empty strings, so a lone first name "Ann" becomes "Ann ".
                        val contactInfo = UserContactInformation("$firstName $lastName", "", email)
                        // The result of this update is only logged and does not hold back or
                        // change the success event posted below.
                        updateUserInformation(pvu, userId, contactInfo)
                    } else {
                        Timber.e("UserId from /self is null. Failed to register email address to newly created user")
                    }
                }
                // The loader stays visible until configureApp calls back, so observers receive
                // success only once the app is configured for the new user.
                MyApp.instance.configureApp(userInfoResult) {
                    // Dismiss the loader only after configureApp has finished
                    _hideLoader.postCall()
                    _registrationSuccess.postCall()
                }
            } else {
                Timber.e("Failed to retrieve userId. Failed to register email address to newly created user")
                _hideLoader.postCall()
                _registrationFailed.postValue(response.errorMessage ?: MyApp.context.getString(R.string.account_registration_failed))
            }
        }
    }

    private fun updateUserInformation(pvu: Int, userId: Int, userContactInformation: UserContactInformation) {
        PortalApiClient.getInstance().updateUserContactInformation(pvu, userId, userContactInformation) { response ->
            Timber.i("Updated user email after registration: " + response.result)
        }
    }

    /**
     * Public, so a direct call skips validateRegistrationFields. The integer result is passed
     * straight on as pvu, and a successful response with a null result is still treated as
     * failure.
     */
    fun registerUsingPolicyNumber(username: String, password: String, policyNumber: String) {
        _showLoader.postCall()
        PortalApiClient.getInstance().registerAccountUsingPolicyNumber(username, password, policyNumber, "") { response ->
            val error = MyApp.context.getString(R.string.account_registration_failed)
            if (response.isSuccessful) {
                val result = response.result
                if (result != null) {
                    onRegistrationSuccessful(username, password, result)
                } else {
                    _hideLoader.postCall()
                    _registrationFailed.postValue(error)
                }
            } else {
                _hideLoader.postCall()
                _registrationFailed.postValue(response.errorMessage ?: error)
            }
        }
    }

    private fun registerUsingShareCode(username: String, password: String, shareCode: String) {
        _showLoader.postCall()
        PortalApiClient.getInstance().registerAccountUsingShareCode(shareCode, username, password) { response ->
            val error = MyApp.context.getString(R.string.account_registration_failed)
            if (response.isSuccessful) {
                val result: IntArray? = response.result
                // Only the first element of the returned array is used as pvu; a null array posts
                // the generic failure text.
                val pvu = result?.first()
                if (pvu != null) {
                    onRegistrationSuccessful(username, password, pvu)
                } else {
                    _hideLoader.postCall()
                    _registrationFailed.postValue(error)
                }
            } else {
                _hideLoader.postCall()
                _registrationFailed.postValue(response.errorMessage ?: error)
            }
        }
    }

    /**
     * Validates all registration input fields before beginning the registration process to prevent
     * issues with registration
     */
    private fun validateRegistrationFields(username: String, policyNumber: String, password: String, confirmPassword: String, shareCode: String): Boolean {
        // Policy number and share code use an "OR" condition, the user may provide either one
        var validationPassed = false

        // && binds tighter than ||, so this fails when neither share code nor policy number is
        // valid, or when username, password or confirmation is invalid. For example, an invalid
        // share code with a valid policy number passes the first part.
        if (!shareCode.isValid() && !policyNumber.isValid() || !username.isValid() || !password.isValid() || !confirmPassword.isValid()) {
            _registrationFailed.postValue(MyApp.context.getString(R.string.register_all_fields_are_required))
        } else {
            val numericRegex = "\\d+".toRegex()
            validationPassed = true

            // If the app is configured to require the username to match the user's email, validate that the username
            // matches the pattern requirements of an email
            if (MyApp.context.resources.getBoolean(R.bool.registration_username_is_email)) {
                if (!Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
                    _registrationFailed.postValue(MyApp.context.getString(R.string.register_username_invalid))
                    validationPassed = false
                }
            }
            if (password != confirmPassword) {
                _registrationFailed.postValue(MyApp.context.getString(R.string.register_password_fields_invalid))
                validationPassed = false
            }

            // A share code that is present must consist only of digits, because matches requires
            // the whole string to fit \d+: "0412" passes, "04a2" fails.
            if ((shareCode.isValid()) && !(shareCode.matches(numericRegex))) {
                _registrationFailed.postValue(MyApp.context.getString(R.string.register_share_code_invalid))
                validationPassed = false
            }
        }
        // True only when the required-fields check and all three later checks pass.
        return validationPassed
    }
}
