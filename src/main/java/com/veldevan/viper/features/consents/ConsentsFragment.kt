/*
 * Shows a list of consent items and sends the user's choices to ConsentsViewModel, reacting to
 * what the view model emits. Observers for the content list, one-off actions and the loader are
 * registered in onCreate. The view mode is handed over and the list is set up in onViewCreated.
 * Item lists from uiModel reach the adapter through updateUi, and Action values are routed to
 * dialogs, toasts, adapter updates or finishing the flow. Checkbox callbacks and the continue
 * button feed back into the view model, which answers with new actions.
 */
package com.veldevan.viper.features.consents

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.features.consents.ConsentsViewModel.Action
import com.veldevan.viper.features.consents.ConsentsViewModel.ViewMode
import com.veldevan.viper.features.consents.adapter.ConsentsAdapter
import com.veldevan.viper.features.consents.consent_required_popup.ConsentRequiredDialog
import com.veldevan.viper.utils.className
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_consents.view.*

class ConsentsFragment : BaseFragment() {

    companion object {
        const val NO_ITEMS = 0
        const val FRAGMENT_KEY = "ConsentsFragment"
        const val KEY_VIEW_MODE = "KEY_VIEW_MODE"
        val TAG = Companion.className()

        /**
         * Wraps the enum in ConsentsOpenedViewMode under KEY_VIEW_MODE; retrieveViewMode reads it
         * back from the arguments.
         */
        fun newInstance(viewMode: ConsentsViewModel.ViewMode): ConsentsFragment {
            val fragment = ConsentsFragment()
            val args = Bundle()
            args.putParcelable(KEY_VIEW_MODE, ConsentsOpenedViewMode(viewMode))
            fragment.arguments = args
            return fragment
        }
    }

    override val showTopBgImage: Boolean = false
    override val contentLayout = R.layout.fragment_consents

    private val viewModel: ConsentsViewModel by viewModels()
    // The adapter starts empty; its callbacks pass each checkbox change, and the tapped view for
    // "check all", straight to the view model.
    private val consentsAdapter = ConsentsAdapter(
        ArrayList(),
        onConsentChecked = { content, value ->
            viewModel.onConsentChecked(consent = content, enabled = value)
        },
        onCheckAllConsents = { view ->
            viewModel.onCheckAllConsents(view)
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner, so LiveData delivers only once it is started, which
        // is after onViewCreated, so the requireView() calls in the handlers find a view.
        setObservables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before finishConsents, which branches on the viewModel.viewMode set here.
        retrieveViewMode()
        setupListView()
        setupClickListeners()
    }

    private fun setObservables() {
        viewModel.uiModel.observe(this, Observer { updateUi(it) })
        viewModel.action.observe(this, Observer { handleAction(it) })
        viewModel.showLoader.observe(this, Observer { requireView().loader.visibility = View.VISIBLE })
        viewModel.hideLoader.observe(this, Observer { requireView().loader.visibility = View.GONE })
    }

    private fun updateUi(contentItems: ArrayList<Any>) {
        // The adapter is attached whenever it holds no items, so the first emission binds it to
        // the RecyclerView.
        if (adapterEmpty()) {
            requireView().consentContent.adapter = consentsAdapter
        }
        if (contentItems.isNotEmpty()) {
            requireView().consentContent.visibility = View.VISIBLE
            requireView().consentsEmpty.visibility = View.GONE
            // The update is posted so adapter changes run outside the current layout pass; an
            // emission that arrives while layout is being computed is not applied.
            if (!requireView().consentContent.isComputingLayout) {
                requireView().consentContent.post {
                    consentsAdapter.updateData(contentItems)
                }
            }
        } else {
            // For an empty list the placeholder is shown; the adapter keeps its previous items.
            requireView().consentContent.visibility = View.GONE
            requireView().consentsEmpty.visibility = View.VISIBLE
        }
    }

    private fun handleAction(action: ConsentsViewModel.Action) {
        when (action) {
            Action.ShowConsentRequirementPopup -> openConsentRequirementPopup()
            Action.ShowConsentsUpdatedFailed -> showConsentsUpdateFailedError()
            Action.FinishConsentScreen -> finishConsents()
            // Each adapter-changing action is posted to the RecyclerView's queue, as in updateUi.
            Action.UpdateContent -> updateContentState()
            Action.UncheckAgreeWithAllConsents -> uncheckAgreeWithAllConsents()
            Action.CheckAgreeWithAllConsents -> checkAgreeWithAllConsents()
        }
    }

    private fun retrieveViewMode() {
        val viewMode = arguments?.getParcelable<ConsentsOpenedViewMode>(KEY_VIEW_MODE)?.mode
            ?: ConsentsViewModel.ViewMode.INTRO
        viewModel.onSetViewMode(viewMode)
    }

    private fun openConsentRequirementPopup() {
        // The tag lookup keeps repeated actions from stacking several copies of the dialog.
        if (requireActivity().supportFragmentManager.findFragmentByTag("ConsentRequiredDialog") == null) {
            ConsentRequiredDialog.createInstance().show(requireActivity().supportFragmentManager, "ConsentRequiredDialog")
        }
    }

    private fun finishConsents() {
        when (viewModel.viewMode) {
            ViewMode.INTRO -> {
                // Expects ConsentsActivity as the host; the cast throws if the fragment is hosted
                // elsewhere.
                with(requireActivity() as ConsentsActivity) {
                    finishButtonClicked()
                    loadMainScreen()
                }
            }
            ViewMode.SETTINGS -> {
                // In settings the screen stays open and only a success toast is shown.
                Toasty.success(requireContext(), this.getString(R.string.success), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateContentState() {
        requireView().consentContent.post {
            consentsAdapter.updateState()
        }
    }

    private fun showConsentsUpdateFailedError() {
        Toasty.error(requireContext(), getString(R.string.consent_update_failed_error), Toast.LENGTH_SHORT).show()
    }

    private fun uncheckAgreeWithAllConsents() {
        requireView().consentContent.post {
            consentsAdapter.uncheckAgreeWithAllConsents()
        }
    }

    private fun checkAgreeWithAllConsents() {
        requireView().consentContent.post {
            consentsAdapter.checkAgreeWithAllConsents()
        }
    }

    private fun setupClickListeners() {
        requireView().continueButton.setOnClickListener {
            viewModel.onContinueButtonClicked()
        }
    }

    private fun setupListView() {
        requireView().consentContent.layoutManager = LinearLayoutManager(context)
    }

    // The adapter counts as empty when itemCount equals NO_ITEMS (0).
    private fun adapterEmpty(): Boolean {
        return consentsAdapter.itemCount == NO_ITEMS
    }

}
