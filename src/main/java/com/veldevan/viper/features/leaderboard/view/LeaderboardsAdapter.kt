/*
 * Feeds leaderboard cards into a RecyclerView: each position inflates item_leaderboard_card and
 * hands its LeaderboardsUiModel to LeaderboardsViewHolder.bind. onContentUpdate refills the
 * backing list in place and tells the RecyclerView what changed.
 */
package com.veldevan.viper.features.leaderboard.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.leaderboard.LeaderboardsUiModel

/**
 * Rank numbers that LeaderboardsViewHolder matches rivals against and maps to medal glyphs.
 */
internal const val RANK_ONE = 1
internal const val RANK_TWO = 2
internal const val RANK_THREE = 3

class LeaderboardsAdapter(
    val items: ArrayList<LeaderboardsUiModel>,
): RecyclerView.Adapter<LeaderboardsViewHolder>() {

    private val itemCard = R.layout.item_leaderboard_card

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardsViewHolder = LeaderboardsViewHolder(
        itemView = LayoutInflater.from(parent.context).inflate(
            itemCard,
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: LeaderboardsViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int =
        items.size

    fun onContentUpdate(updatedItems: List<LeaderboardsUiModel>) {
        // An empty list allows a precise insert of updatedItems.size rows from position 0;
        // otherwise all rows are replaced and the whole set is redrawn.
        when (items.isEmpty()) {
            true -> {
                items.addAll(updatedItems)
                notifyItemRangeInserted(0, updatedItems.size)
            }
            else -> {
                items.clear()
                items.addAll(updatedItems)
                notifyDataSetChanged()
            }
        }
    }
}
