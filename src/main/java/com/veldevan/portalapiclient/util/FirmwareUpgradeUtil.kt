/*
 * Keeps one downloaded firmware zip in a folder under the app cache and compares its date with the
 * device firmware. saveResponseBodyAsFile clears the folder and writes the zip, named from the
 * revision. retrieveFirmwareDate rebuilds a date string from that name, which
 * currentDeviceFirmwareOld parses and compares. firmwareUpgradeCheckNeeded spaces checks five days
 * apart from a stored timestamp, and getFirmwareZipFileUri shares the zip through FileProvider.
 */
package com.veldevan.portalapiclient.util

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import com.veldevan.common.models.Firmware
import com.veldevan.portalapiclient.PreferencesHelper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime

import timber.log.Timber

object FirmwareUpgradeUtil {

    /**
     * Returns false only when the date string parses and the device date is the same or later; a
     * blank string or a ParseException leaves the result true.
     */
    fun currentDeviceFirmwareOld(context: Context, deviceFirmwareDateInMillis: Long): Boolean {
        val latestAvailableFirmwareDateString = retrieveFirmwareDate(context)
        val simpleDateFormat = SimpleDateFormat("MMM d yyyy", Locale.ENGLISH)
        var currentFirmwareIsOld = true

        Timber.i("latestAvailableFirmwareDateString: $latestAvailableFirmwareDateString")

        if (latestAvailableFirmwareDateString.isNotBlank()) {
            try {
                // The pattern reads only month, day and year, and parse(String) ignores trailing
                // text, so "Nov 2 2000 12:34:56" yields midnight of Nov 2 2000 in the default time
                // zone.
                val latestAvailableFirmwareDate = simpleDateFormat.parse(latestAvailableFirmwareDateString)
                val zebraDeviceFirmwareDate = Date(deviceFirmwareDateInMillis)

                currentFirmwareIsOld = zebraDeviceFirmwareDate.before(latestAvailableFirmwareDate)
            } catch (exception: ParseException) {
                exception.printStackTrace()
            }
        }

        return currentFirmwareIsOld
    }

    /**
     * A stored value of 0, the default when the key is missing, means no check was recorded, so a
     * check is due at once; otherwise it is due five days after the stored time.
     */
    fun firmwareUpgradeCheckNeeded(context: Context): Boolean {
        val firmwareUpgradeCheckDateMillis =
            PreferencesHelper.getInstance()
                .getLong("PREFERENCES_FIRMWARE_DOWNLOAD_DATE", 0L)
        val nextFirmwareDownloadCheckDate =
            DateTime(firmwareUpgradeCheckDateMillis)
                .plusDays(5)

        if (firmwareUpgradeCheckDateMillis == 0L){
            return true
        }

        val checkForNewFirmware = System.currentTimeMillis() >= nextFirmwareDownloadCheckDate.millis

        Timber.i("firmwareUpgradeCheckNeeded: $checkForNewFirmware")

        return checkForNewFirmware
    }

    /**
     * Rebuilds a date from the first file in the firmware folder, or returns the default when the
     * folder, file or name parts are missing. Example: revision "Nov 2 2000 12:34:56" is saved as
     * "Nov_2_2000_123456.zip", which splits into Nov, 2, 2000 and 123456.zip; the last part loses
     * its extension, and 123456 is chunked into 12:34:56, giving "Nov 2 2000 12:34:56".
     */
    fun retrieveFirmwareDate(context: Context): String {
        val defaultFirmwareDate = "Nov 2 2000 00:00:00"
        val cacheDirectory = File(context.cacheDir.absolutePath)

        if (cacheDirectory.exists()) {
            val cacheDirectoryContents = cacheDirectory.listFiles()

            if (cacheDirectoryContents != null && cacheDirectoryContents.isNotEmpty()) {
                val downloadedFirmwareDirectory =
                    cacheDirectoryContents.firstOrNull {
                        // Listed names carry no leading slash, so the constant's slash is stripped
                        // before matching.
                        it.name == FIRMWARE_DIRECTORY.removePrefix("/")
                    }

                if (downloadedFirmwareDirectory != null) {
                    val downloadedFirmwareDirectoryContents =
                        downloadedFirmwareDirectory.listFiles()

                    if (downloadedFirmwareDirectoryContents != null && downloadedFirmwareDirectoryContents.isNotEmpty()) {
                        // File name holds "<month>_<day>_<year>_..._<hhmmss>.zip"
                        val firmwareZipFileName =
                            downloadedFirmwareDirectoryContents.first().name
                        val firmwareZipFileNameParts = firmwareZipFileName.split("_")

                        if (firmwareZipFileNameParts.isNotEmpty() && firmwareZipFileNameParts.size >= 3) {
                            val firmwareTimeParts =
                                firmwareZipFileNameParts.last().split(".")

                            if (firmwareTimeParts.isNotEmpty()) {
                                val firmwareTimeString =
                                    firmwareTimeParts.first().chunked(2)
                                        .joinToString(":")

                                return firmwareZipFileNameParts[0] +
                                        " " +
                                        firmwareZipFileNameParts[1] +
                                        " " +
                                        firmwareZipFileNameParts[2] +
                                        " " +
                                        firmwareTimeString
                            }
                        }
                    }
                }
            }
        }

        return defaultFirmwareDate
    }

    /**
     * Returns null when the folder cannot be made or holds no file; the package name serves as the
     * FileProvider authority, so it must match the provider declared for the app.
     */
    fun getFirmwareZipFileUri(context: Context): Uri? =
        getFirmwareDirectory(context)?.let { firmwareDirectory ->
            firmwareDirectory.listFiles()?.firstOrNull()?.let { firmwareZipFile ->
                FileProvider.getUriForFile(
                    context,
                    context.packageName,
                    firmwareZipFile
                )
            }
        }

    /**
     * Returns true only when the whole stream was copied and flushed without an IOException; the
     * inner finally closes the input stream on success and failure.
     */
    fun saveResponseBodyAsFile(context: Context, firmware: Firmware, inputStream: InputStream): Boolean {
        var isDownloadSuccess = false

        // Clears any earlier zip first, so the folder holds only the new file that
        // retrieveFirmwareDate and getFirmwareZipFileUri read as its first entry.
        File(context.cacheDir, FIRMWARE_DIRECTORY).deleteRecursively()

        try {
            val firmwareZipFile = getFirmwareZipFile(firmware.firmwareRevision, context)
            var outputStream: OutputStream? = null

            try {
                val readBuffer = ByteArray(4096)

                outputStream = FileOutputStream(firmwareZipFile)

                while (true) {
                    // read returns -1 at end of stream; each write passes only the bytes just
                    // read, up to 4096.
                    val read = inputStream.read(readBuffer)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(readBuffer, 0, read)
                }

                outputStream.flush()

                isDownloadSuccess = true
            } catch (exception: IOException) {
                isDownloadSuccess = false
            } finally {
                inputStream.close()
                outputStream?.close()

            }
        } catch (exception: IOException) {
            isDownloadSuccess = false
        }

        return isDownloadSuccess
    }

    private fun getFirmwareZipFile(fileTitle: String, context: Context): File {
        // Spaces become underscores and colons are dropped, giving the underscore-separated name
        // that retrieveFirmwareDate splits.
        val sanitizedFileTitle = fileTitle.replace(" ", "_").replace(":", "")
        val firmwareDirectory = getFirmwareDirectory(context)

        return File(firmwareDirectory, "$sanitizedFileTitle.zip")
    }

    private fun getFirmwareDirectory(context: Context): File? {
        val firmwareDirectory = File(context.cacheDir, FIRMWARE_DIRECTORY)

        // mkdir makes only the last folder, so this relies on cacheDir existing; null means the
        // folder is missing and could not be made.
        if (!firmwareDirectory.exists() && !firmwareDirectory.mkdir()) {
            return null
        }

        return firmwareDirectory
    }

    /**
     * File(parent, child) joins the leading slash as a child path, keeping the folder inside
     * cacheDir.
     */
    const val FIRMWARE_DIRECTORY = "/ScopeTechnologyFirmware"
}
