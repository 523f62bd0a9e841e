/*
 * Shows a coupon screen with two tabs, the user's own coupons and a store, backed by
 * CouponsViewModel. onViewCreated first sets up the observers, then selects the starting tab and
 * calls init, and only then attaches the tab listener, so selecting the starting tab does not also
 * trigger onTabItemClicked. While loading, the tab views are disabled and the empty label is
 * hidden. When either coupon list arrives, the tabs are re-enabled, and the list is drawn only if
 * it matches the view model's current viewType.
 */
package com.veldevan.viper.features.coupons

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.features.coupons.misc.Coupon
import com.veldevan.viper.features.coupons.misc.CouponsAdapter
import kotlinx.android.synthetic.main.fragment_coupons.*
import kotlinx.android.synthetic.main.coupons_layout.*

class CouponsFragment : BaseFragment(), CouponsAdapter.CouponClickListener, CouponDetailsDialog.Listener {
    override val contentLayout: Int = R.layout.fragment_coupons

    private val viewModel: CouponsViewModel by viewModels()

    // Holds the touchable tab views disabled by the last loader event, so enableTabItems
    // re-enables exactly those.
    private val tabItems = arrayListOf<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same boolean resource is read again in the observers to decide whether tab titles
        // get counts appended.
        viewModel.alwaysLoadMyAndStoreCoupons = resources.getBoolean(R.bool.coupons_show_numbers_in_tabs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservables()
        initTabs()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        couponsTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Hides the balance and the list before the view model loads the new tab;
            // handleCoupons or showEmptyContent makes content visible again.
            override fun onTabSelected(tab: TabLayout.Tab) {
                hideBalanceView()
                content.isInvisible = true
                viewModel.onTabItemClicked(getViewType(tab))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun initTabs() {
        // Falls back to MY_COUPONS when there are no arguments or KEY_TAB is missing or not a
        // ViewType.
        val viewType = arguments?.getSerializable(KEY_TAB) as? CouponsViewModel.ViewType ?: CouponsViewModel.ViewType.MY_COUPONS
        // init runs once for each tab whose type matches; if no tab matches, init is never called.
        for (i in 0 until couponsTabLayout.tabCount) {
            couponsTabLayout.getTabAt(i)?.let {
                if (viewType == getViewType(it)) {
                    it.select()
                    viewModel.init(viewType)
                }
            }
        }
    }

    private fun setupObservables() {
        viewModel.storeCoupons.observe(viewLifecycleOwner) {
            // Counts are refreshed on either list's emission, so both titles stay current even
            // when only one list is displayed.
            if (resources.getBoolean(R.bool.coupons_show_numbers_in_tabs)) {
                displayNumbersInTabs()
            }
            // A list arriving for the tab that is not shown only updates counts and leaves the
            // loader and the view untouched.
            if (viewModel.viewType == CouponsViewModel.ViewType.STORE) {
                hideLoader()
                handleCoupons(it)
            }
        }

        viewModel.myCoupons.observe(viewLifecycleOwner) {
            if (resources.getBoolean(R.bool.coupons_show_numbers_in_tabs)) {
                displayNumbersInTabs()
            }
            if (viewModel.viewType == CouponsViewModel.ViewType.MY_COUPONS) {
                hideLoader()
                handleCoupons(it)
            }
        }

        viewModel.balance.observe(viewLifecycleOwner) {
            // The balance is shown only while the STORE tab is current.
            if (viewModel.viewType == CouponsViewModel.ViewType.STORE) {
                showBalanceView(it)
            }
        }

        viewModel.showLoader.observe(viewLifecycleOwner) {
            // The emitted value is ignored; any event starts the loading state.
            progressView.isVisible = true
            hideEmptyContent()
            disableTabItems()
        }

        viewModel.hideLoader.observe(viewLifecycleOwner) {
            hideLoader()
        }
    }

    // For example, three own coupons give the title text of coupons_tab_my_coupons plus " (3)"; a
    // null list leaves that tab's title unchanged.
    private fun displayNumbersInTabs() {
        for (i in 0 until couponsTabLayout.tabCount) {
            couponsTabLayout.getTabAt(i)?.let {
                when (getViewType(it)) {
                    CouponsViewModel.ViewType.MY_COUPONS -> {
                        viewModel.myCoupons.value?.let { coupons ->
                            val couponsSize = coupons.size
                            val couponsTabTitle = getString(R.string.coupons_tab_my_coupons) + " ($couponsSize)"
                            it.text = couponsTabTitle
                        }
                    }
                    CouponsViewModel.ViewType.STORE -> {
                        viewModel.storeCoupons.value?.let { coupons ->
                            val couponsSize = coupons.size
                            val couponsTabTitle = getString(R.string.coupons_tab_store) + " ($couponsSize)"
                            it.text = couponsTabTitle
                        }
                    }
                }
            }
        }
    }

    // A new layout manager and adapter are built on each call; an empty list leaves content
    // invisible and shows the empty label.
    private fun handleCoupons(coupons: List<Coupon>) {
        if (coupons.isNotEmpty()) {
            with(content) {
                layoutManager = LinearLayoutManager(context)
                adapter = CouponsAdapter(coupons, viewModel.viewType, this@CouponsFragment)
            }
            content.isVisible = true
        } else {
            showEmptyContent()
        }
    }

    private fun hideLoader() {
        progressView.isVisible = false
        enableTabItems()
    }

    private fun disableTabItems() {
        // Clearing first keeps views from an earlier loader event out of the list.
        tabItems.clear()
        tabItems += couponsTabLayout.touchables
        tabItems.forEach { it.isEnabled = false }
    }

    private fun enableTabItems() {
        tabItems.forEach { it.isEnabled = true }
    }

    private fun showBalanceView(balance: Int?) {
        // A null balance is displayed as "-"; the formatted string is parsed as HTML.
        val balanceText = balance?.toString() ?: "-"
        balanceViewRoot.isVisible = true
        userBalance.text = HtmlCompat.fromHtml(getString(R.string.coupons_user_balance, balanceText), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    private fun hideBalanceView() {
        balanceViewRoot.isVisible = false
    }

    private fun showEmptyContent() {
        var selectedTab = couponsTabLayout.getTabAt(0)
        for (i in 0 until couponsTabLayout.tabCount) {
            val tab = couponsTabLayout.getTabAt(i)
            if (tab != null && tab.isSelected) {
                selectedTab = tab
                break
            }
        }

        // The label text is set only when the layout has a tab; the progress view is hidden either
        // way.
        if (selectedTab != null) {
            emptyContentLabel.setText(R.string.no_data_history)
        }
        progressView.isVisible = false
        emptyContentLabel.isVisible = true
    }

    private fun hideEmptyContent() {
        emptyContentLabel.isVisible = false
    }

    override fun onCouponClicked(coupon: Coupon) {
        // With no balance loaded yet, the dialog receives 0 coins.
        val coins = viewModel.balance.value ?: 0
        CouponDetailsDialog.show(this, DLG_COUPON_DETAILS, coupon, coins)
    }

    // Reloads after a purchase; the list and balance come back through the observers.
    override fun onCouponPurchased() {
        hideBalanceView()
        content.isInvisible = true
        viewModel.loadContent()
    }

    // The tab type is derived from the tab's title text.
    private fun getViewType(tab: TabLayout.Tab): CouponsViewModel.ViewType =
            if (tab.text.toString().contains(getString(R.string.coupons_tab_my_coupons))) {
                // Matching uses contains, so a title with an appended count such as " (3)" still
                // maps here.
                CouponsViewModel.ViewType.MY_COUPONS
            } else {
                // Any title that does not contain the my-coupons string is treated as the store
                // tab.
                CouponsViewModel.ViewType.STORE
            }

    override fun getAnalyticsScreenName(): String =
            getString(R.string.analytics_screen_coupons)

    companion object {
        // Tag under which CouponDetailsDialog is shown.
        private const val DLG_COUPON_DETAILS = "DLG_COUPON_DETAILS"

        // Argument key for a Serializable ViewType that chooses the starting tab.
        const val KEY_TAB = "KEY_TAB"
    }
}
