/*
 * Loads the current user's leaderboard rounds from the last week for the selected vehicle, turns
 * each into a UI model with the player's rank, and publishes the result through LiveData. loadData
 * chooses the player source, fetches and filters rounds into the shared leaderboards list and,
 * only when that list is non-empty, starts loadDefaultLeaderboardRanking, which reads the list in
 * a second coroutine. Each stage has its own JobStatus flag, and hasJobInProgress reports on both
 * flags.
 */
package com.veldevan.viper.features.leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.gzone.GZoneRound
import com.veldevan.viper.app.AbsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class LeaderboardViewModel : AbsViewModel() {
    private var leaderboards: ArrayList<GZoneRound> = arrayListOf()

    private val _leaderboardsContent = MutableLiveData<List<LeaderboardsUiModel>>()
    val leaderboardsContent: LiveData<List<LeaderboardsUiModel>> = _leaderboardsContent

    private val _showNoData = MutableLiveData<Boolean>()
    val showNoData: LiveData<Boolean> = _showNoData

    private val roundsInProgress = JobStatus()
    private val defaultLeaderboardInProgress = JobStatus()

    override fun hasJobInProgress(): Boolean {
        return roundsInProgress.value || defaultLeaderboardInProgress.value
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            roundsInProgress.value = true
            // With no selected vehicle there is nothing to load, so the empty state is shown and
            // the flag is cleared here, because the reset further down is skipped by the early
            // return.
            val vehicle = PortalApiClient.getInstance().selectedVehicle ?: run {
                _showNoData.postValue(true)
                roundsInProgress.value = false
                return@launch
            }

            // The user id is the default player source.
            var player = PortalApi.getUserId().toString()
            val vehiclePolicy = vehicle.policyNumber ?: ""
            val playerSourceResponse = PortalApi.getGZonePlayerSource()

            // The policy number is used as player source only if the server knows it
            playerSourceResponse.result.orEmpty().any { it.equals(vehiclePolicy, ignoreCase = true) }
                .takeIf { it }?.let { player = vehiclePolicy }

            val response = PortalApi.getGZoneLeaderboardRounds(player)
            // On a failed response, leaderboards keeps its earlier contents, so a previous
            // successful load still decides the branch below.
            if (response.isSuccessful) {
                // Rounds completed within the last week, ordered by start time
                val recentTimePoint = DateTime().minusDays(7)
                // Rounds without a completion time are dropped, and a missing start time sorts as
                // epoch 0, so those rounds come first.
                leaderboards = ArrayList(response.result
                    ?.filter { it.completedOnDateTime?.isAfter(recentTimePoint.millis) == true }
                    ?.sortedWith(Comparator { data1: GZoneRound, data2: GZoneRound ->
                        compareValues(data1.startOnDateTime ?: DateTime(0),
                            data2.startOnDateTime ?: DateTime(0))
                    }).orEmpty())
            }
            roundsInProgress.value = false

            if (leaderboards.isNotEmpty()) {
                _showNoData.postValue(false)
                loadDefaultLeaderboardRanking(player)
            } else {
                _showNoData.postValue(true)
            }
        }
    }

    /**
     * Rank calls run one after another, in round order; a failed call leaves playerRank null, but
     * the model is still added.
     */
    private fun loadDefaultLeaderboardRanking(playerSource: String) {
        viewModelScope.launch(Dispatchers.IO) {
            defaultLeaderboardInProgress.value = true
            val content = mutableListOf<LeaderboardsUiModel>()
            leaderboards.forEach {
                // The image falls back from the leaderboard attributes to the game image id, then
                // to empty, and every "~/" is turned into the absolute portal base.
                val logo = (it.leaderboard?.attributes?.image ?: it.game?.imageId ?: "")
                    .replace("~/", "https://portal.example/")
                val name = it.leaderboard?.attributes?.name ?: it.leaderboard?.name ?: ""
                val description = it.leaderboard?.attributes?.description
                    ?: it.leaderboard?.description ?: ""
                val leaderboardsUiModel = LeaderboardsUiModel(name, description, logo)

                // The leaderboard name serves as the id, and the user id is used when the name is
                // missing.
                val leaderboardId = it.leaderboard?.name ?: PortalApi.getUserId().toString()
                val playerRankResponse =
                    PortalApi.getGZoneLeaderboardPlayerRank(playerSource, leaderboardId,
                        it.startOnDateTime, 1, 3)
                if (playerRankResponse.isSuccessful) {
                    leaderboardsUiModel.playerRank = playerRankResponse.result
                }
                content.add(leaderboardsUiModel)
            }

            // The list is posted once, after every round has been handled.
            _leaderboardsContent.postValue(content)
            defaultLeaderboardInProgress.value = false
        }
    }
}
