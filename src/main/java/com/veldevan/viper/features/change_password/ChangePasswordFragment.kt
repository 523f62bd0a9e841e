/*
 * Builds the change-password screen. It masks three password fields, optionally adds visibility
 * toggles, and passes the typed values to ChangePasswordViewModel when Save is tapped or Done is
 * pressed on the last field. The view model replies through four observed streams, which the
 * fragment turns into showing or hiding loaderView and into success or error toasts. The observers
 * are bound to viewLifecycleOwner, so they must be registered after the view exists, which is why
 * setupObservables runs from onViewCreated.
 */
package com.veldevan.viper.features.change_password

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.utils.ConfigHelper
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_base.*
import kotlinx.android.synthetic.main.fragment_change_password.*

class ChangePasswordFragment : BaseFragment() {
    companion object {
        const val FRAGMENT_KEY = "ChangePasswordFragment"
    }

    override val contentLayout = R.layout.fragment_change_password
    override val showTopBgImage = false
    private lateinit var viewModel: ChangePasswordViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)

        setupObservables()

        saveButton.setOnClickListener {
            currentEditText.clearFocus()
            newEditText.clearFocus()
            newAgainEditText.clearFocus()
            // The three texts are passed in the order current, new, repeated, which
            // validatePasswords relies on.
            viewModel.validateAndChangePassword(currentEditText.text.toString(), newEditText.text.toString(), newAgainEditText.text.toString())
        }

        // Done on the repeated field reuses the Save handler. Returning false leaves the action
        // unconsumed, so the system's default Done handling still runs.
        newAgainEditText.setOnEditorActionListener {
            _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveButton.callOnClick()
            }

            return@setOnEditorActionListener false
        }

        // Input is always masked. The end icon below only lets the user reveal it.
        currentEditText.transformationMethod = PasswordTransformationMethod()
        newEditText.transformationMethod = PasswordTransformationMethod()
        newAgainEditText.transformationMethod = PasswordTransformationMethod()

        // Without this setting the fields stay masked and give no way to reveal the text.
        if (ConfigHelper.showPasswordToggle()) {
            currentPasswordLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            newPasswordLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            newAgainPasswordLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        }
    }

    // The viewLifecycleOwner binding stops updates once the view is destroyed, even if the view
    // model lives on.
    private fun setupObservables() {
        with (viewLifecycleOwner) {
            viewModel.showLoader.observe(this) {
                loaderView.visibility = View.VISIBLE
            }

            viewModel.hideLoader.observe(this) {
                loaderView.visibility = View.GONE
            }

            viewModel.changeSuccess.observe(this) {
                Toasty.success(requireContext(), getString(R.string.password_changed), Toast.LENGTH_LONG).show()
            }

            viewModel.changeFailed.observe(this) {
                // Here it is the message from the view model. It is either a local validation text
                // or a server error text.
                Toasty.error(requireContext(), it.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }
}
