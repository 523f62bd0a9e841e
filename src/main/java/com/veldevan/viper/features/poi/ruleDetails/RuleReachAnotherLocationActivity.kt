/*
 * Edits the destination place and the time to reach it for a rule. The list shows one checkable
 * row per place passed in, followed by one duration row. selectedLocationId and duration hold the
 * screen's state: row clicks and the duration dialog change them and then tell the adapter which
 * rows to rebind. Save shows a warning until both are set, and otherwise returns the place id, the
 * duration in milliseconds and the incoming rule id.
 */
package com.veldevan.viper.features.poi.ruleDetails

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.features.poi.PoiUtil
import com.veldevan.viper.features.poi.model.PNLocation
import es.dmoral.toasty.Toasty
import java.util.concurrent.TimeUnit

/**
 * Parameters of the "reach another place in given time" rule: the destination place (one of
 * [LOCATIONS_EXTRA]) and the time to reach it (milliseconds).
 */
class RuleReachAnotherLocationActivity : BaseActivity() {

    /**
     * Reuses AssignToVehicleActivity's layout, which supplies the R.id.recyclerView looked up in
     * onCreate.
     */
    override val contentLayout get() = R.layout.activity_assign_to_vehicle
    override val showTopBgImage get() = false

    companion object {
        private const val LOCATIONS_EXTRA = "LOCATIONS_EXTRA"
        private const val SELECTED_LOCATION_ID_EXTRA = "SELECTED_LOCATION_ID_EXTRA"
        private const val DURATION_EXTRA = "DURATION_EXTRA"
        private const val RULE_ID_EXTRA = "RULE_ID_EXTRA"
        private const val MENU_SAVE = 1

        private const val VIEW_TYPE_LOCATION = 0
        private const val VIEW_TYPE_TIME = 1

        /**
         * A null selection is sent as -1 and a null duration as 0. These match the read-back
         * defaults, and both fail the save check until the user picks values.
         */
        fun getActivityIntent(
            ctx: Context,
            locations: List<PNLocation>,
            selectedLocationId: Long?,
            duration: Long?,
            ruleId: Int = -1
        ): Intent = Intent(ctx, RuleReachAnotherLocationActivity::class.java)
            .putParcelableArrayListExtra(LOCATIONS_EXTRA, ArrayList(locations))
            .putExtra(SELECTED_LOCATION_ID_EXTRA, selectedLocationId ?: -1L)
            .putExtra(DURATION_EXTRA, duration ?: 0L)
            .putExtra(RULE_ID_EXTRA, ruleId)

        /**
         * The keys are private, so these getters read both the launch intent in onCreate and the
         * result intent this screen sends back.
         */
        fun getSelectedLocationId(intent: Intent): Long = intent.getLongExtra(SELECTED_LOCATION_ID_EXTRA, -1L)

        fun getDuration(intent: Intent): Long = intent.getLongExtra(DURATION_EXTRA, 0L)

        fun getRuleId(intent: Intent): Int = intent.getIntExtra(RULE_ID_EXTRA, -1)
    }

    private var locations: List<PNLocation> = emptyList()
    private var selectedLocationId = -1L
    private var duration = 0L
    /**
     * Created with the activity so that showDurationPicker can notify it directly.
     */
    private val adapter = RowsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.poi_reach_another_location)

        // A missing list becomes empty, which leaves only the duration row.
        locations = intent.getParcelableArrayListExtra<PNLocation>(LOCATIONS_EXTRA) ?: arrayListOf()
        selectedLocationId = getSelectedLocationId(intent)
        duration = getDuration(intent)

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@RuleReachAnotherLocationActivity)
            adapter = this@RuleReachAnotherLocationActivity.adapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.poi_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_SAVE) {
            // Ids below 1 count as unset, so a place with id 0 cannot be chosen. A duration of 0
            // minutes is refused as well.
            if (selectedLocationId < 1 || duration < 1) {
                Toasty.warning(this, getString(R.string.msg_fill_data), Toast.LENGTH_SHORT).show()
            } else {
                setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra(SELECTED_LOCATION_ID_EXTRA, selectedLocationId)
                        .putExtra(DURATION_EXTRA, duration)
                        .putExtra(RULE_ID_EXTRA, getRuleId(intent))
                )
                finish()
            }
            // The item is handled either way. After a warning the screen stays open and keeps its
            // choices.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showDurationPicker() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_duration_picker, null)
        // The pickers start from the stored duration: for example, 5,400,000 ms is 90 minutes,
        // shown as 1 hour and 30 minutes.
        val totalMinutes = TimeUnit.MILLISECONDS.toMinutes(duration)
        val hourPicker = view.findViewById<NumberPicker>(R.id.hourPicker).apply {
            minValue = 0
            maxValue = 23
            value = (totalMinutes / 60).toInt()
        }
        val minPicker = view.findViewById<NumberPicker>(R.id.minPicker).apply {
            minValue = 0
            maxValue = 59
            value = (totalMinutes % 60).toInt()
        }
        view.findViewById<TextView>(R.id.titleView).setText(R.string.poi_duration_title)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<View>(R.id.cancelBtn).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.okBtn).setOnClickListener {
            // For example, 1 hour 30 gives 90 minutes, stored as 5,400,000 ms.
            duration = TimeUnit.MINUTES.toMillis(hourPicker.value * 60L + minPicker.value)
            // The duration row always comes after every place row, so its position equals
            // locations.size.
            adapter.notifyItemChanged(locations.size)
            dialog.dismiss()
        }
        dialog.show()
    }

    private inner class RowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * One row per place plus one trailing row for the duration.
         */
        override fun getItemCount() = locations.size + 1

        override fun getItemViewType(position: Int) =
            if (position < locations.size) VIEW_TYPE_LOCATION else VIEW_TYPE_TIME

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == VIEW_TYPE_LOCATION) R.layout.rule_another_location_row else R.layout.rule_define_time_row
            // The holder keeps no view references, so onBindViewHolder looks up its views on every
            // bind.
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val title = holder.itemView.findViewById<TextView>(R.id.title_textView)
            if (position < locations.size) {
                val location = locations[position]
                title.text = location.name
                val checkBox = holder.itemView.findViewById<CheckBox>(R.id.checkbox_button)
                checkBox.setOnCheckedChangeListener(null)
                // The check state always comes from selectedLocationId. A checkbox tapped directly
                // is set back to this on the rebind that select triggers.
                checkBox.isChecked = location.id == selectedLocationId
                // Selecting only ever sets a place. Tapping the selected row again keeps it
                // selected, and no row can be cleared.
                val select = View.OnClickListener {
                    // This is -1 when nothing is selected yet or when the selected id is not among
                    // the places, and then no old row is rebound.
                    val previous = locations.indexOfFirst { it.id == selectedLocationId }
                    selectedLocationId = location.id
                    if (previous >= 0) notifyItemChanged(previous)
                    // Uses the holder's position at click time rather than the position captured
                    // at bind time.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
                checkBox.setOnClickListener(select)
                holder.itemView.setOnClickListener(select)
            } else {
                // Rebuilt on each bind, so the notifyItemChanged in showDurationPicker refreshes
                // this text after a pick.
                title.text = getString(R.string.poi_define_time) + " " + PoiUtil.formatDurationText(duration)
                holder.itemView.setOnClickListener { showDurationPicker() }
            }
        }
    }
}
