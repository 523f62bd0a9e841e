/*
 * Opens the DTC screen from the side menu and reads the portal server's fault codes in three
 * places. The six cells of the grid are read first. Then one code's detail dialog is opened from a
 * cell, and finally the full list is opened through the show-more button. Every check waits or
 * idles first, because the codes and dialogs arrive asynchronously.
 */
package com.veldevan.viper.devices

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.listRow
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.R
import com.veldevan.viper.features.dtc.DtcListFragment
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.model.ScreenType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// DTC: the selected vehicle's engine fault codes in the grid, the full list and one code's details
@RunWith(RobolectricTestRunner::class)
class DtcScreenTest {

    @Test
    fun showsTheVehiclesFaultCodesInTheGridTheFullListAndOneCodesDetails() {
        val server = AppTestSetup.startPortal()
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(ScreenType.DTC.titleResId))
        // The list is in top, bottom, middle order, so grid indices are not screen order: index 2
        // is the bottom-left cell.
        val grid = listOf(R.id.dtcErrorTopLeft, R.id.dtcErrorTopRight, R.id.dtcErrorBottomLeft, R.id.dtcErrorBottomRight,
            R.id.dtcErrorMiddleLeft, R.id.dtcErrorMiddleRight).map { main.findViewById<View>(it) }
        val code = { cell: View -> cell.findViewById<TextView>(R.id.dtcErrorItemCode).text.toString() }
        // The grid fills asynchronously, so the test waits until the first cell has a code.
        assertTrue(idleUntil { code(grid[0]).isNotEmpty() })
        assertEquals(listOf("P0301", "P0171", "P0420", "P0128", "P0442", "P0113"), grid.map(code))

        // grid[2], the bottom-left cell, holds P0420, whose details are checked below.
        grid[2].performClick()
        idleUntil(5) { false }
        // The dialog is a child fragment of one of the shown fragments, so it is searched in each
        // child manager. single() requires exactly one dialog.
        val details = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().single().requireView()
        assertEquals("P0420", details.findViewById<TextView>(R.id.dtcDetailedTitle).text.toString())
        assertEquals("Catalyst efficiency low", details.findViewById<TextView>(R.id.dtcDetailedMessage).text.toString())
        details.findViewById<View>(R.id.dtcDetailedDialogOkButton).performClick()

        main.findViewById<View>(R.id.dtcShowMoreButton).performClick()
        idleUntil(5) { false }
        assertTrue(shownScreen(main) is DtcListFragment)
        val list = main.findViewById<RecyclerView>(R.id.dtcListContent)
        // The full list has seven codes, one more than the grid's six cells. Row 6, the seventh,
        // shows the code and its message joined by " : ".
        assertTrue(idleUntil { list.adapter?.itemCount == 7 })
        assertEquals("P0700 : Transmission control fault", listRow(list, 6).findViewById<TextView>(R.id.dtcInfo).text.toString())
        server.stop()
    }
}
