/*
 * Shows and edits the list of time ranges for one place rule, in one of two modes. If a PNRule
 * arrives in the launch intent, every add, edit, delete or repeat toggle is sent to the server
 * with updateRemoteRule. The displayed list is then refilled from the rule in onRemoteRuleUpdated.
 * Without a rule, edits change only the local timeRanges list. In both modes, saveAndFinish hands
 * the state back to the caller as the activity result. RuleDetailsListAdapter renders the list and
 * reports row taps and deletes back through RuleTimeRangeListListener.
 */
package com.veldevan.viper.features.poi.ruleDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.poi.PlaceRule
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.features.poi.PoiUtil
import com.veldevan.viper.features.poi.model.PNRule
import com.veldevan.viper.features.poi.model.PNTimeRange
import com.veldevan.viper.utils.setupStatusBar
import com.veldevan.viper.utils.showServerError

class RuleDetailsActivity: BaseActivity(), RuleTimeRangeListListener {

    override val contentLayout get() = R.layout.activity_rule_details

    override val showTopBgImage get() = false

    companion object {

        const val RULE_ENUM_ID_EXTRA = "RULE_ENUM_ID_EXTRA"
        const val IS_REPEATING_EXTRA = "IS_REPEATING_EXTRA"
        const val RULE_ID_EXTRA = "RULE_ID_EXTRA"

        const val TIME_RANGES_EXTRA = "TIME_RANGES_EXTRA"
        /**
         * Holds the same key string as TIME_RANGES_EXTRA, so both names read and write one extra.
         */
        const val RULE_EXTRA = "TIME_RANGES_EXTRA"

        /**
         * Launches local mode: ranges, rule enum id, rule id (default -1) and the repeat flag go
         * as separate extras.
         */
        fun getActivityIntent(ctx: Context, timeRanges: ArrayList<PNTimeRange>, isRepeating: Boolean, ruleEnumId: Int, ruleId: Int = -1): Intent =
            Intent(ctx, RuleDetailsActivity::class.java)
                .putParcelableArrayListExtra(TIME_RANGES_EXTRA, timeRanges)
                .putExtra(RULE_ENUM_ID_EXTRA, ruleEnumId)
                .putExtra(RULE_ID_EXTRA, ruleId)
                .putExtra(IS_REPEATING_EXTRA, isRepeating)

        /**
         * Launches rule mode: the whole rule goes under TIME_RANGES_EXTRA, which onCreate reads
         * back as a parcelable PNRule.
         */
        fun getActivityIntent(ctx: Context, rule: PNRule): Intent =
            Intent(ctx, RuleDetailsActivity::class.java)
                .putExtra(TIME_RANGES_EXTRA, rule)

    }

    /**
     * Non-null only in rule mode, and then edits go to the server instead of straight into
     * timeRanges.
     */
    private var rule: PNRule? = null

    private var ruleEnumId = -1
    private var ruleId = 0

    /**
     * The same list object the adapter renders; refreshList requires it to be non-null.
     */
    private var timeRanges: ArrayList<PNTimeRange>? = null
    private var isRepeating = true
    private var listAdapter = RuleDetailsListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupStatusBar()

        title = getString(R.string.action_bar_text_poi_time)

        rule = intent.getParcelableExtra(TIME_RANGES_EXTRA)
        rule?.let {
            ruleEnumId = it.ruleId.toInt()
            ruleId = it.id.toInt()
            // Copied so that changes made to the rule's own list stay hidden until the server
            // confirms them.
            timeRanges = arrayListOf<PNTimeRange>().apply { addAll(it.timeRanges) }
            isRepeating = it.isRepeating
        } ?: run {
            ruleEnumId = intent.getIntExtra(RULE_ENUM_ID_EXTRA, -1)
            ruleId = intent.getIntExtra(RULE_ID_EXTRA, -1)
            timeRanges = intent.getParcelableArrayListExtra(TIME_RANGES_EXTRA)
            isRepeating = intent.getBooleanExtra(IS_REPEATING_EXTRA, true)
        }

        findViewById<SwitchCompat>(R.id.repeatSwitch).isChecked = isRepeating
        // In rule mode the toggle is saved remotely; otherwise it is only remembered and the list
        // redrawn.
        findViewById<SwitchCompat>(R.id.repeatSwitch).setOnCheckedChangeListener { _, isChecked ->
            rule?.let {
                it.isRepeating = isChecked
                updateRemoteRule(it)
            } ?: run {
                isRepeating = isChecked
                refreshList()
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = LinearLayoutManager(this)
        }
        // Runs before the adapter is attached; it hands the list to the adapter and picks between
        // the list view and the empty view.
        refreshList()

        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.adapter = listAdapter
        }

        findViewById<FloatingActionButton>(R.id.add_button)?.let {
            it.setOnClickListener {
                // Uses the same request code as item edits; onActivityResult appends a result
                // whose index is -1.
                startActivityForResult(RuleTimePickerActivity.getActivityIntent(this), 30001)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            saveAndFinish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back acts like the up button: both always return RESULT_OK with the current state.
     */
    override fun onBackPressed() {
        saveAndFinish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when (requestCode) {
            30001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val result = data?.getParcelableExtra<PNTimeRange>("EXTRA_TIME_RANGE")
                    // A missing index extra gives -1, so the range is appended; if data is null,
                    // result is null and nothing changes.
                    val index = data?.getIntExtra("EXTRA_TIME_RANGE_INDEX", -1)

                    // Add a new time range, or replace the one at the given index
                    result?.let {
                        if (index == -1) {
                            rule?.let {
                                it.timeRanges?.add(result)
                                updateRemoteRule(it)
                            } ?: run {
                                timeRanges?.add(result)
                                refreshList()
                            }
                        } else {
                            rule?.let {
                                // Replaces in place, e.g. index 1 in [A, B, C] with R gives [A, R,
                                // C].
                                it.timeRanges?.set(index!!, result)
                                updateRemoteRule(it)
                            } ?: run {
                                timeRanges?.set(index!!, result)
                                refreshList()
                            }
                        }
                    }

                    Log.i("TAG", "result: ${result?.startTime} ${result?.days}")
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun saveAndFinish() {
        // Sends the ids and the displayed ranges; in rule mode those are the last server-confirmed
        // ones.
        val newIntent = Intent()
            .putExtra(TIME_RANGES_EXTRA, timeRanges)
            .putExtra(RULE_ENUM_ID_EXTRA, ruleEnumId)
            .putExtra(RULE_ID_EXTRA, ruleId)
            .putExtra(IS_REPEATING_EXTRA, findViewById<SwitchCompat>(R.id.repeatSwitch).isChecked)

        setResult(RESULT_OK, newIntent)
        finish()
    }

    /**
     * Passes the range and its position, so the picker's result replaces the range at that index.
     */
    override fun onTimeRangeItemClicked(index: Int) {
        startActivityForResult(
            RuleTimePickerActivity.getActivityIntent(this, timeRanges!![index], index),
            30001
        )
    }

    override fun onTimeRangeDeleteButtonClicked(index: Int) {
        timeRanges?.let {
            val timeRange = it[index]
            timeRange?.let {
                rule?.let {
                    // Rule mode removes by equality, which drops the first equal range; local mode
                    // removes by position.
                    it.timeRanges?.remove(timeRange)
                    updateRemoteRule(it)
                } ?: run {
                    timeRanges?.removeAt(index)
                    refreshList()
                }

            }
        }
    }

    private fun refreshList() {

        val listNotEmpty = listAdapter.setData(timeRanges!!)
        if (listNotEmpty) {
            findViewById<LinearLayout>(R.id.listLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE

        } else {
            findViewById<LinearLayout>(R.id.listLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
        }
    }

    private fun onRemoteRuleUpdated(rule: PNRule, newRuleId: Long) {
        // Adopts the id the server returned for the saved rule, both in the ruleId field and in
        // the rule itself.
        ruleId = newRuleId.toInt()
        this.rule?.id = newRuleId
        // Refills the same list object instead of replacing it, because the adapter keeps this
        // reference from setData.
        timeRanges?.run {
            clear()
            addAll(rule.timeRanges)
        }
        isRepeating = rule.isRepeating
        refreshList()
    }

    private fun updateRemoteRule(rule: PNRule) {
        showLoader(true)
        // On failure, the rule object still holds the edit but the displayed copy stays as it was.
        PortalApiClient.getInstance().updatePlaceRule(PoiUtil.createPlaceRule(rule), rule.id) { response ->
            showLoader(false)
            if (response.isSuccessful) {
                val placeRule = response.result as PlaceRule
                onRemoteRuleUpdated(rule, placeRule.id)
            } else {
                showServerError(response)
            }
        }
    }

}
