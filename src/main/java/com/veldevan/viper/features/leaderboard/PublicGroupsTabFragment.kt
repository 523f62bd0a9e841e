/*
 * Observes three LiveData streams of the view model. The in-progress flag toggles the loader, the
 * groups list refills the adapter and switches between the list and the empty message, and each
 * error shows a long error toast. Data reloads on every onResume, so returning to the tab
 * refreshes it. Each row's button calls join for both joining and leaving; the view model picks
 * the action from isMember and reloads afterwards.
 */
package com.veldevan.viper.features.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsFragment
import es.dmoral.toasty.Toasty

/**
 * The public groups tab of the leaderboards screen: the player's rank in each public group he is in, and joining
 * (or leaving) a group.
 */
class PublicGroupsTabFragment : AbsFragment() {
    /**
     * Scoped to this fragment. Switching tabs replaces the fragment, which brings a new view
     * model.
     */
    private val viewModel by viewModels<PublicGroupsViewModel>()
    /**
     * Created with the fragment and attached to the recycler view in onViewCreated.
     */
    private val adapter = GroupsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_public_groups, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.publicGroupsView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PublicGroupsTabFragment.adapter
        }

        // Observed with the view lifecycle, so updates stop when the view is destroyed and resume
        // on a recreated view.
        viewModel.jobInProgress.observe(viewLifecycleOwner) {
            requireView().findViewById<FrameLayout>(R.id.loaderView).isVisible = it
        }
        viewModel.groups.observe(viewLifecycleOwner) {
            adapter.update(it)
            requireView().findViewById<TextView>(R.id.noPublicGroupsView).isVisible = it.isEmpty()
            requireView().findViewById<RecyclerView>(R.id.publicGroupsView).isVisible = it.isNotEmpty()
        }
        viewModel.error.observe(viewLifecycleOwner) {
            Toasty.error(requireContext(), it, Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadData()
    }

    /**
     * An inner class, so rows can use the fragment's getString and view model.
     */
    private inner class GroupsAdapter : RecyclerView.Adapter<GroupsAdapter.GroupViewHolder>() {
        private val items = ArrayList<PublicGroupsViewModel.PublicGroupUiModel>()

        /**
         * Replaces the whole list and rebinds every row, with no per-item diff.
         */
        fun update(groups: List<PublicGroupsViewModel.PublicGroupUiModel>) {
            items.clear()
            items.addAll(groups)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            GroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_public_group, parent, false))

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size

        inner class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val nameView: TextView = view.findViewById(R.id.groupNameView)
            private val rankView: TextView = view.findViewById(R.id.groupRankView)
            private val joinButton: Button = view.findViewById(R.id.groupJoinButton)

            fun bind(group: PublicGroupsViewModel.PublicGroupUiModel) {
                nameView.text = group.name
                // Three cases: not a member; a member with a rank, which is formatted into the
                // text; a member whose rank is null.
                rankView.text = when {
                    !group.isMember -> getString(R.string.public_group_not_member)
                    group.rank != null -> getString(R.string.public_group_rank, group.rank)
                    else -> getString(R.string.public_group_no_rank)
                }
                joinButton.setText(if (group.isMember) R.string.public_group_leave else R.string.public_group_join)
                // One button both leaves and joins. Setting the listener on each bind keeps it
                // pointing at the bound group when rows are recycled.
                joinButton.setOnClickListener { viewModel.join(group) }
            }
        }
    }
}
