/*
 * Shows a player's summary and rewards as a stack of cards. open puts the player, the level and
 * the reward list into the Intent as serializable extras, and onCreate reads them back. onCreate
 * then builds one list with a single summary card first, followed by one card per reward, and
 * hands it to RewardsAdapter. The adapter picks the card layout by position alone, so the summary
 * must stay at index 0. bindView then casts each item to the matching data class and fills a view
 * holder; reward images are loaded through Picasso.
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
import com.loopeer.cardstack.CardStackView
import com.loopeer.cardstack.StackAdapter
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.gzone.GZoneExperienceLevel
import com.veldevan.portalapiclient.models.gzone.GZonePlayer
import com.veldevan.portalapiclient.models.gzone.GZoneReward
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.utils.setupStatusBar
import com.squareup.picasso.Picasso

class MyRewardsActivity : BaseActivity() {

    companion object {

        private const val KEY_PLAYER = "KEY_PLAYER"
        private const val KEY_LEVEL = "KEY_LEVEL"
        private const val KEY_REWARDS = "KEY_REWARDS"

        /**
         * All three extras are required, because onCreate casts each one without a null check;
         * starting this activity without them fails in onCreate.
         */
        fun open(fragment: Fragment, player: GZonePlayer, level: GZoneExperienceLevel, rewards: ArrayList<GZoneReward>) {
            fragment.startActivity(
                Intent(fragment.context, MyRewardsActivity::class.java)
                    .putExtra(KEY_PLAYER, player)
                    .putExtra(KEY_LEVEL, level)
                    .putExtra(KEY_REWARDS, rewards)
            )
        }
    }

    override val contentLayout = R.layout.activity_my_rewards
    override val showTopBgImage = false
    private lateinit var player: GZonePlayer
    private lateinit var level: GZoneExperienceLevel
    private var rewards: ArrayList<GZoneReward> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = intent.getSerializableExtra(KEY_PLAYER) as GZonePlayer
        level = intent.getSerializableExtra(KEY_LEVEL) as GZoneExperienceLevel
        // The cast does not check the list's element type; it relies on open having put a list of
        // GZoneReward.
        rewards = intent.getSerializableExtra(KEY_REWARDS) as ArrayList<GZoneReward>
        findViewById<CardStackView>(R.id.cardStackView).itemExpendListener = object : CardStackView.ItemExpendListener {
            override fun onItemExpend(expend: Boolean) {

            }
        }
        val adapter = RewardsAdapter(this)
        findViewById<CardStackView>(R.id.cardStackView).setAdapter(adapter)
        // Order matters because getItemViewType treats position 0 as the summary. For example,
        // with three rewards the list holds four cards at positions 0 to 3, and positions 1 to 3
        // become reward cards.
        val list = ArrayList<CardData>().apply {
            add(SummaryData(player, level))
            addAll(rewards.map { RewardData(it) })
        }
        adapter.updateData(list)
        setupStatusBar()
    }

    /**
     * A marker type that lets summary and reward entries share one adapter list.
     */
    private interface CardData

    private class SummaryData(val player: GZonePlayer, val level: GZoneExperienceLevel) : CardData

    private class RewardData(val reward: GZoneReward) : CardData

    private class RewardsAdapter(context: Context) : StackAdapter<CardData>(context) {

        companion object {

            private const val VIEW_TYPE_SUMMARY = 1
            private const val VIEW_TYPE_REWARD = 2
        }

        /**
         * The inflater comes from the context passed in, which here is the activity.
         */
        private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun onCreateView(parent: ViewGroup, viewType: Int): CardStackView.ViewHolder {
            return if (viewType == VIEW_TYPE_SUMMARY) {
                SummaryViewHolder(inflater.inflate(R.layout.item_player_summary, parent, false))
            } else {
                RewardViewHolder(inflater.inflate(R.layout.item_my_reward, parent, false))
            }
        }

        /**
         * The casts hold only while the list's order matches getItemViewType; a RewardData at
         * position 0 would reach a SummaryViewHolder and throw ClassCastException.
         */
        override fun bindView(item: CardData, position: Int, view: CardStackView.ViewHolder) {
            if (view is SummaryViewHolder) {
                item as SummaryData
                view.bind(item.player, item.level)
            } else if (view is RewardViewHolder) {
                item as RewardData
                view.bind(item.reward)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                VIEW_TYPE_SUMMARY
            } else {
                VIEW_TYPE_REWARD
            }
        }

        private class SummaryViewHolder(itemView: View) : CardStackView.ViewHolder(itemView) {

            private val levelNameView = itemView.findViewById<TextView>(R.id.levelNameView)
            private val experienceView = itemView.findViewById<TextView>(R.id.experienceView)
            private val currencyView = itemView.findViewById<TextView>(R.id.currencyView)

            fun bind(player: GZonePlayer, level: GZoneExperienceLevel) {
                levelNameView.text = level.name
                // Both numbers are shown as plain toString output with no formatting.
                experienceView.text = player.experience.toString()
                currencyView.text = player.currency.toString()
            }

            override fun onItemExpand(b: Boolean) {
            }
        }

        private class RewardViewHolder(itemView: View) : CardStackView.ViewHolder(itemView) {

            private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
            private val titleView = itemView.findViewById<TextView>(R.id.titleView)
            private val descriptionView = itemView.findViewById<TextView>(R.id.descriptionView)

            fun bind(item: GZoneReward) {
                // When there is an image id, any pending load for this recycled view is cancelled
                // first, so an older request cannot finish later and overwrite the new image; the
                // placeholder shows until the URL from PortalApiClient loads.
                item.imageId?.let {
                    Picasso.get().apply {
                        cancelRequest(imageView)
                        load(PortalApiClient.getInstance().getGZoneImageUrl(it, null))
                            .placeholder(R.drawable.ic_road)
                            .into(imageView)
                    }
                } ?: run {
                    // Without an id the pending request is still cancelled; otherwise a load
                    // started for a previous reward could replace the placeholder set next.
                    Picasso.get().cancelRequest(imageView)
                    imageView.setImageResource(R.drawable.ic_road)
                }
                // The text fields are set in both branches, whether or not an image is loaded.
                titleView.text = item.name
                descriptionView.text = item.description
            }

            override fun onItemExpand(b: Boolean) {
            }
        }
    }
}
