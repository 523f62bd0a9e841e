/*
 * Runs a consent screen. On creation it loads every consent offered to the tenant and the ones the
 * user has already given, then maps them into a mixed list for the view. Checkbox taps change the
 * Consent items in that list directly, and an agree-with-all flag is kept in step with them. On
 * continue, the checked consents are either sent or the unchecked ones revoked, after which the
 * stored list of given consents is fetched again. Each outcome reaches the view as an Action
 * posted on the action stream.
 */
package com.veldevan.viper.features.consents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.ConsentsResponse
import com.veldevan.portalapiclient.models.leaseplan.ConsentSetBody
import com.veldevan.viper.features.shared.BaseViewModel
import com.veldevan.viper.utils.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class ConsentsViewModel : BaseViewModel() {

    /**
     * The list can hold items other than Consent, so every reader here filters with
     * filterIsInstance. Check changes alter those Consent objects directly and post no new value,
     * which is why UpdateContent is sent as an action.
     */
    private val _uiModel = MutableLiveData<ArrayList<Any>>()
    val uiModel = _uiModel.asLiveData()

    private val _action = MutableLiveData<ConsentsViewModel.Action>()
    val action = _action.asLiveData()

    /**
     * True while agree-with-all is on. It lets continue skip the required-consent check and makes
     * onConsentsChanges send every consent that is not deleted.
     */
    private var sendAllConsents = false

    /**
     * Holds the consents the server reports as already given. Its size decides between revoking
     * and sending, and it is refilled on IO threads by the initial load and by
     * updateTenantConsents.
     */
    private val userAllowedConsents = ArrayList<ConsentsResponse>()

    var viewMode = ViewMode.INTRO
        private set

    /**
     * Shows the popup when fewer required consents are checked than exist, unless agree-with-all
     * is on. For example, with 3 required and 2 checked and the flag off, the popup is shown.
     */
    fun onContinueButtonClicked() {
        val requiredConsents = uiModel.value?.filterIsInstance(Consent::class.java)
            ?.filter { it.details.required }.orEmpty()

        val checkedRequiredConsents = _uiModel.value?.filterIsInstance(Consent::class.java)
            ?.filter { it.details.required && it.checked }.orEmpty()

        if (checkedRequiredConsents.size != requiredConsents.size && !sendAllConsents) {
            _action.value = Action.ShowConsentRequirementPopup
        } else {
            onConsentsChanges()
        }
    }

    init {
        retrieveTenantConsents()
    }

    /**
     * Flips the checked flag of the consent with the same id instead of copying enabled into it,
     * then brings agree-with-all in line with the list.
     */
    fun onConsentChecked(consent: Consent, enabled: Boolean) {

        val consentListUI = _uiModel.value?.filterIsInstance(Consent::class.java)

        if (consentListUI != null && consentListUI.isNotEmpty()) {
            consentListUI.find { it.details.id == consent.details.id }?.let { findConsent ->
                findConsent.checked = !findConsent.checked
            }
        }
        if (!enabled) {
            sendAllConsents = false
            _action.value = Action.UncheckAgreeWithAllConsents
        } else {
            consentListUI?.let { list ->
                val allConsent = list.size
                // For example, with 4 consents listed and 4 checked, agree-with-all is checked;
                // with 3 checked it is cleared.
                val checkedConsents = list.filter { it.checked }.size
                if (checkedConsents == allConsent) {
                    sendAllConsents = true
                    _action.value = Action.CheckAgreeWithAllConsents
                } else {
                    sendAllConsents = false
                    _action.value = Action.UncheckAgreeWithAllConsents
                }
            }
        }
    }

    /**
     * Clearing resets only revocable consents whose group name is Optional, ignoring case.
     * Checking ticks all revocable consents, and it also ticks unchecked non-revocable ones and
     * marks them always enabled.
     */
    fun onCheckAllConsents(checked: Boolean) {
        sendAllConsents = checked

        val consentListUI = _uiModel.value?.filterIsInstance(Consent::class.java)

        if (!checked) {
            consentListUI?.filter { it.details.revocable }
                ?.filter { it.details.groupName.equals("Optional", true) }
                ?.forEach {
                    it.checked = false
                }
        } else {
            val revocableConsents = consentListUI?.filter { it.details.revocable }
            val forcedConsents =
                consentListUI?.filter { !it.details.revocable && !it.checked }

            revocableConsents?.forEach { it.checked = true }
            forcedConsents?.forEach {
                it.checked = true
                it.alwaysEnabled = true
            }
        }
        _action.value = Action.UpdateContent
    }

    fun onSetViewMode(newViewMode: ViewMode) {
        viewMode = newViewMode
    }

    /**
     * Both lists leave out deleted consents. With agree-with-all on, every consent that is not
     * deleted counts as checked.
     */
    private fun onConsentsChanges() {
        val uncheckedConsents = _uiModel.value?.filterIsInstance(Consent::class.java)
            ?.filter { !it.checked && !it.details.isDeleted }.orEmpty()
        val checkedConsents = if (sendAllConsents) {
            _uiModel.value?.filterIsInstance(Consent::class.java)
                ?.filter { !it.details.isDeleted }.orEmpty()
        } else {
            _uiModel.value?.filterIsInstance(Consent::class.java)
                ?.filter { it.checked && !it.details.isDeleted }.orEmpty()
        }

        // When nothing was given before, the checked consents are simply sent. Otherwise fewer
        // checked than previously given means revoking, and anything else re-sends all checked
        // consents, including ones already given.
        if (userAllowedConsents.isEmpty()) {
            sendConsents(checkedConsents)
        } else {
            if (shouldRevokeConsents(checkedConsents)) {
                revokeConsents(uncheckedConsents)
            } else {
                sendConsents(checkedConsents)
            }
        }
    }

    /**
     * Only counts are compared, not identities. For example, with 5 given and 3 checked this
     * returns true.
     */
    private fun shouldRevokeConsents(checkedConsents: List<Consent>): Boolean =
        checkedConsents.size < userAllowedConsents.size

    /**
     * The two requests run one after the other on the IO dispatcher. If the consented request
     * fails, the user is treated as having given none. If the tenant request fails, an empty list
     * is shown.
     */
    private fun retrieveTenantConsents() {
        _showLoader.postCall()
        viewModelScope.launch(Dispatchers.IO) {
            val tenantConsentsApiResponse = PortalApi.getAllConsents()
            val consentedConsentsResponse = PortalApi.getConsentedConsents()

            if (tenantConsentsApiResponse.isSuccessful) {
                val tenantConsents = tenantConsentsApiResponse.result.orEmpty()
                val consentedConsents = if (consentedConsentsResponse.isSuccessful) {
                    consentedConsentsResponse.result.orEmpty()
                } else {
                    listOf()
                }
                userAllowedConsents.clear()
                userAllowedConsents.addAll(consentedConsents)

                // Only the sizes are compared here. For example, 6 offered and 6 given turns on
                // agree-with-all before the list is posted.
                if (tenantConsents.size == consentedConsents.size) {
                    _action.postValue(Action.CheckAgreeWithAllConsents)
                }

                onConsentsReceived(tenantConsents, consentedConsents)
            } else {
                onConsentsReceived(listOf(), listOf())
                Timber.e(tenantConsentsApiResponse.errorMessage)
            }
        }
    }

    /**
     * Makes one setConsent call per consent and reports success only if every call succeeded. When
     * no policy is selected and the list is not empty, 0 does not equal the size, so the failure
     * action is posted. An empty list gives 0 == 0 and finishes the screen.
     */
    private fun sendConsents(acceptedConsents: List<Consent>) {
        _showLoader.postCall()
        viewModelScope.launch(Dispatchers.IO) {
            var successfullyPersisted = 0
            // Without a selected policy nothing is sent and the result is reported below
            val policyId = PortalApiClient.getInstance().selectedVehicle?.policyId
            if (policyId != null) {
                acceptedConsents.forEach {
                    val response = PortalApi.setConsent(
                        ConsentSetBody(
                            name = it.details.name,
                            policyId = policyId
                        )
                    )
                    if (response.isSuccessful) {
                        successfullyPersisted += 1
                    }
                }
            }
            _hideLoader.postCall()
            if (successfullyPersisted == acceptedConsents.size) {
                updateTenantConsents()
                _action.postValue(Action.FinishConsentScreen)
            } else {
                _action.postValue(Action.ShowConsentsUpdatedFailed)
            }
        }
    }

    /**
     * Only the revocable consents among the unchecked ones are revoked. An empty input posts
     * nothing, and the loader is not shown. When every unchecked consent is non-revocable, 0 == 0
     * finishes the screen without any call.
     */
    private fun revokeConsents(unCheckedConsents: List<Consent>) {
        if (unCheckedConsents.isNotEmpty()) {
            _showLoader.postCall()
            val revocableConsents = unCheckedConsents.filter { it.details.revocable }
            viewModelScope.launch(Dispatchers.IO) {
                var successfullyPersisted = 0
                // Without a selected policy nothing is revoked and the result is reported below
                val policyId = PortalApiClient.getInstance().selectedVehicle?.policyId
                if (policyId != null) {
                    revocableConsents.forEach {
                        val response = PortalApi.revokeConsent(
                            ConsentSetBody(
                                name = it.details.name,
                                policyId = policyId
                            )
                        )
                        if (response.isSuccessful) {
                            successfullyPersisted += 1
                        }
                    }
                }
                _hideLoader.postCall()
                if (successfullyPersisted == revocableConsents.size) {
                    updateTenantConsents()
                    _action.postValue(Action.FinishConsentScreen)
                } else {
                    _action.postValue(Action.ShowConsentsUpdatedFailed)
                }
            }
        }
    }

    /**
     * Fetches again only to refresh userAllowedConsents. The tenant result is used just as a
     * success check, and the UI list is left unchanged.
     */
    private fun updateTenantConsents() {
        viewModelScope.launch(Dispatchers.IO) {
            // Update consents in memory list
            PortalApi.getAllConsents().let { tenantConsentsApiResponse ->
                val consentedConsentsResponse = PortalApi.getConsentedConsents()
                if (tenantConsentsApiResponse.isSuccessful) {
                    val consentedConsents = if (consentedConsentsResponse.isSuccessful) {
                        consentedConsentsResponse.result ?: listOf()
                    } else {
                        listOf()
                    }
                    userAllowedConsents.clear()
                    userAllowedConsents.addAll(consentedConsents)
                } else {
                    Timber.e(tenantConsentsApiResponse.errorMessage)
                }
            }
        }
    }

    /**
     * Hides the loader shown by retrieveTenantConsents. It uses postValue because it is called
     * from an IO coroutine.
     */
    private fun onConsentsReceived(
        consents: List<ConsentsResponse>,
        alreadyConsentedConsents: List<ConsentsResponse>
    ) {

        _hideLoader.postCall()

        val mappedConsents = ConsentMapper.map(consents, alreadyConsentedConsents)

        _uiModel.postValue(mappedConsents)
    }

    /**
     * One-time commands for the view, posted on the action stream.
     */
    sealed class Action {
        object ShowConsentRequirementPopup : Action()
        object FinishConsentScreen : Action()
        object ShowConsentsUpdatedFailed : Action()
        object UpdateContent : Action()
        object UncheckAgreeWithAllConsents : Action()
        object CheckAgreeWithAllConsents : Action()
    }

    /**
     * Stored through onSetViewMode. This class does not read it.
     */
    enum class ViewMode {
        SETTINGS, INTRO
    }
}
