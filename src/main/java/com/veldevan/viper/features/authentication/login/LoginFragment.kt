/*
 * Runs the login screen: the username and password fields feed LoginViewModel.attemptLogin, and
 * Facebook and Google sign-in end in two open hooks that subclasses override. The view model
 * answers through LiveData. Its events toggle the progress overlay, show error toasts, or pick the
 * next destination after login and then finish the host activity. ConfigHelper flags and boolean
 * resources decide which buttons are shown and where they lead. onCreate must create the view
 * model, its observers and the Facebook CallbackManager before onViewCreated registers the button
 * callbacks that use them.
 */
package com.veldevan.viper.features.authentication.login

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.utils.ColorHelper
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.eMagerBuild
import com.veldevan.viper.utils.openUrl
import es.dmoral.toasty.Toasty
import org.json.JSONObject
import timber.log.Timber

/**
 * Declared open so a subclass can supply the Facebook and Google authentication steps, which are
 * empty here.
 */
open class LoginFragment : AbsFragment() {

    companion object {
        private const val TAG = "LoginFragment"
        private const val FACEBOOK_ID_FIELD = "id"
        private const val FACEBOOK_EMAIL_FIELD = "email"
    }

    /**
     * Assigned in onCreate before setupObservables runs, because the observers read its LiveData
     * fields.
     */
    protected lateinit var viewModel: LoginViewModel
    private lateinit var callbackManager: CallbackManager
    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. On RESULT_OK the account is read back with
     * GoogleSignIn.getLastSignedInAccount rather than from the returned intent.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val account = GoogleSignIn.getLastSignedInAccount(requireActivity())
            // Only the id is null-checked; a missing account or id is logged and no authentication
            // is attempted.
            if (account?.id != null) {
                val googleUserId = account.id!!
                val googleUserEmail = account.email!!
                authWithGoogleUserId(googleUserId, googleUserEmail)
            } else {
                Timber.i("Google sign in failed. Unable to get profile")
            }
        } else {
            Timber.i("Google sign in failed with code: ${result.resultCode}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same LoginViewModel instance is returned while the
        // fragment stays alive.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        setupObservables()

        // Must exist before onViewCreated, where the Facebook button's callback is registered
        // against it.
        callbackManager = CallbackManager.Factory.create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // To make forgot password text button look like a hyper link
        requireView().findViewById<AppCompatButton>(R.id.forgotPasswordButton).paintFlags = requireView().findViewById<AppCompatButton>(R.id.forgotPasswordButton).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<AppCompatButton>(R.id.registerButton).paintFlags = requireView().findViewById<AppCompatButton>(R.id.registerButton).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // The button is hidden only when both registration modes are off. INVISIBLE keeps its
        // space in the layout, unlike GONE used for the settings button below.
        if (!ConfigHelper.isRegistrationEnabled() && !ConfigHelper.isOtpRegistrationEnabled()) {
            requireView().findViewById<AppCompatButton>(R.id.registerButton).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.registerButton).visibility = View.VISIBLE
        }

        if (ConfigHelper.isChangeServerFeatureEnabled()) {
            requireView().findViewById<ImageButton>(R.id.settingsButton).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageButton>(R.id.settingsButton).visibility = View.GONE
        }
        requireView().findViewById<ImageButton>(R.id.settingsButton).background = ColorHelper.tintedDrawable(requireContext(), R.drawable.ic_settings, R.color.login_image_button)

        // Register click listener
        requireView().findViewById<AppCompatButton>(R.id.registerButton).setOnClickListener {
            // When OTP registration is enabled it wins; the plain registration screen is used only
            // otherwise.
            val action = if (ConfigHelper.isOtpRegistrationEnabled()) R.id.action_register_otp else R.id.action_register
            Navigation.findNavController(it).navigate(action)
        }

        requireView().findViewById<AppCompatButton>(R.id.forgotPasswordButton).setOnClickListener {
            val link = ConfigHelper.getForgotPasswordLink()
            // A configured, well-formed URL opens externally. A null or malformed one, for example
            // a bare word with no scheme, falls back to the in-app forgot-password screen.
            if (link != null && URLUtil.isValidUrl(link)) {
                openUrl(link)
            } else {
                // Either the link is null or invalid
                Navigation.findNavController(it).navigate(R.id.action_forgot_password)
            }
        }

        requireView().findViewById<ImageButton>(R.id.settingsButton).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_login_preferences)
        }

        // Login button click listener
        requireView().findViewById<AppCompatButton>(R.id.loginButton).setOnClickListener {
            // Clearing focus first ends editing on both fields before their text is read.
            requireView().findViewById<TextInputEditText>(R.id.usernameEditText).clearFocus()
            requireView().findViewById<TextInputEditText>(R.id.passwordEditText).clearFocus()
            val username = requireView().findViewById<TextInputEditText>(R.id.usernameEditText).text.toString()
            val password = requireView().findViewById<TextInputEditText>(R.id.passwordEditText).text.toString()
            viewModel.attemptLogin(username, password)
        }
        // Pressing Done on the keyboard runs the same path as tapping the login button.
        requireView().findViewById<TextInputEditText>(R.id.passwordEditText).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) requireView().findViewById<AppCompatButton>(R.id.loginButton).callOnClick()
            // Returning false leaves the editor action unconsumed, so the default handling for it
            // still runs.
            false
        }

        // To make password editText behave as a password field
        requireView().findViewById<TextInputEditText>(R.id.passwordEditText).setTransformationMethod(PasswordTransformationMethod())
        // Combining the class, password variation and no-suggestions flags keeps the text masked
        // and keeps keyboard suggestions off for it.
        requireView().findViewById<TextInputEditText>(R.id.passwordEditText).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        if (ConfigHelper.showPasswordToggle()) {
            // Without this flag, no reveal icon is added and the password stays masked.
            requireView().findViewById<TextInputLayout>(R.id.passwordLayout).endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        }

        // Google Sign in button.
        val googleBtn = requireView().findViewById<SignInButton>(R.id.googleLoginButton)
        // The safe call tolerates a layout that has no Google button; the use_google_sign_in
        // resource decides its visibility.
        googleBtn?.visibility = if (resources.getBoolean(R.bool.use_google_sign_in)) View.VISIBLE else View.GONE

        // Facebook Sign in button
        val fbBtn = requireView().findViewById<LoginButton>(R.id.fbLoginButton)
        fbBtn?.visibility = if (resources.getBoolean(R.bool.use_facebook_sign_in)) View.VISIBLE else View.GONE

        // Facebook sign in
        fbBtn?.setReadPermissions(listOf(FACEBOOK_EMAIL_FIELD))
        fbBtn?.setFragment(this)

        // Callback registration
        fbBtn?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // The callback runs after the async Graph call finishes. A null jsonObject yields
                // null id and email, which tryLoginWithFacebook turns into a failure toast.
                val request = GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject: JSONObject?, response: GraphResponse? ->
                    requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
                    Timber.i("Facebook me response: $response")
                    val fbMail = jsonObject?.getString(FACEBOOK_EMAIL_FIELD)
                    val fbId = jsonObject?.getString(FACEBOOK_ID_FIELD)
                    tryLoginWithFacebook(fbId, fbMail)
                }
                // Limits the request to the two fields read back, sending "id,email" as the fields
                // parameter.
                val params = bundleOf("fields" to "$FACEBOOK_ID_FIELD,$FACEBOOK_EMAIL_FIELD")
                request.parameters = params
                request.executeAsync()
                // The overlay is shown after the async request is dispatched and hidden again in
                // its callback.
                requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
            }

            override fun onCancel() {
                Timber.i("Facebook sign in canceled")
            }

            override fun onError(exception: FacebookException) {
                Timber.i("Facebook sign in exception: ${exception.message}")
            }
        })

        // A new client is built on each tap with DEFAULT_SIGN_IN plus email. Its intent goes
        // through resultLauncher, which hands off to authWithGoogleUserId.
        requireView().findViewById<SignInButton>(R.id.googleLoginButton)?.setOnClickListener {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
            val googleSignInClient = GoogleSignIn.getClient(requireActivity().applicationContext, gso)
            resultLauncher.launch(googleSignInClient.signInIntent)
        }
    }

    /**
     * Empty hooks: in this class a successful Facebook or Google sign-in ends here, and a subclass
     * must override these to authenticate.
     */
    open fun authWithFacebookUserId(userId: String, userEmail: String) {}
    open fun authWithGoogleUserId(userId: String, userEmail: String) {}

    private fun tryLoginWithFacebook(fbId: String?, fbMail: String?) {
        // Both values must be present. If either is null, the user gets a short toast and the
        // failure is logged.
        if (fbId != null && fbMail != null) {
            authWithFacebookUserId(userId = fbId, userEmail = fbMail)
        } else {
            Toast.makeText(requireContext(), "Facebook sign in failed. Unable to get profile or email", Toast.LENGTH_SHORT).show()
            Timber.i("Facebook sign in failed. Unable to get profile or email")
        }
    }

    private fun setupObservables() {
        // The observers use the fragment as lifecycle owner and are registered once, from
        // onCreate.
        viewModel.loginSuccess.observe(this, {
            // An eMagerBuild host skips the consent and intro checks and goes straight to image
            // recognition.
            if (requireActivity().eMagerBuild()) {
                Navigation.findNavController(requireView().findViewById<AppCompatButton>(R.id.loginButton)).navigate(R.id.action_login_image_recognition_only)
            } else {
                val introCompletedOnVersion = PrefUtil.getInt("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 0)
                val consentCompleted = PrefUtil.getBoolean("PREF_CONSENTS_COMPLETED", false)
                // Order matters: pending consents beat the intro. For example, with consents
                // enabled and PREF_CONSENTS_COMPLETED false, the user goes to consents even if the
                // intro was never seen.
                when {
                    ConfigHelper.isConsentsEnabled() && !consentCompleted -> {
                        Navigation.findNavController(requireView().findViewById<AppCompatButton>(R.id.loginButton)).navigate(R.id.action_consents)
                    }
                    // The stored version defaults to 0, so a value of 0 or less means the intro
                    // has not been completed.
                    ConfigHelper.isIntroScreenEnabled() && introCompletedOnVersion <= 0 -> {
                        Navigation.findNavController(requireView().findViewById<AppCompatButton>(R.id.loginButton)).navigate(R.id.action_intro)
                    }
                    else -> {
                        Navigation.findNavController(requireView().findViewById<AppCompatButton>(R.id.loginButton)).navigate(R.id.action_login)
                    }
                }
            }
            // Runs after every branch, so the activity hosting the login screen is closed once
            // navigation has been requested.
            activity?.finish()
        })

        // Each failure message from the view model is shown as a long error toast.
        viewModel.loginFailureMessage.observe(this, Observer { message: String ->
            Toasty.error(requireContext(), message.toString(), Toast.LENGTH_LONG).show()
        })

        // Showing and hiding the overlay are separate events; only their arrival matters, and the
        // emitted value is ignored.
        viewModel.showLoader.observe(this, Observer {
            requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
        })

        viewModel.hideLoader.observe(this, Observer {
            requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.GONE
        })
    }

    /**
     * Screen name reported to analytics, taken from a string resource.
     */
    override fun getAnalyticsScreenName(): String = getString(R.string.analytics_screen_login)
}
