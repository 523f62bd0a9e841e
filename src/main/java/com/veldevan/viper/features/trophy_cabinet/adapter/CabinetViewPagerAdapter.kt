/*
 * Supplies three fixed tabs (available, in progress and completed) as GamesFragment pages built
 * from the games and rounds lists it was given. Available pages come straight from the games, and
 * the other two tabs split the rounds by isCompleted. The grid/list flag is stored on the adapter
 * and passed to each page when it is created. notifyDataSetChanged(Boolean) rebuilds every page so
 * that a change to the flag takes effect.
 */
package com.veldevan.viper.features.trophy_cabinet.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.veldevan.portalapiclient.models.gzone.GZoneGame
import com.veldevan.portalapiclient.models.gzone.GZoneRound
import com.veldevan.viper.R
import com.veldevan.viper.features.trophy_cabinet.GameData
import com.veldevan.viper.features.trophy_cabinet.GamesFragment

class CabinetViewPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val games: ArrayList<GZoneGame>,
    private val rounds: ArrayList<GZoneRound>
) :
    FragmentStatePagerAdapter(fragmentManager) {

    var isGridView = false

    override fun getCount() = 3

    /**
     * Reporting every page as gone makes the pager recreate its fragments on each
     * notifyDataSetChanged, which is how a new isGridView value reaches pages already on screen.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun getItem(position: Int): Fragment {
        val type: GamesFragment.Type
        // Shadows the games property; any position above 1 falls to the completed tab.
        val games: List<GameData>

        when (position) {
            0 -> {
                type = GamesFragment.Type.AVAILABLE
                games = getAvailableGames()
            }
            1 -> {
                type = GamesFragment.Type.STARTED
                games = getStartedGames()
            }
            else -> {
                type = GamesFragment.Type.COMPLETED
                games = getCompletedGames()
            }
        }
        // The list is recomputed for each page created and handed over as a new ArrayList.
        return GamesFragment.getInstance(type, isGridView, ArrayList(games))
    }

    /**
     * Counts are re-filtered on every call, e.g. 5 rounds with 2 completed give 3 in progress and
     * 2 completed.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.available_games_title, getAvailableGames().size)
            1 -> context.getString(R.string.in_progress_games_title, getStartedGames().size)
            else -> context.getString(R.string.completed_games_title, getCompletedGames().size)
        }
    }

    private fun getStartedGames(): List<GameData> {
        return rounds.filter { !it.isCompleted }
                .map {
                    // Each round must carry a game, since !! throws on a null one.
                    GameData(it.game!!, it.createdOnDateTime)
                }
    }

    private fun getAvailableGames() = games.map { GameData(it) }

    private fun getCompletedGames(): List<GameData> {
        return rounds.filter { it.isCompleted }
                .map {
                    GameData(it.game!!, it.createdOnDateTime, it.completedOnDateTime)
                }
    }

    fun notifyDataSetChanged(isGridView: Boolean) {
        this.isGridView = isGridView
        notifyDataSetChanged()
    }
}
