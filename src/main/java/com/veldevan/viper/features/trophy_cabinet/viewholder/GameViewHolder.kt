/*
 * Shows a game entry as a detailed row: image, name, coin amount, description, start and
 * completion dates, reward count and a favorite toggle. bind fills each view from GameData and its
 * game. It hides each date together with its label when that date is absent. It also wires the
 * toggle, whose state lives on the GameData item and is reported through Listener.
 */
package com.veldevan.viper.features.trophy_cabinet.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alrajhitakaful.tarffag.R
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.features.trophy_cabinet.GameData
import com.squareup.picasso.Picasso

import org.joda.time.format.DateTimeFormat

class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
    private val titleView = itemView.findViewById<TextView>(R.id.titleView)
    private val descriptionView = itemView.findViewById<TextView>(R.id.descriptionView)
    private val currencyView = itemView.findViewById<TextView>(R.id.currencyView)
    private val startedDateView = itemView.findViewById<TextView>(R.id.startedDateView)
    private val completedDateView = itemView.findViewById<TextView>(R.id.completedDateView)
    private val startedDateLabel = itemView.findViewById<TextView>(R.id.startedDateLabel)
    private val completedDateLabel = itemView.findViewById<TextView>(R.id.completedDateLabel)
    private val rewardsView = itemView.findViewById<TextView>(com.veldevan.viper.R.id.rewardsView)
    private val favoriteIconView = itemView.findViewById<ConstraintLayout>(com.veldevan.viper.R.id.favoriteIconView)
    private val selectedFavoriteIcon = itemView.findViewById<ImageView>(com.veldevan.viper.R.id.gameFavoriteButtonDisabled)
    private val unselectedFavoriteIcon = itemView.findViewById<ImageView>(com.veldevan.viper.R.id.gameFavoriteButtonEnabled)
    var listener: Listener? = null

    fun bind(item: GameData, listener: Listener) {
        val picasso = Picasso.get()
        // Drops any image load still pending for the item this recycled holder showed before.
        picasso.cancelRequest(imageView)
        // With no imageId the fallback drawable is shown at once; otherwise it stays as a
        // placeholder during the download.
        item.game.imageId?.let {
            picasso
                .load(PortalApiClient.getInstance().getGZoneImageUrl(it, null))
                .placeholder(com.veldevan.viper.R.drawable.ic_road)
                .into(imageView)
        } ?: imageView.setImageResource(com.veldevan.viper.R.drawable.ic_road)
        titleView.text = item.game.name
        // The safe calls here and on the description and rewards views skip a view the inflated
        // layout lacks. For example, currency 50 gives "50 " followed by the localized coins
        // string.
        currencyView?.text =
            "${item.game.currency} ${itemView.context.getString(com.veldevan.viper.R.string.coins)}"
        descriptionView?.text = item.game.description
        // Label and value switch together, and VISIBLE is set explicitly because a recycled row
        // may have hidden them for an earlier item.
        if (item.startedOn != null) {
            startedDateLabel.visibility = View.VISIBLE
            startedDateView.visibility = View.VISIBLE
            // The Joda-Time formatter is rebuilt on each bind from a pattern held in a string
            // resource.
            startedDateView.text = DateTimeFormat.forPattern(itemView.context.getString(com.veldevan.viper.R.string.game_started_time_format)).print(item.startedOn)
        } else {
            startedDateLabel.visibility = View.GONE
            startedDateView.visibility = View.GONE
        }

        if (item.completedOn != null) {
            completedDateLabel.visibility = View.VISIBLE
            completedDateView.visibility = View.VISIBLE
            completedDateView.text = DateTimeFormat.forPattern(itemView.context.getString(com.veldevan.viper.R.string.game_completed_time_format)).print(item.completedOn)
        } else {
            completedDateLabel.visibility = View.GONE
            completedDateView.visibility = View.GONE
        }

        // title_rewards is a format string that receives the size of the game's rewards list.
        rewardsView?.text =
            imageView.context.getString(com.veldevan.viper.R.string.title_rewards, item.game.rewards.size)

        updateFavoriteIcon(item)

        // Flips the item's own flag, redraws the icons, then reports the name and new state to the
        // listener given to bind.
        favoriteIconView.setOnClickListener {
            item.isFavorite = !item.isFavorite
            updateFavoriteIcon(item)
            listener.onFavoriteChanged(item.game.name!!, item.isFavorite)
        }
    }

    /**
     * Exactly one of the two icons is visible at a time, chosen by isFavorite.
     */
    private fun updateFavoriteIcon(item: GameData) {
        if (item.isFavorite) {
            selectedFavoriteIcon.visibility = View.VISIBLE
            unselectedFavoriteIcon.visibility = View.GONE
        } else {
            selectedFavoriteIcon.visibility = View.GONE
            unselectedFavoriteIcon.visibility = View.VISIBLE
        }
    }

    interface Listener {
        fun onFavoriteChanged(name: String, isFavorite: Boolean)
    }
}
