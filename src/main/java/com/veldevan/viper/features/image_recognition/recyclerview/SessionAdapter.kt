/*
 * Feeds a RecyclerView with a mixed list of unsent and sent sessions, using each card's layout
 * resource id as its view type. getItemViewType picks the id, onCreateViewHolder inflates that
 * layout and builds the matching holder, and onBindViewHolder casts the item and binds it. Unsent
 * rows also get their send button wired to the listener. The items list comes from the caller;
 * clear and removeAt change it and notify the view in the same step.
 */
package com.veldevan.viper.features.image_recognition.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.viper.R
import com.veldevan.viper.repository.room.entity.SentSession
import com.veldevan.viper.repository.room.entity.UnsentSession

class SessionAdapter(
  val items: ArrayList<Any>,
  private val clickListener: SendUnsentSessionButtonClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val itemUnsentSessionCard = R.layout.item_unsent_session_card
  private val itemSentSessionCard = R.layout.item_sent_session_card

  fun clear() {
    items.clear()
    notifyDataSetChanged()
  }

  /**
   * Out-of-range positions are ignored, so removeAt(-1) or removeAt(items.size) changes nothing.
   */
  fun removeAt(position: Int) {
    if (position < items.size && position >= 0) {
      items.removeAt(position)
      notifyItemRemoved(position)
    }
  }

  override fun getItemViewType(position: Int): Int {
    // Any item that is neither session type gets the unsent card layout.
    return when (items[position]) {
      is UnsentSession -> itemUnsentSessionCard
      is SentSession -> itemSentSessionCard

      else -> itemUnsentSessionCard
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(viewType, parent, false)

    return when (viewType) {
      itemUnsentSessionCard -> UnsentSessionViewHolder(view)
      itemSentSessionCard -> SentSessionViewHolder(view)

      else -> throw IllegalStateException("No ViewHolder found for viewType: $viewType")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The click listener is set on every bind, so a recycled row sends the session now at its
    // position.
    when (holder) {
      is UnsentSessionViewHolder -> {
        val session = items[position] as UnsentSession
        holder.bind(session)
        // button click listener for unsent session holder
        holder.itemView.findViewById<TextView>(R.id.unsentSessionSendButton)
          .setOnClickListener { clickListener.onSendClicked(session) }
      }
      is SentSessionViewHolder -> {
        val session = items[position] as SentSession
        holder.bind(session)
      }
    }
  }

  override fun getItemCount(): Int {
    return items.size
  }

  interface SendUnsentSessionButtonClickListener {
    fun onSendClicked(session: UnsentSession)
  }
}
