/*
 * Runs the rewards screens under Robolectric, each test opening one of them from MainActivity's
 * side menu after logging in. open() returns MainActivity and the view of the navigation host's
 * primary fragment. The trophy cabinet tests read its ViewPager tabs through games(), and the
 * leaderboard and coupon tests read RecyclerView rows and dialogs from the navigation host's child
 * fragment manager. The test results depend on data seeded in the fake server: levels, games,
 * rounds, groups, the points balance and store coupons.
 */
package com.veldevan.viper.rewards

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.listRow
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.rows
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.dialog.InfoDialog
import com.veldevan.viper.features.coupons.CouponTermsActivity
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.trophy_cabinet.GameDetailsActivity
import com.veldevan.viper.features.trophy_cabinet.MyRewardsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The rewards screens (trophy cabinet, games, leaderboards, coupons, fuel) opened from the side menu after logging in
@RunWith(RobolectricTestRunner::class)
class RewardsTest : PortalAppTest() {
    @After
    fun tearDown() {
        // The leaderboard test freezes Joda time, so the system clock is restored after every
        // test.
        DateTimeUtils.setCurrentMillisSystem()
    }

    /**
     * Logs in, follows the started activity to MainActivity and taps the side-menu item whose text
     * is the given string resource.
     */
    private fun open(title: Int): Pair<MainActivity, View> {
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(title))
        // the trophy cabinet's tabs share the navigation host's fragment manager: the screen is its primary fragment
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return main to host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    // The rows of the trophy cabinet's tab at this position
    private fun games(pager: ViewPager, tab: Int): List<View> {
        // Polling with a condition that is never true waits the full idle time of 2, so the page
        // for the new tab has time to be created.
        pager.currentItem = tab
        idleUntil(2) { false }
        // Asks the adapter for the fragment at this position; its view must already exist, or
        // requireView throws.
        val page = pager.adapter!!.instantiateItem(pager, tab) as Fragment
        return rows(page.requireView().findViewById(R.id.gamesRecyclerView))
    }

    /**
     * Reads titleView from a game row or a reward card.
     */
    private fun title(row: View) = row.findViewById<TextView>(R.id.titleView).text.toString()

    @Test
    fun trophyCabinetShowsTheLevelAndTheGamesByState_favouritesKept() {
        val (main, screen) = open(R.string.title_trophy_cabinet)
        val pager = screen.findViewById<ViewPager>(R.id.trophyCabinetViewPager)
        assertTrue(idleUntil { pager.adapter != null })
        assertEquals("Rookie", screen.findViewById<TextView>(R.id.levelNameView).text.toString())
        // The level description is next_level_info_title formatted with 40 and "PRO".
        assertEquals(main.getString(R.string.next_level_info_title, 40, "PRO"), screen.findViewById<TextView>(R.id.levelDescriptionView).text.toString())
        assertEquals("1", screen.findViewById<TextView>(R.id.numberRewardsView).text.toString())
        // Tabs 0 to 2 are Available, In progress and Completed; single() fails unless each tab
        // holds exactly one game.
        assertEquals(listOf("Eco driver", "Night owl", "Smooth week"), (0..2).map { title(games(pager, it).single()) })
        val tabs = screen.findViewById<TabLayout>(R.id.trophyCabinetTabLayout)
        // Each tab's label carries the count of its games.
        assertEquals(listOf("Available (1)", "In progress (1)", "Completed (1)"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        val vehicle = PortalApiClient.getInstance().getSelectedVehicle()!!.getPolicyVehicleUnitId()
        // Rounds are requested for the selected vehicle's policy vehicle unit id.
        assertTrue(server.received("GET v1/api/GZone/Player/$vehicle/Round").isNotEmpty())

        // The Available game is marked as a favourite and then the layout is switched to grid; the
        // row read again must still be Eco driver with its favourite marker visible.
        games(pager, 0).single().findViewById<View>(R.id.favoriteIconView).performClick()
        screen.findViewById<View>(R.id.gridViewLayout).performClick()
        val icon = games(pager, 0).single()
        assertEquals("Eco driver", title(icon))
        assertEquals(View.VISIBLE, icon.findViewById<View>(R.id.gameFavoriteButtonEnabled).visibility)
    }

    @Test
    fun aGameOpensItsDetails_myRewardsOpensWithTheLevel() {
        val (_, screen) = open(R.string.title_trophy_cabinet)
        val pager = screen.findViewById<ViewPager>(R.id.trophyCabinetViewPager)
        assertTrue(idleUntil { pager.adapter != null })
        // Tab 2, Completed, holds Smooth week; tapping it starts GameDetailsActivity.
        games(pager, 2).single().performClick()
        val details = followStarted() as GameDetailsActivity
        assertEquals("Smooth week", details.findViewById<TextView>(R.id.nameView).text.toString())
        assertEquals("A week without harsh braking", details.findViewById<TextView>(R.id.descriptionView).text.toString())

        screen.findViewById<View>(R.id.myRewardsLayout).performClick()
        // The card stack's child 0 is the level card; the children from 1 onward are earned
        // rewards.
        val cards = (followStarted() as MyRewardsActivity).findViewById<ViewGroup>(R.id.cardStackView)
        assertEquals("Rookie", cards.getChildAt(0).findViewById<TextView>(R.id.levelNameView).text.toString())
        assertEquals("250", cards.getChildAt(0).findViewById<TextView>(R.id.currencyView).text.toString())
        // Starting at 1 skips the level card.
        assertEquals(listOf("Smooth badge"), (1 until cards.childCount).map { title(cards.getChildAt(it)) })
    }

    @Test
    fun leaderboardsShowThePlayersRankInEach_joiningAPublicGroupRanksHimThere() {
        // the week after the seeded leaderboard rounds
        DateTimeUtils.setCurrentMillisFixed(DateTime.parse("2026-11-25T12:00:00Z").millis)
        val (main, screen) = open(R.string.title_leaderboards)
        val boards = screen.findViewById<RecyclerView>(R.id.leaderboardsContentView)
        // The seed gives two leaderboards for that week.
        assertTrue(idleUntil { boards.adapter!!.itemCount == 2 })
        // Reads four texts from each of the first two rows: the board title, the medal, the
        // player's score and the first contender's name.
        val shown = (0..1).map { row -> listOf(R.id.leaderboardTitle, R.id.yourLogo, R.id.yourScore, R.id.firstContenderName)
            .map { listRow(boards, row).findViewById<TextView>(it).text.toString() } }
        assertEquals(listOf(listOf("Weekly score", "🥉", "80.0", "7"), listOf("Eco week", "🥇", "50.0", "42")), shown)

        // Tab 1 lists public groups with the player's rank in each one.
        screen.findViewById<TabLayout>(R.id.leaderboardTabLayout).getTabAt(1)!!.select()
        // first() throws if no row has this name.
        fun group(name: String) = rows(screen.findViewById(R.id.publicGroupsView))
            .first { it.findViewById<TextView>(R.id.groupNameView).text.toString() == name }
        fun rank(name: String) = group(name).findViewById<TextView>(R.id.groupRankView).text.toString()
        // The safe calls cover the time before the public groups list exists.
        assertTrue(idleUntil { screen.findViewById<RecyclerView>(R.id.publicGroupsView)?.adapter?.itemCount == 2 })
        assertEquals(main.getString(R.string.public_group_rank, 2), rank("Commuters"))
        assertEquals(main.getString(R.string.public_group_not_member), rank("Night riders"))
        group("Night riders").findViewById<View>(R.id.groupJoinButton).performClick()
        // Joining moves Night riders from "not a member" to rank 1, with exactly one PUT naming
        // the group and player 42.
        assertTrue(idleUntil { rank("Night riders") == main.getString(R.string.public_group_rank, 1) })
        assertEquals(1, server.received("PUT v1/api/GamificationZone/Groups/Night riders/Players/42").size)
    }

    @Test
    fun aStoreCouponBoughtWithPointsShowsItsBarcode_notEnoughPointsIsRefused() {
        val (main, screen) = open(R.string.title_coupons)
        // The coupon dialogs live in the navigation host's child fragment manager, not in the
        // activity's.
        val dialogs = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val tabs = screen.findViewById<TabLayout>(R.id.couponsTabLayout)
        val list = screen.findViewById<RecyclerView>(R.id.content)
        fun coupon(row: Int) = listRow(list, row).findViewById<TextView>(R.id.couponTitle).text.toString()
        // Tab 1 is the store and tab 0 is the user's own coupons.
        tabs.getTabAt(1)!!.select()
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        assertEquals(listOf("Free coffee", "Car wash"), (0..1).map { coupon(it) })
        assertEquals("Your balance: 150 points", screen.findViewById<TextView>(R.id.userBalance).text.toString())

        // Opens the row's details dialog, waits for its view, then presses buy and confirm; it
        // returns the dialog's view for later checks.
        fun buy(row: View): View {
            row.performClick()
            assertTrue(idleUntil { dialogs.findFragmentByTag("DLG_COUPON_DETAILS")?.view != null })
            val details = dialogs.findFragmentByTag("DLG_COUPON_DETAILS")!!.requireView()
            details.findViewById<View>(R.id.buyButton).performClick()
            details.findViewById<View>(R.id.buyConfirmButton).performClick()
            return details
        }
        val details = buy(listRow(list, 0))
        // The balance drops from 150 to 50 points, and the bought coupon shows its code and a
        // barcode image.
        assertTrue(idleUntil { details.findViewById<TextView>(R.id.codeView).text.toString() == "CF-1001" })
        assertTrue(details.findViewById<ImageView>(R.id.codeImageView).drawable != null)
        assertEquals("In your wallet: 50 points", details.findViewById<TextView>(R.id.walletTextView).text.toString())
        // the car wash as the store listed it before the purchase, when the points still covered its price
        val carWash = listRow(list, 1)
        // Closing the dialog leaves the My coupons tab counting one coupon.
        details.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(idleUntil { tabs.getTabAt(0)!!.text.toString() == main.getString(R.string.coupons_tab_my_coupons) + " (1)" })
        // The car wash row still offers the purchase, so the refusal has to come from the purchase
        // attempt; 50 points are not enough.
        buy(carWash)
        assertTrue(idleUntil { dialogs.fragments.any { it is InfoDialog && it.view != null } })
        val refusal = dialogs.fragments.single { it is InfoDialog }.requireView().findViewById<TextView>(R.id.msgView)
        assertEquals("Not enough points to buy this coupon.", refusal.text.toString())
        // The refused car wash purchase was still sent to the server exactly once.
        assertEquals(1, server.received("POST quantigo/mobile/publication/pub-wash/buy").size)

        tabs.getTabAt(0)!!.select()
        // My coupons holds only the free coffee.
        assertTrue(idleUntil { list.adapter?.itemCount == 1 && coupon(0) == "Free coffee" })
    }

    @Test
    fun aStoreCouponsTermsLinkOpensItsTermsPage() {
        val (main, screen) = open(R.string.title_coupons)
        val dialogs = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val list = screen.findViewById<RecyclerView>(R.id.content)
        screen.findViewById<TabLayout>(R.id.couponsTabLayout).getTabAt(1)!!.select()
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        listRow(list, 0).performClick()
        // The view is fetched again on each call because the dialog appears only after the tap has
        // been handled.
        fun terms() = dialogs.findFragmentByTag("DLG_COUPON_DETAILS")?.view?.findViewById<TextView>(R.id.termsView)
        assertTrue(idleUntil { !terms()?.text.isNullOrEmpty() })
        val text = terms()!!.text as Spanned
        assertEquals(main.getString(R.string.coupon_terms_description_default), text.toString())
        // single() requires exactly one clickable span, and it must cover exactly the
        // clickable-part string.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(main.getString(R.string.coupon_terms_clickable_part_default), text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
        // The span is clicked directly, with the terms view as its widget; the started
        // CouponTermsActivity shows the coupon's terms HTML through loadDataWithBaseURL.
        link.onClick(terms()!!)
        val page = (followStarted() as CouponTermsActivity).findViewById<WebView>(R.id.webView)
        assertEquals("<p>One coffee per visit, at participating stations.</p>", shadowOf(page).lastLoadDataWithBaseURL.data)
    }
}
