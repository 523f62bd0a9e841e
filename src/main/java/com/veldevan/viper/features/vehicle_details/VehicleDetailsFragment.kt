/*
 * Shows an insured vehicle's friendly name, policy start month and odometer reading, lets the user
 * edit the name and mileage, and passes edits to a view model. onCreate obtains the view model,
 * and onViewCreated then disables saving, hides the fields, subscribes to its LiveData and wires
 * the listeners. Each content emission reveals the fields, fills them with bold-styled text and
 * records lastFriendNameCharacter and lastMileage as baselines. Losing focus or pressing done
 * validates both fields, and saving is enabled only when both flags are set and some value differs
 * from its baseline. A save click hides the fields, records the current values, clears the flags
 * and sends both texts to the view model, whose result events drive toasts, field visibility and
 * the host listener.
 */
package com.veldevan.viper.features.vehicle_details

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.utils.hideKeyboard
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_vehicle_details.view.*
import org.joda.time.DateTime

class VehicleDetailsFragment : BaseFragment() {
    /**
     * Holds the baseline friendly name, not a single character: it is set from the loaded vehicle,
     * on save, and by the text watcher. It restores an emptied field and is the reference for
     * change detection.
     */
    private var lastFriendNameCharacter = ""
    /**
     * Baseline mileage text, "0" when the vehicle has no odometer value; validation parses it with
     * toInt.
     */
    private var lastMileage = ""
    /**
     * Assigned in onActivityCreated only when the host is MainActivity; otherwise it stays null
     * and a successful save notifies nobody.
     */
    private var vehicleDetailsUpdateListener: VehicleDetailsUpdateListener? = null
    /**
     * Set true by the matching validate method, cleared on save; both flags must be true before
     * the save button is enabled.
     */
    private var carFriendlyNameIsValidated = false
    private var carMileageIsValidated = false
    private var viewModel: VehicleDetailsViewModel? = null

    private val vehicleDetailsFieldsValidator = VehicleDetailsFieldsValidator()

    /**
     * Losing focus on either field validates both fields, then recomputes the save button state.
     */
    private val carMileageFocusListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
        if (!hasFocus) {
            hideKeyboard(requireActivity(), v)
            onValidateCarMileage()
        }
    }

    private val carFriendlyNameFocusListener =
        View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (!hasFocus) {
                hideKeyboard(requireActivity(), v)
                onValidateCarFriendlyName()
            }
        }

    private val textChangeListener = object : TextWatcher {
        override fun beforeTextChanged(
            char: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int, before: Int,
            count: Int
        ) {
            // When an edit leaves exactly one character, that character becomes the baseline. For
            // example, deleting "My Car" down to "M" and then to nothing makes a later validation
            // restore "M".
            if (view!!.carFriendlyNameLabel.length() == 1) {
                lastFriendNameCharacter = view!!.carFriendlyNameLabel.text.toString()
            }
        }

        override fun afterTextChanged(text: Editable) {}
    }

    /**
     * Layout and header resources this fragment supplies through BaseFragment's overridden
     * members.
     */
    override val contentLayout: Int
        get() = R.layout.fragment_vehicle_details
    override val headerIconResId: Int
        get() = R.drawable.vehicle_details_header_icon
    override val headerTitleResId: Int
        get() = R.string.title_vehicle_details
    override fun getAnalyticsScreenName(): String =
        getString(R.string.analytics_screen_vehicle_details)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(VehicleDetailsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saving is disabled and the fields hidden before observers attach, so the first content
        // emission is what reveals the filled fields.
        disableSaveButton()
        hideFieldsWhileLoading()
        setupObservables()
        setListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (requireActivity() is MainActivity) {
            vehicleDetailsUpdateListener = requireActivity() as MainActivity
        }
    }

    /**
     * Selecting another vehicle hides the fields and reloads; the content observer shows them
     * again.
     */
    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        hideFieldsWhileLoading()
        viewModel?.loadContent()
    }

    private fun setListeners() {
        // Focus change listeners are employed to validate the inputs of each field
        view!!.carFriendlyNameLabel.addTextChangedListener(textChangeListener)
        view!!.carFriendlyNameLabel.onFocusChangeListener = carFriendlyNameFocusListener
        view!!.carMileageLabel.onFocusChangeListener = carMileageFocusListener

        // Listener which add additional functionality to "enter" key pressed event
        view!!.carMileageLabel.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // closes the keyboard, and validates the mileage label
                hideKeyboard(requireActivity(), v)
                onValidateCarMileage()
                // Returning true consumes the editor action; false lets the system handle other
                // actions.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // save button click listener
        view!!.saveButton.setOnClickListener {
            hideFieldsWhileLoading()
            // assigns last valid value of each field, in case update fails
            lastMileage = view!!.carMileageLabel.text.toString()
            lastFriendNameCharacter = view!!.carFriendlyNameLabel.text.toString()
            // resets the validation flags of each field
            carMileageIsValidated = false
            carFriendlyNameIsValidated = false

            // Raw field texts go to the view model; its LiveData events below report the outcome.
            viewModel?.onSaveButtonClicked(
                view!!.carFriendlyNameLabel.text.toString(),
                view!!.carMileageLabel.text.toString()
            )
        }
    }

    /**
     * Hides the mileage views one by one, while showFieldsAfterLoading reveals them through
     * mileageGroup.
     */
    private fun hideFieldsWhileLoading() {
        view!!.mileageLogo.visibility = View.GONE
        view!!.registrationLogo.visibility = View.GONE
        view!!.carModelLogo.visibility = View.GONE
        view!!.carMileageLabel.visibility = View.GONE
        view!!.carRegistrationLabel.visibility = View.GONE
        view!!.carFriendlyNameLabel.visibility = View.GONE
        view!!.screenVehicleDetailsKm.visibility = View.GONE
        view!!.underlineOne.visibility = View.GONE
        view!!.underlineTwo.visibility = View.GONE
        view!!.underlineThree.visibility = View.GONE
    }

    private fun showFieldsAfterLoading() {
        view!!.registrationLogo.visibility = View.VISIBLE
        view!!.carModelLogo.visibility = View.VISIBLE
        view!!.carRegistrationLabel.visibility = View.VISIBLE
        view!!.carFriendlyNameLabel.visibility = View.VISIBLE
        view!!.underlineOne.visibility = View.VISIBLE
        view!!.underlineTwo.visibility = View.VISIBLE
        // Boolean resources decide whether the odometer group is shown and whether each field can
        // be edited.
        view!!.mileageGroup.visibility =
            if (resources.getBoolean(R.bool.vehicle_details_show_odometer)) View.VISIBLE else View.GONE
        view!!.carFriendlyNameLabel.isEnabled =
            resources.getBoolean(R.bool.vehicle_details_editable_car_name)
        view!!.carMileageLabel.isEnabled =
            resources.getBoolean(R.bool.vehicle_details_editable_odometer)
    }

    private fun disableSaveButton() {
        // Both isEnabled and isClickable are toggled together here and in enableSaveButton.
        view!!.saveButton.isEnabled = false
        view!!.saveButton.isClickable = false

    }

    private fun enableSaveButton() {
        view!!.saveButton.isEnabled = true
        view!!.saveButton.isClickable = true

    }

    private fun setupObservables() {
        viewModel?.content?.observe(viewLifecycleOwner, Observer { content ->
            content?.apply {
                showFieldsAfterLoading()
                setVehicleDetails(content)
            }
        })

        // On a successful update, saving is disabled again, two success toasts show, and the host
        // receives the current name as the new title.
        viewModel?.showUpdatedMessage?.observe(viewLifecycleOwner, Observer {
            disableSaveButton()
            showFieldsAfterLoading()
            Toasty.success(requireContext(), R.string.data_saved, Toast.LENGTH_SHORT, true)
                .show()
            Toasty.success(
                requireContext(),
                R.string.data_saved_after_message,
                Toast.LENGTH_LONG, true
            ).show()

            vehicleDetailsUpdateListener?.onVehicleDetailChanges(view!!.carFriendlyNameLabel.text.toString())
        })

        viewModel?.showInvalidOdometerValueError?.observe(viewLifecycleOwner, Observer {
            Toasty.error(
                requireContext(),
                R.string.vehicle_details_odometer_field_invalid,
                Toast.LENGTH_SHORT,
                true
            ).show()
        })

        viewModel?.showOdometerValueHasToBeBiggerThanPreviousError?.observe(viewLifecycleOwner,
            Observer {
                // lastMileage holds the submitted text at this point, because the save click
                // copied it from the field.
                view!!.carMileageLabel.setText(lastMileage)
                Toasty.error(requireContext(), R.string.vehicle_details_mileage_error, Toast.LENGTH_SHORT)
                    .show()
            })

        viewModel?.showEmptyFieldsError?.observe(viewLifecycleOwner, Observer {
            showFieldsAfterLoading()
            Toasty.error(
                requireContext(),
                R.string.vehicle_details_fields_error,
                Toast.LENGTH_SHORT,
                true
            ).show()
        })

        viewModel?.showErrorWhileUpdating?.observe(viewLifecycleOwner, {
            showFieldsAfterLoading()
            Toasty.error(
                requireContext(),
                R.string.generic_error,
                Toast.LENGTH_SHORT,
                true
            ).show()
        })

        viewModel?.showLoader?.observe(viewLifecycleOwner, Observer {
            onShowLoader()
        })

        viewModel?.hideLoader?.observe(viewLifecycleOwner, Observer {
            onHideLoader()
        })
    }

    private fun onHideLoader() {
        showLoader(false)
    }

    private fun onShowLoader() {
        showLoader(true)
    }

    private fun setVehicleDetails(insuredVehicle: InsuredVehicle) {
        lastFriendNameCharacter = insuredVehicle.friendlyName
        // A null odometer becomes the "0" baseline, so later comparisons and toInt calls have a
        // value.
        lastMileage =
            if (insuredVehicle.vehicle.odometer == null) "0" else insuredVehicle.vehicle.odometer.toString()
        // Joda formats the policy start date as an abbreviated month and year, such as "Mar 2021".
        val entryDate =
            DateTime(insuredVehicle.policyStartDate).toString("MMM YYYY")

        setStyledText(insuredVehicle.friendlyName, entryDate, lastMileage)
    }

    private fun setStyledText(friendlyName: String, insuredDate: String, mileage: String) {
        view!!.carFriendlyNameLabel.setText(styleText(friendlyName))
        view!!.carRegistrationLabel.setText(styleText(insuredDate))
        view!!.carMileageLabel.setText(styleText(mileage))
    }

    // Bolds the text up to its last space
    private fun styleText(text: String): SpannableStringBuilder {
        // Everything before the last space is bolded: "My Blue Car" has its last space at index 7,
        // so "My Blue" is bold and "Car" is plain. Text with no space, such as "12500", stays
        // plain.
        val spannable = SpannableStringBuilder(text)
        if (text.contains(" ")) {
            val string = text.substring(0, text.lastIndexOf(" "))
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                string.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    private fun onValidateCarMileage() {
        // Both fields are validated whichever one lost focus; only the order differs from
        // onValidateCarFriendlyName.
        validateCarMileageLabel()
        validateCarFriendlyNameLabel()
        enableDisableSaveButton()
    }

    private fun onValidateCarFriendlyName() {
        validateCarFriendlyNameLabel()
        validateCarMileageLabel()
        enableDisableSaveButton()
    }

    private fun enableDisableSaveButton() {
        // The button is enabled only when a value changed and both validations have run since the
        // last save.
        if (hasVehicleDetailsChanged() && carFriendlyNameIsValidated && carMileageIsValidated) {
            enableSaveButton()
        } else {
            disableSaveButton()
        }
    }

    private fun hasVehicleDetailsChanged(): Boolean {
        val mileageFromField = view!!.carMileageLabel.text.toString()
        val friendlyNameFromField = view!!.carFriendlyNameLabel.text.toString()

        // Comparisons are by string, but validation rewrites the mileage as a parsed integer, so
        // "0100" is normalized to "100" before it is compared.
        val mileageHasChanged = mileageFromField != lastMileage
        val friendlyNameHasChanged = friendlyNameFromField != lastFriendNameCharacter

        return mileageHasChanged || friendlyNameHasChanged
    }

    private fun validateCarFriendlyNameLabel() {
        // An emptied name is refilled from the baseline with an error toast; the flag is set
        // either way.
        if (view!!.carFriendlyNameLabel.length() == 0) {
            view!!.carFriendlyNameLabel.setText(lastFriendNameCharacter)
            Toasty.error(
                requireContext(),
                R.string.vehicle_details_friendly_name_too_short_error,
                Toast.LENGTH_SHORT
            ).show()
        }
        carFriendlyNameIsValidated = true
    }

    private fun validateCarMileageLabel() {
        val mileageFromField = view!!.carMileageLabel.text.toString()

        var replaceValue: String? = "0"
        // When the validator reports an invalid length, blank input becomes "0" and other input is
        // cut to its first 8 characters with a warning.
        val newMileage = if (vehicleDetailsFieldsValidator.carMileageValueNotValidLength(mileageFromField)) {
            if (mileageFromField.isNullOrEmpty() || mileageFromField.isNullOrBlank()) {
                "0"
            } else {
                // truncates the value to the maximum allowed length
                val truncatedMileage = mileageFromField.substring(0, 8)
                Toasty.warning(
                    requireContext(),
                    R.string.vehicle_details_mileage_field_length_exceeded,
                    Toast.LENGTH_SHORT
                ).show()
                truncatedMileage
            }
        } else {
            mileageFromField
        }
        // replaceValue stays "0" unless both the baseline and the new text are digits only. For
        // example, a baseline of "12000" and input "12a" give 0, which the check below rejects.
        if (TextUtils.isDigitsOnly(lastMileage) && TextUtils.isDigitsOnly(newMileage)) {
            replaceValue = newMileage
        }
        // Blank text falls back to the baseline, so clearing the field keeps the old reading.
        val intReplaceValue = if (replaceValue.isNullOrEmpty() || replaceValue.isNullOrBlank()) lastMileage.toInt() else replaceValue.toInt()

        // Mileage may not decrease: with a baseline of 12000, typing 11500 resets the field to
        // "12000" with an error, while 12500 is written back as "12500".
        if (intReplaceValue < lastMileage.toInt()) {
            view!!.carMileageLabel.setText(lastMileage)
            Toasty.error(requireContext(), R.string.vehicle_details_mileage_error, Toast.LENGTH_SHORT)
                .show()
        } else {
            view!!.carMileageLabel.setText(intReplaceValue.toString())
        }
        // The flag records that validation ran, not that the input was accepted.
        carMileageIsValidated = true
    }

    /**
     * Implemented by the host when it is MainActivity; it receives the friendly name after a
     * successful save.
     */
    interface VehicleDetailsUpdateListener {
        fun onVehicleDetailChanges(newTitle: String)
    }
}
