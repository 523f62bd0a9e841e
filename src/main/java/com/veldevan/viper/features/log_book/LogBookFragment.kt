/*
 * Lists trips for a chosen date span under a score panel that collapses with the app bar, with all
 * loading and state handled by a LogBookViewModel whose LiveData streams the fragment observes.
 * Spinner picks, vehicle picks and swipe-to-refresh each call onDayPickerChanges with a span. The
 * view model answers with loader, content, score and empty-screen events, which the observers turn
 * into visibility changes, a fresh NotificationAdapter and a ScoreCategoriesListAdapter. A tapped
 * entry goes to the view model, and its tripDetails or unfinishedTripDetails reply opens
 * TripDetailsActivity; a DetailTrip sent back is handed to onUpdateTrip.
 */
package com.veldevan.viper.features.log_book

import android.app.ActivityOptions
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import kotlinx.android.synthetic.main.fragment_log_book.view.*
import kotlinx.android.synthetic.main.fragment_parallax.view.appBarLayout
import kotlinx.android.synthetic.main.fragment_parallax.view.emptyContentView
import kotlinx.android.synthetic.main.progress_bar_score_big.view.totalScoreLabel

class LogBookFragment : ParallaxFragment(), NotificationAdapter.LogBookEntryClickListener, DrawerCallback {

    override val contentLayout = R.layout.fragment_log_book
    override val topIconId = R.drawable.ic_log_book
    override val titleId = R.string.title_log_book
    override val emptyTextId = R.string.no_log_book_history
    override val isSpinnerAvailable = true

    private val animationUtil = AnimationUtil()
    /**
     * Null until the first non-empty tripContent emission, and replaced by a new instance on each
     * one, so every use goes through a safe call.
     */
    private var adapter: NotificationAdapter? = null
    /**
     * Only read in the shown code; while it is null, the drawer, touch and fade handlers leave it
     * alone and setTotalScoreColors takes its setPinnedScoreButton branch.
     */
    private var pinnedScoreView: TextView? = null
    private var scoreCategoriesListAdapter: ScoreCategoriesListAdapter? = null
    /**
     * Set true when a score arrives and false on showEmptyScreen; collapses and list touches fade
     * in the pinned score only while it is true.
     */
    private var shouldFadeInPinnedScoreButton = false
    /**
     * The first onDrawerClosed call only clears this flag, so the pinned score is not made visible
     * on that call.
     */
    private var skipFirstLaunch = true
    /**
     * The first EXPANDED report from the app bar is swallowed, so the starting expanded state runs
     * neither the visibility change nor the scale animation.
     */
    private var skipFirstAnimation = true
    /**
     * Holds the last spinner choice; swipe-to-refresh reloads with its span, which starts as
     * DateRangeSpan.Day.
     */
    private var dayItem = ParallaxPickerItemView("LAST 7 DAYS", true, DateRangeSpan.Day)
    /**
     * Lazy, so the fragment-scoped view model is created on first access, which is after onCreate
     * has registered the drawer callback.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(LogBookViewModel::class.java) }

    //region Default overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast on the next line needs the host to be a MainActivity; any other host throws
        // ClassCastException here.
        super.onCreate(savedInstanceState)
        (requireActivity() as MainActivity).setDrawerCallback(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout managers are set before setupObservables, because the content and score observers
        // attach adapters to these lists.
        setRecyclerView()
        setScoreRecyclerView()
        setupObservables()
        setPinnedScoreButton()
        setAppBarChangeListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // enableSwipeRefresh reads the view with a safe call, so it does nothing if the view is
        // already gone by onDestroy.
        removePinnedButton()
        enableDropdowns()
    }

    override fun onDrawerOpened() {
        pinnedScoreView?.visibility = View.GONE
    }

    override fun onDrawerClosed() {
        if (skipFirstLaunch) {
            skipFirstLaunch = false
        } else {
            pinnedScoreView?.visibility = View.VISIBLE
        }
    }

    /**
     * The old list is cleared first, so trips from the previous span do not stay on screen while
     * the new span loads.
     */
    override fun onSpinnerItemChanged(item: ParallaxPickerItemView) {
        dayItem = item
        adapter?.clear()
        viewModel.onDayPickerChanges(item.span)
    }

    override fun getSpinnerData(): ArrayList<ParallaxPickerItemView> {
        return getSpinnerDefaultDays(requireContext())
    }
    //endregion

    //region Custom delegates
    override fun onLogBookEntryClicked(trip: Trip, score: Float?) {
        viewModel.onTripClicked(trip, score)
    }

    override fun onLogBookEntryClicked(unfinishedTrip: UnfinishedTrip) {
        viewModel.onUnfinishedTripClicked(unfinishedTrip)
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        // Reloads with the base class's spinnerSelectedItem rather than dayItem; if that item or
        // its span is null, nothing is cleared or reloaded.
        spinnerSelectedItem?.span?.let {
            adapter?.clear()
            viewModel.onDayPickerChanges(it)
        }
    }
    //endregion

    //region Initialisation methods
    private fun setRecyclerView() {
        requireView().tripContentList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // With no item animator, notifyItemChanged and notifyItemRangeChanged redraw rows without
        // change animations.
        requireView().tripContentList.itemAnimator = null
        requireView().tripContentList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            // Any touch on the list fades the pinned score in, but only if the score panel is
            // hidden, the pinned view exists but is not visible, and a score has been received.
            // Returning false lets the list handle the touch as usual.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (requireView().scoreContainer.visibility != View.VISIBLE && pinnedScoreView != null && pinnedScoreView?.visibility != View.VISIBLE && shouldFadeInPinnedScoreButton) {
                    fadeInPinnedScoreButton()
                }
                return false
            }
        })
    }

    private fun setScoreRecyclerView() {
        val flexboxLayoutManager = FlexboxLayoutManager(requireContext())
        // Score category chips are laid out in rows and centred horizontally.
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER
        requireView().scoreCategoriesList.layoutManager = flexboxLayoutManager
    }

    private fun setPinnedScoreButton() {
    }

    private fun removePinnedButton() {
    }

    private fun setAppBarChangeListener() {
        requireView().appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // Intermediate states fall into the else branch and change nothing, so the panel
                // only reacts once the app bar is fully expanded or fully collapsed.
                when (state) {
                    State.EXPANDED -> {
                        if (!skipFirstAnimation) {
                            onScoreContainerExpanded()
                        } else {
                            skipFirstAnimation = false
                        }
                    }
                    State.COLLAPSED -> onScoreContainerCollapsed()
                    else -> {}
                }
            }
        })
        requireView().swipeRefreshLayout?.setOnRefreshListener {
            // The refresh spinner is turned off again by the tripContent or showEmptyScreen
            // observer.
            viewModel.onDayPickerChanges(dayItem.span)
        }
    }
    //endregion

    //region Expand/collapse score logic
    private fun onScoreContainerExpanded() {
        // An expanded app bar still keeps the score panel hidden while the empty-content view is
        // showing, so an empty span shows no score.
        if (requireView().emptyContentView.visibility == View.VISIBLE) {
            requireView().scoreContainer.visibility = View.GONE
        } else {
            requireView().scoreContainer.visibility = View.VISIBLE
            fadeOutPinnedScoreButton()
            animationUtil.scaleView(requireView().scoreContainer, 1f, 1f, 1000)
        }
    }

    private fun fadeOutPinnedScoreButton() {
    }

    /**
     * Runs both on a real collapse and whenever the loader shows, so the panel is hidden and
     * scaled to zero during every load.
     */
    private fun onScoreContainerCollapsed() {
        requireView().scoreContainer.visibility = View.GONE
        animationUtil.scaleView(requireView().scoreContainer, 0f, 0f, 1000)
        if (shouldFadeInPinnedScoreButton) {
            fadeInPinnedScoreButton()
        }
    }

    private fun fadeInPinnedScoreButton() {
    }

    /**
     * Called when the loader shows, so the vehicle picker, spinner and swipe-refresh cannot start
     * another load mid-load; enableDropdowns undoes this on hideLoader and on destroy.
     */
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
        // requireView is used here because this only runs from the showLoader observer, while the
        // view exists.
        requireView().swipeRefreshLayout?.isEnabled = false
    }

    private fun enableSwipeRefresh() {
        view?.swipeRefreshLayout?.isEnabled = true
    }
    //endregion

    //region View model observables
    private fun setupObservables() {
        viewModel.tripContent.observe(viewLifecycleOwner, { contentPair ->
            requireView().swipeRefreshLayout?.isRefreshing = false
            // A null pair or an empty trip list both show the empty screen; the pair's first value
            // is not used by this fragment.
            if (contentPair == null || contentPair.second.isEmpty()) {
                adapter?.clear()
                onShowEmptyScreen()
            } else {
                onHideEmptyScreen()
                onTripContentChanges(contentPair)
            }
        })

        // The position is an index into the current adapter; nothing happens if no adapter exists
        // yet.
        viewModel.updateTrip.observe(viewLifecycleOwner, { position ->
            if (position != null) adapter?.notifyItemChanged(position)
        })

        // An unfinished trip that arrives before any adapter exists is dropped.
        viewModel.unfinishedTrip.observe(viewLifecycleOwner, { adapter?.addUnfinishedTrip(it) })

        viewModel.tripDetails.observe(viewLifecycleOwner, {
            if (it != null) openTripDetailsView(it)
        })

        viewModel.unfinishedTripDetails.observe(viewLifecycleOwner, {
            if (it != null) openUnfinishedTripDetailsView(it)
        })

        viewModel.scoreContent.observe(viewLifecycleOwner, {
            if (it != null) {
                onScoreReceived(it)
            }
        })

        viewModel.updateAllTrips.observe(viewLifecycleOwner, {
            // Only true redraws every row; false is ignored.
            if (it) {
                adapter?.let { tripAdapter ->
                    tripAdapter.notifyItemRangeChanged(0, tripAdapter.itemCount)
                }
            }
        })

        viewModel.showLogBookDateChanges.observe(viewLifecycleOwner, {
            requireView().scoreDateLabel.text = it
        })

        // Unlike an empty tripContent, this also clears shouldFadeInPinnedScoreButton and hides
        // the pinned score, so touches and collapses cannot bring it back.
        viewModel.showEmptyScreen.observe(viewLifecycleOwner, {
            requireView().swipeRefreshLayout?.isRefreshing = false
            shouldFadeInPinnedScoreButton = false
            pinnedScoreView?.visibility = View.GONE
            showEmptyContentText(true)
        })

        viewModel.showLoader.observe(viewLifecycleOwner, {
            requireView().fragmentLogBookRoot.visibility = View.VISIBLE
            requireView().tripLoader.visibility = View.VISIBLE
            showEmptyContentText(false)
            // Collapsing hides the score panel for the whole load; the hideLoader observer brings
            // it back through onScoreContainerExpanded.
            onScoreContainerCollapsed()
            disableDropdowns()
        })

        viewModel.hideLoader.observe(viewLifecycleOwner, {
            requireView().fragmentLogBookRoot.visibility = View.VISIBLE
            requireView().tripLoader.visibility = View.GONE
            // If the empty-content view is visible at this point, onScoreContainerExpanded keeps
            // the panel hidden instead of showing it.
            onScoreContainerExpanded()
            enableDropdowns()
        })
    }
    //endregion

    //region RecycleView item changes handling
    private fun onHideEmptyScreen() {
        setPinnedScoreButton()
        showEmptyContentText(false)
        requireView().tripLoader.visibility = View.GONE
        requireView().fragmentLogBookRoot.visibility = View.VISIBLE
        requireView().scoreContainer.visibility = View.VISIBLE
        // The big total-score view is shown only when the config enables the total score for the
        // log book.
        requireView().logBookScoreBig.visibility = if (ConfigHelper.showTotalScoreOnLogbook()) View.VISIBLE else View.GONE
        animationUtil.scaleView(requireView().scoreContainer, 1f, 1f, 1000)
    }

    private fun onShowEmptyScreen() {
        removePinnedButton()
        showEmptyContentText(true)
        requireView().tripLoader.visibility = View.GONE
        requireView().scoreContainer.visibility = View.GONE
        animationUtil.scaleView(requireView().scoreContainer, 0f, 0f, 1000)
    }

    /**
     * A new NotificationAdapter is built for each content list instead of updating the old one,
     * which also sets this fragment as its click listener.
     */
    private fun onTripContentChanges(contentPair: Pair<Int, ArrayList<Any>>) {
        adapter = NotificationAdapter(contentPair.second, null, this)
        requireView().tripContentList.adapter = adapter
    }
    //endregion

    //region Score UI logic
    private fun onScoreReceived(scoreItemView: ScoreItemView) {
        requireActivity().runOnUiThread {
            // The flag is set first so that later collapses and list touches can fade in the
            // pinned score for this result.
            shouldFadeInPinnedScoreButton = true

            val scoreRanges = ConfigHelper.getLogBookRatings().score.eventCategory
            val totalScoreCategory = ConfigHelper.getLogBookRatings().score.totalCategory

            val digitsAfterDecimal = ConfigHelper.scoreDigitsAfterDecimal()

            if (ConfigHelper.showTotalScoreOnLogbook()) {
                setTotalScoreColors(scoreItemView, totalScoreCategory)
            }

            // daysRange is matched against the first value of each range pair; any value other
            // than the thirty-day or twelve-month one uses the seven-day ranges.
            val scoreEventCategory = when (scoreItemView.daysRange) {
                NotificationViewModel.LAST_THIRTY_DAYS.first -> scoreRanges.thirtyDaysScoreRanges
                NotificationViewModel.LAST_TWELVE_MONTHS.first -> scoreRanges.twelveMonthsScoreRanges
                else -> scoreRanges.sevenDaysRanges
            }

            // A score above 99.99, such as 100.0, is shown with zero decimals, while 87.456 uses
            // the configured digitsAfterDecimal.
            if (scoreItemView.totalScore > 99.99) {
                requireView().totalScoreLabel.text = scoreItemView.totalScore.toPrecision(0)
            } else {
                requireView().totalScoreLabel.text = scoreItemView.totalScore.toPrecision(digitsAfterDecimal)
            }
            scoreCategoriesListAdapter = ScoreCategoriesListAdapter(ConfigHelper.getLogBookScoreCategories(), scoreItemView, scoreEventCategory)
            requireView().scoreCategoriesList.adapter = scoreCategoriesListAdapter
        }
    }

    private fun setTotalScoreColors(scoreItemView: ScoreItemView, totalScoreCategory: ScoreRanges) {
        val progressBar = requireView().logBookScoreBig.findViewById<ProgressBar>(com.alrajhitakaful.tarffag.R.id.progressBar)
        // toInt truncates, so 79.9 is coloured as 79 and can land in the band below a boundary at
        // 80.
        val color = getItemColor(scoreItemView.totalScore.toInt(), totalScoreCategory)

        requireView().totalScoreLabel.setTextColor(color)
        progressBar.progressTintList = ColorStateList.valueOf(color)

        if (pinnedScoreView == null) {
            setPinnedScoreButton()
        } else {
            pinnedScoreView?.setTextColor(color)
            // The pinned score shows the raw Float string, not the toPrecision form used for the
            // big label.
            pinnedScoreView?.text = scoreItemView.totalScore.toString()

            val greenRange = IntRange(totalScoreCategory.good.from, totalScoreCategory.good.to)
            val orangeRange = IntRange(totalScoreCategory.average.from, totalScoreCategory.average.to)
            val redRange = IntRange(totalScoreCategory.bad.from, totalScoreCategory.bad.to)
            val scoreColor = getScoreColor(
                scoreItemView.totalScore.toInt(),
                greenRange,
                orangeRange,
                redRange,
            )

            // getScoreColor returns a colour resource id, which is mapped to the matching small
            // score drawable; any other id gets the good drawable.
            pinnedScoreView!!.background = when(scoreColor) {
                R.color.green_light -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_score_small_good)
                R.color.orange_light -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_score_small_average)
                R.color.red_light -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_score_small_bad)
                else -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_score_small_good)
            }

        }
    }

    private fun getItemColor(score: Int, scoreRanges: ScoreRanges): Int {
        // Each band becomes an inclusive IntRange from its from to its to value, and the colour
        // resource getScoreColor picks for the score is resolved to a colour int.
        val greenRange = IntRange(scoreRanges.good.from, scoreRanges.good.to)
        val orangeRange = IntRange(scoreRanges.average.from, scoreRanges.average.to)
        val redRange = IntRange(scoreRanges.bad.from, scoreRanges.bad.to)
        return ContextCompat.getColor(
            requireContext(),
            getScoreColor(
                score,
                greenRange,
                orangeRange,
                redRange,
            )
        )
    }
    //endregion

    //region Show trip screens
    private fun openTripDetailsView(detailTrip: DetailTrip) {
        // Hides the base loader before leaving; the 2019 request code ties the result back to
        // onActivityResult.
        showLoader(false)
        val options = ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
        val intent = Intent(requireContext(), TripDetailsActivity::class.java)
        intent.putExtra("EXTRA_EVENT_DATA_TRIP_DETAILS", detailTrip)
        intent.putExtra("EXTRA_SHOW_ALL_EXCEPTIONS", true)

        // The title extra is added only when the trip_details_show_screen_title boolean resource
        // is true.
        if (resources.getBoolean(R.bool.trip_details_show_screen_title)) {
            intent.putExtra("EXTRA_TITLE", getString(R.string.trip_details_title))
        }

        // 2019 is the request code for the trip details screen
        startActivityForResult(intent, 2019, options)
    }

    /**
     * Uses the same request code as the finished-trip path but sends no title extra, and it sends
     * the trip under a different key.
     */
    private fun openUnfinishedTripDetailsView(unfinishedTrip: UnfinishedTrip) {
        showLoader(false)
        val options = ActivityOptions.makeSceneTransitionAnimation(requireActivity()).toBundle()
        val intent = Intent(requireContext(), TripDetailsActivity::class.java)
        intent.putExtra("EXTRA_EVENT_UNFINISHED_TRIP_DATA", unfinishedTrip)
        intent.putExtra("EXTRA_SHOW_ALL_EXCEPTIONS", true)
        startActivityForResult(intent, 2019, options)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2019 -> {
                // Only results carrying a DetailTrip are passed on; resultCode is not checked, so
                // any returned intent with that extra updates the trip.
                if (data != null && data.hasExtra("EXTRA_EVENT_DATA_TRIP_DETAILS")) {
                    val dataBundle = data.extras
                    // data.extras is non-null here because hasExtra has just found the key.
                    val updateTrip = dataBundle!!.get("EXTRA_EVENT_DATA_TRIP_DETAILS") as DetailTrip

                    viewModel.onUpdateTrip(updateTrip)
                }
            }
        }
    }
    //endregion

    override fun getAnalyticsScreenName(): String {
        // The analytics screen name comes from a string resource, so it follows the active locale
        // and resource set.
        return getString(R.string.analytics_screen_logbook)
    }
}
