/*
 * Callbacks for joining or cancelling a given Challenge in the trophy cabinet.
 */
package com.veldevan.viper.interfaces

import com.veldevan.portalapiclient.models.Challenge

interface TrophyCabinetChallengeActionListener {
    fun onParticipateChallenge(challenge: Challenge)
    fun onCancelChallenge(challenge: Challenge)
}
