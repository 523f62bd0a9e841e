/*
 * Lets the user find the nearest workshop by device location, by state, city and district, or by
 * zip code, and then confirm it, cancel and search again, or leave for a WhatsApp chat. The option
 * radio group and the find button gather input and call the activity-scoped view model. The view
 * model's LiveData events (loader, found workshop, failure, location not found) then decide which
 * containers and buttons are visible. optionState remembers the chosen option so that cancel can
 * restore the matching input container. While a result is shown, the option buttons stay disabled
 * until cancel turns them back on.
 */
package com.veldevan.viper.features.request_service_maintenance

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.activityViewModels
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputEditText
import com.veldevan.portalapiclient.models.leaseplan.WorkshopResponse
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.utils.PermissionUtil
import com.veldevan.viper.utils.isValid
import com.veldevan.viper.utils.openWhatsApp
import es.dmoral.toasty.Toasty
import java.text.DecimalFormat
import timber.log.Timber

class ChooseToFindClosestWorkshopFragment : BaseFragment() {

	companion object {
		const val TAG = "ChooseToFindClosestWorkshopFragment"
		const val lizyChatWhatsAppNumber = "550000000000"
	}

	/**
	 * Mirrors the three radio buttons, so the cancel handler can restore the right input container
	 * without reading the radio group.
	 */
	enum class OptionState {
		LOCATION,
		ADDRESS,
		ZIPCODE
	}

	override val contentLayout = R.layout.fragment_choose_to_find_closest_workshop
	override val showTopBgImage = false

	/**
	 * Scoped to the hosting activity, so other fragments in the same activity get this same
	 * instance and its state, including the find limit checked by reachedFindLimit.
	 */
	private val viewModel: RequestServiceMaintenanceViewModel by activityViewModels()

	/**
	 * Starts at LOCATION to match the click made in onViewCreated, and only the checked-change
	 * listener updates it afterwards.
	 */
	private var optionState = OptionState.LOCATION

	private var fusedLocationProviderClient: FusedLocationProviderClient? = null
	private var locationRequest = LocationRequest.create()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setupObservables()

		fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())

		// Asks for high-accuracy updates about every 60 s, and no more often than every 5 s. These
		// settings only matter for the updates requested in onStart.
		locationRequest.apply {
			setInterval(60000)
			setFastestInterval(5000)
			priority = LocationRequest.PRIORITY_HIGH_ACCURACY
		}
	}

	override fun onStart() {
		super.onStart()
		// Only fine location permission is checked. If it is not granted, no updates are requested
		// and nothing is reported here.
		val permission = when {
			Build.VERSION.SDK_INT >= 29 -> Manifest.permission.ACCESS_FINE_LOCATION
			else -> Manifest.permission.ACCESS_FINE_LOCATION
		}
		if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
			// Updates are delivered on the calling thread's looper. onStart runs on the main
			// thread, so the callback runs there too.
			val looper: Looper? = Looper.myLooper()
			if (looper != null) {
				fusedLocationProviderClient?.requestLocationUpdates(locationRequest, locationRequestCallback, looper)
			} else {
				Timber.e("onStart: looper = null")
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Must pass the same callback instance that onStart registered, or the client would keep
		// sending updates to it.
		fusedLocationProviderClient?.removeLocationUpdates(locationRequestCallback)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupClickListeners()

		// Automatically check the location option and trigger the logic
		requireView().findViewById<RadioButton>(R.id.optionLocation).performClick()
	}

	/**
	 * Registered in onCreate with the fragment as lifecycle owner, before any view exists. The
	 * bodies call requireView, which works because LiveData only delivers once the fragment is
	 * started, and that happens after onViewCreated.
	 */
	private fun setupObservables() {
		viewModel.showLoader.observe(this) {
			requireView().findViewById<ProgressBar>(R.id.closestWorkshopLoader).visibility = View.VISIBLE
		}
		viewModel.hideLoader.observe(this) {
			requireView().findViewById<ProgressBar>(R.id.closestWorkshopLoader).visibility = View.GONE
		}
		// Hides every input container and the find button. It then shows either the result or the
		// empty message. In both cases the second button is the chat button if the find limit was
		// reached, and the cancel button otherwise. Finally it locks the options.
		viewModel.onWorkshopFound.observe(this) { workshop ->
			setResultValues(workshop)
			requireView().findViewById<TextView>(R.id.emptyContent).visibility = View.GONE
			requireView().findViewById<ConstraintLayout>(R.id.addressContainer).visibility = View.GONE
			requireView().findViewById<ConstraintLayout>(R.id.zipCodeContainer).visibility = View.GONE
			requireView().findViewById<AppCompatButton>(R.id.findClosestWorkshopButton).visibility = View.GONE

			// A workshop with no address counts as "nothing found". setResultValues writes nothing
			// in that case, so the result texts are left untouched.
			if (workshop.address != null) {
				requireView().findViewById<ConstraintLayout>(R.id.resultsContainer).visibility = View.VISIBLE
				requireView().findViewById<AppCompatButton>(R.id.confirmClosestWorkshopButton).visibility = View.VISIBLE
				if (viewModel.reachedFindLimit()) {
					requireView().findViewById<AppCompatButton>(R.id.openLizyChatBotButton).visibility = View.VISIBLE
				} else {
					requireView().findViewById<AppCompatButton>(R.id.cancelClosestWorkshopButton).visibility = View.VISIBLE
				}
			} else {
				requireView().findViewById<TextView>(R.id.emptyContent).visibility = View.VISIBLE
				requireView().findViewById<ConstraintLayout>(R.id.resultsContainer).visibility = View.GONE
				requireView().findViewById<AppCompatButton>(R.id.confirmClosestWorkshopButton).visibility = View.GONE
				if (viewModel.reachedFindLimit()) {
					requireView().findViewById<AppCompatButton>(R.id.openLizyChatBotButton).visibility = View.VISIBLE
				} else {
					requireView().findViewById<AppCompatButton>(R.id.cancelClosestWorkshopButton).visibility = View.VISIBLE
				}
			}
			disableWorkshopOptions()
		}
		viewModel.showFindWorkshopFailedMessage.observe(this) {
			Toasty.info(requireContext(), R.string.closest_workshop_not_found_error, Toast.LENGTH_SHORT).show()
		}
		// Falls back to the address option by clicking it. That runs the checked-change listener,
		// which clears the fields and shows the address container.
		viewModel.locationNotFoundError.observe(this) {
			Toasty.info(requireContext(), R.string.closest_workshop_option_location_error, Toast.LENGTH_SHORT).show()
			requireView().findViewById<RadioButton>(R.id.optionAddress).performClick()
		}
	}

	private fun setupClickListeners() {
		requireView().findViewById<AppCompatButton>(R.id.confirmClosestWorkshopButton).setOnClickListener {
			openSelectAdditionalInformationFragment()
		}
		// Opens the chat and then finishes the whole activity, ending the maintenance request flow
		// from this screen.
		requireView().findViewById<AppCompatButton>(R.id.openLizyChatBotButton).setOnClickListener {
			requireContext().openWhatsApp(lizyChatWhatsAppNumber)
			requireActivity().finish()
		}
		// Tells the view model the result was rejected, unlocks the options and shows the input
		// container that matches optionState again, so the user can run another search.
		requireView().findViewById<AppCompatButton>(R.id.cancelClosestWorkshopButton).setOnClickListener {
			viewModel.onCancelWorkshop()
			enableWorkshopOptions()
			when (optionState) {
				OptionState.LOCATION -> {
					requireView().findViewById<ConstraintLayout>(R.id.addressContainer).visibility = View.GONE
					requireView().findViewById<ConstraintLayout>(R.id.zipCodeContainer).visibility = View.GONE
				}
				OptionState.ADDRESS -> {
					requireView().findViewById<ConstraintLayout>(R.id.addressContainer).visibility = View.VISIBLE
					requireView().findViewById<ConstraintLayout>(R.id.zipCodeContainer).visibility = View.GONE
				}
				OptionState.ZIPCODE -> {
					requireView().findViewById<ConstraintLayout>(R.id.addressContainer).visibility = View.GONE
					requireView().findViewById<ConstraintLayout>(R.id.zipCodeContainer).visibility = View.VISIBLE
				}
			}
			requireView().findViewById<TextView>(R.id.emptyContent).visibility = View.GONE
			requireView().findViewById<AppCompatButton>(R.id.confirmClosestWorkshopButton).visibility = View.GONE
			requireView().findViewById<AppCompatButton>(R.id.cancelClosestWorkshopButton).visibility = View.GONE
			requireView().findViewById<AppCompatButton>(R.id.findClosestWorkshopButton).visibility = View.VISIBLE
		}
		requireView().findViewById<AppCompatButton>(R.id.findClosestWorkshopButton).setOnClickListener {
			// Looks up the checked radio button through the group's checkedRadioButtonId and
			// branches on its id.
			val workshopOption = requireView().findViewById<RadioGroup>(R.id.workshopOptionsGroup).findViewById<View>(requireView().findViewById<RadioGroup>(R.id.workshopOptionsGroup).checkedRadioButtonId)
			when (workshopOption.id) {
				R.id.optionLocation -> {
					requireView().findViewById<ConstraintLayout>(R.id.resultsContainer).visibility = View.GONE
					requireView().findViewById<ConstraintLayout>(R.id.addressContainer).visibility = View.GONE
					requireView().findViewById<ConstraintLayout>(R.id.zipCodeContainer).visibility = View.GONE
					viewModel.findClosestWorkshopByLocation()
				}
				R.id.optionAddress -> {
					val state = requireView().findViewById<TextInputEditText>(R.id.stateCodeEditText).text.toString()
					val city = requireView().findViewById<TextInputEditText>(R.id.cityEditText).text.toString()
					val district = requireView().findViewById<TextInputEditText>(R.id.districtEditText).text.toString()
					// All three fields must pass isValid. Otherwise only a toast is shown and the
					// view model is not called.
					if (state.isValid() && city.isValid() && district.isValid()) {
						requireView().findViewById<ConstraintLayout>(R.id.resultsContainer).visibility = View.GONE
						requireView().findViewById<ConstraintLayout>(R.id.addressContainer).visibility = View.GONE
						requireView().findViewById<ConstraintLayout>(R.id.zipCodeContainer).visibility = View.GONE
						viewModel.findClosestWorkshopByAddress(state, city, district)
					} else {
						Toasty.info(requireContext(), R.string.closest_workshop_option_field_error, Toast.LENGTH_SHORT).show()
					}
				}
				R.id.optionZipCode -> {
					val zipCode = requireView().findViewById<TextInputEditText>(R.id.zipCodeEditText).text.toString()
					// Same rule as the address branch: an invalid zip code shows a toast and no
					// search starts.
					if (zipCode.isValid()) {
						requireView().findViewById<ConstraintLayout>(R.id.resultsContainer).visibility = View.GONE
						requireView().findViewById<ConstraintLayout>(R.id.addressContainer).visibility = View.GONE
						requireView().findViewById<ConstraintLayout>(R.id.zipCodeContainer).visibility = View.GONE
						viewModel.findClosestWorkshopByZipCode(zipCode)
					} else {
						Toasty.info(requireContext(), R.string.closest_workshop_option_field_error, Toast.LENGTH_SHORT).show()
					}
				}
			}
		}
		// Any change of option clears all four text fields and hides the result, confirm and
		// cancel views, so input or a result from one option never carries over to another.
		requireView().findViewById<RadioGroup>(R.id.workshopOptionsGroup).setOnCheckedChangeListener { _, checkedId ->
			requireView().findViewById<AppCompatButton>(R.id.confirmClosestWorkshopButton).visibility = View.GONE
			requireView().findViewById<AppCompatButton>(R.id.cancelClosestWorkshopButton).visibility = View.GONE
			requireView().findViewById<ConstraintLayout>(R.id.resultsContainer).visibility = View.GONE
			requireView().findViewById<TextInputEditText>(R.id.stateCodeEditText).setText("")
			requireView().findViewById<TextInputEditText>(R.id.cityEditText).setText("")
			requireView().findViewById<TextInputEditText>(R.id.districtEditText).setText("")
			requireView().findViewById<TextInputEditText>(R.id.zipCodeEditText).setText("")
			when (checkedId) {
				R.id.optionLocation -> {
					optionState = OptionState.LOCATION
					requireView().findViewById<ConstraintLayout>(R.id.addressContainer).visibility = View.GONE
					requireView().findViewById<ConstraintLayout>(R.id.zipCodeContainer).visibility = View.GONE
					// The location search needs both system location turned on and the permission
					// granted. If either is missing, it clicks the address option, which runs this
					// listener again with optionAddress.
					if (isLocationEnabled() && PermissionUtil.locationPermissionGranted(requireContext())) {
						viewModel.getUserCurrentLocation()
					} else {
						Timber.i("Cannot find closest workshop. Location enabled: ${isLocationEnabled()}, Permission allowed: ${PermissionUtil.locationPermissionGranted(requireContext())}")
						Toasty.info(requireContext(), R.string.closest_workshop_option_location_disabled_error, Toast.LENGTH_SHORT).show()
						requireView().findViewById<RadioButton>(R.id.optionAddress).performClick()
					}
				}
				R.id.optionAddress -> {
					optionState = OptionState.ADDRESS
					requireView().findViewById<ConstraintLayout>(R.id.addressContainer).visibility = View.VISIBLE
					requireView().findViewById<ConstraintLayout>(R.id.zipCodeContainer).visibility = View.GONE
				}
				R.id.optionZipCode -> {
					optionState = OptionState.ZIPCODE
					requireView().findViewById<ConstraintLayout>(R.id.addressContainer).visibility = View.GONE
					requireView().findViewById<ConstraintLayout>(R.id.zipCodeContainer).visibility = View.VISIBLE
				}
			}
		}
	}

	/**
	 * Casts the host to RequestServiceMaintenanceActivity. If the fragment is hosted by any other
	 * activity, this cast throws a ClassCastException.
	 */
	private fun openSelectAdditionalInformationFragment() {
		val fragment = AdditionalInformationFragment()
		(requireActivity() as RequestServiceMaintenanceActivity).openFragment(fragment, "AdditionalInformationFragment")
	}

	// Location results are not handled here
	var locationRequestCallback: LocationCallback = object : LocationCallback() {
		override fun onLocationResult(locationResult: LocationResult) {}
	}

	/**
	 * Builds "placeName, city" for the address. For example, "Oficina X" with city "Recife" gives
	 * "Oficina X, Recife". If the result has 3 characters or fewer (for example, no place name and
	 * no city gives ""), the blank string resource is shown instead. The distance uses the pattern
	 * "####.##", so 3.14159 shows as "3.14" and 5.0 shows as "5".
	 */
	private fun setResultValues(workshop: WorkshopResponse) {
		if (workshop.address != null) {
			var addressText = workshop.address?.placeName ?: ""
			// The city is appended only when it is non-null and contains at least one
			// non-whitespace character. Otherwise the place name stands alone.
			if (workshop.address!!.city != null && workshop.address!!.city!!.isNotEmpty() && workshop.address!!.city!!.isNotBlank()) {
				addressText += ", ${workshop.address?.city}"
			}
			if (addressText.length <= 3) {
				addressText = getString(R.string.blank)
			}

			val name = requireContext().getString(R.string.closest_workshop_result_name, workshop.companyName)
			val address = requireContext().getString(R.string.closest_workshop_result_address, addressText)
			val distance = requireContext().getString(R.string.closest_workshop_result_distance, DecimalFormat("####.##").format(workshop.distance).toString())

			requireView().findViewById<TextView>(R.id.workshopResultName).text = name
			requireView().findViewById<TextView>(R.id.workshopResultAddress).text = address
			requireView().findViewById<TextView>(R.id.workshopResultDistance).text = distance
		}
	}

	/**
	 * Disables each direct child of the option group and dims the whole group to 40% opacity.
	 * enableWorkshopOptions reverses both changes.
	 */
	private fun disableWorkshopOptions() {
		for (i in 0 until requireView().findViewById<RadioGroup>(R.id.workshopOptionsGroup).childCount) {
			requireView().findViewById<RadioGroup>(R.id.workshopOptionsGroup).getChildAt(i).isEnabled = false
		}
		requireView().findViewById<RadioGroup>(R.id.workshopOptionsGroup).alpha = 0.4f
	}

	private fun enableWorkshopOptions() {
		for (i in 0 until requireView().findViewById<RadioGroup>(R.id.workshopOptionsGroup).childCount) {
			requireView().findViewById<RadioGroup>(R.id.workshopOptionsGroup).getChildAt(i).isEnabled = true
		}
		requireView().findViewById<RadioGroup>(R.id.workshopOptionsGroup).alpha = 1f
	}

	/**
	 * Reports whether location is switched on at system level, separately from whether this app
	 * holds the location permission.
	 */
	private fun isLocationEnabled(): Boolean {
		val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
		return LocationManagerCompat.isLocationEnabled(locationManager)
	}
}
