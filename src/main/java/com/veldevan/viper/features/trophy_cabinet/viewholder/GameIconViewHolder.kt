/*
 * Shows one game entry as an image, a name and a favorite toggle. bind loads the picture with
 * Picasso from a URL built by PortalApiClient and sets the title. It also wires the toggle, which
 * flips GameData.isFavorite. updateFavoriteIcon keeps the two favorite icons in step with that
 * flag, and Listener tells the owner about each toggle.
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

class GameIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
    private val titleView = itemView.findViewById<TextView>(R.id.titleView)
    private val selectedFavoriteIcon = itemView.findViewById<ImageView>(com.veldevan.viper.R.id.gameFavoriteButtonEnabled)
    private val unselectedFavoriteIcon = itemView.findViewById<ImageView>(com.veldevan.viper.R.id.gameFavoriteButtonDisabled)
    private val favoriteIconView = itemView.findViewById<ConstraintLayout>(com.veldevan.viper.R.id.favoriteIconView)
    var listener: Listener? = null

    fun bind(item: GameData, listener: Listener) {
        updateFavoriteIcon(item)

        val picasso = Picasso.get()
        // A recycled holder may still have a load pending for its earlier item; cancelling first
        // keeps that image from landing in this row.
        picasso.cancelRequest(imageView)
        // Without an imageId the fallback drawable is set at once; with one, the same drawable
        // stays as a placeholder until the download finishes.
        item.game.imageId?.let {
            picasso
                .load(PortalApiClient.getInstance().getGZoneImageUrl(it, null))
                .placeholder(com.veldevan.viper.R.drawable.ic_road)
                .into(imageView)
        } ?: imageView.setImageResource(com.veldevan.viper.R.drawable.ic_road)

        titleView.text = item.game.name

        // This replaces the click listener on every bind and captures this item, so the flag lives
        // on the item and survives rebinding.
        favoriteIconView.setOnClickListener {
            item.isFavorite = !item.isFavorite
            updateFavoriteIcon(item)
            listener.onFavoriteChanged(item.game.name!!, item.isFavorite)
        }
    }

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
