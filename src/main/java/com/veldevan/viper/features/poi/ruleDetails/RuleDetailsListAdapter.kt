/*
 * Renders time ranges as rows that show a start–end title and the weekday names. Row taps and
 * delete-button taps are passed to the listener with the row position. The activity passes in its
 * own list through setData and then mutates it. Each setData call redraws every row.
 */
package com.veldevan.viper.features.poi.ruleDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.features.poi.model.PNTimeRange
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RuleDetailsListAdapter(private val clickListener: RuleTimeRangeListListener): RecyclerView.Adapter<RuleDetailsListAdapter.RuleDetailsViewHolder>() {

    private var inflater: LayoutInflater? = null
    /**
     * Holds the caller's list, not a copy, so in-place edits show on the next notify.
     */
    private var timeRanges = ArrayList<PNTimeRange>()

    /**
     * Returns whether any rows remain, e.g. false for an empty list, so the caller can show its
     * empty view.
     */
    fun setData(newData: ArrayList<PNTimeRange>): Boolean {
        timeRanges = newData
        notifyDataSetChanged()
        return newData.size > 0
    }

    override fun getItemCount(): Int {
        return timeRanges.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleDetailsViewHolder {

        // Cached from the first parent and reused for every later row.
        if (inflater == null) {
            inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        val view = inflater!!.inflate(R.layout.rule_time_row, parent, false)

        return RuleDetailsViewHolder(view)
    }

    override fun onBindViewHolder(holder: RuleDetailsViewHolder, position: Int) {

        var timeRange = "${timeRanges[position].formatStartTime()} - ${timeRanges[position].formatEndTime()}"
        holder.titleTextView?.text = timeRange

        val builder = StringBuilder()
        val sdf = SimpleDateFormat("EEE", Locale.getDefault())
        val cal = Calendar.getInstance()
        // Each day is a Calendar.DAY_OF_WEEK value: days [2, 4] yield "Mon, Wed" in an English
        // locale, comma-joined without a trailing separator.
        for (i in 0 until timeRanges[position].days.size) {
            cal.set(Calendar.DAY_OF_WEEK, timeRanges[position].days[i])
            builder.append(sdf.format(cal.time))
            if(i < timeRanges[position].days.size - 1)
                builder.append(", ")
        }
        holder.detailsTextView?.text = builder.toString()

        // Captures the position at bind time; a full redraw after each change rebinds these
        // listeners with current positions.
        holder.itemView.setOnClickListener {
            clickListener.onTimeRangeItemClicked(position)
        }
        holder.deleteButton?.setOnClickListener {
            clickListener.onTimeRangeDeleteButtonClicked(position)
        }
    }

    class RuleDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleTextView: TextView? = itemView.findViewById(R.id.title_textView)
        val detailsTextView: TextView? = itemView.findViewById(R.id.details_textView)
        val deleteButton: View? = itemView.findViewById(R.id.delete_button)

    }

}
