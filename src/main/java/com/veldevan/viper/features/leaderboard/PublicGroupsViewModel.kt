/*
 * loadData fetches all public groups, then fetches each named group's ranking in turn. It marks
 * the player a member when his user id text equals an entry's player name. The list is posted only
 * if every ranking call succeeds; the first failure posts its error and ends the job without
 * posting. join adds or removes the player depending on isMember and reloads on success. Both run
 * on the IO dispatcher and set groupsInProgress around the network work.
 */
package com.veldevan.viper.features.leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.viper.app.AbsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The tenant's public gZone groups, each with the player's rank in it when he is a member; joins and leaves them.
 */
class PublicGroupsViewModel : AbsViewModel() {

    /**
     * rank and value are null for groups the player is not in.
     */
    data class PublicGroupUiModel(val name: String, val isMember: Boolean, val rank: Int?, val value: Double?)

    private val _groups = MutableLiveData<List<PublicGroupUiModel>>()
    val groups: LiveData<List<PublicGroupUiModel>> = _groups

    /**
     * The flag that hasJobInProgress reports.
     */
    private val groupsInProgress = JobStatus()

    override fun hasJobInProgress() = groupsInProgress.value

    /**
     * The user id as text, compared with the ranking names and sent to the add and remove calls.
     */
    private val player: String get() = PortalApi.getUserId().toString()

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            groupsInProgress.value = true
            val response = PortalApi.getGZoneAllPublicPlayerGroups()
            if (response.isSuccessful) {
                // Groups without a name are dropped before any ranking call, so N named groups
                // cost 1 + N requests.
                val content = response.result.orEmpty().mapNotNull { it.name }.map { name ->
                    // the group's ranking lists its members: the player is a member when he is in it
                    val rankResponse = PortalApi.getGZoneLeaderboardPublicGroupPlayerRank(name)
                    if (!rankResponse.isSuccessful) {
                        _error.postValue(getErrorText(rankResponse))
                        groupsInProgress.value = false
                        // Leaves the whole coroutine, so groups gathered so far are dropped and
                        // the previously posted list stays.
                        return@launch
                    }
                    val ranks = rankResponse.result.orEmpty()
                    // If the player appears more than once, only the first entry's rank and value
                    // are used.
                    val own = ranks.firstOrNull { it.player?.name == player }
                    PublicGroupUiModel(name, own != null, own?.rank, own?.value)
                }
                _groups.postValue(content)
            } else {
                _error.postValue(getErrorText(response))
            }
            groupsInProgress.value = false
        }
    }

    fun join(group: PublicGroupUiModel) {
        viewModelScope.launch(Dispatchers.IO) {
            groupsInProgress.value = true
            val response = if (group.isMember) {
                PortalApi.removeGZonePlayerFromPublicGroup(group.name, player)
            } else {
                PortalApi.addGZonePlayerToPublicGroup(group.name, player)
            }
            // Cleared before loadData starts its own job, which sets the flag again.
            groupsInProgress.value = false
            if (response.isSuccessful) {
                loadData()
            } else {
                _error.postValue(getErrorText(response))
            }
        }
    }
}
