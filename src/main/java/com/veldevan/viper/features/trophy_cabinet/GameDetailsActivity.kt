/*
 * Shows the details of one trophy-cabinet game. open() puts a GameData into the launching Intent,
 * and onCreate reads it back to fill in the image, the texts, the reward list and the optional
 * start and completion dates. The nested RewardsAdapter binds each GZoneReward to an item_reward
 * row and hides the divider on the last row. Every image is loaded with Picasso from a URL built
 * by PortalApiClient, with ic_road as the placeholder.
 */
package com.veldevan.viper.features.trophy_cabinet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.gzone.GZoneReward
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsSlidingPanelActivity
import com.veldevan.viper.utils.setupStatusBar
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_game_details.*
import org.joda.time.format.DateTimeFormat

class GameDetailsActivity : AbsSlidingPanelActivity() {
    override val mainLayout = R.layout.activity_game_details
    override val loaderViewId = R.id.loaderView

    private var gameData: GameData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: the activity is launched through open(), which stores the GameData under
        // KEY_GAME_DATA. The cast is non-null, so the extra has to be present.
        gameData = intent.getSerializableExtra(KEY_GAME_DATA) as GameData

        gameData?.apply {
            game.apply {
                // When the game has no imageId, the header image is left as the layout defines it.
                imageId?.let {
                    Picasso.get().apply {
                        // Cancels any pending load into the same view first, so an earlier request
                        // cannot finish later and overwrite this image.
                        cancelRequest(imageView)
                    }.load(PortalApiClient.getInstance().getGZoneImageUrl(it, null))
                        .placeholder(R.drawable.ic_road).into(imageView)
                }

                nameView.text = name
                descriptionView.text = description
                experienceView.text = experience.toString()
                currencyView.text = currency.toString()

                // The rewards count picks the plural form and also fills the format argument, so 1
                // reward uses the singular string and 3 use the plural one. The safe calls skip
                // this section when the current layout has no such views.
                rewardsTitleView?.text =
                    resources.getQuantityString(
                        R.plurals.gzone_game_rewards_title, rewards.size, rewards.size
                    )

                rewardsRecyclerView?.apply {
                    // The reward list is fixed for the life of the screen, so item changes never
                    // alter the RecyclerView's size.
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(this@GameDetailsActivity)
                    adapter = RewardsAdapter(this@GameDetailsActivity, rewards)
                }
            }

            // The label and value are shown only when a start time exists, formatted with the Joda
            // pattern from resources; otherwise both are hidden completely (GONE).
            startedOn?.let {
                startedDateLabel.visibility = View.VISIBLE
                startedDateView.visibility = View.VISIBLE
                startedDateView.text = DateTimeFormat
                    .forPattern(getString(R.string.game_started_time_format))
                    .print(it)
            } ?: run {
                startedDateLabel.visibility = View.GONE
                startedDateView.visibility = View.GONE
            }

            // Works the same way as the start date, using the completion-time pattern.
            completedOn?.let {
                completedDateLabel.visibility = View.VISIBLE
                completedDateView.visibility = View.VISIBLE
                completedDateView.text = DateTimeFormat
                    .forPattern(getString(R.string.game_completed_time_format))
                    .print(it)
            } ?: run {
                completedDateLabel.visibility = View.GONE
                completedDateView.visibility = View.GONE
            }
        }

        setupStatusBar()
    }

    private class RewardsAdapter(
        context: Context,
        val items: List<GZoneReward>
    ) : RecyclerView.Adapter<RewardsAdapter.RewardViewHolder>() {

        /**
         * A single inflater is taken from the activity context and reused for every row.
         */
        private val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder =
            RewardViewHolder(inflater.inflate(R.layout.item_reward, parent, false))

        override fun getItemCount(): Int = items.size

        /**
         * isLast is true only at index items.size - 1; with 3 rewards, only position 2 hides its
         * divider.
         */
        override fun onBindViewHolder(
            holder: RewardViewHolder,
            position: Int
        ) = holder.bind(items[position], position == items.size - 1)

        class RewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imageView: ImageView = itemView.findViewById(R.id.imageView)
            private val titleView: TextView = itemView.findViewById(R.id.titleView)
            private val descriptionView: TextView = itemView.findViewById(R.id.descriptionView)
            private val dividerView: View = itemView.findViewById(R.id.dividerView)

            // Holders are recycled, so every path resets the image. Without the cancel and the
            // ic_road fallback, a reward that has no image could show a previous reward's picture
            // or receive a late load meant for it.
            fun bind(item: GZoneReward, isLast: Boolean) {
                item.imageId?.let {
                    Picasso.get().apply {
                        cancelRequest(imageView)
                    }.load(PortalApiClient.getInstance().getGZoneImageUrl(it, null))
                        .placeholder(R.drawable.ic_road).into(imageView)
                } ?: run {
                    Picasso.get().cancelRequest(imageView)
                    imageView.setImageResource(R.drawable.ic_road)
                }
                titleView.text = item.name
                descriptionView.text = item.description
                // INVISIBLE hides the last divider but keeps its space, so all rows keep the same
                // height.
                dividerView.visibility = if (isLast) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    companion object {
        private const val KEY_GAME_DATA = "KEY_GAME_DATA"

        /**
         * Starts the activity from the fragment's context, with the GameData attached under
         * KEY_GAME_DATA.
         */
        fun open(fragment: Fragment, gameData: GameData) =
            fragment.startActivity(
                Intent(
                    fragment.context, GameDetailsActivity::class.java
                ).putExtra(KEY_GAME_DATA, gameData)
            )
    }
}
