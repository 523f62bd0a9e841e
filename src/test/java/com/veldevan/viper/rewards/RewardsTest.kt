package com.veldevan.viper.rewards

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.stubs.portal.PortalServer
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.rows
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.trophy_cabinet.GameDetailsActivity
import com.veldevan.viper.features.trophy_cabinet.MyRewardsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The rewards screens (trophy cabinet, games, leaderboards, coupons, fuel) opened from the side menu after logging in
@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun answersOnMainThread() = AppTestSetup.portalAnswersOnMainThread()
    }

    private lateinit var server: PortalServer

    @Before
    fun setUp() {
        server = AppTestSetup.startPortal()
    }

    @After
    fun tearDown() = server.stop()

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
        pager.currentItem = tab
        idleUntil(2) { false }
        val page = pager.adapter!!.instantiateItem(pager, tab) as Fragment
        return rows(page.requireView().findViewById(R.id.gamesRecyclerView))
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.titleView).text.toString()

    @Test
    fun trophyCabinetShowsTheLevelAndTheGamesByState_favouritesKept() {
        val (main, screen) = open(R.string.title_trophy_cabinet)
        val pager = screen.findViewById<ViewPager>(R.id.trophyCabinetViewPager)
        assertTrue(idleUntil { pager.adapter != null })
        assertEquals("Rookie", screen.findViewById<TextView>(R.id.levelNameView).text.toString())
        assertEquals(main.getString(R.string.next_level_info_title, 40, "PRO"), screen.findViewById<TextView>(R.id.levelDescriptionView).text.toString())
        assertEquals("1", screen.findViewById<TextView>(R.id.numberRewardsView).text.toString())
        assertEquals(listOf("Eco driver", "Night owl", "Smooth week"), (0..2).map { title(games(pager, it).single()) })
        val vehicle = PortalApiClient.getInstance().getSelectedVehicle()!!.getPolicyVehicleUnitId()
        assertTrue(server.received("GET v1/api/GZone/Player/$vehicle/Round").isNotEmpty())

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
        games(pager, 2).single().performClick()
        val details = followStarted() as GameDetailsActivity
        assertEquals("Smooth week", details.findViewById<TextView>(R.id.nameView).text.toString())
        assertEquals("A week without harsh braking", details.findViewById<TextView>(R.id.descriptionView).text.toString())

        screen.findViewById<View>(R.id.myRewardsLayout).performClick()
        val cards = (followStarted() as MyRewardsActivity).findViewById<ViewGroup>(R.id.cardStackView)
        assertEquals("Rookie", cards.getChildAt(0).findViewById<TextView>(R.id.levelNameView).text.toString())
        assertEquals("250", cards.getChildAt(0).findViewById<TextView>(R.id.currencyView).text.toString())
        assertEquals(listOf("Smooth badge"), (1 until cards.childCount).map { title(cards.getChildAt(it)) })
    }
}
