/*
 * Shows a list of recognition sessions split into sent and unsent tabs, driven entirely by
 * LiveData on a SessionViewModel. Observers are registered in onCreate, before any view exists.
 * Widget setup happens later, in onViewCreated: the recycler, the tab listeners, the initial
 * unsent highlight and the placeholder text. Every observer reaches its widgets through view!!, so
 * it depends on events arriving only after the view is created. Tapping a tab blocks both tabs and
 * shows the progress bar, and the tabs are released when sessionsContent delivers a non-null list
 * or when showEmptyContent runs.
 */
package com.veldevan.viper.features.image_recognition.views

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R
import com.veldevan.viper.SessionViewModel
import com.veldevan.viper.app.AbsFragment
import com.veldevan.viper.features.image_recognition.recyclerview.SessionAdapter
import com.veldevan.viper.features.image_recognition.recyclerview.SwipeToDeleteCallback
import com.veldevan.viper.repository.room.entity.UnsentSession
import es.dmoral.toasty.Toasty

/**
 * Implementing the adapter's send listener lets each row's send button pass its UnsentSession
 * straight to the view model through onSendClicked.
 */
abstract class SessionBaseFragment : AbsFragment(), SessionAdapter.SendUnsentSessionButtonClickListener {

    /**
     * Stays null until the first non-empty list arrives and is replaced by a new adapter on every
     * later list; callers use ?. so that clearing before any content does nothing.
     */
    private var adapter: SessionAdapter? = null
    /**
     * ViewModelProvider(this) scopes the view model to this fragment rather than its activity; it
     * is first created when setObservables touches it in onCreate.
     */
    private val viewModel: SessionViewModel by lazy { ViewModelProvider(this).get(SessionViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment itself as lifecycle owner, so they are attached once per
        // fragment instance, not once per created view.
        setObservables()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_image_recognition_session, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        super.onViewCreated(view, savedInstanceState)
        // setUnsentTabActive highlights unsent as the starting tab; setUI then writes the
        // processing text with blank megabyte fields.
        setRecyclerView()
        setListeners()
        setUnsentTabActive()
        setUI()
    }

    override fun onSendClicked(session: UnsentSession) {
        viewModel.onSendSessionClicked(session)
    }

    private fun setObservables() {
        viewModel.sessionsContent.observe(this, Observer {
            // A null list only empties the current adapter; tab blocking and widget visibility are
            // left as they were.
            if (it == null) {
                clearContent()
                return@Observer
            }

            // Tabs are released for both empty and non-empty lists, ending the block set when a
            // tab was tapped.
            unblockTabs()

            if (it.isEmpty()) {
                showEmptyContent()
                return@Observer
            }

            loadContent(it)
        })

        viewModel.changeSessionMode.observe(this, Observer {
            if (it != null) {
                onSessionTabChanged(it)
            }
        })

        viewModel.sessionRemoved.observe(this, Observer {
            // Each item is cast to UnsentSession, so this path expects the adapter to hold unsent
            // sessions when a removal event arrives.
            val content = this.adapter?.items ?: return@Observer
            val session = content.find { session -> (session as UnsentSession).sessionId == it.sessionId } ?: return@Observer

            // The index is read before removal so notifyItemRemoved gets the old position;
            // removing the item at index 2 of 5 notifies position 2 and leaves 4 items.
            val index = content.indexOf(session)
            content.remove(session)
            this.adapter?.notifyItemRemoved(index)

            if (content.isEmpty()) {
                showEmptyContent()
                return@Observer
            }
        })

        viewModel.processingProgress.observe(this, Observer {
            // Counts are shown as given and megabytes are rounded to two decimals, so 1.5 of
            // 12.345 MB prints as 1.50 and 12.35; String.format uses the default locale, so the
            // separator may be a comma.
            view!!.findViewById<TextView>(R.id.processingSessionContent)
                    .text = getString(R.string.image_recognition_processing,
                        it.sentImageCount,
                        it.totalImageCount,
                        String.format("%.2f", it.mbSent),
                        String.format("%.2f", it.totalMB))
        })

        // Resets the counters to zero before the send starts, so figures from an earlier run are
        // not shown.
        viewModel.showSendingSessionContentLoader.observe(this, Observer {
            view!!.findViewById<TextView>(R.id.processingSessionContent)
                    .text = getString(R.string.image_recognition_processing,
                        0,
                        0,
                        String.format("%.2f", 0F),
                        String.format("%.2f", 0F))
            showSessionProgressBar()
            // This must come after showSessionProgressBar, which hides this same text.
            view!!.findViewById<TextView>(R.id.processingSessionContent)
                    .visibility = VISIBLE
        })

        // Every outcome event below calls hideSessionProgressBar first, so the list becomes
        // visible again before the toast appears.
        viewModel.showImagesSuccessfullyUploaded.observe(this, Observer {
            hideSessionProgressBar()
            Toasty.success(requireContext(), R.string.successfully_sent_title, Toast.LENGTH_SHORT).show()
        })

        viewModel.showImagesProcessingFailed.observe(this, Observer {
            hideSessionProgressBar()
            Toasty.error(requireContext(), R.string.sessions_process_error, Toast.LENGTH_SHORT).show()
        })

        viewModel.showAtLeastOneImageUploadFailed.observe(this, Observer {
            hideSessionProgressBar()
            Toasty.warning(requireContext(), R.string.image_recognition_atleast_one_upload_failed, Toast.LENGTH_SHORT).show()
        })

        viewModel.showSessionCreationError.observe(this, Observer {
            hideSessionProgressBar()
            Toasty.error(requireContext(), R.string.sessions_create_error, Toast.LENGTH_SHORT).show()
        })

        viewModel.showErrorRefreshingAccessGroupId.observe(this, Observer {
            hideSessionProgressBar()
            Toasty.error(requireContext(), R.string.session_failed_refreshing_access_group_id, Toast.LENGTH_SHORT).show()
        })

        viewModel.showCouldNotRetrieveSentSessions.observe(this, Observer {
            hideSessionProgressBar()
            // The empty placeholder also releases the tabs, so a failed fetch of sent sessions
            // does not leave them blocked.
            showEmptyContent()
            Toasty.error(requireContext(), R.string.could_not_retrieve_sent_sessions, Toast.LENGTH_SHORT).show()
        })
    }

    private fun setUI() {
        // Blank strings fill the two megabyte slots before any progress is known.
        view!!.findViewById<TextView>(R.id.processingSessionContent)
                .text = getString(R.string.image_recognition_processing, 0, 0, " ", " ")
    }

    /**
     * The empty placeholder is not restored here, so the list is made visible even when the
     * adapter has no items.
     */
    private fun hideSessionProgressBar() {
        view!!.findViewById<TextView>(R.id.processingSessionContent).visibility = GONE
        view!!.findViewById<ProgressBar>(R.id.sessionProgressBar).visibility = GONE
        view!!.findViewById<RecyclerView>(R.id.sessionsContent).visibility = VISIBLE
    }

    /**
     * The processing text is hidden too; callers that want it shown set it visible afterwards.
     */
    private fun showSessionProgressBar() {
        view!!.findViewById<TextView>(R.id.processingSessionContent).visibility = GONE
        view!!.findViewById<TextView>(R.id.emptySessionContent).visibility = GONE
        view!!.findViewById<RecyclerView>(R.id.sessionsContent).visibility = GONE
        view!!.findViewById<ProgressBar>(R.id.sessionProgressBar).visibility = VISIBLE
    }

    /**
     * A new adapter is built for each list rather than updating the old one, so item positions
     * start fresh.
     */
    private fun loadContent(sessions: ArrayList<Any>) {
        this.adapter = SessionAdapter(sessions, this)
        view!!.findViewById<RecyclerView>(R.id.sessionsContent).adapter = this.adapter
        view!!.findViewById<ProgressBar>(R.id.sessionProgressBar).visibility = GONE
        view!!.findViewById<TextView>(R.id.emptySessionContent).visibility = GONE
        view!!.findViewById<RecyclerView>(R.id.sessionsContent).visibility = VISIBLE
    }

    private fun clearContent() {
        this.adapter?.clear()
    }

    /**
     * The recycler stays visible but shows nothing, because its adapter items are cleared.
     */
    fun showEmptyContent() {
        unblockTabs()
        this.adapter?.clear()
        view!!.findViewById<ProgressBar>(R.id.sessionProgressBar).visibility = GONE
        view!!.findViewById<TextView>(R.id.emptySessionContent).visibility = VISIBLE
    }

    private fun setRecyclerView() {
        // Swiping deletes a session, but only in the unsent tab
        val touchHelper = ItemTouchHelper(object : SwipeToDeleteCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Outside the unsent mode the swipe is undone: notifyItemChanged redraws the row
                // at its position.
                if (viewModel.currentSessionMode != SessionViewModel.SessionMode.UNSENT) {
                    view!!.findViewById<RecyclerView>(R.id.sessionsContent).adapter?.notifyItemChanged(viewHolder.adapterPosition)
                    return
                }
                val adapter = view!!.findViewById<RecyclerView>(R.id.sessionsContent).adapter as SessionAdapter
                val position = viewHolder.adapterPosition
                // The view model is told the position before the adapter removes the row, so the
                // index refers to the same item in both.
                viewModel.onSessionDeletedByUser(position)
                adapter.removeAt(position)
                // Deleting the last row switches to the empty placeholder.
                if (adapter.items.isEmpty()) {
                    showEmptyContent()
                }
            }
        })

        view!!.findViewById<RecyclerView>(R.id.sessionsContent).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        touchHelper.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.sessionsContent))
    }

    /**
     * Turning off enabled, clickable and long-clickable on both tabs stops a second mode change
     * while a load is in progress.
     */
    private fun blockTabs() {
        view!!.findViewById<TextView>(R.id.sessionSent).let { sessionSentTab ->
            sessionSentTab.isEnabled = false
            sessionSentTab.isClickable = false
            sessionSentTab.isLongClickable = false
        }

        view!!.findViewById<TextView>(R.id.sessionUnsent).let { sessionUnsentTab ->
            sessionUnsentTab.isEnabled = false
            sessionUnsentTab.isClickable = false
            sessionUnsentTab.isLongClickable = false
        }
    }

    private fun unblockTabs() {
        view!!.findViewById<TextView>(R.id.sessionUnsent).let { sessionUnsentTab ->
            sessionUnsentTab.isEnabled = true
            sessionUnsentTab.isClickable = true
            sessionUnsentTab.isLongClickable = true
        }

        view!!.findViewById<TextView>(R.id.sessionSent).let { sessionSentTab ->
            sessionSentTab.isEnabled = true
            sessionSentTab.isClickable = true
            sessionSentTab.isLongClickable = true
        }
    }

    private fun setListeners() {
        view!!.findViewById<TextView>(R.id.sessionSendAllButton).setOnClickListener {
            viewModel.onSendAllSessionsClicked()
        }

        // The tapped tab's tag string is what tells the view model which mode to load; the
        // highlight only changes when changeSessionMode fires.
        view!!.findViewById<TextView>(R.id.sessionUnsent).setOnClickListener {
            blockTabs()
            showSessionProgressBar()
            viewModel.onSessionModeChanged(it.tag.toString())
        }

        view!!.findViewById<TextView>(R.id.sessionSent).setOnClickListener {
            blockTabs()
            showSessionProgressBar()
            viewModel.onSessionModeChanged(it.tag.toString())
        }

        setMenuClickListener()
    }

    /**
     * Subclasses supply their own menu handling; it is wired during onViewCreated, after the tab
     * listeners.
     */
    abstract fun setMenuClickListener()

    /**
     * The when covers both SENT and UNSENT, so every mode moves the highlight.
     */
    private fun onSessionTabChanged(mode: SessionViewModel.SessionMode) {
        when (mode) {
            SessionViewModel.SessionMode.SENT -> setSentTabActive()
            SessionViewModel.SessionMode.UNSENT -> setUnsentTabActive()
        }
    }

    private fun setUnsentTabActive() {
        clearSessionTabs()
        view!!.findViewById<View>(R.id.sessionUnsentActiveLabel).visibility = VISIBLE
        view!!.findViewById<TextView>(R.id.sessionUnsent).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
    }

    private fun setSentTabActive() {
        clearSessionTabs()
        view!!.findViewById<View>(R.id.sessionSentActiveLabel).visibility = VISIBLE
        view!!.findViewById<TextView>(R.id.sessionSent).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
    }

    /**
     * Both indicators are hidden and both labels reset to white, so only the tab chosen next stays
     * highlighted.
     */
    private fun clearSessionTabs() {
        view!!.findViewById<View>(R.id.sessionUnsentActiveLabel).visibility = GONE
        view!!.findViewById<View>(R.id.sessionSentActiveLabel).visibility = GONE
        view!!.findViewById<TextView>(R.id.sessionUnsent).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        view!!.findViewById<TextView>(R.id.sessionSent).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
    }

}
