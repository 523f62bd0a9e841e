/*
 * Shows the insured vehicles from PortalApiClient as a checklist, leaving out the one whose rule
 * is being copied. The adapter reads vehicles and writes selectedIds, and both start empty on each
 * creation. The save item returns RULE_ID_EXTRA exactly as it arrived, plus the checked ids as an
 * int array.
 */
package com.veldevan.viper.features.poi.ruleDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity

/**
 * Lists the user's other vehicles to copy a rule to; returns the rule id and the chosen
 * vehicles' policy vehicle unit ids.
 */
class AssignToVehicleActivity : BaseActivity() {

    override val contentLayout get() = R.layout.activity_assign_to_vehicle
    override val showTopBgImage get() = false

    companion object {
        const val VEHICLE_ID_EXTRA = "VEHICLE_ID_EXTRA"
        const val RULE_ID_EXTRA = "RULE_ID_EXTRA"
        const val SELECTED_VEHICLES_ID_LIST_EXTRA = "SELECTED_VEHICLES_ID_LIST_EXTRA"
        private const val MENU_SAVE = 1

        fun getActivityIntent(ctx: Context, vehicleId: Int, ruleId: Int): Intent =
            Intent(ctx, AssignToVehicleActivity::class.java)
                .putExtra(VEHICLE_ID_EXTRA, vehicleId)
                .putExtra(RULE_ID_EXTRA, ruleId)
    }

    /**
     * Filled in onCreate before the adapter is attached. Until then it is empty, so the list has
     * no rows.
     */
    private var vehicles: List<InsuredVehicle> = emptyList()
    /**
     * A linked set drops duplicates and keeps insertion order. Unchecking and then rechecking a
     * vehicle moves its id to the end of the result array.
     */
    private val selectedIds = linkedSetOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.poi_assign_to_vehicle)

        // When the extra is missing this is -1, and only a vehicle whose policyVehicleUnitId is -1
        // would be excluded.
        val vehicleId = intent.getIntExtra(VEHICLE_ID_EXTRA, -1)
        // Null entries are dropped so that the adapter can read policyVehicleUnitId and
        // fullFriendlyName without null checks.
        vehicles = PortalApiClient.getInstance().insuredVehiclesList
            .filterNotNull()
            .filter { it.policyVehicleUnitId != vehicleId }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@AssignToVehicleActivity)
            adapter = VehiclesAdapter()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.poi_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_SAVE) {
            // With nothing checked this still returns RESULT_OK, with an empty array.
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra(RULE_ID_EXTRA, intent.getIntExtra(RULE_ID_EXTRA, -1))
                    .putExtra(SELECTED_VEHICLES_ID_LIST_EXTRA, selectedIds.toIntArray())
            )
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class VehiclesAdapter : RecyclerView.Adapter<VehiclesAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val checkBox: CheckBox = view.findViewById(R.id.checkbox_button)
            val title: TextView = view.findViewById(R.id.title_textView)
        }

        override fun getItemCount() = vehicles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.rule_another_location_row, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val vehicle = vehicles[position]
            holder.title.text = vehicle.fullFriendlyName
            // The old listener must be detached first. Otherwise setting isChecked on a recycled
            // holder would fire the listener bound to its previous vehicle and add or remove that
            // vehicle's id.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = selectedIds.contains(vehicle.policyVehicleUnitId)
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selectedIds.add(vehicle.policyVehicleUnitId) else selectedIds.remove(vehicle.policyVehicleUnitId)
            }
            // A tap anywhere on the row toggles the checkbox, which goes through the
            // checked-change listener above and updates selectedIds.
            holder.itemView.setOnClickListener { holder.checkBox.toggle() }
        }
    }
}
