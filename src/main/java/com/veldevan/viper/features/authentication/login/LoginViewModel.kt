/*
 * Runs the login screen's sign-in flow. It checks that both credentials are non-empty, shows a
 * loader and sends them to the portal's standard authentication. The response goes to one of two
 * handlers, chosen by whether the app is an eMager build. On success, a handler starts an
 * account-group lookup and configures the app, and only in that callback hides the loader and
 * posts the success event. Failures hide the loader and post a message.
 */
package com.veldevan.viper.features.authentication.login

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.BaseServiceError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.InsuredPerson
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.shared.BaseAndroidViewModel
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.eMagerBuild
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

open class LoginViewModel(val app: Application) : BaseAndroidViewModel(app) {

    protected val _loginSuccess = SingleLiveEvent<Void>()
    val loginSuccess: LiveData<Void>
        get() = _loginSuccess
    private val _loginFailureMessage = SingleLiveEvent<String>()
    val loginFailureMessage: LiveData<String>
        get() = _loginFailureMessage


    /**
     * TextUtils.isEmpty only rejects "" here, since the parameters cannot be null, so a username
     * of " " passes. On rejection the loader is never shown.
     */
    fun attemptLogin(username: String, password: String) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            _loginFailureMessage.postValue(MyApp.context.getString(R.string.username_empty_error))
        } else {
            onAuthorization(username, password)
        }
    }

    /**
     * This is public, so calling it directly skips the empty-field check. The build type is read
     * inside the callback, when the response arrives.
     */
    fun onAuthorization(username: String, password: String) {
        _showLoader.postCall()
        PortalApiClient.getInstance().standardAuth(username, password){ serviceResponse ->
            val context = app.baseContext
            if (context.eMagerBuild())
                onEmagerBuildAuthorization(serviceResponse)
            else
                onStandardAuthorization(serviceResponse)
        }
    }



    private fun onEmagerBuildAuthorization(serviceResponse: ServiceResponse<InsuredPerson?>) {
        //NO_VEHICLES is handled like a success so the flow doesn't break if the user has no vehicles
        if (serviceResponse.errorCode == BaseServiceError.NO_VEHICLES ) {
            // Unlike the success branch, this path registers no push token.
            getUserAccountGroup()
            MyApp.getInstance().configureApp{
                _hideLoader.postCall()
                _loginSuccess.postCall()
            }
        } else if (serviceResponse.isSuccessful) {
            // A null token skips the registration, and the empty callback ignores its outcome.
            val fcmToken = MyApp.sharedPreferencesManager.fcmToken
            if (fcmToken != null) {
                PortalApiClient.getInstance().pushNotificationConfig(fcmToken){}
            }
            getUserAccountGroup()
            // Here configureApp gets no response result, unlike the standard path. The loader
            // stays up until its callback runs.
            MyApp.getInstance().configureApp{
            _hideLoader.postCall()
            _loginSuccess.postCall()
            }
        } else { // error occurred from server
            showAuthorizationErrorMessage(serviceResponse)
        }
    }


    /**
     * NO_VEHICLES has no special case here, so it ends in the error message.
     */
    open fun onStandardAuthorization(serviceResponse: ServiceResponse<InsuredPerson?>) {
        Timber.d("standardAuth finished")
        if (serviceResponse.isSuccessful) {
            getUserAccountGroup()
            MyApp.getInstance().configureApp(serviceResponse.result){
                _hideLoader.postCall()
                _loginSuccess.postCall()
            }
        } else {
            showAuthorizationErrorMessage(serviceResponse)
        }
    }

    /**
     * Login does not wait for this lookup. Only the first access group's id is stored. A failure,
     * a null result or an empty list stores nothing.
     */
    protected fun getUserAccountGroup(){
        // Check if it's enabled to call the accounts endpoint and store its val
        if (ConfigHelper.isImageRecognitionEnabled()) {
            GlobalScope.launch {
                PortalApiClient.getInstance().getUserAccount { serviceResponse ->
                    if (serviceResponse.isSuccessful && serviceResponse.result != null
                        && serviceResponse.result!!.accessGroups.isNotEmpty()
                    ) {
                        PortalApiClient.getInstance().storeUserAccountGroupId(
                            serviceResponse.result!!.accessGroups.first().id
                        )
                    }
                }
            }
        }
    }


    protected fun showAuthorizationErrorMessage(serviceResponse: ServiceResponse<InsuredPerson?>) {
        // When the server gives no message, the generic error text is used. Every failed response
        // ends here, so the loader is cleared on each failure path.
        val errorMessage: String = serviceResponse.errorMessage ?: MyApp.context.getString(R.string.generic_error)
        _hideLoader.postCall()
        _loginFailureMessage.postValue(errorMessage)
    }
}
