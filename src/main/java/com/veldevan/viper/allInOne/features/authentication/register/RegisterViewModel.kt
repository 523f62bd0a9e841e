/*
 * Validates a registration form, creates an account through the portal API client with either a
 * share code or a policy number, then signs in with the same credentials and sets the app up for
 * the new user. Control runs from attemptRegistrationUsingShareCode through
 * validateRegistrationFields to one of the two register methods, which hand the returned id to
 * onRegistrationSuccessful. The results go out on two single-shot events. The loader is shown when
 * a register call starts. Validation failures post a message without ever showing it.
 */
package com.veldevan.viper.allInOne.features.authentication.register

import android.util.Patterns
import androidx.lifecycle.LiveData
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.InsuredPerson
import com.veldevan.portalapiclient.models.UserContactInformation
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.shared.BaseViewModel
import com.veldevan.viper.utils.isValid
import timber.log.Timber

class RegisterViewModel: BaseViewModel() {

    /**
     * Carries no payload. It fires only from inside the configureApp callback, after sign-in has
     * succeeded.
     */
    private val _registrationSuccess = SingleLiveEvent<Void?>()
    val registrationSuccess: LiveData<Void?>
        get() = _registrationSuccess

    /**
     * Carries a user-facing message. One validation pass can post it several times, once for each
     * failed check.
     */
    private val _registrationFailed = SingleLiveEvent<String>()
    val registrationFailed: LiveData<String>
        get() = _registrationFailed



    /**
     * Despite the name, this falls back to the policy-number route when shareCode.isValid() is
     * false. For example, a blank share code with policy "12345" registers by policy number.
     */
    fun attemptRegistrationUsingShareCode(
        username: String,
        policyNumber: String,
        password: String,
        confirmPassword: String,
        shareCode: String
    ) {
        if (validateRegistrationFields(
                username,
                policyNumber,
                password,
                confirmPassword,
                shareCode
            )
        ) {
            if (shareCode.isValid()) {
                registerUsingShareCode(username, password, shareCode)
            } else {
                registerUsingPolicyNumber(username, password, policyNumber)
            }
        }
    }

    /**
     * pvu is the id returned by registration. Signing in again fetches the InsuredPerson whose
     * userId is needed to update contact details.
     */
    private fun onRegistrationSuccessful(username: String, password: String, pvu: Int) {
        PortalApiClient.getInstance().standardAuth(username, password, { response ->
            if (response.isSuccessful) {
                val result = response.result as InsuredPerson?
                val userId: Int? = result?.userId
                // Missing names become empty strings, so with no names at all the contact name
                // built below is a single space.
                val firstName: String = result?.firstName ?: ""
                val lastName: String = result?.lastName ?: ""
                val email: String = result?.email ?: ""

                // Contact details are sent only when this resource flag is set. The email goes in
                // the third position and the second is left empty.
                if (MyApp.getContext().resources.getBoolean(R.bool.registration_username_is_email)) {

                    userId?.let { id ->
                        val userContactInfo =
                            UserContactInformation("$firstName $lastName", "", email)

                        // This is fire-and-forget: its outcome is only logged, and configureApp
                        // below does not wait for it.
                        updateUserInformation(pvu, id, userContactInfo)

                    } ?: run {
                        Timber.e("UserId from /self is null. Failed to register email address to newly created user")
                    }

                }

                // result may be null and is passed on as is. The loader is hidden and success
                // posted only when configureApp calls back.
                MyApp.getInstance().configureApp(result) {
                    _hideLoader.postCall()
                    _registrationSuccess.postCall()
                }

            } else {
                // The account already exists at this point, yet the user is sent a failure
                // message.
                Timber.e("Failed to retrieve userId. Failed to register email address to newly created user")
                _hideLoader.postCall()
                _registrationFailed.postValue(
                    response.errorMessage
                        ?: MyApp.getContext().getString(R.string.account_registration_failed)
                )
            }
        })
    }

    private fun updateUserInformation(pvu: Int, userId: Int, userContactInformation: UserContactInformation) {
        PortalApiClient.getInstance().updateUserContactInformation(pvu, userId, userContactInformation, { response ->
            Timber.i("Updated user email after registration: ${response.isSuccessful}")
        })
    }

    /**
     * This is public and does no validation itself. It shows the loader and passes an empty string
     * as the fourth argument.
     */
    fun registerUsingPolicyNumber(username: String, password: String, policyNumber: String) {
        _showLoader.postCall()
        PortalApiClient.getInstance()
            .registerAccountUsingPolicyNumber(username, password, policyNumber, "") { response ->

                val failedMessage =
                    MyApp.getContext().getString(R.string.account_registration_failed)

                if (response.isSuccessful) {
                    // A successful response with a null result is treated as a failure with the
                    // generic message.
                    val pvu:Int? = (response.result as Int?)

                    pvu?.let { pvuId ->
                        onRegistrationSuccessful(username, password, pvuId)
                    } ?: run {
                        _hideLoader.postCall()
                        _registrationFailed.postValue(failedMessage)
                    }
                } else {
                    _hideLoader.postCall()
                    _registrationFailed.postValue(response.errorMessage ?: failedMessage)
                }
            }
    }

    private fun registerUsingShareCode(username: String, password: String, shareCode: String) {
        _showLoader.postCall()
        PortalApiClient.getInstance()
            .registerAccountUsingShareCode(shareCode, username, password) { response ->

                val failedMessage =
                    MyApp.getContext().getString(R.string.account_registration_failed)

                if (response.isSuccessful) {
                    // The share-code endpoint returns an array of ids, and only the first one is
                    // used.
                    val pvu = (response.result as IntArray?)?.first()

                    pvu?.let { pvuId ->
                        onRegistrationSuccessful(username, password, pvuId)
                    } ?: run {
                        _hideLoader.postCall()
                        _registrationFailed.postValue(failedMessage)
                    }
                } else {
                    _hideLoader.postCall()
                    _registrationFailed.postValue(response.errorMessage ?: failedMessage)
                }
            }
    }

    /**
     * emailAddress receives the username from attemptRegistrationUsingShareCode.
     */
    private fun validateRegistrationFields(emailAddress: String,
                                           policyNumber: String,
                                           password: String,
                                           confirmPassword: String,
                                           shareCode: String): Boolean {

        // Return false if both shareCode & policyNumber are empty or any other field is empty
        if ((!shareCode.isValid() && !policyNumber.isValid())
            || !emailAddress.isValid()
            || !password.isValid()
            || !confirmPassword.isValid()) {

            // Missing fields stop validation at once, so only this one message is posted.
            _registrationFailed.postValue(MyApp.getContext().getString(R.string.register_all_fields_are_required))
            return false
        }

        // The checks below all run even after one fails, and each failure posts its own message.
        var fieldsAreValid = true
        // Regex.matches needs the whole string to match, so "12345" passes and "12a45" fails.
        val numRegex = Regex("\\d+")

        // Check if username is email
        if (MyApp.getContext().resources.getBoolean(R.bool.registration_force_email_as_username)
            && !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
        ) {
            _registrationFailed.postValue(MyApp.getContext().getString(R.string.register_username_invalid))
            fieldsAreValid = false
        }

        // Check if password and confirm password match
        if (password != confirmPassword) {
            _registrationFailed.postValue(MyApp.getContext().getString(R.string.register_password_fields_invalid))
            fieldsAreValid = false
        }

        // Check password requirements
        if (!isValidPassword(password) && !isValidPassword(confirmPassword)) {
            _registrationFailed.postValue(MyApp.getContext().getString(R.string.password_invalid))
            fieldsAreValid = false
        }

        // Check shareCode
        if (shareCode.isValid() && !numRegex.matches(shareCode)) {
            _registrationFailed.postValue(MyApp.getContext().getString(R.string.register_share_code_invalid))
            fieldsAreValid = false
        }


        return fieldsAreValid
    }


    /**
     * @param password
     * @return true for a password of at least 8 characters that contains at least one lowercase letter,
     * one uppercase letter, one digit and one character that is neither a letter nor a digit (@, $, &, etc).
     * false otherwise.
     */
    private fun isValidPassword(password: String?): Boolean {
        // "Abcdef1!" passes: it has 8 characters, a lowercase letter, an uppercase letter, a digit
        // and "!". "abcdefg1" fails because it has no uppercase letter. A space also counts as a
        // non-letter-or-digit character.
        if (password == null ||
            password.length < 8 ||
            !password.any { it.isLowerCase() } ||
            !password.any { it.isUpperCase() } ||
            !password.any { it.isDigit() } ||
            !password.any { !it.isLetterOrDigit() }
        ) {
            return false
        }

        return true
    }
}
