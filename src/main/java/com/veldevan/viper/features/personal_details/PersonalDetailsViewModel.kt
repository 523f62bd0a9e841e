/*
 * Fetches the current user when created, then validates and saves edits to name, email and
 * cellphone. Both network paths run on Dispatchers.IO and wrap the call in the loader events the
 * fragment observes. Validation stops at the first bad field. A save needs the loaded user, whose
 * address fields are copied unchanged.
 */
package com.veldevan.viper.features.personal_details

import android.app.Application
import android.text.TextUtils
import android.util.Patterns
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.InsuredPerson
import com.veldevan.portalapiclient.models.leaseplan.UpdateDriverBody
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.BaseAndroidViewModel
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonalDetailsViewModel(val app: Application) : BaseAndroidViewModel(app) {

    val nameFieldInvalid = SingleLiveEvent<Void>()

    val emailFieldInvalid = SingleLiveEvent<Void>()

    val cellphoneFieldInvalid = SingleLiveEvent<Void>()

    private val _user = MutableLiveData<InsuredPerson>()
    val user: LiveData<InsuredPerson> = _user

    init {
        retrieveUserData()
    }

    private fun retrieveUserData() {
        _showLoader.postCall()

        viewModelScope.launch(Dispatchers.IO) {
            val portalApiClient = PortalApiClient.getInstance()

            portalApiClient.getUser {
                // The loader is hidden on every outcome. On failure or a null result the user
                // stays unset.
                _hideLoader.postCall()

                if (it.isSuccessful) {
                    it.result?.let {
                        _user.value = it
                    }
                }
            }
        }
    }

    /**
     * Checks run in the order name, email, cellphone. For example, a filled name, the email "ann@"
     * and an empty cellphone raise only emailFieldInvalid.
     */
    fun validateFields(name: String, email: String, cellphone: String) {
        if (name.isBlank()) {
            nameFieldInvalid.postCall()
            return
        }

        if (email.isBlank() || !isEmailValid(email = email)) {
            emailFieldInvalid.postCall()
            return
        }

        if (cellphone.isBlank() || !validCellPhone(cellphone = cellphone)) {
            cellphoneFieldInvalid.postCall()
            return
        }

        // If no user has loaded yet, the method returns with no request and no message.
        val userLiveData = this.user.value ?: return

        // Null address parts become empty strings.
        val updateDriverBody = UpdateDriverBody(
            name = name,
            email = email,
            phone = cellphone,
            address = userLiveData.contacts.address ?: "",
            city = userLiveData.contacts.city ?: "",
            zipCode = userLiveData.contacts.zipCode ?: "",
            country = userLiveData.contacts.country ?: ""
        )

        viewModelScope.launch(Dispatchers.IO) {
            var leaseId = PortalApiClient.getSelectedVehicleId()!!.toInt()

            _showLoader.postCall()
            val result = PortalApi.updateLeaseDriver(leaseId, updateDriverBody)
            _hideLoader.postCall()

            // The toasts are shown on the main thread, so the code switches back from IO.
            withContext(Dispatchers.Main) {
            if (result.isSuccessful)
                Toasty.success(app, app.getString(R.string.success), Toast.LENGTH_SHORT).show()
            else Toasty.error(app, app.getString(R.string.error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun isEmailValid(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun validCellPhone(cellphone: String): Boolean {
        // The whole string must match Android's Patterns.PHONE.
        return Patterns.PHONE.matcher(cellphone).matches()
    }
}
