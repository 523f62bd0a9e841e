/*
 * Shows the player's level progress, their earned reward count and a three-tab pager of games, all
 * fed by LiveData from TrophyCabinetViewModel. onViewCreated registers the observers and the click
 * handlers for grid/list and rewards, and choosing a vehicle asks the view model to load again.
 * Each games emission that arrives while rounds already holds a value builds a fresh
 * CabinetViewPagerAdapter. The grid/list toggles then tell that adapter which layout its pages
 * should use.
 */
package com.veldevan.viper.features.trophy_cabinet

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.models.gzone.GZoneGame
import com.veldevan.portalapiclient.models.gzone.GZoneReward
import com.veldevan.portalapiclient.models.gzone.GZoneRound
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.features.trophy_cabinet.adapter.CabinetViewPagerAdapter
import com.veldevan.viper.features.trophy_cabinet.viewmodel.TrophyCabinetViewModel
import com.veldevan.viper.interfaces.TrophyCabinetDataChangedListener
import com.veldevan.viper.view.LevelProgressBar

class TrophyCabinetFragment : BaseFragment() {

    /**
     * Created on first access and scoped to this fragment, so the observers and the click handlers
     * all read the same instance.
     */
    private val viewModel: TrophyCabinetViewModel by lazy {
        ViewModelProvider(this).get(TrophyCabinetViewModel::class.java)
    }
    /**
     * Assigned only in setViewPageAdapter, and read by toggleGamesView, so the pager must already
     * be built before either toggle is tapped.
     */
    private lateinit var viewPageAdapter: CabinetViewPagerAdapter

    val listener: TrophyCabinetDataChangedListener? = null

    override val showTopBgImage = false
    override val contentLayout = R.layout.fragment_trophy_cabinet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again when it is recreated.
        setupObservables()
        requireView().findViewById<LinearLayout>(R.id.gridViewLayout).setOnClickListener { toggleGamesView(true) }
        requireView().findViewById<LinearLayout>(R.id.listViewLayout).setOnClickListener { toggleGamesView(false) }
        // The rewards area and its label share one listener, so tapping either one opens the same
        // screen.
        requireView().findViewById<FrameLayout>(R.id.myRewardsLayout).setOnClickListener(myRewardsClickListener)
        requireView().findViewById<TextView>(R.id.myRewardsLabel).setOnClickListener(myRewardsClickListener)
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        super.onVehicleSelected(vehicle)
        // The base class handles the selection first; new results arrive through the observers set
        // up in setupObservables.
        viewModel.loadData()
    }

    private fun setViewPageAdapter(games: ArrayList<GZoneGame>, rounds: ArrayList<GZoneRound>) {
        requireView().findViewById<ConstraintLayout>(R.id.gamesLayout).visibility = View.VISIBLE
        // A new adapter is built on every call, so each games emission replaces all three pages.
        viewPageAdapter = CabinetViewPagerAdapter(requireContext(), childFragmentManager, games, rounds)
        requireView().findViewById<ViewPager>(R.id.trophyCabinetViewPager).adapter = viewPageAdapter
        // The tab titles, which carry the per-tab counts, come from the adapter's getPageTitle.
        requireView().findViewById<TabLayout>(R.id.trophyCabinetTabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.trophyCabinetViewPager))
        // Each rebuild resets the toggles and the pages to list view, whatever the user last
        // picked.
        toggleGamesView(false)
    }

    /**
     * Declared as a property, so it exists before onViewCreated attaches it. It does nothing
     * unless both the player and their level are known, and it copies the earned rewards into a
     * new ArrayList for the activity.
     */
    private val myRewardsClickListener = View.OnClickListener {
        viewModel.player.value?.let { player ->
            viewModel.getPlayerLevel()?.let { playerLevel ->
                val rewards = arrayListOf<GZoneReward>().apply { addAll(viewModel.getEarnedRewards()) }
                MyRewardsActivity.open(this, player, playerLevel, rewards)
            }
        }
    }

    private fun setupObservables() {
        viewModel.run {
            player.observe(viewLifecycleOwner, { player ->
                getPlayerLevel()?.let {
                    requireView().findViewById<TextView>(R.id.levelNameView).text = it.name
                    // The bar spans the current level's experience range, e.g. from 200 to 500
                    // with the player at 320.
                    requireView().findViewById<LevelProgressBar>(R.id.levelProgressBar).run {
                        min = it.experienceFrom
                        max = it.experienceTo
                        progress = player.experience
                    }
                }

                // With a next level, shows the experience still needed plus that level's
                // upper-cased name, e.g. 500 minus 320 gives 180. Without a next level, shows only
                // the player's current experience.
                requireView().findViewById<TextView>(R.id.levelDescriptionView).text =
                    getNextLevel()?.let {
                        getString(R.string.next_level_info_title,
                            it.experienceFrom - player.experience,
                            it.name?.toUpperCase())
                    }
                        ?: getString(R.string.next_level_info_title_short, player.experience)
            })

            // The pager is built only if rounds already holds a value when games emits; a later
            // rounds emission alone does not build it.
            games.observe(viewLifecycleOwner, { games ->
                val rounds = rounds.value

                if (rounds != null) {
                    setViewPageAdapter(games, rounds)
                }
            })

            jobInProgress.observe(viewLifecycleOwner, { isInProgress: Boolean ->
                showLoader(isInProgress)
            })

            // Refreshes only the reward count, which comes from the view model's getEarnedRewards
            // rather than from the emitted rounds.
            rounds.observe(viewLifecycleOwner, {
                requireView().findViewById<TextView>(R.id.numberRewardsView).text =
                    getEarnedRewards().size.toString()
            })
        }
    }

    /**
     * Marks the chosen layout button as selected and the other as not, then has the adapter
     * rebuild its pages in that layout.
     */
    private fun toggleGamesView(isGridView: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.gridViewLayout).isSelected = isGridView
        requireView().findViewById<LinearLayout>(R.id.listViewLayout).isSelected = !isGridView

        viewPageAdapter.notifyDataSetChanged(isGridView)
    }

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.analytics_screen_trophy_cabinet)
    }
}
