/*
 * A Robolectric test that follows the Timber file-logging tree through one day. The day's file
 * starts with the given header and receives each tagged line. Old files beyond the kept range are
 * deleted while yesterday's stays. Sending the logs opens a chooser around an email whose
 * attachment is a password-protected zip of the remaining files. The steps share one log directory
 * in the app cache, so they must run in this order.
 */
package com.veldevan.common

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.veldevan.common.utils.FileLoggingConfiguration
import com.veldevan.common.utils.FileLoggingUtil
import net.lingala.zip4j.ZipFile
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FileLoggingUtilTest {

    /**
     * Planted Timber trees are global, so uprooting them after the test keeps them from logging in
     * other tests.
     */
    @After
    fun uproot() = Timber.uprootAll()

    /**
     * Names the log file of a day counted back from today, in the dd-MM-yyyy form the util uses.
     */
    private fun fileName(daysAgo: Int) =
        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(DateTime.now().minusDays(daysAgo).toDate()) + ".txt"

    @Test
    fun writesTheDaysFileDropsOldFilesAndMailsAnEncryptedZip() {
        val app = RuntimeEnvironment.getApplication()
        // as MyApp plants it
        val fileLoggingUtil = FileLoggingUtil.retrieveInstance(app, FileLoggingConfiguration(), "com.example.driverapp", "Tarffag", "Device: test\n")
        Timber.plant(fileLoggingUtil)
        Timber.tag("Trip").i("trip started")

        val logDirectory = File(app.cacheDir, "ScopeTechnologyLogs")
        val today = File(logDirectory, fileName(0))
        val lines = today.readLines()
        assertEquals("Device: test", lines[0])
        // Each line after the header ends with the tag, a colon and the message; whatever precedes
        // that is not checked.
        assertTrue(lines[1], lines[1].endsWith(" Trip: trip started"))

        val yesterday = File(logDirectory, fileName(1)).apply { writeText("old line\n") }
        // The test expects a file from ten days back to be removed by checkForObsoleteLogFiles and
        // a file from one day back to be kept.
        val obsolete = File(logDirectory, fileName(10)).apply { writeText("obsolete\n") }
        fileLoggingUtil.checkForObsoleteLogFiles()
        assertFalse(obsolete.exists())
        assertTrue(yesterday.exists() && today.exists())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        // A chooser activity and its intent filter are registered so the chooser intent can
        // resolve under Robolectric.
        shadowOf(app.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        fileLoggingUtil.sendLogFiles(activity, false, "support@example.com", "Problem report")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val email = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("message/rfc822", email.type)
        assertArrayEquals(arrayOf("support@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Problem report", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val uri = email.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.example.driverapp", uri.authority)
        assertTrue(started.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        val zip = File(logDirectory, uri.lastPathSegment!!)
        assertTrue(zip.name, zip.name.startsWith("Tarffag_") && zip.name.endsWith(".zip"))
        // The zip password is the hex MD5 of the authority, " & " and today's date as yyyyMMdd,
        // rebuilt here the same way.
        val password = MessageDigest.getInstance("MD5")
            .digest("com.example.driverapp & ${DateTime.now().toString("yyyyMMdd")}".toByteArray())
            .joinToString("") { "%02x".format(it) }
        val archive = ZipFile(zip, password.toCharArray())
        assertTrue(archive.isEncrypted)
        val unzipped = File(app.cacheDir, "unzipped")
        archive.extractAll(unzipped.path)
        // Only the two day files remain after the cleanup, and yesterday's content comes out of
        // the zip unchanged.
        assertEquals(setOf(fileName(0), fileName(1)), unzipped.list()!!.toSet())
        assertEquals("old line\n", File(unzipped, fileName(1)).readText())

        // a day's file that can't be written: the error goes to the console, logging goes on
        assertTrue(today.delete() && today.mkdir())
        Timber.tag("Trip").i("trip ended")
    }
}
