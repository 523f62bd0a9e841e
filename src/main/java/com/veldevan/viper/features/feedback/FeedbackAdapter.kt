/*
 * Binds a nullable list of driving-feedback entries into rows of the item_feedback layout, each
 * row showing a title, a description and an icon that Picasso loads from a URL built from the
 * server URL and the entry's key. The owner swaps the data through setItems, which redraws every
 * row, and a null list counts as zero rows.
 */
package com.veldevan.viper.features.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.portalapiclient.models.DrivingFeedback
import com.veldevan.viper.R
import com.veldevan.viper.utils.PrefUtil
import com.squareup.picasso.Picasso

class FeedbackAdapter(private var items: List<DrivingFeedback>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the whole list and asks for a full redraw, so rows are not animated one by one;
     * passing null empties the list.
     */
    fun setItems(items: List<DrivingFeedback>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val view = layoutInflater.inflate(R.layout.item_feedback, parent, false)

        return FeedbackItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedbackItemViewHolder) {
            val feedbackItemViewHolder = holder
            items?.let {
                // The position lies in the range reported by getItemCount, so it indexes this same
                // list.
                val itemData = it[position]
                feedbackItemViewHolder.itemTitleTextView.text = itemData.title
                feedbackItemViewHolder.itemDetailsTextView.text = itemData.description

                val imageName = itemData.key
                // For an entry whose key is "speed.png", this builds the server URL followed by
                // "/Images/dashboard/speed.png".
                val url = "${PrefUtil.serverURL}/Images/dashboard/${imageName}"

                Picasso.get().load(url).into(feedbackItemViewHolder.itemIconImageView)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list reports zero rows, so onBindViewHolder is not called until a list is set.
        return items?.count() ?: 0
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not search the view
     * hierarchy again.
     */
    inner class FeedbackItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemTitleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        val itemDetailsTextView: TextView = itemView.findViewById(R.id.detailsTextView)
        val itemIconImageView: ImageView = itemView.findViewById(R.id.iconImageView)
    }
}
