/*
 * Mirrors every Timber log call to Logcat and, when file logging is enabled and the priority
 * passes the configured level, appends a timestamped line to one text file per day in a cache
 * subdirectory, writing the optional header first in each new file. checkForObsoleteLogFiles
 * prunes files whose names are not among the last N daily names. sendLogFiles packs today's or all
 * text logs into an AES-256 zip whose password is derived from the date, then opens an email
 * chooser with it through a FileProvider URI. All of these find the directory through
 * getLogDirectory and rely on the same date-based file naming. A companion builds one shared
 * instance bound to the application context.
 */
package com.veldevan.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.veldevan.sharedclassesandroid.R
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

/**
 * As a DebugTree subclass, it receives a tag that Timber derives automatically when the caller
 * gives none.
 */
class FileLoggingUtil(
        private val context: Context,
        private val configuration: FileLoggingConfiguration,
        private val applicationId: String,
        private val applicationName: String,
        private val logHeader: String?
) : Timber.DebugTree() {

    /**
     * Console output comes before any check, so disabling file logging or raising the level never
     * silences Logcat.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        printInConsole(priority, tag, message, t)

        if (!configuration.isLoggingEnabled) {
            return
        }

        try {
            // Priorities at or below the configured level are dropped: with a level of Log.DEBUG
            // (3), only INFO, WARN and ERROR reach the file.
            if (priority <= configuration.getLogLevel) {
                return
            }

            // Ensures the log directory exists before a file path inside it is built.
            getLogDirectory(context)

            val sdf = SimpleDateFormat("MM dd HH:mm:ss:SSS", Locale.getDefault())
            val dateString = sdf.format(Date())

            // One file per calendar day, named dd-MM-yyyy.txt, so lines written after midnight go
            // into a new file.
            val logFile = File(context.cacheDir, "$LOG_DIRECTORY${File.separator}${getLogFileNameForDate(Date())}")

            createParentDirectories(logFile)
            // createNewFile returns true only for the call that creates the file, so the header is
            // written once per file, ahead of its first line.
            if (logFile.createNewFile() && logFile.exists() && logHeader !== null) {
                val headerStream = FileOutputStream(logFile, true)
                headerStream.write(logHeader.toByteArray())
                headerStream.close()
            }

            // The file is opened, appended to and closed for each line, so nothing is buffered
            // between calls.
            if (logFile.exists()) {
                val stream = FileOutputStream(logFile, true)
                stream.write("$dateString $tag: $message\n".toByteArray())
                stream.close()
            }
        } catch (e: Exception) {
            // Any I/O failure is reported only to Logcat and never reaches the code that called
            // Timber.
            Log.e(tag, "Error while logging into file : $e")
        }
    }

    private fun printInConsole(priority: Int, tag: String?, message: String, t: Throwable?) {
        // ASSERT and other priorities match no branch and are not printed.
        when (priority) {
            Log.VERBOSE -> Log.v(tag, message, t)
            Log.DEBUG -> Log.d(tag, message, t)
            Log.INFO -> Log.i(tag, message, t)
            Log.WARN -> Log.w(tag, message, t)
            Log.ERROR -> Log.e(tag, message, t)
        }
    }

    /**
     * Keeps only the files whose names equal one of the last getLoggingIntervalInDays daily names,
     * and deletes everything else in the directory, including zip archives. With 3 days, the names
     * for today, yesterday and the day before survive. A value of zero or less skips pruning.
     */
    fun checkForObsoleteLogFiles() {
        val logFileRetentionDays = configuration.getLoggingIntervalInDays
        val logDirectory = getLogDirectory(context) ?: return
        val allLogFiles = getAllLogFiles(logDirectory)

        if (logFileRetentionDays > 0) {
            for (file in allLogFiles) {
                var shouldDelete = true

                for (i in 0 until logFileRetentionDays) {
                    val fileDateName = getLogFileNameForDate(DateTime.now().minusDays(i).toDate())

                    if (file.name.equals(fileDateName, true)) {
                        shouldDelete = false
                        break
                    }
                }

                if (shouldDelete) {
                    val fileName = file.name
                    if (file.delete()) {
                        Timber.i("Obsolete log file deleted: $fileName")
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the activity is finishing. Deletes earlier archives, zips either today's
     * files or every file in the directory, and hands the zip to an email chooser.
     */
    fun sendLogFiles(activity: Activity, sendTodaysLogFile: Boolean, mailTo: String, advisorEmailSubject: String) {
        if (!activity.isFinishing) {
            val logDirectory = getLogDirectory(activity) ?: return
            val dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd-HH-mm-ss")

            val allLogFiles = if (sendTodaysLogFile) getTodaysLogFile(logDirectory) else getAllLogFiles(logDirectory)
            // Matching is by substring rather than by extension, so earlier archives are removed
            // instead of being zipped again.
            val logsToClean = allLogFiles.filter { it.name.contains(".zip") }
            val logsToSend = allLogFiles.filter { it.name.contains(".txt") }

            if (logsToClean.isNotEmpty()) {
                logsToClean.forEach { it.delete() }
            }

            if (logsToSend.isNotEmpty()) {
                val zipParameters = ZipParameters().apply {
                    isEncryptFiles = true
                    encryptionMethod = EncryptionMethod.AES
                    aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
                }

                val time = dateTimeFormatter.print(DateTime.now())
                val fileName = "${applicationName}_$time"

                // The timestamp, accurate to the second, keeps archive names distinct between
                // sends.
                val zipFile = File(activity.cacheDir, "$LOG_DIRECTORY/$fileName.zip")

                // Whoever opens the archive must derive the same password from the application id
                // and the date of sending.
                val zipPassword = generatePasswordForLogs().toCharArray()

                ZipFile(zipFile, zipPassword).addFiles(ArrayList(logsToSend), zipParameters)

                val shareIntent = ShareCompat.IntentBuilder.from(activity)
                        .setType("message/rfc822")

                // applicationId serves as the FileProvider authority, so the manifest must declare
                // a provider with that authority whose paths cover this cache subdirectory.
                val attachmentUri = FileProvider.getUriForFile(activity.applicationContext, applicationId, zipFile)

                shareIntent.setSubject(advisorEmailSubject)
                shareIntent.setEmailTo(arrayOf(mailTo))
                shareIntent.setStream(attachmentUri)

                // Grants the chosen app read access to the attachment URI; without this flag it
                // could not open the file.
                val intent = shareIntent.createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // If no app can handle the chooser, a generic error toast is shown instead.
                val isAnyAppAvailableForShare = intent.resolveActivity(activity.packageManager) != null

                if (isAnyAppAvailableForShare) {
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // The archive password is the hex MD5 of the application id and the current date.
    private fun generatePasswordForLogs(): String {
        val time = DateTime.now()
        val formattedTime = DateTimeFormat.forPattern("yyyyMMdd").print(time)
        val digest = MessageDigest.getInstance("MD5")

        // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character
        // password.
        return digest.digest("${applicationId} & $formattedTime".toByteArray())
                .joinToString("") {
                    "%02x".format(it)
                }
    }

    /**
     * This pattern and locale must match getTodaysLogFile and the retention check, which find
     * files by this exact name.
     */
    private fun getLogFileNameForDate(date: Date): String {
        return SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date) + ".txt"
    }

    /**
     * Returns the existing or newly created directory, or null if mkdir fails.
     */
    fun getLogDirectory(context: Context): File? {
        val logDirectory = File(context.cacheDir, LOG_DIRECTORY)
        return if (logDirectory.exists() || logDirectory.mkdir()) {
            logDirectory
        } else {
            null
        }
    }

    /**
     * Collects the regular files directly under parentDir and skips subdirectories unless
     * recursively is set. A null listing yields an empty list.
     */
    private fun getAllLogFiles(parentDir: File, recursively: Boolean = false): List<File> {
        val inFiles = ArrayList<File>()
        val files = parentDir.listFiles()

        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    if (recursively) {
                        inFiles.addAll(getAllLogFiles(file))
                    }
                } else {
                    inFiles.add(file)
                }
            }
        }
        return inFiles
    }

    /**
     * Compares each name without its extension to today's date string, so a .txt file and a .zip
     * file with the same name would both match.
     */
    fun getTodaysLogFile(parentDir: File): List<File> {
        val inFiles = ArrayList<File>()
        val dateString = DateTime.now().toString("dd-MM-YYYY")
        val files = parentDir.listFiles()

        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    if (file.nameWithoutExtension == dateString) {
                        inFiles.add(file)
                    }
                }
            }
        }
        return inFiles
    }

    /**
     * mkdirs also creates missing ancestors. If it fails, createNewFile throws and log's catch
     * handles the error.
     */
    private fun createParentDirectories(inFile: File) {
        val parent: File? = inFile.parentFile
        if (parent != null && !parent.exists()) {
            parent.mkdirs()
        }
    }

    companion object {
        /**
         * The volatile field plus the second null check inside synchronized ensures only one
         * instance is ever built. Later calls get that instance and ignore their arguments.
         */
        @Volatile
        private var instance: FileLoggingUtil? = null

        @JvmStatic
        fun retrieveInstance(context: Context, configuration: FileLoggingConfiguration, applicationId: String, applicationName: String, logHeader: String?) =
                instance ?: synchronized(this) {
                    // Stores the application context, so the singleton never holds on to an
                    // activity.
                    instance ?: FileLoggingUtil(context.applicationContext, configuration, applicationId, applicationName, logHeader)
                            .also { instance = it }
                }
    }
}
