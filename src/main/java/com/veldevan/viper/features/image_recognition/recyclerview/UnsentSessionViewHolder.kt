/*
 * Shows an unsent session's creation date and time in a list row. The adapter builds this holder
 * for the unsent card, calls bind, and wires the send button itself; the text views are found once
 * and reused across rebinds.
 */
package com.veldevan.viper.features.image_recognition.recyclerview

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.viper.R
import com.veldevan.viper.repository.room.entity.UnsentSession

class UnsentSessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val unsentSessionDate: TextView = itemView.findViewById(R.id.unsentSessionDate)
  private val unsentSessionTime: TextView = itemView.findViewById(R.id.unsentSessionTime)

  fun bind(item: UnsentSession) {
    unsentSessionDate.text = item.sessionCreatedDate
    unsentSessionTime.text = item.sessionCreatedTime
  }

}
