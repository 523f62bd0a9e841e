/*
 * Lets the user enter a reset code and a new password twice, then asks ForgotPasswordViewModel to
 * set the new password. Text watchers on all three fields keep the submit button enabled only
 * while each field has text. A tap on submit first checks that the two password entries match
 * before calling the view model. Results come back through LiveData observers tied to the view
 * lifecycle: success and failure each open an InfoDialog with its own tag, and loader events
 * toggle the progress view. Confirming the success dialog navigates to the login screen, and the
 * back-arrow close button starts hidden and fades in after a delay.
 */
package com.veldevan.viper.features.authentication.forgot_password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.dialog.InfoDialog
import com.veldevan.viper.utils.ColorHelper
import kotlinx.android.synthetic.main.fragment_new_password.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewPasswordFragment : AbsFragment(), InfoDialog.Listener {

  companion object {
    /**
     * Dialog tags; onInfoOkClicked reacts only to DLG_SUCCESS, so closing the failure dialog
     * leaves the user on this screen.
     */
    private const val DLG_SUCCESS = "DLG_SUCCESS"
    private const val DLG_FAILED = "DLG_FAILED"
  }

  private lateinit var viewModel: ForgotPasswordViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    return inflater.inflate(R.layout.fragment_new_password, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Obtained in onCreate because the observers and click handlers set up in onViewCreated need
    // it; keyed to this fragment, so it outlives the fragment's view.
    viewModel = ViewModelProvider(this).get(ForgotPasswordViewModel::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Starts hidden; the coroutine below makes it visible and fades it in after the delay.
    requireView().closeButton.visibility = View.GONE
    requireView().closeButton.background = ColorHelper.tintedDrawable(requireContext(), R.drawable.ic_arrow_up, R.color.login_image_button)

    GlobalScope.launch(Dispatchers.Main) {
      val shortAnimationDuration =
        MyApp.instance.applicationContext.resources.getInteger(android.R.integer.config_longAnimTime)
      // Waits for the platform's long animation time before revealing the button.
      delay(shortAnimationDuration.toLong())
      // The fragment's view may be gone by the time the delay ends.
      this@NewPasswordFragment.view?.closeButton?.apply {
        alpha = 0F
        visibility = View.VISIBLE

        // Animate the content view to 100% opacity, and clear any animation
        // listener set on the view.
        animate()
          .alpha(1F)
          .setDuration(300L)
          .setListener(null)
      }
    }

    requireView().closeButton.setOnClickListener {
      it.visibility = View.GONE
      Navigation.findNavController(requireActivity(), com.alrajhitakaful.tarffag.R.id.nav_host_fragment).navigateUp()
    }

    requireView().submitButton.setOnClickListener {
      // Only the match check runs here; empty fields are already covered by the enabled state kept
      // by invalidateSubmitButton.
      if (checkData()) {
        viewModel.setNewPassword(
          requireView().codeView.text.toString(),
          requireView().newPwView.text.toString()
        )
      }
    }

    setTextChangedListeners()
    setupObservables()
  }

  private fun setupObservables() {
    // Observing with viewLifecycleOwner detaches these observers when the view is destroyed, so
    // re-running onViewCreated does not stack duplicates.
    viewModel.newPasswordSuccess.observe(viewLifecycleOwner, Observer {
      InfoDialog.show(this, DLG_SUCCESS, content = R.string.password_changed)
    })
    viewModel.newPasswordFailed.observe(viewLifecycleOwner, Observer {
      InfoDialog.show(this, DLG_FAILED, content = it)
    })

    // The emitted value is ignored; any emission shows the spinner, and any hideLoader emission
    // hides it.
    viewModel.showLoader.observe(viewLifecycleOwner, Observer {
      requireView().progress.visibility = View.VISIBLE
    })

    viewModel.hideLoader.observe(viewLifecycleOwner, Observer {
      requireView().progress.visibility = View.GONE
    })
  }

  private fun checkData(): Boolean {
    val newPw = requireView().newPwView.text.toString()
    val confirmPw = requireView().confirmNewPwView.text.toString()

    // Exact, case-sensitive comparison: "Abc" against "abc" shows the untagged mismatch dialog and
    // returns false, so no request is sent.
    if (newPw != confirmPw) {
      InfoDialog.show(this, content = R.string.new_passwords_match_error)
      return false
    }

    return true
  }

  override fun getAnalyticsScreenName() =
    getString(R.string.analytics_screen_new_password)

  /**
   * Only the success tag navigates; the failure dialog and the untagged mismatch dialog simply
   * close.
   */
  override fun onInfoOkClicked(dlgTag: String?) {
    when (dlgTag) {
      DLG_SUCCESS -> findNavController().navigate(R.id.action_newPasswordFragment_to_loginFragment)
    }
  }

  private fun invalidateSubmitButton() {
    // A null Editable counts as empty. For example, code "1234", new "abc" and confirm "" leave
    // the button disabled until confirm gets a character.
    val code = requireView().codeView.text?.toString() ?: ""
    val newPw = requireView().newPwView.text?.toString() ?: ""
    val confirmPw = requireView().confirmNewPwView.text?.toString() ?: ""

    requireView().submitButton.isEnabled = code.isNotEmpty() && newPw.isNotEmpty() && confirmPw.isNotEmpty()
  }

  /**
   * The three watchers differ only in the field they watch; each calls invalidateSubmitButton
   * after every edit, so the button state follows the latest text.
   */
  private fun setTextChangedListeners() {
    requireView().codeView.addTextChangedListener(object: TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
        invalidateSubmitButton()
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }
    })

    requireView().newPwView.addTextChangedListener(object: TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
        invalidateSubmitButton()
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }
    })

    requireView().confirmNewPwView.addTextChangedListener(object: TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
        invalidateSubmitButton()
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }
    })
  }
}
