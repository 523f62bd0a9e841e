/*
 * Shows a sent session's creation date and time in a list row. The adapter builds this holder for
 * the sent-session card and calls bind for each item; the text views are found once and reused
 * when the row is recycled.
 */
package com.veldevan.viper.features.image_recognition.recyclerview

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.viper.R
import com.veldevan.viper.repository.room.entity.SentSession

class SentSessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  private val sentSessionDate: TextView = itemView.findViewById(R.id.sentSessionDate)
  private val sentSessionTime: TextView = itemView.findViewById(R.id.sentSessionTime)

  fun bind(item: SentSession) {
    sentSessionDate.text = item.sessionCreatedDate
    sentSessionTime.text = item.sessionCreatedTime
  }

}
