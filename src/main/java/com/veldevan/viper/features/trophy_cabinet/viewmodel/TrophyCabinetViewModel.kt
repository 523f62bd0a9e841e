/*
 * Loads the player's level table, profile, rounds and games, and derives level and reward facts
 * from them. loadData runs four requests strictly in sequence, and each one starts only from the
 * previous one's success branch. A failure therefore stops the chain and posts an error message.
 * Results go out as read-only LiveData over private mutable holders, and two JobStatus flags back
 * hasJobInProgress.
 */
package com.veldevan.viper.features.trophy_cabinet.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.gzone.GZoneExperienceLevel
import com.veldevan.portalapiclient.models.gzone.GZoneGame
import com.veldevan.portalapiclient.models.gzone.GZonePlayer
import com.veldevan.portalapiclient.models.gzone.GZoneReward
import com.veldevan.portalapiclient.models.gzone.GZoneRound
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsViewModel
import com.veldevan.viper.app.MyApp

open class TrophyCabinetViewModel : AbsViewModel() {

    private val _experienceLevels = MutableLiveData<ArrayList<GZoneExperienceLevel>>()
    val experienceLevels: LiveData<ArrayList<GZoneExperienceLevel>> get() = _experienceLevels

    private val _player = MutableLiveData<GZonePlayer>()
    val player: LiveData<GZonePlayer> get() = _player

    private val _games = MutableLiveData<ArrayList<GZoneGame>>()
    val games: LiveData<ArrayList<GZoneGame>> get() = _games

    private val _rounds = MutableLiveData<ArrayList<GZoneRound>>()
    val rounds: LiveData<ArrayList<GZoneRound>> get() = _rounds

    /**
     * This flag spans the levels and player requests; gamesInProgress spans the rounds and games
     * requests.
     */
    private val playerInfoInProgress = JobStatus()
    private val gamesInProgress = JobStatus()

    override fun hasJobInProgress() = playerInfoInProgress.value || gamesInProgress.value

    open fun loadData() {
        loadExperienceLevels {
            loadPlayer {
                loadRounds {
                    loadGames()
                }
            }
        }
    }

    private fun loadExperienceLevels(callback: () -> Unit) {
        // Raised here; it is lowered on this request's failure or when loadPlayer gets its
        // response.
        playerInfoInProgress.value = true

        PortalApiClient.getInstance().getGZoneExperienceLevels { response ->
            if (response.isSuccessful) {
                // A null or empty result leaves the earlier levels in place, yet the chain still
                // continues.
                response.result?.let { levels ->
                    if (levels.isNotEmpty()) _experienceLevels.value = ArrayList(levels)
                }
                callback()
            } else {
                _error.postValue(MyApp.context.getString(R.string.get_player_info_error))
                playerInfoInProgress.value = false
            }
        }
    }
    private fun loadPlayer(callback: () -> Unit) {
        PortalApiClient.getInstance().getGZonePlayer { response ->
            if (response.isSuccessful) {
                response.result?.let {
                    // Assigning value rather than posting requires these callbacks to arrive on
                    // the main thread, unlike the posted errors.
                    _player.value = it
                }
                callback()
            } else {
                _error.postValue(MyApp.context.getString(R.string.get_player_info_error))
            }
            playerInfoInProgress.value = false
        }
    }

    fun loadGames() {
        PortalApiClient.getInstance().getGZoneGames { response ->
            if (response.isSuccessful) {
                response.result?.let {
                    _games.value = ArrayList(response.result!!)
                }
            } else {
                _error.postValue(MyApp.context.getString(R.string.get_available_games_error))
            }
            gamesInProgress.value = false
        }
    }

    fun loadRounds(callback: () -> Unit) {
        gamesInProgress.value = true
        PortalApiClient.getInstance().getGZoneRounds { response ->
            if (response.isSuccessful) {
                response.result?.let {
                    _rounds.value = ArrayList(response.result!!)
                }
                // On success the flag stays raised until loadGames gets its response; only a
                // failure here lowers it.
                callback()
            } else {
                _error.postValue(MyApp.context.getString(R.string.get_rounds_error))
                gamesInProgress.value = false
            }
        }
    }

    /**
     * Picks the first level whose inclusive range holds the player's experience. With levels 0–99
     * and 100–199, experience 150 gives the second; 250 matches neither and falls back to 100–199.
     * Returns null when the player or levels are not loaded, or when experience is below every
     * range.
     */
    fun getPlayerLevel(): GZoneExperienceLevel? {
        player.value?.let { player ->
            val playerExperience = player.experience
            val currentLevel =
                experienceLevels.value?.firstOrNull { playerExperience <= it.experienceTo && it.experienceFrom <= playerExperience }
            // No range contains the experience: use the last level already passed
            if (currentLevel == null)
                return experienceLevels.value?.filter { it.experienceTo <= playerExperience }?.lastOrNull()
            return currentLevel
        }
        return null
    }

    fun getNextLevel(): GZoneExperienceLevel? {
        player.value?.let { player ->
            val playerExperience = player.experience
            // Searches in list order, so it yields the next level only when levels are sorted by
            // experienceFrom. Experience 150 with starts 0, 100 and 200 gives the level starting
            // at 200.
            return experienceLevels.value?.firstOrNull { playerExperience < it.experienceFrom }
        }
        return null
    }

    /**
     * Independent of the player; null when levels are unloaded or empty.
     */
    fun getHighestLevel(): GZoneExperienceLevel? = experienceLevels.value?.maxByOrNull { it.experienceFrom }

    /**
     * Collects the rewards of each completed round's game and skips rounds without a game. A game
     * completed in several rounds adds its rewards once per round, and unloaded rounds give an
     * empty list.
     */
    fun getEarnedRewards(): List<GZoneReward> = rounds.value?.filter { it.isCompleted }?.mapNotNull { it.game }?.flatMap { it.rewards } ?: listOf()
}
