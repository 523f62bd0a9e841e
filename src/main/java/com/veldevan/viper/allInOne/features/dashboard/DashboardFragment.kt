/*
 * Shows a dashboard of driving totals, player level, score, balance, coupon and badge counts, and
 * opens other screens when a tile is tapped. onCreateView inflates the layout and binds every view
 * field once. onViewCreated then wires the tap handlers and observers, so it depends on those
 * fields already being set. Whenever the portal client reports a non-null selected insured
 * vehicle, the view model is asked to load data, and its LiveData updates flow back into the value
 * and subtitle views.
 */
package com.veldevan.viper.allInOne.features.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.DashboardStatistics
import com.veldevan.portalapiclient.models.gzone.GZoneExperienceLevel
import com.veldevan.viper.R
import com.veldevan.viper.features.dashboard.DashboardItem
import com.veldevan.viper.features.shared.AbsMainFragment
import com.veldevan.viper.model.ScreenType

class DashboardFragment : AbsMainFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes while the
     * fragment's views are rebuilt.
     */
    private val viewModel: DashboardViewModel by viewModels()

    /**
     * Tappable tiles; each gets a navigation click listener in onViewCreated.
     */
    private lateinit var distanceItem: View
    private lateinit var timeItem: View
    private lateinit var exceptionsItem: View
    private lateinit var odometerItem: View
    private lateinit var badgesItem: View

    private lateinit var levelValueView: TextView
    private lateinit var scoreValueView: TextView
    private lateinit var moneyValueView: TextView
    private lateinit var loaderView: FrameLayout

    /**
     * Subtitle text views that show each tile's current value.
     */
    private lateinit var distanceItemSubtitle: TextView
    private lateinit var timeItemSubtitle: TextView
    private lateinit var exceptionsItemSubtitle: TextView
    private lateinit var odometerItemSubtitle: TextView
    private lateinit var couponsItemSubtitle: TextView
    private lateinit var badgesItemSubtitle: TextView
    
    private lateinit var couponsItem: View

    /**
     * Every lateinit field is assigned here from the inflated layout; reading any of them before
     * this runs throws UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dashboard, container, false).also {
            distanceItem = it.findViewById(R.id.distanceItem)
            timeItem = it.findViewById(R.id.timeItem)
            exceptionsItem = it.findViewById(R.id.exceptionsItem)
            odometerItem = it.findViewById(R.id.odometerItem)
            badgesItem = it.findViewById(R.id.badgesItem)
            couponsItem = it.findViewById(R.id.couponsItem)

            loaderView = it.findViewById(com.alrajhitakaful.tarffag.R.id.loaderView)

            levelValueView = it.findViewById(R.id.levelValueView)
            scoreValueView = it.findViewById(R.id.scoreValueView)
            moneyValueView = it.findViewById(R.id.moneyValueView)

            distanceItemSubtitle = it.findViewById(R.id.distanceItemSubtitle)
            timeItemSubtitle = it.findViewById(R.id.timeItemSubtitle)
            exceptionsItemSubtitle = it.findViewById(R.id.exceptionsItemSubtitle)
            odometerItemSubtitle = it.findViewById(R.id.odometerItemSubtitle)
            couponsItemSubtitle = it.findViewById(R.id.couponsItemSubtitle)
            badgesItemSubtitle = it.findViewById(R.id.badgesItemSubtitle)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Distance and time both open the log book; every other tile opens its own screen.
        distanceItem.setOnClickListener { navigateToScreen(ScreenType.LOG_BOOK) }
        timeItem.setOnClickListener { navigateToScreen(ScreenType.LOG_BOOK) }
        exceptionsItem.setOnClickListener { navigateToScreen(ScreenType.NOTIFICATIONS) }
        odometerItem.setOnClickListener { navigateToScreen(ScreenType.VEHICLE_DETAILS) }
        badgesItem.setOnClickListener { navigateToScreen(ScreenType.TROPHY_CABINET) }
        couponsItem.setOnClickListener { navigateToScreen(ScreenType.COUPONS) }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed rather
        // than outliving it while the fragment stays alive.
        viewModel.jobInProgress.observe(viewLifecycleOwner) { inProgress ->
            loaderView.visibility = if (inProgress) View.VISIBLE else View.GONE
        }
        // A null statistics value is ignored, leaving the previous subtitles in place.
        viewModel.stats.observe(viewLifecycleOwner) { it?.let(::setDashboardSummaryValues) }
        viewModel.myCoupons.observe(viewLifecycleOwner) { handleCoupons(it) }
        viewModel.myBadges.observe(viewLifecycleOwner) { handleBadges(it) }

        // A null level shows a dash instead of a name.
        viewModel.playerLevel.observe(viewLifecycleOwner) {
            levelValueView.text = it?.name ?: "-"
        }
        viewModel.score.observe(viewLifecycleOwner) {
            scoreValueView.text = "$it"
        }
        viewModel.balance.observe(viewLifecycleOwner) {
            moneyValueView.text = "$it"
        }

        // Each non-null selected vehicle emission triggers a fresh loadData, so switching vehicles
        // refreshes the dashboard; null emissions load nothing.
        PortalApiClient.getInstance().getSelectedInsuredVehicleLive().observe(viewLifecycleOwner) {
            it?.let { viewModel.loadData() }
        }
    }

    /**
     * Fills only the four statistic subtitles; the coupon and badge subtitles are set by their own
     * observers.
     */
    private fun setDashboardSummaryValues(stats: DashboardStatistics) {
        val distance = retrieveDashboardItemValue(stats, DashboardItem.DISTANCE)
        val time = retrieveDashboardItemValue(stats, DashboardItem.TIME)
        val exceptions = retrieveDashboardItemValue(stats, DashboardItem.EXCEPTIONS)
        val odometer = retrieveDashboardItemValue(stats, DashboardItem.ODOMETER)

        distanceItemSubtitle.text = distance
        timeItemSubtitle.text = time
        exceptionsItemSubtitle.text = exceptions
        odometerItemSubtitle.text = odometer
    }

    private fun handleCoupons(coupons: Int) {
        couponsItemSubtitle.text = "$coupons"
    }

    private fun handleBadges(badges: Int) {
        badgesItemSubtitle.text = "$badges"
    }

    /**
     * Maps a dashboard item to its display text; any DashboardItem other than the four handled
     * here yields an empty string.
     */
    private fun retrieveDashboardItemValue(stats: DashboardStatistics, type: DashboardItem) = when (type) {
        DashboardItem.DISTANCE -> "${stats.totalDistance} ${getString(R.string.abbr_kilometer)}"
        // Splits seconds into whole hours and leftover minutes by integer division, dropping any
        // remaining seconds. For example, 3725 seconds gives 1 hour, with 125 seconds left over,
        // which makes 2 minutes, shown as 1, the hour abbreviation, 02 and the minute
        // abbreviation. Minutes are zero-padded to two digits.
        DashboardItem.TIME -> String.format(
                "%01d %s %02d %s",
                stats.totalDurationSeconds / 3600, getString(R.string.abbr_hour),
                (stats.totalDurationSeconds % 3600) / 60, getString(R.string.abbr_minute)
        )
        // Plain count with no unit suffix.
        DashboardItem.EXCEPTIONS -> stats.numberOfExceptions.toString()
        // Uses the same kilometer suffix as distance.
        DashboardItem.ODOMETER -> "${stats.currentOdometer} ${getString(R.string.abbr_kilometer)}"
        else -> ""
    }
}
