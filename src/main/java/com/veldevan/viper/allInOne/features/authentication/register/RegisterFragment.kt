/*
 * Runs the sign-up screen. It binds the form views, enables the register button only once the
 * required terms boxes are checked, lets only one of policy number or share code be filled, and
 * passes the trimmed input to RegisterViewModel. It reacts to the view model's LiveData with
 * toasts, a loading overlay and navigation. The view model and its observers are set up in
 * onCreate, before any view exists; onCreateView binds the lateinit views; onViewCreated reads
 * config, then sets the button state, then wires listeners. The two flags below are shared by the
 * checkbox listeners, the button-state method and the click handler.
 */
package com.veldevan.viper.allInOne.features.authentication.register

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.utils.ColorHelper
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.FileUtil
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.openUri
import com.veldevan.viper.utils.setTextWithLink
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegisterFragment: AbsFragment(), View.OnKeyListener {

    private lateinit var viewModel: RegisterViewModel

    // UI Views
    private lateinit var usernameEditText: TextInputEditText
    private lateinit var passwordEditText: TextInputEditText
    private lateinit var confirmPasswordEditText: TextInputEditText
    private lateinit var policyNumberEditText: TextInputEditText
    private lateinit var shareCodeEditText: TextInputEditText
    private lateinit var closeButton: ImageButton
    private lateinit var registerButton: AppCompatButton
    private lateinit var extraTermsAndConditionsContainer: ViewGroup
    private lateinit var termsCheckBox: CheckBox
    private lateinit var extraTermsCheckBox: CheckBox
    private lateinit var policyNumberEditTextContainer: TextInputLayout
    private lateinit var shareCodeEditTextContainer: TextInputLayout
    private lateinit var termsAndConditionsLabel: TextView

    private lateinit var progress: FrameLayout

    /**
     * Starts false, so the register button is disabled until the terms checkbox is ticked. The
     * click handler also checks it.
     */
    private var registrationButtonEnabled = false
    /**
     * Set from config in setView, which runs before the listeners that read it are attached.
     */
    private var extraRegTermsRequired = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_register, container, false)
        passwordEditText = view.findViewById(R.id.passwordEditText)
        confirmPasswordEditText = view.findViewById(R.id.confirmPasswordEditText)
        usernameEditText = view.findViewById(R.id.usernameEditText)
        policyNumberEditText = view.findViewById(R.id.policyNumberEditText)
        shareCodeEditText = view.findViewById(R.id.shareCodeEditText)
        closeButton = view.findViewById(R.id.closeButton)
        registerButton = view.findViewById(R.id.registerButton)
        extraTermsAndConditionsContainer = view.findViewById(R.id.extraTermsAndConditionsContainer)
        termsCheckBox = view.findViewById(R.id.termsCheckBox)
        extraTermsCheckBox = view.findViewById(R.id.extraTermsCheckBox)
        policyNumberEditTextContainer = view.findViewById(R.id.policyNumberEditTextContainer)
        shareCodeEditTextContainer = view.findViewById(R.id.shareCodeEditTextContainer)
        termsAndConditionsLabel = view.findViewById(R.id.termsAndConditionsLabel)
        progress = view.findViewById(R.id.progress)
        return view
    }

    /**
     * Observers use the fragment as lifecycle owner. LiveData delivers values only once the owner
     * is started, which comes after onCreateView, so the progress view is already bound when the
     * loader callbacks run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
        setupObservables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setView(view)
        // With the flag still false, this sets the button to its disabled look before any checkbox
        // event can change it.
        changeRegistrationButtonState()
        setClickListeners()
        // Both password fields get a password text variation with suggestions turned off, plus an
        // explicit masking transformation.
        passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        passwordEditText.transformationMethod = PasswordTransformationMethod()
        confirmPasswordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        confirmPasswordEditText.transformationMethod = PasswordTransformationMethod()
    }

    /**
     * Only a back key-down hides the close button. Returning false leaves the event unconsumed, so
     * normal back handling still runs.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event!=null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            closeButton.visibility = View.GONE
        }
        return false
    }

    private fun setClickListeners() {
        closeButton.setOnClickListener {
            closeButton.visibility = View.GONE
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigateUp()
        }

        // Example: with terms ticked, extra terms required and the extra box unticked, the flag
        // ends false. Unticking terms always makes it false.
        termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            registrationButtonEnabled = isChecked
            if (isChecked && extraRegTermsRequired) registrationButtonEnabled = extraTermsCheckBox.isChecked
            changeRegistrationButtonState()
        }

        // The button turns on only when both boxes are ticked. The terms box is read directly, so
        // the order of ticking does not matter.
        extraTermsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            registrationButtonEnabled = isChecked && termsCheckBox.isChecked
            changeRegistrationButtonState()
        }

        registerButton.setOnClickListener {

            // Repeats the disabled-state check so a stray click cannot start registration.
            if (!registrationButtonEnabled) return@setOnClickListener

            val username = usernameEditText.text.toString().trim()
            val policyNumber = policyNumberEditText.text.toString().trim()
            val password = passwordEditText.text.toString().trim()
            val confirmPassword = confirmPasswordEditText.text.toString().trim()
            val shareCode = shareCodeEditText.text.toString().trim()

            // All five fields are trimmed, passwords included, so " abc " is sent as "abc".
            // Validation and the request happen in the view model, and the outcome comes back
            // through the observers in setupObservables.
            viewModel.attemptRegistrationUsingShareCode(
                username, policyNumber, password, confirmPassword, shareCode
            )

            usernameEditText.clearFocus()
            policyNumberEditText.clearFocus()
            passwordEditText.clearFocus()
            confirmPasswordEditText.clearFocus()
            shareCodeEditText.clearFocus()
        }

        // Keeps share code and policy number mutually exclusive. Any non-blank share code disables
        // the policy field and dims its container to 0.3. Emptying the share code turns it back
        // on. Text already in the disabled field stays there and is still read on register.
        shareCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val enteredValue = shareCodeEditText.text.toString().trim()
                if (enteredValue.isNotEmpty() && !enteredValue.isBlank()) {
                    policyNumberEditText.isEnabled = false
                    policyNumberEditText.clearFocus()
                    policyNumberEditTextContainer.alpha = 0.3f
                } else {
                    policyNumberEditText.isEnabled = true
                    policyNumberEditTextContainer.alpha = 1f
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Mirror of the share-code watcher. A non-blank policy number disables and dims the
        // share-code field.
        policyNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val enteredValue = policyNumberEditText.text.toString().trim()
                if (enteredValue.isNotEmpty() && !enteredValue.isBlank()) {
                    shareCodeEditText.isEnabled = false
                    shareCodeEditText.clearFocus()
                    shareCodeEditTextContainer.alpha = 0.3f
                } else {
                    shareCodeEditText.isEnabled = true
                    shareCodeEditTextContainer.alpha = 1f
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    /**
     * Sets enabled, clickable and alpha together, so the look always matches whether the button
     * responds. The disabled alpha is 0.45.
     */
    private fun changeRegistrationButtonState() {
        if (registrationButtonEnabled) {
            registerButton.isEnabled = true
            registerButton.isClickable = true
            registerButton.alpha = 1f
        } else {
            registerButton.isEnabled = false
            registerButton.isClickable = false
            registerButton.alpha = 0.45f
        }
    }

    private fun setView(view: View) {
        // Hidden at first. The coroutine near the end of this method fades it in after a delay.
        closeButton.visibility = View.GONE
        closeButton.background = ColorHelper.tintedDrawable(requireContext(), R.drawable.ic_arrow_up, R.color.login_image_button)
        if (!ConfigHelper.isRegistrationWithSharesEnabled()) {
            shareCodeEditTextContainer.visibility = View.GONE
        }
        if (!ConfigHelper.showRegistrationEmailField()) {
            // Uses the fragment's view property rather than the parameter. That property is set
            // once onCreateView returns, so it is non-null here.
            this.view!!.findViewById<TextInputLayout>(R.id.usernameEditTextContainer).visibility = View.GONE
        }
        extraRegTermsRequired = ConfigHelper.showExtraRegistrationAgreement()
        // When the extra agreement is not required, its container is hidden and only the terms box
        // decides the button state.
        extraTermsAndConditionsContainer.visibility = if (extraRegTermsRequired) View.VISIBLE else View.GONE
        // Tapping the link first tries a bundled PDF, then a web URL, and otherwise shows a
        // warning toast.
        if (resources.getBoolean(R.bool.registration_show_terms_link)) {
            termsAndConditionsLabel.visibility = View.VISIBLE
            val termsAndConditionsLabelText = getString(R.string.login_register_terms_and_conditions_description)
            termsAndConditionsLabel.setTextWithLink(
                termsAndConditionsLabelText,
                getString(R.string.login_register_terms_and_conditions_link),
                null
            ) {

                // This value is passed to copyAssetToCache, so it is used as an asset path. If the
                // copy returns null, the tap does nothing.
                val agreementPDFUrl = ConfigHelper.getRegistrationWithSharesAgreementPdf()

                if (!agreementPDFUrl.isNullOrEmpty()) {
                    val cachedFile = FileUtil.copyAssetToCache(agreementPDFUrl)

                    if (cachedFile != null) {
                        openUri(cachedFile)
                    }

                } else {
                    val agreementUrl = ConfigHelper.getRegistrationWithSharesAgreementUrl()

                    // A blank URL falls through to the warning toast instead of starting an
                    // ACTION_VIEW intent with an empty Uri.
                    if (agreementUrl.isNotEmpty() && !agreementUrl.isBlank()) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(agreementUrl))
                        startActivity(intent)
                    } else
                        Toasty.warning(requireContext(), getString(R.string.terms_and_conditions_url_not_found)).show()
                }
            }
        } else {
            termsAndConditionsLabel.visibility = View.GONE
        }

        // Waits for the platform's long animation time (despite the variable name), then fades the
        // close button from 0 to 1 alpha over 300 ms on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val shortAnimationDuration = MyApp.getInstance().applicationContext.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            delay(shortAnimationDuration)
            closeButton.alpha = 0f
            closeButton.visibility = View.VISIBLE

            closeButton.animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .setListener(null)
        }

        // The root view is made focusable and given focus so it receives key events for onKey. The
        // username field gets the same listener because it can hold focus instead.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(this)
        usernameEditText.setOnKeyListener(this)
    }

    private fun setupObservables() {
        // Example: consents enabled and not yet accepted goes to consents. Otherwise intro enabled
        // with a stored version of 0 or less goes to intro. Anything else goes to login. The host
        // activity is then finished.
        viewModel.registrationSuccess.observe(this) {

            Toasty.success(requireContext(), R.string.account_registration_successful, Toasty.LENGTH_LONG).show()
            val introShownOnThisVersion = PrefUtil.getInt("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 0)
            val isConsentsAccepted = PrefUtil.getBoolean("PREF_CONSENTS_COMPLETED", false)
            val action = when {
                ConfigHelper.isConsentsEnabled() && !isConsentsAccepted -> R.id.action_consents
                ConfigHelper.isIntroScreenEnabled() && introShownOnThisVersion<=0 -> R.id.action_intro
                else -> R.id.action_login
            }
            findNavController().navigate(action)
            activity?.finish()
        }

        // The view model supplies the failure text, which is shown as a long error toast.
        viewModel.registrationFailed.observe(this) { errorMessage ->
            Toasty.error(requireContext(), errorMessage, Toasty.LENGTH_LONG).show()
        }

        // Showing and hiding the overlay are separate events, so each observer sets just one
        // visibility.
        viewModel.showLoader.observe(this) {
            progress.visibility = View.VISIBLE
        }

        viewModel.hideLoader.observe(this) {
            progress.visibility = View.GONE
        }
    }

    /**
     * Gives the analytics screen name from a string resource.
     */
    override fun getAnalyticsScreenName() = getString(R.string.analytics_screen_registration)
}
