/*
 * Shows a log book screen: a list of trips for a chosen date span, topped by a score summary that
 * grows and shrinks with the app bar. onViewCreated prepares both lists, subscribes to the
 * LogBookViewModel LiveData and hooks the app bar and swipe refresh. The spinner, vehicle picker
 * and swipe refresh all reload through viewModel.onDayPickerChanges. The view model's emissions
 * then drive the trip adapter, the score header, the loader and the empty state. A trip click goes
 * to the view model, which emits details that open TripDetailsActivity, and the returned trip goes
 * back through viewModel.onUpdateTrip.
 */
package com.veldevan.viper.allInOne.features.log_book

import android.app.ActivityOptions
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.models.DateRangeSpan
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.portalapiclient.models.UnfinishedTrip
import com.veldevan.viper.R
import com.veldevan.viper.app.ParallaxFragment
import com.veldevan.viper.features.log_book.ScoreCategoriesListAdapter
import com.veldevan.viper.features.log_book.interfaces.AppBarStateChangeListener
import com.veldevan.viper.features.log_book.interfaces.DrawerCallback
import com.veldevan.viper.features.notifications.NotificationAdapter
import com.veldevan.viper.features.notifications.NotificationViewModel
import com.veldevan.viper.features.notifications.model.DetailTrip
import com.veldevan.viper.features.parallax_picker.ParallaxPickerItemView
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.trip_details.TripDetailsActivity
import com.veldevan.viper.features.trip_details.model.ScoreItemView
import com.veldevan.viper.model.rating.ScoreRanges
import com.veldevan.viper.utils.AnimationUtil
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.getScoreColor
import com.veldevan.viper.utils.getSpinnerDefaultDays
import com.veldevan.viper.utils.toPrecision


import kotlin.ranges.IntRange

/**
 * Acts both as the trip adapter's click listener (the adapter is built with this) and as the
 * drawer callback, which it registers with MainActivity in onCreate.
 */
class LogBookFragment : ParallaxFragment(),
    NotificationAdapter.LogBookEntryClickListener,
    DrawerCallback {

    /**
     * Resources and flags supplied to ParallaxFragment: layout, top icon, title and the text shown
     * when there is no history.
     */
    override val contentLayout: Int
        get() = R.layout.fragment_log_book
    override val topIconId: Int
        get() = R.drawable.ic_log_book
    override val titleId: Int
        get() = R.string.title_log_book
    override val emptyTextId: Int
        get() = R.string.no_log_book_history
    override val isSpinnerAvailable: Boolean
        get() = true

    private val animationUtil = AnimationUtil()
    /**
     * Lets the first onDrawerClosed call pass without showing the pinned score view; every later
     * close shows it.
     */
    private var skipFirstLaunch = true
    /**
     * The first EXPANDED state from the app bar listener only clears this flag, so the expand
     * animation does not run on the initial layout.
     */
    private var skipFirstAnimation = true
    /**
     * Set to true once a score arrives in onScoreReceived and back to false when the empty screen
     * is shown; it gates the fade-in from list touches and from onScoreContainerCollapsed.
     */
    private var shouldFadeInPinnedScoreButton = false
    /**
     * The span that swipe refresh reloads; it stays the seven-day Day span until
     * onSpinnerItemChanged replaces it.
     */
    private var dayItem = ParallaxPickerItemView("LAST 7 DAYS", true, DateRangeSpan.Day)
    /**
     * Null until the first non-empty trip content arrives and replaced on each later one, so every
     * use goes through a safe call.
     */
    private var adapter: NotificationAdapter? = null
    private var scoreCategoriesListAdapter: ScoreCategoriesListAdapter? = null
    private var pinnedScoreView: TextView? = null

    /**
     * Lazy, so the fragment-scoped view model is fetched on first use, which is no earlier than
     * onViewCreated or a lifecycle callback.
     */
    private val viewModel: LogBookViewModel by lazy {
        ViewModelProvider(this).get(LogBookViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).setDrawerCallback(this@LogBookFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Layout managers are set before the observers are attached, so adapters assigned by
        // observer callbacks find their lists ready.
        setRecyclerView()
        setScoreRecyclerView()
        setupObservables()
        setPinnedScoreButton()
        setAppBarChangeListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Controls disabled by a showLoader emission that was never followed by hideLoader are
        // re-enabled when the fragment goes away.
        removePinnedButton()
        enableDropdowns()
    }

    override fun onPause() {
        super.onPause()
        // The view model's periodic task runs only while the fragment is resumed; onResume
        // restarts it.
        viewModel.stopPeriodicTask()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumePeriodicTask()
    }

    override fun onDrawerOpened() {
        pinnedScoreView?.visibility = View.GONE
    }

    override fun onDrawerClosed() {
        if (skipFirstLaunch) {
            skipFirstLaunch = false
        } else {
            // The pinned score view is hidden while the drawer is open and shown again on close.
            pinnedScoreView?.visibility = View.VISIBLE
        }
    }

    override fun onSpinnerItemChanged(item: ParallaxPickerItemView) {
        // Stored so that swipe refresh reloads the same span; the list is cleared first so trips
        // from the old span do not linger while the new load runs.
        dayItem = item
        adapter?.clear()
        viewModel.onDayPickerChanges(item.span)
    }

    override fun getSpinnerData(): ArrayList<ParallaxPickerItemView> {
        return getSpinnerDefaultDays(requireContext())
    }

    override fun onLogBookEntryClicked(trip: Trip, score: Float?) {
        viewModel.onTripClicked(trip, score)
    }

    override fun onLogBookEntryClicked(unfinishedTrip: UnfinishedTrip) {
        viewModel.onUnfinishedTripClicked(unfinishedTrip)
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        // A vehicle change reloads the current spinner span. Nothing happens when there is no
        // selected item or it has no span.
        spinnerSelectedItem?.also {
            it.span?.also { daysRange ->
                adapter?.clear()
                viewModel.onDayPickerChanges(daysRange)
            }
        }
    }

    private fun setRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.tripContentList).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // With no item animator, the notifyItemChanged calls from the updateTrip observer
            // redraw rows without change animations.
            itemAnimator = null
        }

        requireView().findViewById<RecyclerView>(R.id.tripContentList).apply {
            addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(recyclerView: RecyclerView, e: MotionEvent): Boolean {
                    // Any touch reaching the list brings back the pinned score while the score
                    // header is hidden, a pinned view exists and is not already visible, and a
                    // score has been received. Returning false leaves scrolling and clicks
                    // untouched.
                    if (requireView().findViewById<ConstraintLayout>(R.id.scoreContainer).visibility
                            != View.VISIBLE &&
                        pinnedScoreView != null &&
                        pinnedScoreView?.visibility != View.VISIBLE &&
                        shouldFadeInPinnedScoreButton) {
                        fadeInPinnedScoreButton()
                    }

                    return false
                }

                override fun onTouchEvent(recyclerView: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
        }
    }

    private fun setScoreRecyclerView() {
        // Score category chips are laid out in rows, centred horizontally.
        requireView().findViewById<RecyclerView>(R.id.scoreCategoriesList).layoutManager = FlexboxLayoutManager(
            requireContext()
        ).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
        }
    }

    private fun openTripDetailsView(detailTrip: DetailTrip) {
        // showLoader(false) is called before the trip details activity is launched.
        showLoader(false)

        val animationOptions = requireActivity()
            .let { ActivityOptions.makeSceneTransitionAnimation(it) }
        val tripDetailsIntent = Intent(requireContext(), TripDetailsActivity::class.java).apply {
            // TripDetailsActivity reads the finished trip under this key; the same key is checked
            // in onActivityResult for the returned trip.
            putExtra("EXTRA_EVENT_DATA_TRIP_DETAILS", detailTrip)
            putExtra("EXTRA_SHOW_ALL_EXCEPTIONS", true)

            // The title extra is added only when the boolean resource enables it, so the details
            // screen can run without a title.
            if (resources.getBoolean(R.bool.trip_details_show_screen_title)) {
                putExtra("EXTRA_TITLE", getString(R.string.trip_details_title))
            }
        }

        // The request code here must match the one checked in onActivityResult, or the updated
        // trip is dropped.
        startActivityForResult(tripDetailsIntent, 2019, animationOptions.toBundle())
    }

    private fun openUnfinishedTripDetailsView(trip: UnfinishedTrip) {
        showLoader(false)

        val animationOptions = requireActivity()
            .let { ActivityOptions.makeSceneTransitionAnimation(it) }
        val tripDetailsIntent = Intent(requireContext(), TripDetailsActivity::class.java).apply {
            // Unfinished trips travel under their own key and get no title extra.
            putExtra("EXTRA_EVENT_UNFINISHED_TRIP_DATA", trip)
            putExtra("EXTRA_SHOW_ALL_EXCEPTIONS", true)
        }

        startActivityForResult(tripDetailsIntent, 2019, animationOptions.toBundle())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results with this request code and a non-null intent are handled. A result without
        // the finished-trip key, for example from an unfinished trip, is ignored.
        if (requestCode == 2019 && data != null) {
            if (data.hasExtra("EXTRA_EVENT_DATA_TRIP_DETAILS")) {
                (data.extras!!["EXTRA_EVENT_DATA_TRIP_DETAILS"] as DetailTrip).also {
                    viewModel.onUpdateTrip(it)
                }
            }
        }
    }

    private fun setPinnedScoreButton() {}

    private fun setAppBarChangeListener() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout,
                    state: State
                ) {
                    // Only fully EXPANDED and COLLAPSED states act; intermediate states while
                    // dragging are ignored.
                    when (state) {
                        State.EXPANDED -> {
                            if (!skipFirstAnimation) {
                                onScoreContainerExpanded()
                            } else {
                                skipFirstAnimation = false
                            }
                        }
                        State.COLLAPSED -> onScoreContainerCollapsed()
                        else -> {
                            // Do Nothing
                        }
                    }
                }

            })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            setOnRefreshListener {
                // Refresh uses dayItem rather than spinnerSelectedItem, so it repeats the span
                // last picked through onSpinnerItemChanged.
                viewModel.onDayPickerChanges(dayItem.span)
            }
        }
    }

    private fun onScoreContainerExpanded() {
        // When the empty content is showing, the score header stays hidden and no animation runs.
        if (requireView().findViewById<FrameLayout>(R.id.emptyContentView).visibility == View.VISIBLE) {
            requireView().findViewById<ConstraintLayout>(R.id.scoreContainer).visibility = View.GONE
            return
        }

        requireView().findViewById<ConstraintLayout>(R.id.scoreContainer).visibility = View.VISIBLE
        fadeOutPinnedScoreButton()
        // Scales the header to full size over 1000 ms while the empty content view is scaled to
        // zero at once, the reverse of onScoreContainerCollapsed.
        animationUtil.scaleView(
            requireView().findViewById<ConstraintLayout>(R.id.scoreContainer),
            1f,
            1f,
            1000
        )
        animationUtil.scaleView(requireView().findViewById<FrameLayout>(R.id.emptyContentView), 0f, 0f, 0)
    }

    private fun onScoreContainerCollapsed() {
        requireView().findViewById<ConstraintLayout>(R.id.scoreContainer).visibility = View.GONE
        animationUtil.scaleView(
            requireView().findViewById<ConstraintLayout>(R.id.scoreContainer),
            0f,
            0f,
            1000
        )
        animationUtil.scaleView(requireView().findViewById<FrameLayout>(R.id.emptyContentView), 1f, 1f, 0)

        // The pinned score returns on collapse only after a score has been received.
        if (shouldFadeInPinnedScoreButton) {
            fadeInPinnedScoreButton()
        }
    }

    private fun setupObservables() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even
        // though the view model outlives it.
        viewModel.tripContent.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
                isRefreshing = false
            }
            // The list is the pair's second value; a null pair or an empty list clears the adapter
            // and shows the empty screen.
            if (it != null && it.second.isNotEmpty()) {
                onHideEmptyScreen()
                onTripContentChanges(it)
            } else {
                adapter?.clear()
                onShowEmptyScreen()
            }
        })

        viewModel.updateTrip.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // The emitted value is used as the adapter position of the changed row.
                adapter?.notifyItemChanged(it)
            }
        })

        viewModel.updateAllTrips.observe(viewLifecycleOwner, Observer {
            if (it) {
                adapter?.apply {
                    notifyItemRangeChanged(0, itemCount - 1)
                }
            }
        })

        // A null value removes any unfinished trip row from the adapter; a non-null value adds it.
        viewModel.unfinishedTrip.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                adapter?.addUnfinishedTrip(it)
            } else {
                adapter?.removeUnfinishedTrip()
            }
        })

        viewModel.tripDetails.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                openTripDetailsView(it)
            }
        })

        viewModel.unfinishedTripDetails.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                openUnfinishedTripDetailsView(it)
            }
        })

        viewModel.scoreContent.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                onScoreReceived(it)
            }
        })

        viewModel.showLogBookDateChanges.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.scoreDateLabel).text = it
        })

        viewModel.showEmptyScreen.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
                isRefreshing = false
            }
            // Clearing the flag stops list touches and app bar collapses from fading the pinned
            // score back in.
            shouldFadeInPinnedScoreButton = false
            pinnedScoreView?.visibility = View.GONE
            showEmptyContentText(true)
        })

        viewModel.showLoader.observe(viewLifecycleOwner, Observer {
            // While loading, the header is collapsed and the picker, spinner and swipe refresh are
            // disabled, so no new span can be requested mid-load; hideLoader reverses each step.
            requireView().findViewById<ConstraintLayout>(R.id.fragmentLogBookRoot).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.tripLoader).visibility = View.VISIBLE
            showEmptyContentText(false)
            onScoreContainerCollapsed()
            disableDropdowns()
        })

        viewModel.hideLoader.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ConstraintLayout>(R.id.fragmentLogBookRoot).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.tripLoader).visibility = View.GONE
            onScoreContainerExpanded()
            enableDropdowns()
        })
    }

    private fun disableDropdowns() {
        disableVehiclePicker()
        disableSpinner()
        disableSwipeRefresh()
    }

    private fun enableDropdowns() {
        enableVehiclePicker()
        enableSpinner()
        enableSwipeRefresh()
    }

    private fun disableSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            isEnabled = false
        }
    }

    private fun enableSwipeRefresh() {
        // Uses view? rather than requireView because enableDropdowns also runs from onDestroy,
        // when the view may already be gone.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            isEnabled = true
        }
    }

    private fun onHideEmptyScreen() {
        setPinnedScoreButton()
        showEmptyContentText(false)
        requireView().findViewById<ProgressBar>(R.id.tripLoader).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.fragmentLogBookRoot).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.scoreContainer).visibility = View.VISIBLE
        // The large total score widget appears only when the config enables the total score on the
        // log book.
        requireView().findViewById<View>(R.id.logBookScoreBig).visibility =
            if (ConfigHelper.showTotalScoreOnLogbook()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        animationUtil.scaleView(
            requireView().findViewById<ConstraintLayout>(R.id.scoreContainer),
            1f,
            1f,
            1000
        )
    }

    private fun onShowEmptyScreen() {
        removePinnedButton()
        showEmptyContentText(true)
        requireView().findViewById<ProgressBar>(R.id.tripLoader).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.scoreContainer).visibility = View.GONE
        animationUtil.scaleView(
            requireView().findViewById<ConstraintLayout>(R.id.scoreContainer),
            0f,
            0f,
            1000
        )
    }

    private fun onScoreReceived(scoreItemView: ScoreItemView) {
        // The work is posted to the UI thread because it touches views and swaps the category list
        // adapter.
        requireActivity().runOnUiThread {
            shouldFadeInPinnedScoreButton = true
            val eventCategory = ConfigHelper.getLogBookRatings().score.eventCategory
            val totalScoreRanges = ConfigHelper.getLogBookRatings().score.totalCategory
            val scoreDigitsLimit = ConfigHelper.scoreDigitsAfterDecimal()

            if (ConfigHelper.showTotalScoreOnLogbook()) {
                setTotalScoreColors(scoreItemView, totalScoreRanges)
            }

            // The category ranges follow the span: daysRange is compared with the first value of
            // the thirty-day and twelve-month constants, and any other value, including seven
            // days, falls back to the seven-day ranges.
            val scoreRanges = when {
                scoreItemView.daysRange == NotificationViewModel.LAST_THIRTY_DAYS.first.toInt() -> {
                    eventCategory.thirtyDaysScoreRanges
                }
                scoreItemView.daysRange == NotificationViewModel.LAST_TWELVE_MONTHS.first.toInt() -> {
                    eventCategory.twelveMonthsScoreRanges
                }
                else -> {
                    eventCategory.sevenDaysRanges
                }
            }

            // Scores above 99.99 drop decimals entirely, so 100.0 prints as whole digits while
            // 87.5 keeps scoreDigitsAfterDecimal digits.
            if (scoreItemView.totalScore > 99.99) requireView().findViewById<TextView>(R.id.totalScoreLabel)
                .also { it.text = scoreItemView.totalScore.toPrecision(0) }
            else requireView().findViewById<TextView>(R.id.totalScoreLabel).also {
                it.text = scoreItemView.totalScore.toPrecision(scoreDigitsLimit)
            }

            // A new category adapter is built for each score, pairing the configured categories
            // with this score and the span's ranges.
            scoreCategoriesListAdapter = ScoreCategoriesListAdapter(
                ConfigHelper.getLogBookScoreCategories(), scoreItemView, scoreRanges
            )

            requireView().findViewById<RecyclerView>(R.id.scoreCategoriesList).adapter = scoreCategoriesListAdapter
        }
    }

    private fun setTotalScoreColors(scoreItemView: ScoreItemView, totalScoreCategory: ScoreRanges) {
        val progressBar = requireView().findViewById<View>(R.id.logBookScoreBig)
            .findViewById<ProgressBar>(com.alrajhitakaful.tarffag.R.id.progressBar)
        // The score is truncated by toInt before bucketing, so 79.9 is coloured as 79 and may fall
        // into a lower range.
        val itemColor = getItemColor(scoreItemView.totalScore.toInt(), totalScoreCategory)
        requireView().findViewById<TextView>(R.id.totalScoreLabel).setTextColor(itemColor)
        progressBar.progressTintList = ColorStateList.valueOf(itemColor)

        // With no pinned view yet, nothing past the label and progress colouring is applied.
        if (pinnedScoreView == null) {
            setPinnedScoreButton()
        } else {
            pinnedScoreView?.setTextColor(itemColor)
            // The pinned view shows the raw Float via toString, not the precision used for the big
            // label.
            pinnedScoreView?.text = scoreItemView.totalScore.toString()

            val goodRange = IntRange(totalScoreCategory.good.from, totalScoreCategory.good.to)
            val averageRange = IntRange(totalScoreCategory.average.from, totalScoreCategory.average.to)
            val badRange = IntRange(totalScoreCategory.bad.from, totalScoreCategory.bad.to)
            val score = getScoreColor(scoreItemView.totalScore.toInt(), goodRange, averageRange, badRange)
            // The background follows the colour getScoreColor picks for the good, average and bad
            // ranges; any other colour falls back to the good drawable.
            val drawable: Drawable? = when (score) {
                R.color.green_light -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_score_small_good)
                R.color.orange_light -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_score_small_average)
                R.color.red_light -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_score_small_bad)
                else -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_score_small_good)
            }

            pinnedScoreView!!.background = drawable
        }
    }

    /**
     * Resolves the colour resource chosen by getScoreColor from the three configured ranges to a
     * colour int for the current context.
     */
    private fun getItemColor(score: Int, scoreRanges: ScoreRanges) =
        ContextCompat.getColor(
            requireContext(),
            getScoreColor(
                score,
                IntRange(scoreRanges.good.from, scoreRanges.good.to),
                IntRange(scoreRanges.average.from, scoreRanges.average.to),
                IntRange(scoreRanges.bad.from, scoreRanges.bad.to)
            )
        )

    /**
     * A fresh adapter is built for each content change with this fragment as the click listener;
     * the pair's first value is not used here.
     */
    private fun onTripContentChanges(contentPair: Pair<Int, ArrayList<Any>>) {
        adapter = NotificationAdapter(
            contentPair.second, null, this
        )

        requireView().findViewById<RecyclerView>(R.id.tripContentList).adapter = adapter
    }

    private fun fadeInPinnedScoreButton() {}

    private fun fadeOutPinnedScoreButton() {}

    private fun removePinnedButton() {}

    /**
     * Screen name reported to analytics for this fragment.
     */
    override fun getAnalyticsScreenName() = getString(R.string.analytics_screen_logbook)
}
