/*
 * A horizontal row that shows a GZone player's level name and badge, plus the player's experience
 * and currency. The init block sets the layout, sets the background and inflates the item layout
 * into this view. Every findViewById call in the two update methods relies on that inflated layout
 * containing these ids. The two update methods are independent and can be called in any order.
 */
package com.veldevan.viper.features.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.gzone.GZoneExperienceLevel
import com.veldevan.portalapiclient.models.gzone.GZonePlayer
import com.veldevan.viper.R
import com.squareup.picasso.Picasso

/**
 * The (Context, AttributeSet) constructor lets this view be declared directly in XML layouts.
 */
class GamificationItem(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        setBackgroundResource(R.drawable.dashboard_gzone_item_bg)
        // Passing this as the root attaches the inflated children to this LinearLayout.
        inflate(context, R.layout.view_dashboard_gamification_item, this)
    }

    fun updatePlayerLevel(level: GZoneExperienceLevel?) {
        level?.also {
            // A level with no name shows the blank string.
            findViewById<TextView>(R.id.levelLabelView).text = it.name ?: context.getString(R.string.blank)
            // If the level has no image id, the logo view keeps whatever image it already had.
            it.imageId?.also {
                val picasso = Picasso.get()
                // Clears any pending Picasso load for this view before starting the new one.
                picasso.cancelRequest(findViewById<ImageView>(R.id.levelLogoView))
                picasso
                        .load(PortalApiClient.getInstance().getGZoneImageUrl(it, null))
                        .placeholder(R.drawable.ic_gold_medal)
                        .into(findViewById<ImageView>(R.id.levelLogoView))
            }
        } ?: run {
            // A null level resets the label to blank and the logo to the default medal.
            findViewById<TextView>(R.id.levelLabelView).text = context.getString(R.string.blank)
            findViewById<ImageView>(R.id.levelLogoView).setImageResource(R.drawable.ic_gold_medal)
        }
    }

    fun updatePlayerData(player: GZonePlayer) {
        // Both numbers are shown with toString, with no formatting.
        findViewById<TextView>(R.id.experienceView).text = player.experience.toString()
        findViewById<TextView>(R.id.currencyView).text = player.currency.toString()
    }

}
