/*
 * Fills one beacon row from a ScopeBeacon. bind reads the live connection state from the
 * BLEManager singleton, then sets the icon tint, the range text, the pair or unpair button label,
 * the ID line, the vehicle name and the title. Paired and unpaired beacons differ throughout.
 * Paired rows show the MAC address as the title plus the vehicle name. Unpaired rows show the
 * beacon name and a MAC fragment rebuilt from the major and minor IDs.
 */
package com.veldevan.viper.features.mbeacons.viewholder

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.common.models.InsuredVehicle
import com.veldevan.ibeacons.BLEManager
import com.veldevan.ibeacons.model.ScopeBeacon
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp

import java.util.Locale

class BeaconsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Read once when the holder is built, not on each bind, and used only to look up the vehicle
     * name.
     */
    private val vehicles: List<InsuredVehicle> = PortalApiClient.getInstance().insuredVehiclesList

    private val itemTitle: TextView = itemView.findViewById(R.id.itemBeaconsTitle)
    private val itemBeaconsId: TextView = itemView.findViewById(R.id.itemBeaconsId)
    private val itemBeaconsButton: TextView = itemView.findViewById(R.id.itemBeaconsButton)
    private val itemBeaconVehicleName: TextView = itemView.findViewById(R.id.itemBeaconVehicleName)
    private val itemBeaconInRange: TextView = itemView.findViewById(R.id.itemBeaconInRange)
    private val itemBeaconsLogoImage: ImageView = itemView.findViewById(R.id.itemBeaconsLogoImage)

    fun bind(item: ScopeBeacon) {
        val context = itemView.context
        val beaconConnected = BLEManager.retrieveInstance(MyApp.context)
            .isBeaconConnected(item)

        // Tint rules: paired and connected is green, paired and in range is orange, and paired
        // otherwise is red. An unpaired beacon always gets the neutral dashboard color, whatever
        // its range.
        if (item.paired) {
            if (beaconConnected) {
                itemBeaconsLogoImage.setColorFilter(ContextCompat.getColor(context, R.color.green_light),
                    PorterDuff.Mode.SRC_IN)
            } else {
                if (item.isInRange)
                    itemBeaconsLogoImage.setColorFilter(ContextCompat.getColor(context, R.color.orange_light),
                        PorterDuff.Mode.SRC_IN)
                else
                    itemBeaconsLogoImage.setColorFilter(ContextCompat.getColor(context, R.color.red_light),
                        PorterDuff.Mode.SRC_IN)
            }
        } else {
            itemBeaconsLogoImage.setColorFilter(ContextCompat.getColor(context, R.color.dashboard_icon_color),
                PorterDuff.Mode.SRC_IN)
        }

        // Connection is checked before pairing, so a connected beacon reads CONNECTED even if
        // unpaired. CONNECTING... needs the beacon to be both paired and in range.
        if (beaconConnected) {
            itemBeaconInRange.text = context.getString(R.string.mbeacon_in_range) + " (CONNECTED)"
        } else {
            if (item.paired && item.isInRange) {
                itemBeaconInRange.text = context.getString(R.string.mbeacon_in_range) + " (CONNECTING...)"
            } else {
                if (item.isInRange) {
                    itemBeaconInRange.text = context.getString(R.string.mbeacon_in_range)
                } else {
                    itemBeaconInRange.text = context.getString(R.string.mbeacon_not_in_range)
                }
            }
        }

        // The ImageView keeps the color filter set above and applies it to this drawable too.
        itemBeaconsLogoImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mbeacon_car))

        val (buttonText, idText) = if (item.paired) {
            itemView.context.getString(R.string.mbeacon_unpair) to "ID: ${item.minorId}"
        } else {
            itemView.context.getString(R.string.mbeacon_pair) to "ID: ${item.minorId} (****${convertMajorAndMinorToMac(item.majorId, item.minorId)})"
        }

        itemBeaconVehicleName.text = "Vehicle Name: ${item.getVehicleName(vehicles)}"
        // The row is hidden when the name is null or empty or the beacon is unpaired, so the text
        // set on the previous line is never seen in those cases.
        itemBeaconVehicleName.visibility = if (item.getVehicleName(vehicles) == null || item.getVehicleName(vehicles)?.isEmpty() == true || !item.paired) View.GONE else View.VISIBLE

        itemBeaconsId.text = idText
        itemBeaconsButton.text = buttonText
        itemTitle.text = if (item.paired) item.macAddress else item.name
    }

    /**
     * Builds four hex byte pairs, low byte before high, minor first and then major. For example,
     * minor 0x1234 and major 0xABCD give 3412CDAB.
     */
    private fun convertMajorAndMinorToMac(major: Int, minor: Int): String {
        val minorUsLSB = String.format(Locale.US, "%02X", minor and 0x00ff)
        val minorusMSB = String.format(Locale.US, "%02X", minor shr 8 and 0x00ff)
        val majorusLSB = String.format(Locale.US, "%02X", major and 0x00ff)
        val majorusMSB = String.format(Locale.US, "%02X", major shr 8 and 0x00ff)
        return minorUsLSB + minorusMSB + majorusLSB + majorusMSB
    }
}
