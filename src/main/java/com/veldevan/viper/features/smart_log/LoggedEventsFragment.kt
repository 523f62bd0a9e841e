/*
 * Shows one day's logged events in an expandable list and lets the user email all logged events as
 * a file attachment. Selecting a vehicle or picking a date calls loadData, which queries LogUtil
 * for that day in a coroutine and then, on the UI thread, groups the results with sortEvents and
 * hands them to EventsAdapter. Each Group is a parent row whose children are its events, and the
 * two view holders bind them with their own time formats. The date view's click handler is re-set
 * on every load, so the picker opens on the date currently shown.
 */
package com.veldevan.viper.features.smart_log

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.bignerdranch.expandablerecyclerview.model.Parent
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.log.SLEvent
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.dialog.PickDateDialog
import com.veldevan.viper.utils.FileUtil
import kotlinx.android.synthetic.main.fragment_logged_events.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

private val dateFormat = DateTimeFormat.forPattern("dd-MM-YYYY")

class LoggedEventsFragment : BaseFragment(), PickDateDialog.Listener {
    override val contentLayout = R.layout.fragment_logged_events

    override val headerTitleResId = R.string.title_logged_events

    override val showTopBgImage = false

    override fun getAnalyticsScreenName() = getString(R.string.analytics_screen_logged_events)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }

        // Sharing covers every logged event from LogUtil.getAll, not just the day on screen; the
        // file is written first so the URI points at current data.
        shareBtn.setOnClickListener {
            GlobalScope.launch {
                FileUtil.writeToFile(LogUtil.getAll())

                // If no URI is available, the launch ends quietly and nothing is shared.
                val uri = FileUtil.getLoggedEventsZipUri() ?: return@launch

                val intent = ShareCompat.IntentBuilder.from(activity as Activity)
                        .setType("message/rfc822")
                        .setEmailTo(arrayOf("support@mail.example"))
                        .setSubject("Logged events")
                        .setStream(uri)
                        .createChooserIntent()

                // The chooser starts only when some activity can handle it, so a device with no
                // matching app does nothing instead of throwing.
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }

    // A vehicle change always resets the list to today, dropping any date picked earlier.
    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        super.onVehicleSelected(vehicle)
        loadData(DateTime.now())
    }

    private fun loadData(dateSelected: DateTime) {
        dateView.text = dateFormat.print(dateSelected)
        // The listener captures this call's date, so the dialog opens on the day now shown.
        dateView.setOnClickListener {
            PickDateDialog.show(this, dateSelected)
        }
        progressView.visibility = View.VISIBLE

        GlobalScope.launch(Dispatchers.Unconfined) {
            // The query covers one whole day: for 14:30 on some day, from is that day's midnight
            // and to is the next midnight.
            val from = dateSelected.withTimeAtStartOfDay()
            val to = from.plusDays(1)
            val events = LogUtil.getByDates(from, to)

            // The views are touched only on the UI thread, and only while the fragment still has
            // an activity; otherwise the result is dropped and the progress view stays visible.
            activity?.runOnUiThread {
                recyclerView.adapter = EventsAdapter(sortEvents(events.sortedBy { it.date }))

                if (events.isNotEmpty()) {
                    recyclerView.visibility = View.VISIBLE
                    shareBtn.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.GONE
                    shareBtn.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                }

                progressView.visibility = View.GONE
            }
        }
    }

    // Groups events by date order; an event joins every existing group that includes it
    private fun sortEvents(events: List<SLEvent>): List<Group> {
        // Events go through in ascending date order, so each group's first event is its earliest
        // and a group's time window is fixed once the group is created.
        val groups = mutableListOf<Group>()

        events.sortedBy { it.date }.forEach { event ->
            var belongsTo = false
            groups.forEach { group ->
                if (group.includes(event)) {
                    group.events.add(event)
                    belongsTo = true
                }
            }

            // With group "X" and events at 10:00, 10:03 and 10:06, the first starts a group, 10:03
            // joins it because it falls before 10:05, and 10:06 starts a second "X" group.
            if (!belongsTo) {
                groups.add(Group(event.group, mutableListOf(event)))
            }
        }

        return groups
    }

    override fun onDateSet(dialogTag: String?, year: Int, month: Int, dayOfMonth: Int) {
        loadData(DateTime(year, month, dayOfMonth, 0, 0))
    }

    private inner class EventsAdapter(groups: List<Group>) : ExpandableRecyclerAdapter<Group, SLEvent, GroupViewHolder, EventViewHolder>(groups) {
        /**
         * Lazy, so the inflater comes from the fragment's context at the first view holder
         * creation, not at adapter construction.
         */
        private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

        override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): GroupViewHolder {
            val view = inflater.inflate(R.layout.item_event_group, parentViewGroup, false)
            return GroupViewHolder(view)
        }

        override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): EventViewHolder {
            val view = inflater.inflate(R.layout.item_event, childViewGroup, false)
            return EventViewHolder(view)
        }

        override fun onBindParentViewHolder(parentViewHolder: GroupViewHolder, parentPosition: Int, parent: Group) {
            parentViewHolder.bind(parent)
        }

        override fun onBindChildViewHolder(childViewHolder: EventViewHolder, parentPosition: Int, childPosition: Int, child: SLEvent) {
            childViewHolder.bind(child)
        }
    }

    private class GroupViewHolder(view: View) : ParentViewHolder<Group, SLEvent>(view) {
        val time: TextView = view.findViewById(R.id.time)
        val name: TextView = view.findViewById(R.id.name)
        val expandArrow: ImageView = view.findViewById(R.id.expandArrow)

        fun bind(group: Group) {
            // Every Group is created holding one event, so last() has an element; since events
            // were added in date order, it is the group's latest time.
            val event = group.events.last()
            time.text = timeFormat.print(event.date)
            name.text =  group.name
        }

        override fun setExpanded(expanded: Boolean) {
            super.setExpanded(expanded)
            // Sets the arrow's resting angle: 270 degrees when expanded, 90 when collapsed.
            expandArrow.rotation = if (expanded) 270f else 90f
        }

        override fun onExpansionToggled(expanded: Boolean) {
            super.onExpansionToggled(expanded)
            // The animation turns 180 degrees about the arrow's centre over 300 ms; fillAfter
            // keeps its end state after it finishes.
            val rotateAnimation = if (expanded) RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
            else RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)

            rotateAnimation.duration = 300
            rotateAnimation.fillAfter = true
            expandArrow.startAnimation(rotateAnimation)
        }

        companion object {
            private val timeFormat = DateTimeFormat.forPattern("HH:mm")
        }
    }

    private class EventViewHolder(val view: View) : ChildViewHolder<SLEvent>(view) {
        val time: TextView = view.findViewById(R.id.time)
        val text: TextView = view.findViewById(R.id.text)
        val mapIcon: ImageView = view.findViewById(R.id.mapIcon)
        val dividerView: View = view.findViewById(R.id.dividerView)

        fun bind(event: SLEvent) {
            time.text = timeFormat.print(event.date)
            text.text = event.text

            mapIcon.setOnClickListener {
                LoggedEventMapActivity.open(view.context, event)
            }

            // Only the first child row, at position 0, hides its divider; INVISIBLE keeps the row
            // height the same as the others.
            dividerView.visibility = if (childAdapterPosition == 0) View.INVISIBLE else View.VISIBLE
        }

        companion object {
            private val timeFormat = DateTimeFormat.forPattern("HH:mm:ss")
        }
    }

    private class Group(val name: String, val events: MutableList<SLEvent>) : Parent<SLEvent> {
        override fun getChildList(): MutableList<SLEvent> = events

        /**
         * Groups start collapsed, so only the group rows show until the user expands one.
         */
        override fun isInitiallyExpanded() = false

        // Same group name and within five minutes of the group's first event
        fun includes(event: SLEvent) = name == event.group && (if (childList.size > 0) event.date.isBefore(childList.first().date.plusMinutes(5)) else true)
    }
}
