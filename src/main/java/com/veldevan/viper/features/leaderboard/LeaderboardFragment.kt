/*
 * Inflates the tabbed layout and swaps the container's child fragment when a tab is selected.
 * Position 0 gets a new LeaderboardTabFragment, and any other position a new
 * PublicGroupsTabFragment. On first creation the first tab's fragment is placed directly; after
 * recreation the child fragment manager restores the fragment that was showing.
 */
package com.veldevan.viper.features.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.AbsMainFragment

/**
 * The leaderboards screen (ScreenLeaderboard): a tab with the player's rank in each leaderboard he played in the last
 * week (LeaderboardTabFragment) and a tab with the public groups (PublicGroupsTabFragment).
 */
class LeaderboardFragment : AbsMainFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_leaderboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = view.findViewById<TabLayout>(R.id.leaderboardTabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Each selection builds a fresh fragment to replace the old one, while reselecting the
            // current tab keeps it.
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        if (savedInstanceState == null) {
            showTab(0)
        }
    }

    /**
     * Uses the child fragment manager, so the tab fragments belong to this fragment.
     */
    private fun showTab(position: Int) {
        childFragmentManager.beginTransaction()
            .replace(R.id.leaderboardContainer, if (position == 0) LeaderboardTabFragment() else PublicGroupsTabFragment())
            .commit()
    }

    override fun getAnalyticsScreenName(): String = getString(R.string.title_leaderboards)
}
