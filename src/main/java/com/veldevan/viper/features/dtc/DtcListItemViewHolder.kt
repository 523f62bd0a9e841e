/*
 * Binds one Dtc to a list row, showing its error code, its description when present, and its
 * creation time formatted as a date.
 */
package com.veldevan.viper.features.dtc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.portalapiclient.models.Dtc
import com.veldevan.viper.R
import org.joda.time.DateTime

class DtcListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val itemInfo: TextView = itemView.findViewById(R.id.dtcInfo)
    private val itemDate: TextView = itemView.findViewById(R.id.dtcDate)

    fun bind(item: Dtc) {
        // Joda converts dateCreated into a DateTime in the default time zone.
        val time = DateTime(item.dateCreated)

        // If the code is "P0300" and the description is "misfire", the row reads "P0300 :
        // misfire"; if the description is null, the row shows only "P0300".
        item.description?.let { description ->
            itemInfo.text = item.errorCode + " : " + description
        } ?: run {
            itemInfo.text = item.errorCode
        }

        // The pattern gives text such as "March 05, 14:30", with the month name taken from the
        // default locale.
        itemDate.text = time.toString("MMMM dd, HH:mm")
    }

}
