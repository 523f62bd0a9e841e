/*
 * Shows the user's name, email and cellphone in editable fields and passes edits to
 * PersonalDetailsViewModel for checking and saving. onCreate gets the view model and registers its
 * observers. onViewCreated wires the save button, which needs the view. The view model replies
 * through LiveData: user fills the fields, showLoader and hideLoader swap the form for a progress
 * bar and back, and each invalid-field event raises an error toast.
 */
package com.veldevan.viper.features.personal_details

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import es.dmoral.toasty.Toasty

class PersonalDetailsFragment : BaseFragment() {
    override val contentLayout = R.layout.fragment_personal_details

    override val showTopBgImage = false

    private lateinit var viewModel: PersonalDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider(this) scopes the view model to this fragment, so it and its loaded
        // user survive configuration changes. Creating it also starts the user fetch.
        viewModel = ViewModelProvider(this).get(PersonalDetailsViewModel::class.java)

        // These run once per fragment instance with the fragment as lifecycle owner, so LiveData
        // delivers updates only while the fragment is at least started.
        setupObservables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
    }

    private fun setupObservables() {
        // Each new user value overwrites whatever has been typed into the three inputs.
        viewModel.user.observe(this) {
            view!!.findViewById<TextInputEditText>(R.id.nameEditText).setText(it.contacts.name.toString())
            view!!.findViewById<TextInputEditText>(R.id.emailEditText).setText(it.contacts.email.toString())
            view!!.findViewById<TextInputEditText>(R.id.cellphoneEditText).setText("${it.contacts.phone}")
        }

        // While a request runs, the three input layouts and the save button are hidden, so the
        // form cannot be submitted again until hideLoader fires.
        viewModel.showLoader.observe(this) {
            view!!.findViewById<TextInputLayout>(R.id.textInputLayout).visibility = View.GONE
            view!!.findViewById<TextInputLayout>(R.id.textInputLayout3).visibility = View.GONE
            view!!.findViewById<TextInputLayout>(R.id.textInputLayout4).visibility = View.GONE
            view!!.findViewById<AppCompatButton>(R.id.profileDetailsSaveButton).visibility = View.GONE
            view!!.findViewById<ProgressBar>(R.id.profileDetailsLoader).visibility = View.VISIBLE
        }

        // This reverses showLoader: the progress bar goes and the form returns.
        viewModel.hideLoader.observe(this) {
            view!!.findViewById<ProgressBar>(R.id.profileDetailsLoader).visibility = View.GONE
            view!!.findViewById<TextInputLayout>(R.id.textInputLayout).visibility = View.VISIBLE
            view!!.findViewById<TextInputLayout>(R.id.textInputLayout3).visibility = View.VISIBLE
            view!!.findViewById<TextInputLayout>(R.id.textInputLayout4).visibility = View.VISIBLE
            view!!.findViewById<AppCompatButton>(R.id.profileDetailsSaveButton).visibility = View.VISIBLE
        }

        // These events carry no data; only their arrival matters, and each maps to one fixed error
        // string.
        viewModel.nameFieldInvalid.observe(this) {
            Toasty.error(requireContext(), getString(R.string.personal_details_name_field_error), Toast.LENGTH_SHORT).show()
        }

        viewModel.emailFieldInvalid.observe(this) {
            Toasty.error(requireContext(), getString(R.string.personal_details_email_field_error), Toast.LENGTH_SHORT).show()
        }

        viewModel.cellphoneFieldInvalid.observe(this) {
            Toasty.error(requireContext(), getString(R.string.personal_details_cellphone_field_error), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupClickListeners() {
        // Focus is cleared from all three fields before their text is read as plain strings.
        // validateFields then decides whether anything is sent.
        view!!.findViewById<AppCompatButton>(R.id.profileDetailsSaveButton).setOnClickListener {
            view!!.findViewById<TextInputEditText>(R.id.nameEditText).clearFocus()
            view!!.findViewById<TextInputEditText>(R.id.cellphoneEditText).clearFocus()
            view!!.findViewById<TextInputEditText>(R.id.emailEditText).clearFocus()

            val name = "${view!!.findViewById<TextInputEditText>(R.id.nameEditText).text}"
            val email = "${view!!.findViewById<TextInputEditText>(R.id.emailEditText).text}"
            val cellphone = "${view!!.findViewById<TextInputEditText>(R.id.cellphoneEditText).text}"

            viewModel.validateFields(name = name, email = email, cellphone = cellphone)
        }
    }
}
