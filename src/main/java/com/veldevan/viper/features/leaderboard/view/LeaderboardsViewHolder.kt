/*
 * Fills one leaderboard card: bind writes the title, description and background image from a
 * LeaderboardsUiModel, then up to three top rivals and the current player's own row. Views are
 * looked up once per holder and reused, so bind sets or hides every slot on each call; a recycled
 * card would otherwise keep what the previous item left. Each podium slot is four views toggled
 * together by the show/hide pairs, and rank numbers become medal glyphs through
 * retrievePlaceLogoBasedOnRank.
 */
package com.veldevan.viper.features.leaderboard.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.viper.R
import com.veldevan.viper.features.leaderboard.LeaderboardsUiModel

class LeaderboardsViewHolder(
    itemView: View
): RecyclerView.ViewHolder(itemView) {

    private val backgroundImage: ImageView = itemView.findViewById(R.id.backgroundImage)

    /**
     * Each podium slot has four views (score, name, medal, star) that the show/hide helpers switch
     * as one group.
     */
    private val firstContenderScore: TextView = itemView.findViewById(R.id.firstContenderScore)
    private val firstContenderName: TextView = itemView.findViewById(R.id.firstContenderName)
    private val firstContenderLogo: TextView = itemView.findViewById(R.id.firstContenderLogo)
    private val firstContenderStar: TextView = itemView.findViewById(R.id.firstContenderStar)

    private val secondContenderScore: TextView = itemView.findViewById(R.id.secondContenderScore)
    private val secondContenderName: TextView = itemView.findViewById(R.id.secondContenderName)
    private val secondContenderLogo: TextView = itemView.findViewById(R.id.secondContenderLogo)
    private val secondContenderStar: TextView = itemView.findViewById(R.id.secondContenderStar)

    private val thirdContenderScore: TextView = itemView.findViewById(R.id.thirdContenderScore)
    private val thirdContenderName: TextView = itemView.findViewById(R.id.thirdContenderName)
    private val thirdContenderLogo: TextView = itemView.findViewById(R.id.thirdContenderLogo)
    private val thirdContenderStar: TextView = itemView.findViewById(R.id.thirdContenderStar)

    /**
     * The current player's row has no star and no show/hide helper, so it is cleared to empty text
     * rather than hidden.
     */
    private val yourScore: TextView = itemView.findViewById(R.id.yourScore)
    private val yourName: TextView = itemView.findViewById(R.id.yourName)
    private val yourLogo: TextView = itemView.findViewById(R.id.yourLogo)

    private val leaderboardTitle: TextView = itemView.findViewById(R.id.leaderboardTitle)
    private val leaderboardSubtitle: TextView = itemView.findViewById(R.id.leaderboardSubtitle)

    /**
     * Shared card fields are set first, then each podium slot is decided on its own, so a missing
     * rank 2 hides only the second slot.
     */
    fun bind(item: LeaderboardsUiModel) {

        val context = itemView.context

        // Sorting only orders the list; the lookups below pick by exact rank, so rivals ranked
        // anything other than 1, 2 or 3 are never shown. Null when playerRank is null.
        val rivals = item.playerRank?.rivals?.sortedBy { it.rank }

        leaderboardTitle.text = item.title

        leaderboardSubtitle.text = item.description

        Glide.with(context)
            .load(item.logo)
            .into(backgroundImage)

        // With no player rank the whole podium is hidden and the player's row set to empty text,
        // so no stale values from a recycled card remain.
        if (item.playerRank == null) {
            hideFirstContender()
            hideSecondContender()
            hideThirdContender()
            yourScore.text = ""
            yourName.text = ""
            yourLogo.text = ""
        } else {

            if (item.playerRank != null) {

                // Null or empty rivals hides all three slots but still fills the player's row
                // below.
                if (rivals.isNullOrEmpty()) {
                    hideFirstContender()
                    hideSecondContender()
                    hideThirdContender()
                } else {
                    // firstOrNull takes the first match, so if two rivals share rank 1 only the
                    // one that comes first after the stable sort is used.
                    val firstPlaceRival = rivals.firstOrNull{ it.rank == RANK_ONE }

                    if (firstPlaceRival == null) {
                        hideFirstContender()
                    } else {
                        // Texts are written before the null-player check, so a rival without a
                        // player gets "-" as its name yet its slot still ends up hidden.
                        firstContenderScore.text = firstPlaceRival.value.toString()
                        firstContenderName.text = firstPlaceRival.player?.name ?: "-"
                        firstContenderLogo.text = retrievePlaceLogoBasedOnRank(firstPlaceRival.rank)

                        if (firstPlaceRival.player == null) {
                            hideFirstContender()
                        } else {
                            showFirstContender()
                        }
                    }

                    val secondPlaceRival = rivals.firstOrNull{ it.rank == RANK_TWO }

                    if (secondPlaceRival == null) {
                        hideSecondContender()
                    } else {
                        secondContenderScore.text = secondPlaceRival.value.toString()
                        secondContenderName.text = secondPlaceRival.player?.name ?: "-"
                        secondContenderLogo.text = retrievePlaceLogoBasedOnRank(secondPlaceRival.rank)

                        if (secondPlaceRival.player == null) {
                            hideSecondContender()
                        } else {
                            showSecondContender()
                        }
                    }

                    val thirdPlaceRival = rivals.firstOrNull{ it.rank == RANK_THREE }

                    if (thirdPlaceRival == null) {
                        hideThirdContender()
                    } else {
                        thirdContenderScore.text = thirdPlaceRival.value.toString()
                        thirdContenderName.text = thirdPlaceRival.player?.name ?: "-"
                        thirdContenderLogo.text = retrievePlaceLogoBasedOnRank(thirdPlaceRival.rank)

                        if (thirdPlaceRival.player == null) {
                            hideThirdContender()
                        } else {
                            showThirdContender()
                        }
                    }
                }

                // The player's name comes from PortalApi.username rather than the model, and the
                // medal stays empty unless the player's own rank is 1, 2 or 3; rank 7, for
                // example, shows no glyph.
                yourScore.text = item.playerRank?.value.toString()
                yourName.text = PortalApi.username
                yourLogo.text = retrievePlaceLogoBasedOnRank(item.playerRank?.rank)
            }
        }
    }

    /**
     * GONE removes a view from layout so the remaining views reflow instead of leaving a blank
     * gap; VISIBLE restores it.
     */
    private fun showFirstContender() {
        firstContenderScore.visibility = View.VISIBLE
        firstContenderName.visibility = View.VISIBLE
        firstContenderLogo.visibility = View.VISIBLE
        firstContenderStar.visibility = View.VISIBLE
    }

    private fun hideFirstContender() {
        firstContenderScore.visibility = View.GONE
        firstContenderName.visibility = View.GONE
        firstContenderLogo.visibility = View.GONE
        firstContenderStar.visibility = View.GONE
    }

    private fun showSecondContender() {
        secondContenderScore.visibility = View.VISIBLE
        secondContenderName.visibility = View.VISIBLE
        secondContenderLogo.visibility = View.VISIBLE
        secondContenderStar.visibility = View.VISIBLE
    }

    private fun hideSecondContender() {
        secondContenderScore.visibility = View.GONE
        secondContenderName.visibility = View.GONE
        secondContenderLogo.visibility = View.GONE
        secondContenderStar.visibility = View.GONE
    }

    private fun showThirdContender() {
        thirdContenderScore.visibility = View.VISIBLE
        thirdContenderName.visibility = View.VISIBLE
        thirdContenderLogo.visibility = View.VISIBLE
        thirdContenderStar.visibility = View.VISIBLE
    }

    private fun hideThirdContender() {
        thirdContenderScore.visibility = View.GONE
        thirdContenderName.visibility = View.GONE
        thirdContenderLogo.visibility = View.GONE
        thirdContenderStar.visibility = View.GONE
    }

    /**
     * Maps ranks 1, 2 and 3 to gold, silver and bronze medal emoji; null or any other rank, such
     * as 0 or 4, gives an empty string.
     */
    private fun retrievePlaceLogoBasedOnRank(rank: Int?): String {
        return when (rank) {
            RANK_ONE -> "🥇"
            RANK_TWO -> "🥈"
            RANK_THREE -> "🥉"
            else -> ""
        }
    }
}
