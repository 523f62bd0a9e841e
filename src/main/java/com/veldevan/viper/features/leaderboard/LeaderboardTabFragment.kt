/*
 * Displays leaderboards in a vertical list fed by LeaderboardViewModel's LiveData. onViewCreated
 * sets up the RecyclerView and then registers observers, and onResume asks the view model to load
 * data, so the list refreshes each time the screen returns to the foreground. The observers toggle
 * a loader overlay, show errors as long toasts, and switch between the list and a no-data screen.
 * Both the showNoData observer and handleLeaderboardsContent set that same pair of views, so
 * whichever runs last decides what is shown.
 */
package com.veldevan.viper.features.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.leaderboard.view.LeaderboardsAdapter
import es.dmoral.toasty.Toasty

class LeaderboardTabFragment : AbsFragment() {
    private val viewModel by viewModels<LeaderboardViewModel>()
    /**
     * Created with the fragment rather than its view, so the adapter and its items outlive a view
     * recreation; it starts with an empty list.
     */
    private val leaderboardsAdapter = LeaderboardsAdapter(ArrayList())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_leaderboard_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeRecyclerView()
        connectViewModel()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onViewCreated, so observers are
        // already registered when results arrive.
        viewModel.loadData()

    }

    private fun initializeRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.leaderboardsContentView).layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )

        requireView().findViewById<RecyclerView>(R.id.leaderboardsContentView).adapter =
            leaderboardsAdapter
        // With no item animator, content updates redraw rows directly instead of animating
        // changes.
        requireView().findViewById<RecyclerView>(R.id.leaderboardsContentView).itemAnimator = null
        val animator = requireView().findViewById<RecyclerView>(R.id.leaderboardsContentView).itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
    }

    private fun connectViewModel() {
        // Tied to viewLifecycleOwner so callbacks stop once the view is destroyed, which keeps the
        // requireView calls inside them valid.
        viewModel.jobInProgress.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<FrameLayout>(R.id.loaderView).isVisible = it
        })
        viewModel.leaderboardsContent.observe(viewLifecycleOwner, Observer {
            handleLeaderboardsContent(it)
        })
        viewModel.error.observe(viewLifecycleOwner, Observer {
            Toasty.error(requireContext(), it, Toast.LENGTH_LONG).show()
        })

        viewModel.showNoData.observe(viewLifecycleOwner, Observer {
            requireView()
                .findViewById<ConstraintLayout>(R.id.noDataScreen)
                .isVisible = it

            requireView()
                .findViewById<RecyclerView>(R.id.leaderboardsContentView)
                .isVisible = !it
        })

    }

    /**
     * An empty list only shows the no-data screen and leaves the adapter untouched, so it still
     * holds its previous items.
     */
    private fun handleLeaderboardsContent(uiModel: List<LeaderboardsUiModel>) {
        if (uiModel.isNotEmpty()) {
            leaderboardsAdapter.onContentUpdate(uiModel)


            // Visibility follows the adapter's items after onContentUpdate, not the incoming list.
            if (leaderboardsAdapter.items.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.leaderboardsContentView).isVisible =
                    false
                requireView().findViewById<ConstraintLayout>(R.id.noDataScreen).isVisible = true
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.noDataScreen).isVisible = false
                requireView().findViewById<RecyclerView>(R.id.leaderboardsContentView).isVisible =
                    true
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.noDataScreen).isVisible = true
            requireView().findViewById<RecyclerView>(R.id.leaderboardsContentView).isVisible = false
        }
    }

}
