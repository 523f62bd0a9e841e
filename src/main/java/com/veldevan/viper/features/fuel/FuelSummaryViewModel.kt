/*
 * Backs a fuel screen: loadData clears the state and fetches monthly fuel summaries for the past
 * year, and selecting a summary by list position fetches that month's individual fuel entries.
 * Each API callback writes its result to a private MutableLiveData exposed read-only, or puts a
 * message into the inherited _error. JobStatus flags mark running requests and together answer
 * hasJobInProgress. Deleting an entry sends a one-shot event and leaves reloading to the observer.
 */
package com.veldevan.viper.features.fuel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.fuel.FuelEntry
import com.veldevan.portalapiclient.models.fuel.FuelSummary
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsViewModel
import com.veldevan.viper.app.MyApp
import org.joda.time.DateTime

class FuelSummaryViewModel: AbsViewModel() {

    private val _summaries: MutableLiveData<List<FuelSummary>> by lazy {
        MutableLiveData<List<FuelSummary>>()
    }

    private val _entries: MutableLiveData<List<FuelEntry>> by lazy {
        MutableLiveData<List<FuelEntry>>()
    }

    private val _summarySelected = MutableLiveData<Int>()
    private val _entryDeleted = SingleLiveEvent<Void>()

    val summaries: LiveData<List<FuelSummary>>
        get() = _summaries

    val entries: LiveData<List<FuelEntry>>
        get() = _entries

    val summarySelected: LiveData<Int>
        get() = _summarySelected

    val entryDeleted: LiveData<Void>
        get() = _entryDeleted

    /**
     * Summary loading and deleting use these flags to ignore repeat calls while a request is
     * running; entry loading sets its flag but relies on entriesRequestId instead.
     */
    private var summariesInProgress = JobStatus()
    private var entriesInProgress = JobStatus()
    /**
     * Each loadEntries call increments this, so only the most recent entries request may publish
     * its result.
     */
    private var entriesRequestId = 0
    private var deleteEntryInProgress = JobStatus()

    override fun hasJobInProgress(): Boolean {
        return summariesInProgress.value || entriesInProgress.value || deleteEntryInProgress.value
    }

    private fun clearData() {
        _summaries.value = emptyList()
        _entries.value = emptyList()
        // A null selection tells observers that no summary is chosen, matching the emptied lists.
        _summarySelected.value = null
    }

    fun loadData() {
        clearData()
        loadSummaries()
    }

    private fun loadSummaries() {
        if (summariesInProgress.value) { return }
        summariesInProgress.value = true
        // The range starts at midnight on day 1 of the month twelve months back; when called on
        // the 15th of a month, it starts on the 1st of that same month a year earlier and ends
        // now.
        val start = DateTime.now().minusMonths(12).dayOfMonth().withMinimumValue().withTimeAtStartOfDay()
        val end = DateTime.now()
        PortalApiClient.getInstance().getFuelSummaries(start, end) {response ->
            if (response.isSuccessful) {
                val result = response.result as? List<FuelSummary>
                // Sorts oldest first by year, then by month, so (2024,1), (2023,12), (2023,11)
                // become (2023,11), (2023,12), (2024,1).
                if (result != null) { _summaries.value = result.sortedWith(Comparator { o1: FuelSummary, o2: FuelSummary ->
                    if (o1.year > o2.year) { 1
                    } else if (o1.year < o2.year) { -1
                    } else {
                        if (o1.month > o2.month) { 1
                        } else if (o1.month < o2.month) { -1
                        } else { 0 }
                    }
                }) } else {
                    _error.value = MyApp.instance.getString(R.string.no_data_error)
                }
            } else {
                _error.value = getErrorText(response)
            }
            summariesInProgress.value = false
        }
    }

    private fun loadEntries(year: Int, month: Int) {
        val requestId = ++entriesRequestId
        entriesInProgress.value = true

        // Spans the whole given month: month 2 of a leap year gives day 1 at 00:00:00.000 through
        // day 29 at 23:59:59.999.
        val time = DateTime().withYear(year).withMonthOfYear(month).dayOfMonth()
        val from = time.withMinimumValue().withTime(0, 0, 0, 0)
        val to = time.withMaximumValue().withTime(23, 59, 59, 999)
        PortalApiClient.getInstance().getFuelEntries(from, to) {response ->
            if (requestId != entriesRequestId) { return@getFuelEntries }
            if (response.isSuccessful) {
                val result = response.result as? List<FuelEntry>
                // Newest refuel first
                if (result != null) { _entries.value = result.sortedWith(Comparator { o1: FuelEntry, o2: FuelEntry ->
                    compareValues(o2.getRefueledOnDateTime(), o1.getRefueledOnDateTime())
                })} else {
                    _error.value = MyApp.instance.getString(R.string.no_data_error)
                }
            } else {
                _error.value = getErrorText(response)
            }
            entriesInProgress.value = false
        }
    }

    fun deleteEntry(id: Long) {
        if (deleteEntryInProgress.value) { return }
        deleteEntryInProgress.value = true
        PortalApiClient.getInstance().deleteFuelEntry(id) {response ->
            if (response.isSuccessful) {
                // SingleLiveEvent delivers this once; the entries list is not reloaded here.
                _entryDeleted.postCall()
            } else {
                _error.value = getErrorText(response)
            }
            deleteEntryInProgress.value = false
        }
    }

    /**
     * The position indexes the sorted summaries list; null clears the selection without loading
     * entries or clearing the current ones.
     */
    fun selectSummary(position: Int?) {
        _summarySelected.value = position
        if (position != null) {
            val summaryValue = summaries.value?.get(position)
            if (summaryValue != null) { loadEntries(summaryValue.year, summaryValue.month) }
        }
    }
}
