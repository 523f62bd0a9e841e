/*
 * Binds a list of GameData to a RecyclerView, using one item layout for every row: an icon cell in
 * grid mode or a full row otherwise. Favorites are moved to the top once, at construction. Row
 * taps are reported to the outer Listener by position. Favorite toggles from either view holder
 * type are forwarded to it by name.
 */
package com.veldevan.viper.features.trophy_cabinet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.viper.R
import com.veldevan.viper.features.trophy_cabinet.GameData
import com.veldevan.viper.features.trophy_cabinet.viewholder.GameIconViewHolder
import com.veldevan.viper.features.trophy_cabinet.viewholder.GameViewHolder

class GamesAdapter(
    private val isGridView: Boolean,
    private val items: ArrayList<GameData>,
    private val listener: Listener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    GameViewHolder.Listener,
    GameIconViewHolder.Listener {

    interface Listener {
        fun onItemClicked(position: Int)
        fun onFavoriteChanged(name: String, isFavorite: Boolean)
    }

    init {
        if (items.size > 1) {
            // sortByDescending is stable and puts true before false, so favorites come first while
            // each group keeps its order; the list passed in is sorted in place.
            items.sortByDescending { it.isFavorite }
        }
    }

    /**
     * Empties the same list object the adapter was given, then redraws with no rows.
     */
    fun clear() {
        this.items.clear()
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored; isGridView, fixed at construction, picks the layout for every row.
        val viewHolder = if (isGridView) {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_game_icon, parent, false)
            GameIconViewHolder(view)
        } else {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_game, parent, false)
            GameViewHolder(view)
        }

        viewHolder.itemView.setOnClickListener {
            // The position is read at tap time, not bind time, and is NO_POSITION when the row no
            // longer maps to an adapter position, so such taps are dropped.
            val adapterPosition = viewHolder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClicked(adapterPosition)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder gets this adapter as its listener, so its favorite changes pass through
        // onFavoriteChanged below.
        if (holder is GameViewHolder) {
            items[position].let { game ->
                holder.bind(game, this)
            }
        } else if (holder is GameIconViewHolder) {
            items[position].let { game ->
                holder.bind(game, this)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onFavoriteChanged(name: String, isFavorite: Boolean) {
        // Only relays the change; the items list and its order are not updated here.
        this.listener.onFavoriteChanged(name, isFavorite)
    }
}
