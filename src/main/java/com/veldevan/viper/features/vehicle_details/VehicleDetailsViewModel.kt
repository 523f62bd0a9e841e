/*
 * Loads the selected vehicle's insured record, checks the user's edits to its name and odometer,
 * and sends them to the portal. Loading starts at construction on an IO coroutine: it reads the
 * record from the repository, then either posts it at once or first swaps in a fresh odometer from
 * the portal. Saving validates the fields, writes them into the held record, fetches the portal's
 * vehicle details, overlays the edits and sends them back, then rewrites the cached vehicle list.
 * Most paths bracket their work with loader events and end with a one-shot event naming the
 * outcome.
 */
package com.veldevan.viper.features.vehicle_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.post_body.VehicleDetails
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.shared.BaseViewModel
import com.veldevan.viper.repository.data.vehicle.VehicleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class VehicleDetailsViewModel : BaseViewModel() {
  private val _content = MutableLiveData<InsuredVehicle>()
  /**
   * These events carry no payload; observers react only to the firing.
   */
  private val _showUpdatedMessage = SingleLiveEvent<Void>()
  private val _showErrorWhileUpdating = SingleLiveEvent<Void>()
  private val _showEmptyFieldsError = SingleLiveEvent<Void>()
  private val _showInvalidOdometerValueError = SingleLiveEvent<Void>()
  private val _showOdometerValueHasToBeBiggerThanPreviousError = SingleLiveEvent<Void>()
  private val vehicleRepository = VehicleRepository()

  // LiveData
  val content: LiveData<InsuredVehicle>
    get() = _content

  val showUpdatedMessage: LiveData<Void>
    get() = _showUpdatedMessage

  val showErrorWhileUpdating: LiveData<Void>
    get() = _showErrorWhileUpdating

  val showEmptyFieldsError: LiveData<Void>
    get() = _showEmptyFieldsError

  val showInvalidOdometerValueError: LiveData<Void>
    get() = _showInvalidOdometerValueError

  val showOdometerValueHasToBeBiggerThanPreviousError: LiveData<Void>
    get() = _showOdometerValueHasToBeBiggerThanPreviousError

  // Members
  private lateinit var insuredVehicle: InsuredVehicle

  // Init
  init {
    // The save methods read insuredVehicle, which is assigned only once this coroutine has fetched
    // it.
    loadContent()
  }

  // Content
  fun loadContent() {
    viewModelScope.launch(Dispatchers.IO) {
      _showLoader.postCall()

      val selectedVehicle = PortalApiClient.getInstance().selectedVehicle
      if (selectedVehicle != null) {
        val policyVehicleUnitId = selectedVehicle.policyVehicleUnitId

        this@VehicleDetailsViewModel.insuredVehicle = vehicleRepository.getInsuredVehicle(policyVehicleUnitId)
      } else {
        // With no vehicle selected, app-level handling takes over and content is never posted.
        MyApp.getInstance().onSelectedVehicleNull()
        _hideLoader.postCall()

        return@launch
      }

      // The cached record is shown directly; otherwise showVehicleDetails runs from the
      // getOdometer callback.
      if (vehicleRepository.shouldUseCachedInsuredVehicles()) {
        showVehicleDetails()
      } else {
        getFreshOdometer()
      }

      _hideLoader.postCall()
    }
  }

  fun onSaveButtonClicked(friendlyNameField: String, odometerField: String) {
    _showLoader.postCall()

    // The odometer check below runs only when both resource flags are on and the vehicle already
    // has a reading. For example, with a current value of "12000", "12000" is rejected as not
    // bigger, "12001" passes and "12k" is invalid.
    if (friendlyNameField.isNotEmpty() && odometerField.isNotEmpty()) {
      val showOdometer = MyApp.getContext().resources.getBoolean(R.bool.vehicle_details_show_odometer)
      if (showOdometer && MyApp.getContext().resources.getBoolean(R.bool.vehicle_details_editable_odometer)) {
        insuredVehicle.vehicle.odometer?.let { currentOdometer ->
          val inputOdometer = odometerField.toIntOrNull()
          if (inputOdometer == null) {
            _hideLoader.postCall()
            _showInvalidOdometerValueError.postCall()
            return
          }
          if (inputOdometer <= currentOdometer.toInt()) {
            _hideLoader.postCall()
            _showOdometerValueHasToBeBiggerThanPreviousError.postCall()
            return
          }
        }
      }

      // With the flags off, the odometer text is stored unchecked and is parsed later in
      // updatePortalOnVehicleDetailsReceived.
      insuredVehicle.friendlyName = friendlyNameField
      insuredVehicle.vehicle.odometer = odometerField
      onUpdateVehicleDetails()
    } else {
      _hideLoader.postCall()
      _showEmptyFieldsError.postCall()
    }
  }

  private fun onUpdateVehicleDetails() {
    viewModelScope.launch(Dispatchers.IO) {
      // The portal's current details are fetched first so fields not edited here are sent back
      // unchanged.
      PortalApiClient.getInstance().getVehicleDetails { response ->
        if (response.isSuccessful) {
          val vehicleDetails = response.result
          if (vehicleDetails != null) {
            updatePortalOnVehicleDetailsReceived(vehicleDetails)
          } else {
            _hideLoader.postCall()
            _showErrorWhileUpdating.postCall()
          }
        } else {
          _hideLoader.postCall()
          _showErrorWhileUpdating.postCall()
        }
      }
    }
  }

  private fun updatePortalOnVehicleDetailsReceived(vehicleDetails: VehicleDetails) {
    val originalVehicleOdometer = insuredVehicle.vehicle.odometer
    // A non-numeric odometer reaches this point only when validation was skipped; it leads to the
    // else branch.
    val inputOdometer = originalVehicleOdometer.toIntOrNull()
    if (inputOdometer != null) {
      // A null friendly name keeps the portal's existing value.
      vehicleDetails.friendlyName = this.insuredVehicle.friendlyName ?: vehicleDetails.friendlyName
      vehicleDetails.currentOdometer = inputOdometer
      // Uses the current time as DateTime's default string.
      vehicleDetails.currentOdometerDate = DateTime.now().toString()
      PortalApiClient.getInstance().updateVehicleDetails(
          vehicleDetails) { response ->
        if (response.isSuccessful) {
          // Update insured vehicle cache
          viewModelScope.launch(Dispatchers.IO) {
            // the edited vehicle is cached once the portal has stored it
            val insuredVehicleList = vehicleRepository.getInsuredVehicleList().map {
              // The matching cache entry is replaced by the held, edited record.
              if (it.policyVehicleUnitId == insuredVehicle.policyVehicleUnitId) insuredVehicle else it
            }
            val vehicle = insuredVehicleList.find { it.policyVehicleUnitId == vehicleDetails.policyVehicleUnitId }?.vehicle
            // Stores the parsed number, so "012345" is cached as "12345".
            vehicle?.odometer = inputOdometer.toString()

            val vehicleList = ArrayList(insuredVehicleList)
            vehicleRepository.cacheInsuredVehicles(vehicleList)

            // Update UserVehicleRepository
            updateLocalUserVehicleRepository()

            // The success message does not wait for the user request launched just above.
            _hideLoader.postCall()
            _showUpdatedMessage.postCall()
          }
        } else {
          _hideLoader.postCall()
          _showErrorWhileUpdating.postCall()
        }
      }
    } else {
      _hideLoader.postCall()
      _showInvalidOdometerValueError.postCall()
      // The reload replaces the held record from the repository, discarding the unsent edits.
      loadContent()
    }
  }

  private fun updateLocalUserVehicleRepository() {
    viewModelScope.launch(Dispatchers.IO) {
      // The callback leaves the response unused.
      PortalApiClient.getInstance().getUser { response ->
      }
    }
  }

  private fun getFreshOdometer() {
    PortalApiClient.getInstance().getOdometer { response ->
      if (response.isSuccessful && response.result != null) {
        // On failure the cached odometer stays, and the details are still shown.
        response.result?.let { t ->
          insuredVehicle!!.vehicle.odometer = t.vehicleOdometer.toString()
        }
      }
      showVehicleDetails()
    }
  }

  private fun showVehicleDetails() {
    _hideLoader.postCall()
    // postValue is used because callers run on background threads.
    _content.postValue(insuredVehicle)
  }
}
