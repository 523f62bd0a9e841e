/*
 * Inflates a dialog through view binding and fills its title, info text and OK label from string
 * resources. Either the OK or the close button dismisses it. The binding is held only from
 * onCreateView to onDestroyView, where it is cleared so that the fragment keeps no reference to a
 * destroyed view.
 */
package com.veldevan.viper.features.consents.consent_required_popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.veldevan.viper.R
import com.veldevan.viper.databinding.DialogFragmentConsentRequiredBinding
import com.veldevan.viper.dialog.DialogFragmentBase

/**
 * Told to the user who continues without agreeing to every required consent; either button closes it
 * and leaves the user on the consents list.
 */
class ConsentRequiredDialog : DialogFragmentBase() {

    companion object {
        fun createInstance(): DialogFragment = ConsentRequiredDialog()
    }

    private var _binding: DialogFragmentConsentRequiredBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFragmentConsentRequiredBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // _binding is set in onCreateView, which runs before this method, so the block runs
        // whenever the view exists.
        _binding?.apply {
            consentTitle.setText(R.string.consent_required_title)
            consentInfo.setText(R.string.consent_required_info)
            consentOkButton.setText(R.string.consent_required_ok)
            consentOkButton.setOnClickListener { dismiss() }
            consentCloseButton.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
