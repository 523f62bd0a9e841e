/*
 * Shows the account registration form and sends its trimmed field values to RegisterViewModel,
 * then reacts to the view model's success, failure and loader events. onCreate builds the view
 * model and its observers, and onViewCreated then runs setView (config-driven visibility and the
 * terms area), sets the initial button state and only after that attaches the listeners. The
 * registrationButtonEnabled flag is shared by the checkbox listeners, the register click guard and
 * changeRegistrationButtonState, and it is the main gate on submitting. The share-code and
 * policy-number fields lock each other out, so at most one of them is editable while the other
 * holds non-blank text.
 */
package com.veldevan.viper.features.authentication.register

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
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

/**
 * Also acts as the key listener for the root view and the username field, so a back press can hide
 * the close button before navigation happens.
 */
class RegisterFragment : AbsFragment(), View.OnKeyListener {
    /**
     * Assigned in onCreate, before any observer or click handler can use it.
     */
    private lateinit var viewModel: RegisterViewModel
    /**
     * Read from configuration in setView. When true, registering needs both the terms checkbox and
     * the extra terms checkbox to be checked.
     */
    private var extraRegTermsRequired = false
    /**
     * Gate for the register button. changeRegistrationButtonState copies it onto the button, and
     * the click handler checks it again before calling the view model.
     */
    private var registrationButtonEnabled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this)[RegisterViewModel::class.java]

        // Observers use the fragment as lifecycle owner, so they are registered once per fragment
        // instance and not again when the view is recreated.
        setupObservables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first: it sets extraRegTermsRequired and each checkbox's visibility, and the
        // check below depends on both.
        setView(view)

        // A hidden terms checkbox counts as already accepted. For example, with the checkbox
        // hidden and extraRegTermsRequired true, the flag stays false until the extra checkbox is
        // ticked. No checked-change listener is attached to a hidden checkbox at this point, so
        // setting isChecked fires nothing.
        if (requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox).visibility == View.GONE) {
            requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox).isChecked = true
            registrationButtonEnabled = !extraRegTermsRequired
        }

        // Applies the initial flag so the button starts enabled or dimmed before the user does
        // anything.
        changeRegistrationButtonState()

        // setClickListeners replaces the termsCheckBox listener that setTermsAndConditionsView may
        // have attached, because a CompoundButton holds only one checked-change listener.
        setClickListeners()

        // The transformation masks the typed characters, and the input type flags turn off
        // keyboard suggestions for both password fields.
        requireView().findViewById<TextInputEditText>(R.id.passwordEditText)
            .transformationMethod = PasswordTransformationMethod()

        requireView().findViewById<TextInputEditText>(R.id.passwordEditText).inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        requireView().findViewById<TextInputEditText>(R.id.confirmPasswordEditText)
            .transformationMethod = PasswordTransformationMethod()

        requireView().findViewById<TextInputEditText>(R.id.confirmPasswordEditText).inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }

    /**
     * Handles only the ACTION_DOWN of the back key. It returns false so the event is not consumed
     * and the normal back handling still runs.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                requireView().findViewById<ImageButton>(R.id.closeButton).visibility =
                    View.GONE
            }
        }

        return false
    }

    private fun setClickListeners() {
        // Hides the button before navigating up, so it does not stay visible during the
        // transition.
        requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            it.visibility = View.GONE

            Navigation.findNavController(
                requireActivity(), R.id.nav_host_fragment
            ).navigateUp()
        }

        // Without extra terms the flag follows this checkbox alone. With extra terms, both boxes
        // must be checked: checking this one while the extra box is unchecked leaves the flag
        // false.
        requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox)
            .setOnCheckedChangeListener { _, isChecked ->
                registrationButtonEnabled = if (!extraRegTermsRequired) {
                    isChecked
                } else {
                    isChecked && requireView().findViewById<AppCompatCheckBox>(R.id.extraTermsCheckBox)
                        .isChecked
                }

                changeRegistrationButtonState()
            }

        // Mirror of the listener above. It reads the main checkbox, which is already checked when
        // that checkbox is hidden, so in that case this box alone decides the flag.
        requireView().findViewById<AppCompatCheckBox>(R.id.extraTermsCheckBox)
            .setOnCheckedChangeListener { _, isChecked ->
                registrationButtonEnabled =
                    isChecked && requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox)
                        .isChecked

                changeRegistrationButtonState()
            }

        requireView().findViewById<AppCompatButton>(R.id.registerButton).setOnClickListener {
            // Extra guard in case a click arrives while the flag is false.
            if (!registrationButtonEnabled) return@setOnClickListener

            // Every field is trimmed before sending, passwords included, so leading or trailing
            // spaces typed in a password are dropped. Hidden fields such as the username or share
            // code are still read and sent, usually as empty strings.
            viewModel.attemptRegistrationUsingShareCode(
                requireView().findViewById<TextInputEditText>(R.id.usernameEditText).text.toString()
                    .trim(),
                requireView().findViewById<TextInputEditText>(R.id.policyNumberEditText).text.toString()
                    .trim(),
                requireView().findViewById<TextInputEditText>(R.id.passwordEditText).text.toString()
                    .trim(),
                requireView().findViewById<TextInputEditText>(R.id.confirmPasswordEditText).text.toString()
                    .trim(),
                requireView().findViewById<TextInputEditText>(R.id.shareCodeEditText).text.toString()
                    .trim()
            )

            //clear focus
            requireView().findViewById<TextInputEditText>(R.id.usernameEditText).clearFocus()
            // Clearing focus after submitting takes the cursor off every field.
            requireView().findViewById<TextInputEditText>(R.id.policyNumberEditText).clearFocus()
            requireView().findViewById<TextInputEditText>(R.id.passwordEditText).clearFocus()
            requireView().findViewById<TextInputEditText>(R.id.confirmPasswordEditText).clearFocus()
            requireView().findViewById<TextInputEditText>(R.id.shareCodeEditText).clearFocus()
        }

        requireView().findViewById<TextInputEditText>(R.id.shareCodeEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Re-reads the field instead of using s. Any non-whitespace content locks the
                // policy number field and dims its container to 30%, for example "AB12".
                // Whitespace-only input such as "  " trims to empty and re-enables it.
                override fun afterTextChanged(s: Editable?) {
                    val textInputEditText =
                        requireView().findViewById<TextInputEditText>(R.id.shareCodeEditText)

                    if (!textInputEditText.text.toString().trim().isNullOrEmpty() &&
                        !textInputEditText.text.toString().trim().isBlank()
                    ) {
                        requireView().findViewById<TextInputEditText>(R.id.policyNumberEditText).isEnabled =
                            false
                        // Clears focus after disabling, so the disabled field does not keep the
                        // cursor.
                        requireView().findViewById<TextInputEditText>(R.id.policyNumberEditText).clearFocus()
                        requireView().findViewById<TextInputLayout>(R.id.policyNumberEditTextContainer).alpha =
                            0.3f
                    } else {
                        requireView().findViewById<TextInputEditText>(R.id.policyNumberEditText).isEnabled =
                            true
                        requireView().findViewById<TextInputLayout>(R.id.policyNumberEditTextContainer).alpha =
                            1f
                    }
                }
            })

        requireView().findViewById<TextInputEditText>(R.id.policyNumberEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Same lockout in the other direction: a non-blank policy number disables and dims
                // the share code field, and clearing it restores the field to full opacity.
                override fun afterTextChanged(s: Editable?) {
                    val textInputEditText =
                        requireView().findViewById<TextInputEditText>(R.id.policyNumberEditText)

                    if (!textInputEditText.text.toString().trim().isNullOrEmpty() &&
                        !textInputEditText.text.toString().trim().isBlank()
                    ) {
                        requireView().findViewById<TextInputEditText>(R.id.shareCodeEditText).isEnabled =
                            false
                        requireView().findViewById<TextInputEditText>(R.id.shareCodeEditText).clearFocus()
                        requireView().findViewById<TextInputLayout>(R.id.shareCodeEditTextContainer).alpha =
                            0.3f
                    } else {
                        requireView().findViewById<TextInputEditText>(R.id.shareCodeEditText).isEnabled =
                            true
                        requireView().findViewById<TextInputLayout>(R.id.shareCodeEditTextContainer).alpha =
                            1f
                    }
                }
            })
    }

    /**
     * Sets isEnabled and isClickable together and uses opacity as the visual cue: 1 when enabled,
     * 0.45 when disabled.
     */
    private fun changeRegistrationButtonState() {
        if (registrationButtonEnabled) {
            requireView().findViewById<AppCompatButton>(R.id.registerButton).apply {
                isEnabled = true
                isClickable = true
                alpha = 1f
            }
        } else {
            requireView().findViewById<AppCompatButton>(R.id.registerButton).apply {
                isEnabled = false
                isClickable = false
                alpha = 0.45f
            }
        }
    }

    private fun setView(view: View) {
        // Hidden at first. The delayed coroutine below fades it in after the entry animation.
        requireView().findViewById<ImageButton>(R.id.closeButton).visibility = View.GONE

        requireView().findViewById<ImageButton>(R.id.closeButton).background =
            ColorHelper.tintedDrawable(
                requireContext(),
                R.drawable.ic_arrow_up,
                R.color.login_image_button
            )

        // Both checks come from ConfigHelper, so which optional fields appear depends on build
        // configuration and not on layout resources.
        if (!ConfigHelper.isRegistrationWithSharesEnabled())
            requireView().findViewById<TextInputLayout>(R.id.shareCodeEditTextContainer).visibility =
                View.GONE

        if (!ConfigHelper.showRegistrationEmailField()) {
            requireView().findViewById<TextInputLayout>(R.id.usernameEditTextContainer).visibility =
                View.GONE
        }

        // Has to be set before onViewCreated computes the initial button state and before the
        // checkbox listeners read it.
        extraRegTermsRequired = ConfigHelper.showExtraRegistrationAgreement()

        // The safe call skips this step if the layout under root has no extra terms container.
        requireView().findViewById<RelativeLayout>(R.id.root)
            .findViewById<ViewGroup>(R.id.extraTermsAndConditionsContainer)?.apply {
                visibility = if (extraRegTermsRequired) View.VISIBLE else View.GONE
            }

        setTermsAndConditionsView()

        // GlobalScope is not tied to the fragment, so the coroutine keeps running after the view
        // is gone. The view null check after the delay stops requireView from throwing in that
        // case.
        GlobalScope.launch(Dispatchers.Main) {
            val shortAnimationDuration = MyApp.getInstance()
                .applicationContext.resources.getInteger(android.R.integer.config_longAnimTime)
                .toLong()

            // Waits the platform's long animation time, read from the application resources,
            // before showing the button.
            delay(shortAnimationDuration)

            if (this@RegisterFragment.view == null) return@launch

            // Set the close button to 0% opacity but visible...
            requireView().findViewById<ImageButton>(R.id.closeButton).apply {
                // Starts from transparent and visible so the animator can fade the button in over
                // 300 ms. setListener(null) removes any listener left over from an earlier
                // animation.
                alpha = 0f
                visibility = View.VISIBLE

                // ...we are animating to 100% opacity...
                animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .setListener(null)
            }
        }

        view.apply {
            // The root view must be focusable in touch mode and hold focus, or onKey would not
            // receive the back key.
            isFocusableInTouchMode = true
            requestFocus()
        }

        view.setOnKeyListener(this)

        // The username field gets the same listener because it can take focus away from the root
        // view.
        requireView().findViewById<TextInputEditText>(R.id.usernameEditText)
            .setOnKeyListener(this)
    }

    private fun setTermsAndConditionsView() {
        // All terms UI depends on boolean resources. When the link is turned off, the label and
        // checkbox are both hidden, and onViewCreated then treats the terms as accepted.
        if (resources.getBoolean(R.bool.registration_show_terms_link)) {
            requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).visibility =
                View.VISIBLE

            requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).setTextWithLink(
                text = getString(R.string.login_register_terms_and_conditions_description),
                pattern = getString(R.string.login_register_terms_and_conditions_link),
                linkColor = ResourcesCompat.getColor(
                    resources, R.color.registration_terms_link, null
                ),
                underlineLink = resources.getBoolean(R.bool.registration_terms_link_underlined),
                boldLink = resources.getBoolean(R.bool.registration_terms_link_bold),
                callback = {
                    val agreementPdfName = ConfigHelper.getRegistrationWithSharesAgreementPdf()
                    if (!agreementPdfName.isNullOrEmpty()) {
                        // A configured PDF asset wins over a URL. It is copied to cache and opened
                        // only if the copy returns a value. When the copy returns null, the tap
                        // does nothing.
                        FileUtil.copyAssetToCache(agreementPdfName)?.let {
                            openUri(it)
                        }
                    } else {
                        // Used only when no PDF name is set. An empty or blank URL leads to the
                        // warning toast instead of an intent.
                        if (ConfigHelper.getRegistrationWithSharesAgreementUrl().isNotEmpty() &&
                            ConfigHelper.getRegistrationWithSharesAgreementUrl().isNotBlank()
                        ) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse(
                                        ConfigHelper.getRegistrationWithSharesAgreementUrl()
                                    )
                                )
                            )
                        } else {
                            Toasty.warning(
                                requireContext(), getString(R.string.terms_and_conditions_url_not_found)
                            ).show()
                        }
                    }
                }
            )

            if (resources.getBoolean(R.bool.registration_show_terms_checkbox)) {
                requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox).visibility =
                    View.VISIBLE

                // Disables the button directly and adds a listener that only toggles isEnabled.
                // setClickListeners later replaces that listener with one that goes through
                // registrationButtonEnabled.
                requireView().findViewById<AppCompatButton>(R.id.registerButton).isEnabled = false
                requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox)
                    .setOnCheckedChangeListener { _, isChecked ->
                        requireView().findViewById<AppCompatButton>(R.id.registerButton).isEnabled =
                            isChecked
                    }

                //Add padding
                val dimension = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50F, resources.displayMetrics
                ).toInt()

                // Horizontal padding becomes 50dp on both sides, for example 100 px at density
                // 2.0. Top and bottom padding keep their current values.
                requireView().findViewById<ConstraintLayout>(R.id.termsLayout).setPadding(
                    dimension,
                    requireView().findViewById<ConstraintLayout>(R.id.termsLayout).paddingTop,
                    dimension,
                    requireView().findViewById<ConstraintLayout>(R.id.termsLayout).paddingBottom
                )

                // Cloning copies the layout's current constraints, so only the sides connected
                // below change. The label sits to the right of the checkbox, lines up with its top
                // and bottom, and stretches to the parent's end.
                val params = ConstraintSet()
                params.clone(requireView().findViewById<ConstraintLayout>(R.id.termsLayout))
                params.connect(
                    requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).id,
                    ConstraintSet.START,
                    requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox).id,
                    ConstraintSet.END
                )
                params.connect(
                    requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                params.connect(
                    requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).id,
                    ConstraintSet.TOP,
                    requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox).id,
                    ConstraintSet.TOP
                )
                params.connect(
                    requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).id,
                    ConstraintSet.BOTTOM,
                    requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox).id,
                    ConstraintSet.BOTTOM
                )
                params.applyTo(requireView().findViewById(R.id.termsLayout))

                // Without gravity, the label text starts next to the checkbox instead of being
                // centered.
                requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).gravity =
                    Gravity.NO_GRAVITY
            } else {
                requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox).visibility =
                    View.GONE

                //Reduce padding
                val dimension = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20F, resources.displayMetrics
                ).toInt()

                // Without the checkbox the side padding shrinks to 20dp, for example 40 px at
                // density 2.0.
                requireView().findViewById<ConstraintLayout>(R.id.termsLayout).setPadding(
                    dimension,
                    requireView().findViewById<ConstraintLayout>(R.id.termsLayout).paddingTop,
                    dimension,
                    requireView().findViewById<ConstraintLayout>(R.id.termsLayout).paddingBottom
                )

                // Attaches the label to the parent's start, end and top, and removes the bottom
                // constraint that the checkbox branch would have set, so the label is a full-width
                // line at the top.
                val params = ConstraintSet()
                params.clone(requireView().findViewById<ConstraintLayout>(R.id.termsLayout))
                params.connect(
                    requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                params.connect(
                    requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                params.connect(
                    requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                params.clear(
                    requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).id,
                    ConstraintSet.BOTTOM
                )
                params.applyTo(requireView().findViewById(R.id.termsLayout))

                // Centered because the label spans the full width with nothing beside it.
                requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).gravity =
                    Gravity.CENTER_HORIZONTAL
            }
        } else {
            requireView().findViewById<TextView>(R.id.termsAndConditionsLabel).visibility =
                View.GONE
            requireView().findViewById<AppCompatCheckBox>(R.id.termsCheckBox).visibility =
                View.GONE
        }
    }

    private fun setupObservables() {
        //Display registration success
        viewModel.registrationSuccess.observe(this) {
            Toasty.success(
                requireContext(),
                R.string.account_registration_successful,
                Toast.LENGTH_LONG
            ).show()

            // Both values come from preferences. Defaults of 0 and false mean an intro that was
            // never recorded counts as not done.
            val introVersion = PrefUtil.getInt("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 0)
            val isConsentsCompleted = PrefUtil.getBoolean("PREF_CONSENTS_COMPLETED", false)

            // Consents are checked first. For example, with consents enabled and completed, intro
            // enabled and introVersion 0, the destination is action_intro. With consents not
            // completed, it is action_consents whatever the intro state.
            findNavController().navigate(
                when {
                    ConfigHelper.isConsentsEnabled() && !isConsentsCompleted -> R.id.action_consents
                    ConfigHelper.isIntroScreenEnabled() && introVersion <= 0 -> R.id.action_intro
                    else -> R.id.action_login
                }
            )

            // The host activity is finished right after navigating. If the fragment is detached,
            // the safe call skips this.
            activity?.finish()
        }

        viewModel.registrationFailed.observe(this) {
            // Shows the failure payload's toString as a long error toast.
            Toasty.error(requireContext(), it.toString(), Toast.LENGTH_LONG).show()
        }

        // showLoader and hideLoader are separate events and each only sets the progress overlay's
        // visibility. requireView throws if one fires while the fragment has no view.
        viewModel.showLoader.observe(this) {
            requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
        }

        viewModel.hideLoader.observe(this) {
            requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
        }
    }

    /**
     * Supplies the registration screen name from resources to the AbsFragment analytics hook.
     */
    override fun getAnalyticsScreenName(): String {
        return getString(R.string.analytics_screen_registration)
    }
}
