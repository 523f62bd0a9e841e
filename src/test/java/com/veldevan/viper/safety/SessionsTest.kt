package com.veldevan.viper.safety

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.listRow
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.rows
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.SessionUtils
import com.veldevan.viper.features.image_recognition.model.SessionImage
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.repository.room.UnsentSessionRoom
import com.veldevan.viper.repository.room.entity.UnsentSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

// The image recognition sessions screen: unsent and sent tabs, sending a session to the portal, swipe-deleting one
@RunWith(RobolectricTestRunner::class)
class SessionsTest : PortalAppTest() {
    /**
     * Each call reads the store again, so a wait on it sees deletes and re-stores made by the
     * screen.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun stored() = runBlocking { UnsentSessionRoom.getAll() }

    // An unsent session as the camera screen keeps it (ImageRecognitionViewModel): its photos, named by car side, in the
    // app's files under sessions/<date>_<time>; the session in the unsent sessions' store
    private fun unsentSession(time: String, vararg sides: Int): UnsentSession {
        val session = UnsentSession(arrayListOf(), "2026-12-11", time, "")
        val directory = File(app.filesDir, "sessions/${session.fullUnsentSessionDate}").apply { mkdirs() }
        for (side in sides) {
            val file = File(directory, SessionUtils.getImageFileName(side))
            // Each side's photo is a different width (40 + side), so its JPEG bytes differ and the
            // hashes compared against the portal's copies tell the sides apart.
            file.outputStream().use { Bitmap.createBitmap(40 + side, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            session.sessionImages.add(SessionImage(side.toString(), "1.0", file.absolutePath))
        }
        // Blocks until the session is stored, so the sessions screen opened later finds both.
        runBlocking(Dispatchers.IO) { UnsentSessionRoom.store(session) }
        return session
    }

    // A finger swipes the row at this position to the left, across the list
    private fun swipeLeft(list: RecyclerView, position: Int) {
        val row = listRow(list, position)
        // The swipe starts in the middle of the row; all events share the down time t.
        val (x, y, t) = Triple(row.width / 2f, (row.top + row.bottom) / 2f, SystemClock.uptimeMillis())
        // A short move first, then one twice the list's width past the start, so the row is
        // dragged well beyond its own width before the finger lifts.
        listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x - 40, MotionEvent.ACTION_MOVE to x - 2 * list.width,
            MotionEvent.ACTION_UP to x - 2 * list.width)
            .forEachIndexed { i, (action, at) -> list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, at, y, 0)) }
    }

    @Test
    fun sendingAnUnsentSessionCreatesItOnThePortal_uploadsItsImages_startsProcessing_andMovesItToSent_swipeDeletesOne() {
        val deleted = unsentSession("09-00-00", 0)
        val sent = unsentSession("09-30-00", 0, 1)
        logIn()
        val main = followStarted() as MainActivity
        tapSideMenu(main, main.getString(R.string.title_sessions))
        val screen = shownScreen(main)!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.sessionsContent)
        // The list fills from the store asynchronously.
        idleUntil(5) { list.adapter?.itemCount == 2 }
        // The row order is not asserted; rows are compared as a set and the one to swipe is found
        // by its time.
        val times = rows(list).map { it.findViewById<TextView>(R.id.unsentSessionTime).text.toString() }
        assertEquals(setOf("09-00-00", "09-30-00"), times.toSet())

        // swiping one away deletes it and its photos
        swipeLeft(list, times.indexOf("09-00-00"))
        // The delete runs asynchronously; only the 09-30-00 session may remain.
        idleUntil(10) { stored().size == 1 }
        assertEquals(listOf("09-30-00"), stored().map { it.sessionCreatedTime })
        assertFalse(File(deleted.sessionImages[0].carImageFilePath).exists())
        assertEquals(1, list.adapter!!.itemCount)

        // sending the other: created in the user's access group, its photos uploaded with progress, processing started
        listRow(list, 0).findViewById<View>(R.id.unsentSessionSendButton).performClick()
        // (the app stores the session again once the portal has created it)
        idleUntil { stored().isEmpty() && server.imsSessions().singleOrNull()?.get("Status")?.asString == "Processing" }
        val session = server.imsSessions().single()
        // 7 is the access group the portal keeps for the logged-in user.
        assertEquals(7 to "Processing", session["AccessGroupId"].asInt to session["Status"].asString)
        val images = session.getAsJsonArray("Images").map { it.asJsonObject }
        // Compared in order, by file name and a hash of the content, so every photo must arrive
        // unchanged and in its side's order.
        assertEquals(sent.sessionImages.map { File(it.carImageFilePath).let { file -> file.name to file.readBytes().contentHashCode() } },
            images.map { it["OriginalFileName"].asString to server.imsImage(it["PublicId"].asString).contentHashCode() })
        // Both the uploaded and the total size are the whole session's, formatted as the screen
        // shows them, e.g. 0.0123 gives "0.01"; 2, 2 is two images of two.
        val mb = "%.2f".format(sent.totalImageSize)
        assertEquals(main.getString(R.string.image_recognition_processing, 2, 2, mb, mb),
            screen.findViewById<TextView>(R.id.processingSessionContent).text.toString())

        // the sent tab lists it, dated by its images on the portal
        screen.findViewById<View>(R.id.sessionSent).performClick()
        // The view type is checked too, since a count of 1 alone could still be the unsent tab's
        // row.
        idleUntil(10) { list.adapter?.itemCount == 1 && list.adapter!!.getItemViewType(0) == R.layout.item_sent_session_card }
        val created = images[0]["CreatedUtcTimestamp"].asString
        val row = listRow(list, 0)
        // The row shows the portal timestamp split at "T": its date, and its time cut to hours and
        // minutes, e.g. "T09:31:05" gives "09:31".
        assertEquals(created.substringBefore("T") to created.substringAfter("T").take(5),
            row.findViewById<TextView>(R.id.sentSessionDate).text.toString() to row.findViewById<TextView>(R.id.sentSessionTime).text.toString())
    }
}
