/*
 * Collects the registration details for an account that is confirmed by a one-time code, then
 * starts that registration. The register button validates the email and phone fields, gathers the
 * optional fields and hands everything to RegisterOtpViewModel. When the view model reports
 * success, the returned pair is passed to the activity-scoped OtpViewModel before navigating to
 * the code screen. Gender and birth year are chosen through dialogs, whose results come back
 * through the listener callbacks and are told apart by tag. A close button fades in after a delay
 * and is hidden again before leaving by the back key or by that button.
 */
package com.veldevan.viper.features.authentication.register

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.dialog.PickYearDialog
import com.veldevan.viper.dialog.SingleChoiceDialog
import com.veldevan.viper.features.authentication.login.OtpViewModel
import com.veldevan.viper.utils.ColorHelper
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.setTextWithLink

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.fragment_register_otp.view.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime

class RegisterOtpFragment : Fragment(), View.OnKeyListener, SingleChoiceDialog.Listener, PickYearDialog.Listener {

    /**
     * Tags passed to the dialogs and compared in the callbacks to decide which field receives the
     * result.
     */
    companion object {
        private const val DLG_GENDER = "DLG_GENDER"
        private const val DLG_BIRTH_YEAR = "DLG_BIRTH_YEAR"
    }

    private val viewModel: RegisterOtpViewModel by viewModels()
    /**
     * Scoped to the activity, so the code screen reached by navigation reads the same instance
     * this fragment fills.
     */
    private val otpViewModel: OtpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_register_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered first, so results are handled before any click listener can
        // start a registration.
        setupObservables()
        setupView(view)
        setClickListeners()
    }

    /**
     * Hides the close button as soon as back is pressed; returning false leaves the event
     * unconsumed, so normal back navigation still happens.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            // Immediately make button gone
                            requireView().closeButton.visibility = View.GONE
                        }
                    }
                }
            }
        }
        return false
    }

    private fun setClickListeners() {
        requireView().closeButton.setOnClickListener { button ->
            button.visibility = View.GONE
            findNavController().navigateUp()
        }

        requireView().registerButton.setOnClickListener {
            if (checkData()) {
                val email = requireView().emailContainer.editText?.text.toString()
                // A blank name falls back to the email, so the view model always gets a non-empty
                // name.
                val name = requireView().userNameContainer.editText?.text?.toString()
                    ?.takeIf { text -> text.isNotEmpty() } ?: email
                val phoneNumber = requireView().phoneContainer.editText?.text.toString()

                // Empty optional fields become null rather than empty strings.
                val gender = requireView().genderView.text?.toString()?.takeIf { it.isNotEmpty() }
                val year = requireView().birthYearView.text?.toString()?.takeIf { it.isNotEmpty() }?.toInt()
                val zipCode = requireView().zipContainer.editText?.text?.toString()
                    ?.takeIf { it.isNotEmpty() }

                // Joda's toString gives the current time in ISO 8601 form with the local offset.
                val registrationDate = DateTime.now().toString()

                viewModel.register(name, email, phoneNumber, gender, year, zipCode, registrationDate)
            }
        }
        requireView().genderContainer.setOnClickListener {
            // The chosen label text itself, not its position, is later stored in genderView and
            // sent as the gender.
            val list = listOf(
                getString(R.string.login_register_gender_male_title),
                getString(R.string.login_register_gender_female_title)
            )
            val caption = getString(R.string.login_register_gender_select_title)
            SingleChoiceDialog.show(this, DLG_GENDER, caption, list)
        }
        requireView().birthYearContainer.setOnClickListener {
            val date = DateTime.now()
            val title = getString(R.string.login_register_birthday_select_title)
            // The year picker opens at the current date.
            PickYearDialog.show(this, date, title, DLG_BIRTH_YEAR)
        }
    }

    private fun setupView(view: View) {
        // A boolean resource decides whether the terms link is shown. Tapping it opens the
        // configured URL, or shows a warning when that URL is blank.
        if (resources.getBoolean(R.bool.registration_show_terms_link)) {
            requireView().termsAndConditionsLabel.visibility = View.VISIBLE
            requireView().termsAndConditionsLabel.setTextWithLink(
                getString(R.string.login_register_terms_and_conditions_description),
                getString(R.string.login_register_terms_and_conditions_link),
                null
            ) {
                val url = ConfigHelper.getRegistrationWithSharesAgreementUrl()
                if (url.isNotBlank()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } else {
                    Toasty.warning(
                        requireContext(),
                        getString(R.string.terms_and_conditions_url_not_found)
                    ).show()
                }
            }
        } else {
            requireView().termsAndConditionsLabel.visibility = View.GONE
        }

        // The button starts hidden. After the system long animation time it fades from alpha 0 to
        // 1 over 300 ms.
        requireView().closeButton.visibility = View.GONE
        requireView().closeButton.background = ColorHelper.tintedDrawable(
            requireContext(),
            R.drawable.ic_arrow_up,
            R.color.login_image_button
        )

        // Delay showing the close button on the header...
        lifecycleScope.launch {
            delay(MyApp.getInstance().applicationContext.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
            with(requireView().closeButton) {
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(null)
            }
        }

        // The root view must be focusable and focused to receive the key events handled in onKey.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(this)
    }

    private fun setupObservables() {
        viewModel.registrationSuccess.observe(viewLifecycleOwner) {
            // The pair's first and second values are stored on the shared view model before
            // navigating, so the code screen has them on arrival.
            otpViewModel.onOtpRequested(it.first, it.second)
            findNavController().navigate(R.id.action_otp)
        }
        viewModel.error.observe(viewLifecycleOwner) { message ->
            Toasty.error(requireContext(), message, Toasty.LENGTH_LONG).show()
        }
        viewModel.jobInProgress.observe(viewLifecycleOwner) { inProgress ->
            requireView().progressView.visibility = if (inProgress) View.VISIBLE else View.GONE
        }
    }

    override fun onItemChosen(dialogTag: String?, position: Int, item: String) {
        // Results from any other tag are ignored.
        when (dialogTag) {
            DLG_GENDER -> requireView().genderView.text = item
        }
    }

    override fun onYearSet(dialogTag: String?, year: Int) {
        when (dialogTag) {
            DLG_BIRTH_YEAR -> requireView().birthYearView.text = year.toString()
        }
    }

    /**
     * Shows an error toast and returns false at the first failed check. Email and phone are
     * required, and the email must match Patterns.EMAIL_ADDRESS.
     */
    private fun checkData(): Boolean {
        if (requireView().emailContainer.editText?.text.isNullOrEmpty() ||
            requireView().phoneContainer.editText?.text.isNullOrEmpty()
        ) {
            Toasty.error(requireContext(), getString(R.string.msg_fill_data), Toasty.LENGTH_LONG).show()
            return false
        }

        // The empty check above already returned for a null or empty email, so the matcher here
        // always gets text.
        val email = requireView().emailContainer.editText?.text
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toasty.error(requireContext(), getString(R.string.email_invalid), Toasty.LENGTH_LONG).show()
            return false
        }

        return true
    }

}
