package com.veldevan.viper.utils

import android.net.Uri
import androidx.core.content.FileProvider
import android.media.ExifInterface
import com.veldevan.log.SLEvent
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.viper.BuildConfig
import com.veldevan.viper.app.MyApp
import org.joda.time.format.DateTimeFormat
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Files the app writes to its cache (ScopeTechnologyLogs/, shared through the FileProvider): zips, CSVs, the event log. */
object FileUtil {

    private const val SHARED_DIR = "ScopeTechnologyLogs"
    private const val CSV_FILE = "BusinessTrips.csv"
    private const val LOGGED_EVENTS_FILE = "LoggedEvents.txt"
    private const val LOGGED_EVENTS_ZIP = "LoggedEvents.zip"

    /**
     * Created on every call, because the system may clear the cache directory.
     */
    private fun sharedDir(): File = File(MyApp.context.cacheDir, SHARED_DIR).apply { mkdirs() }

    private fun uriOf(file: File): Uri? = try {
        // The authority is the application id. A file outside the provider's paths throws
        // IllegalArgumentException and gives null.
        FileProvider.getUriForFile(MyApp.context, BuildConfig.APPLICATION_ID, file)
    } catch (e: IllegalArgumentException) {
        Timber.e(e, "No FileProvider uri for $file")
        null
    }

    /** Zips the files (flat, by name) into the file at path. */
    fun writeZipFile(files: List<File>, path: String) {
        // An existing file at path is overwritten.
        val zipFile = File(path)
        zipFile.parentFile?.mkdirs()
        try {
            ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
                files.filter { it.isFile }.forEach { file ->
                    zip.putNextEntry(ZipEntry(file.name))
                    FileInputStream(file).use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        } catch (e: IOException) {
            Timber.e(e, "writeZipFile failed: $path")
        }
    }

    /** Copies assets/name to the cache; its FileProvider uri, null when the asset is missing. */
    fun copyAssetToCache(name: String): Uri? {
        // Only the last path segment names the cache file: "docs/a.pdf" becomes "a.pdf".
        val file = File(sharedDir(), name.substringAfterLast('/'))
        return try {
            MyApp.context.assets.open(name).use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
            }
            uriOf(file)
        } catch (e: IOException) {
            Timber.e(e, "copyAssetToCache failed: $name")
            // A missing asset throws FileNotFoundException, an IOException, and gives null.
            null
        }
    }

    /** The business trips CSV in the cache. */
    fun getCsvFile(): File = File(sharedDir(), CSV_FILE)

    /** Writes the trips as the business trips CSV (one line a trip, after a header). */
    fun writeTripsCsvFile(trips: List<Trip>) {
        val formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")
        try {
            // The file is rewritten on every export. The header is written even for an empty list.
            FileWriter(getCsvFile()).use { writer ->
                CSVUtils.writeLine(writer, listOf("Start", "End", "From", "To", "Distance (km)", "Duration"))
                trips.forEach { trip ->
                    CSVUtils.writeLine(writer, listOf(
                        trip.startLocalTimestamp?.let { formatter.print(it) } ?: "",
                        trip.endLocalTimestamp?.let { formatter.print(it) } ?: "",
                        trip.startLocation ?: "",
                        trip.endLocation ?: "",
                        trip.formatedDistance(),
                        trip.duration ?: ""
                    ))
                }
            }
        } catch (e: IOException) {
            Timber.e(e, "writeTripsCsvFile failed")
        }
    }

    /**
     * Null until the CSV has been written.
     */
    fun getTripsCsvFileUri(): Uri? = getCsvFile().takeIf { it.exists() }?.let { uriOf(it) }

    /** Writes the logged events, one line each, to the event log file in the cache. */
    fun writeToFile(events: List<SLEvent>) {
        val formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        try {
            // Overwritten, not appended, on every call.
            FileWriter(File(sharedDir(), LOGGED_EVENTS_FILE)).use { writer ->
                events.forEach {
                    writer.write("${formatter.print(it.date)} ${it.type} [${it.group}] ${it.text} (${it.lat}, ${it.lon})\n")
                }
            }
        } catch (e: IOException) {
            Timber.e(e, "writeToFile failed")
        }
    }

    /** The event log file zipped, as a FileProvider uri; null when nothing was written. */
    fun getLoggedEventsZipUri(): Uri? {
        val events = File(sharedDir(), LOGGED_EVENTS_FILE)
        if (!events.exists())
            return null
        val zip = File(sharedDir(), LOGGED_EVENTS_ZIP)
        // The zip is rebuilt on every call from the current log file.
        writeZipFile(listOf(events), zip.absolutePath)
        return uriOf(zip)
    }

    /** The rotation (0, 90, 180, 270) that the image file's EXIF orientation asks for. */
    fun exifOrientationToRotationDegrees(path: String): Int {
        // An unreadable file counts as normal orientation and gives 0.
        val orientation = try {
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            ExifInterface.ORIENTATION_NORMAL
        }
        return when (orientation) {
            // The mirrored orientations map to their rotation only; the flip itself is dropped.
            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
            ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
            else -> 0
        }
    }
}
