/*
 * Top-level extension and helper functions used across the app's screens. They cover navigation
 * and fragment transactions; intents for calls, URLs and email sharing; permission, Play services
 * and battery-optimization checks; server-error toasts; log and CSV uploads; and time, text and
 * number formatting. None of them keeps state of its own. Global state is read through
 * MyApp.getInstance(), PrefUtil, ConfigHelper and PortalApiClient.getInstance(). Several functions
 * come in Activity and Fragment pairs that behave the same way. Build variants are told apart by
 * comparing the package name, and openMainScreen uses that check to pick the first screen.
 */
package com.veldevan.viper.utils

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldevan.common.models.Vehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.DateRangeSpan
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.portalapiclient.models.Trip
import com.veldevan.viper.BuildConfig
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.dialog.BatteryOptimizationDialog
import com.veldevan.viper.features.image_recognition.views.ImageRecognitionActivity
import com.veldevan.viper.features.notifications.model.NotificationDividerItemView
import com.veldevan.viper.features.parallax_picker.ParallaxPickerItemView
import com.veldevan.viper.features.shared.MainActivity

import es.dmoral.toasty.Toasty

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

fun Context.isAppOnForeground(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // runningAppProcesses can be null, which counts as not in the foreground.
    val runningAppProcesses = activityManager.runningAppProcesses ?: return false
    val packageName = packageName
    for (runningProcess in runningAppProcesses) {
        // Only the process whose name equals the package name is matched, so a secondary process
        // named with a ":" suffix is ignored, as are processes in any importance other than
        // FOREGROUND.
        if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && runningProcess.processName == packageName) {
            return true
        }
    }
    return false
}

fun Context.checkPlayServices(): Boolean {
    val googleAPI = GoogleApiAvailability.getInstance()
    val result = googleAPI.isGooglePlayServicesAvailable(this)
    // Any result other than SUCCESS counts as unavailable, including states the user could
    // resolve, such as an update being required.
    return if (result != ConnectionResult.SUCCESS) {
        false
    } else {
        true
    }
}

fun hideKeyboard(activity: Activity, view: View) {
    val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // The token comes from the given view, so that view must be attached to the window that
    // currently holds the keyboard.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

//To run an operation only if fragment is attached to any context
fun Fragment.checkIfFragmentAttached(operation: Context.() -> Unit) {
    // When the fragment is detached the operation is dropped silently. This makes the function
    // usable from async callbacks that can complete after the fragment has left its activity.
    if (isAdded && context != null) {
        operation(requireContext())
    }
}

fun Context.openBrowser(url: String) {
    try {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    } catch (e: ActivityNotFoundException) {
        // If no app can handle the URL, the failure is only logged and the user sees nothing.
        Timber.e(e, "openWebUrl")
    }
}

// Falls back to the browser when WhatsApp isn't installed
fun Context.openWhatsApp(number: String) {
    val url = "https://api.whatsapp.com/send?phone=$number"
    try {
        // getPackageInfo throws NameNotFoundException when the messaging app's package is absent,
        // which routes to the browser branch. When the package is present, the intent below is not
        // targeted at it, so the system resolves the https URL.
        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    } catch (e: PackageManager.NameNotFoundException) {
        openBrowser(url)
    }
}

fun Activity.setupStatusBar() {
    // The translucent flag must be cleared and the bar-background flag added, or statusBarColor
    // has no effect.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, R.color.colorStatusBar)
}

fun Activity.openMainScreen() {
    val intent: Intent

    // The build is chosen by package name: one variant starts on the image recognition screen, and
    // every other build starts on MainActivity.
    if (this.eMagerBuild()) {
        intent = Intent(this, ImageRecognitionActivity::class.java)

    } else {
        intent = Intent(this, MainActivity::class.java)
    }
    // Start in a new task, clearing any activities above the target
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
    // The current activity is finished after starting the target, so back does not return to it.
    finish()
}

fun Fragment.openMainScreen() {
    val intent: Intent

    // requireContext throws if the fragment is detached. The host activity, not the fragment, is
    // finished afterwards.
    if (this.requireContext().eMagerBuild()) {
        intent = Intent(context, ImageRecognitionActivity::class.java)
    } else {
        intent = Intent(context, MainActivity::class.java)
    }

    // Start in a new task, clearing any activities above the target
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
    requireActivity().finish()
}

fun Context.isIgnoringBatteryOptimizations(): Boolean {
    var isIgnoring = true
    // Below API 23 there is no battery optimization, and a missing PowerManager is treated the
    // same way. Both cases report true, so no dialog is shown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val packageName = packageName
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (pm != null) {
            isIgnoring = pm.isIgnoringBatteryOptimizations(packageName)
            if (isIgnoring) {
                Timber.i("Battery optimization feature is disabled. Which is GOOD!")
            } else {
                Timber.i("Battery optimization feature is enabled. Which is BAD!")
            }
        }
    }
    return isIgnoring
}

fun FragmentActivity.checkForBatteryOptimizations() {
    val flag = resources.getBoolean(R.bool.show_battery_optimization_dlg)
    // All three conditions must hold: the device is optimizing this app, the resource flag enables
    // the dialog for this build, and the stored preference still allows it.
    // isIgnoringBatteryOptimizations runs first, so it logs on every call.
    if (!isIgnoringBatteryOptimizations() && flag && PrefUtil.showBatteryOptimizationDlg) {
        BatteryOptimizationDialog.show(this)
    }
}

fun Context.mhubBuild(): Boolean {
    // Exact package-name comparison, so an id suffix added to the build makes this false.
    return this.packageName == "com.veldevan.lifeDriveMHUB"
}

fun Context.eMagerBuild(): Boolean {
    return this.packageName == "com.veldevan.eMager"
}

fun openFragment(
    fragmentManager: FragmentManager,
    fragment: Fragment,
    shouldAddToBackStack: Boolean,
    shouldAddAnimation: Boolean,
    fragmentTag: String?,
) {

    // The fragment replaces whatever is in nav_host_fragment. The back-stack entry is unnamed, so
    // it can only be popped in order, not by name.
    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
    if (shouldAddAnimation) {
        // The same enter and exit animations are used for both push and pop.
        fragmentTransaction.setCustomAnimations(
            R.anim.in_from_left, R.anim.out_to_right,
            R.anim.in_from_left, R.anim.out_to_right
        )
    }
    if (shouldAddToBackStack) {
        fragmentTransaction.addToBackStack(null)
    }
    fragmentTransaction.replace(R.id.nav_host_fragment, fragment, fragmentTag)
        .commit()
}

fun Fragment.replaceChildFragment(
    containerViewId: Int,
    fragment: Fragment,
    fragmentTag: String?,
) {
    val fragmentTransaction = childFragmentManager.beginTransaction()
    fragmentTransaction.replace(containerViewId, fragment, fragmentTag)
    // commitAllowingStateLoss avoids the exception after state is saved, but the change can be
    // lost if the fragment is later restored.
    fragmentTransaction.commitAllowingStateLoss()
}

fun getTimeFromMillis(millis: Long): String {
    val seconds = (millis / 1000).toInt() % 60
    val minutes = (millis / (1000 * 60) % 60).toInt()
    // Hours wrap at 24, so 90,184,000 ms (25 h 3 min 4 s) renders as "01:03:04".
    val hours = (millis / (1000 * 60 * 60) % 24).toInt()
    return formatTime(hours = hours, minutes = minutes, seconds = seconds)
}

fun formatTime(hours: Int, minutes: Int, seconds: Int): String {
    val time = StringBuilder()
    // A negative hours value omits the hours field, giving only "mm:ss".
    if (hours >= 0) {
        time.append(getFormattedTimeString(hours)).append(":")
    }
    time.append(getFormattedTimeString(minutes)).append(":").append(getFormattedTimeString(seconds))
    return time.toString()
}

private fun getFormattedTimeString(x: Int): String {
    // Pads single digits to two characters, for example 7 becomes "07" and 12 stays "12".
    return if (x > 9) x.toString() else "0$x"
}

fun getScoreColor(
    score: Int,
    goodRange: IntRange,
    averageRange: IntRange,
    badRange: IntRange,
): Int {
    // The ranges are tested in order, so if they overlap, good wins over average and average wins
    // over bad. Scores outside all three also get red. The result is a color resource id, not a
    // resolved color.
    return when (score) {
        in goodRange -> R.color.green_light
        in averageRange -> R.color.orange_light
        in badRange -> R.color.red_light
        else -> R.color.red_light
    }
}

fun getDayDivider(dateTimePair: Triple<Int, Int, Int>): NotificationDividerItemView {
    // The Triple is ordered (month, day, year), not year first.
    val month = dateTimePair.first
    val date = dateTimePair.second
    val year = dateTimePair.third

    // Midnight in the default time zone. The values must form a real calendar date or Joda throws.
    val dateTime = DateTime(year, month, date, 0, 0, 0)
    return NotificationDividerItemView(dateTime)
}

/**
 * True only for a non-null string with at least one non-whitespace character.
 */
fun isNotNullBlankEmpty(result: String?) = result != null && !result.isBlank() && result.isNotEmpty()

fun showServerError(response: ServiceResponse<*>, useErrorMessage: Boolean = false) {
    val appContext = MyApp.getInstance()
    // Posted to the main looper so callers on background threads can show the toast. The
    // application context is used, so no activity has to be alive.
    Handler(Looper.getMainLooper()).post {
        // This changes the shared Toasty configuration for every later toast in the app, not only
        // this one.
        Toasty.Config.getInstance().allowQueue(false).apply()
        Toasty.error(
            appContext,
            getServerErrorMsg(response, useErrorMessage),
            Toast.LENGTH_SHORT
        ).show()
    }
}

fun getServerErrorMsg(response: ServiceResponse<*>, useErrorMessage: Boolean = false): String {
    val appContext = MyApp.getInstance()
    // Fallback order: the server's own message (only when useErrorMessage is set and it is
    // non-empty), then the string mapped from errorCode, then the generic error string.
    var strMessage = if (useErrorMessage) response.errorMessage else null
    if (TextUtils.isEmpty(strMessage)) {
        if (response.errorCode != null) {
            strMessage = appContext.getString(ServiceError.getErrorMessage(response.errorCode))
        }
    }
    if (TextUtils.isEmpty(strMessage)) {
        strMessage = appContext.getString(R.string.error)
    }
    // The last fallback always assigns a value, which is why the non-null assertion follows.
    return strMessage!!
}

fun <T> logNetworkRequestFailure(requestTag: String, errorResponse: ServiceResponse<T>) {
    val errorMessage = "Request: $requestTag, " +
            "Error code: ${errorResponse.errorCode}, " +
            "Error message: ${errorResponse.errorMessage}"
    // This only adds a line to the Crashlytics log, which is attached to the next crash report. It
    // does not record a non-fatal event.
    FirebaseCrashlytics.getInstance().log(errorMessage)
}

fun fiveMinutesHasPassed(lastUpdate: Long): Boolean {
    val currentTimeInMillis = System.currentTimeMillis()
    val differenceInMillis = currentTimeInMillis - lastUpdate
    val differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(differenceInMillis)
    // toMinutes truncates, so 5 min 59 s gives 5 and returns false; true starts at 6 whole
    // minutes. A lastUpdate in the future gives a negative difference and false.
    return differenceInMinutes > 5
}

fun getSpinnerDefaultDays(context: Context): ArrayList<ParallaxPickerItemView> {
    val parallaxPickerItems = ArrayList<ParallaxPickerItemView>()
    // names and dateRanges are paired by index, so both lists must stay the same length and order.
    val names = arrayListOf(
        context.getString(R.string.this_week),
        context.getString(R.string.this_month),
        context.getString(R.string.twelve_months),
    )
    val dateRanges = arrayListOf(
        DateRangeSpan.Day,
        DateRangeSpan.Month,
        DateRangeSpan.Year,
    )
    names.forEachIndexed { index, s ->
        val dateRange = dateRanges[index]
        parallaxPickerItems.add(ParallaxPickerItemView(s, false, dateRange))
    }
    // The first entry is preselected as the default range.
    parallaxPickerItems.first().selected = true
    return parallaxPickerItems
}

fun sendBusinessTripsCsvFile(activity: Activity) {
    // Does nothing while the activity is finishing, or when there is no CSV file to send.
    if (!activity.isFinishing) {
        val files = ArrayList<File>()
        val csvFile = CSVUtils.getCsvFile()
        val logToEmail = ConfigHelper.getLogToEmail()
        if (csvFile != null) {
            // The timestamp makes each zip name unique per second, so repeated sends do not
            // overwrite each other.
            val formatter = DateTimeFormat.forPattern("yyyy-MM-dd-HH-mm-ss")
            val zipFile = File(
                activity.cacheDir,
                "/ScopeTechnologyLogs/BusinessTripsCsv_" +
                        formatter.print(DateTime.now()) + ".zip"
            )
            files.add(csvFile)
            FileUtil.writeZipFile(files, zipFile.absolutePath)
            val builder = ShareCompat.IntentBuilder.from(activity).setType("message/rfc822")
            // The authority must match the FileProvider declared for the application id, and the
            // cache subdirectory must be covered by its paths, or getUriForFile throws.
            val fileUriZip = FileProvider.getUriForFile(
                activity.applicationContext,
                BuildConfig.APPLICATION_ID, zipFile
            )
            builder.setSubject(activity.getString(R.string.advisor_email_subject))
            builder.setEmailTo(arrayOf(logToEmail))
            builder.setStream(fileUriZip)
            // The read grant lets the chosen email app open the zip through the content URI.
            val intent = builder.createChooserIntent().addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            // If no activity can handle the chooser, an info toast is shown instead.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                Toasty.info(
                    activity,
                    R.string.send_logs_email_failed_error,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}

fun Context.sendTodaysLogFileProactively() {
    Timber.i("sendTodaysProactiveLog(), isEnabled: ${ConfigHelper.isProactiveLoggingEnabled()}")
    // Each guard stops silently: logging disabled, blank upload URL, no log directory, or no .txt
    // files for today.
    if (ConfigHelper.isProactiveLoggingEnabled()) {
        val proactiveLoggingUrl = ConfigHelper.getProactiveLoggingUrl()
        if (!proactiveLoggingUrl.isNullOrBlank()) {
            val logDirectory = MyApp.getInstance().fileLoggingUtil.getLogDirectory(this)
            if (logDirectory != null) {
                val formatter = DateTimeFormat.forPattern("yyyy-MM-dd-HH-mm-ss")
                val files = MyApp.getInstance().fileLoggingUtil.getTodaysLogFile(logDirectory)
                val filteredFilesList = files.filter { file ->
                    file.name.contains(".txt")
                }
                if (filteredFilesList.isNotEmpty()) {
                    // The zip is named after the signed-in username plus a timestamp, for example
                    // "user_Android_<yyyy-MM-dd-HH-mm-ss>.zip".
                    val fileName =
                        "${PortalApiClient.getInstance().username}_Android_" +
                                formatter.print(DateTime.now())
                    val zipFile = File(
                        this.cacheDir,
                        "/ScopeTechnologyLogs/$fileName.zip"
                    )
                    FileUtil.writeZipFile(filteredFilesList, zipFile.absolutePath)
                    val zipFileUri = FileProvider.getUriForFile(
                        this,
                        BuildConfig.APPLICATION_ID,
                        zipFile
                    )
                    // The URI is only checked for null. The upload itself takes the File directly.
                    if (zipFileUri != null) {
                        PortalApiClient.getInstance().sendZipFileProactively(
                            proactiveLoggingUrl,
                            zipFile
                        ) {
                            // The result is only logged. No retry is made and the zip is not
                            // deleted here.
                            Timber.i("Trying to send pro-active trip '$fileName.zip' to server, successful: ${it.isSuccessful}")
                        }
                    }
                }
            }
        }
    }

}

fun getAllMandatoryPermissions(): List<String> {
    // From API 29 on, background location and activity recognition are runtime permissions, so
    // they join fine location. Earlier versions need only fine location.
    val scopePermissions: ArrayList<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION,
            )
        } else {
            arrayListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }
    // Phone state is required only when distraction detection is turned on in the config. A new
    // list is built on each call, so callers may modify it.
    if (ConfigHelper.isDistractionDetectionEnabled()) {
        val extraPermissions = arrayListOf(
            Manifest.permission.READ_PHONE_STATE,
        )
        scopePermissions.addAll(extraPermissions)
    }
    return scopePermissions
}

fun TextView.setTextWithLink(
    text: String,
    pattern: String? = null,
    linkColor: Int? = null,
    underlineLink: Boolean = true,
    boldLink: Boolean = false,
    callback: () -> Unit,
) {
    var start = 0
    var end = text.length
    // With no pattern the whole text becomes the link. Otherwise only the first occurrence is
    // used; for example, "Read terms" with "terms" gives start 5, end 10.
    if (!(pattern.isNullOrEmpty())) {
        start = text.indexOf(pattern)
        end = start + pattern.length
    }
    if (start == -1)
        // If the pattern is not found, the TextView is left unchanged and no text is set.
        return
    val ss = SpannableString(text)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            callback()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underlineLink
        }
    }
    ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    linkColor?.let { ss.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    if (boldLink) ss.setSpan(StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = ss
    // LinkMovementMethod is required for ClickableSpan to receive taps. The transparent highlight
    // hides the press background.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor = Color.TRANSPARENT
}

/**
 * Same test as isNotNullBlankEmpty, written as a nullable-receiver extension.
 */
fun String?.isValid(): Boolean = this != null && !this.isBlank() && this.isNotEmpty()

fun Activity.callDirectly(number: String) {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
        == PackageManager.PERMISSION_GRANTED
    ) {
        try {
            val intent = Intent(Intent.ACTION_CALL)
            // ACTION_CALL starts the call immediately and needs CALL_PHONE. A SecurityException or
            // a missing handler is caught and only logged.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse("tel:$number")
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    } else {
        //You do not have permission to call
        if (Build.VERSION.SDK_INT >= 23) {
            // The call is not placed after the grant. The activity must handle request code 999 in
            // onRequestPermissionsResult and call again.
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 999)
        }
    }
}

fun Activity.callDirect(number: String) {
    try {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$number")

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            startActivity(intent)
        } else {
            //You do not have permission to call
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 1 is used here, unlike callDirectly. Below API 23 the call is
                // started anyway.
                requestPermissions(
                    arrayOf(Manifest.permission.CALL_PHONE),
                    1
                )
            } else {
                startActivity(intent)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.setupToolbar() {
}

fun AppCompatActivity.getVisibleFragment(): Fragment? {
    val fragmentManager: FragmentManager = this.supportFragmentManager
    val fragments: List<Fragment> = fragmentManager.fragments
    for (fragment in fragments) {
        // Returns the first visible fragment in the manager's order. Only fragments of this
        // activity's manager are checked, not child fragments.
        if (fragment != null && fragment.isVisible) return fragment
    }
    return null
}

fun isBluetoothEnabled(): Boolean {
    // getDefaultAdapter returns null on devices without Bluetooth, which counts as disabled.
    return BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
}

val Vehicle.formattedVehicleNumber: String
    get() {
        // Spaces and dashes are removed before regrouping. Seven characters are split 2-3-2, so
        // "12ABC34" becomes "12-ABC-34". Other lengths are split 3-2-rest, so "ABC12D" becomes
        // "ABC-12-D".
        val strippedVehicleNumber = this.licensePlate.replace(" ", "").replace("-", "")
        return if (strippedVehicleNumber.length == 7) {
            val firstPart = strippedVehicleNumber.substring(0, 2)
            val secondPart = strippedVehicleNumber.substring(2, 5)
            val thirdPart = strippedVehicleNumber.substring(5, strippedVehicleNumber.length)
            "$firstPart-$secondPart-$thirdPart"
        } else {
            val firstPart = strippedVehicleNumber.substring(0, 3)
            val secondPart = strippedVehicleNumber.substring(3, 5)
            val thirdPart = strippedVehicleNumber.substring(5, strippedVehicleNumber.length)
            "$firstPart-$secondPart-$thirdPart"
        }
    }

/**
 * Request code passed by requestCallPhonePermission. Grant results come back to the fragment's
 * onRequestPermissionsResult with this code.
 */
val Fragment.PERMISSION_REQUEST_CALL: Int get() = 1397

fun Fragment.callPhonePermissionGranted(): Boolean {
    return ActivityCompat.checkSelfPermission(
        requireActivity().applicationContext,
        Manifest.permission.CALL_PHONE
    ) == PackageManager.PERMISSION_GRANTED
}

fun Fragment.requestCallPhonePermission() {
    if (ActivityCompat.checkSelfPermission(
            requireActivity().applicationContext,
            Manifest.permission.CALL_PHONE
        )
        != PackageManager.PERMISSION_GRANTED
    ) {
        // Asks only when the permission is still missing, so calling this when already granted
        // triggers no prompt and no callback.
        requestPermissions(
            arrayOf(Manifest.permission.CALL_PHONE),
            PERMISSION_REQUEST_CALL
        )
    }
}

fun Fragment.call(number: String, direct: Boolean = true) {
    try {
        // direct uses ACTION_CALL, which needs CALL_PHONE. Otherwise ACTION_DIAL only opens the
        // dialer with the number filled in. Any failure, including a missing permission, shows the
        // failure toast.
        val intent = Intent(if (direct) Intent.ACTION_CALL else Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$number")
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        Toasty.error(requireContext(), R.string.toast_call_failed, Toast.LENGTH_LONG).show()
    }
}

fun Fragment.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    // No exception is caught, so a missing handler throws to the caller, unlike openUri.
    startActivity(intent)
}
fun Fragment.openUri(uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = uri
    // The read grant lets the receiving app open content URIs such as FileProvider files.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.call(number: String, direct: Boolean = true) {
    try {
        val intent = Intent(if (direct) Intent.ACTION_CALL else Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$number")
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        // Same behavior as the Fragment version, using the activity as the toast context.
        Toasty.error(this, R.string.toast_call_failed, Toast.LENGTH_LONG).show()
    }
}

fun Activity.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    // As in the Fragment version, startActivity exceptions reach the caller.
    startActivity(intent)
}
fun Activity.openUri(uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = uri
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Converts dp to px with the system display metrics, not the app's resources. On a density of 2.0,
 * 16.toPx is 32f; the result is a Float.
 */
val Number.toPx
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    )

fun String?.isValidEmail(): Boolean {
    // The whole string must match the platform email pattern.
    return this != null && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * The fully qualified JVM class name of the receiver.
 */
fun Any.className(): String = this.javaClass.name

/**
 * Reading .exhaustive on a when used as a statement makes it an expression, so the compiler
 * demands a branch for every sealed subtype or enum value.
 */
val <T> T.exhaustive: T get() = this

val Trip.numberOfOverspeedingEvents: Int
    get() {
        // Counts runs of consecutive events with overspeed above zero, adding one at the last
        // event of each run. For overspeed values [0, 3, 4, 0, 2] it returns 2.
        var numberOfOverspeedingTimes = 0
        this.tripEventList.forEachIndexed {index, item ->
            if (item.overspeed > 0  && tripEventList.getOrNull(index + 1).let { next -> next == null || next.overspeed == 0 }) {
                numberOfOverspeedingTimes++
            }
        }
        return numberOfOverspeedingTimes
    }

fun Float.toPrecision(precision: Int): String {
    return this.toDouble().toPrecision(precision)
}

fun Double.toPrecision(precision: Int): String {
    // A precision below 1 rounds to a whole number, for example 2.6 gives "3".
    return if (precision < 1) {
        this.roundToInt().toString()
    } else {
        val pow = 10.0.pow(precision.toDouble())
        // The sign is taken off first and put back at the end. For example, -1.5 with precision 1
        // gives temp 15, whole part 1, fraction "5" and "-1.5".
        val temp = (abs(this) * pow).roundToInt().toDouble()
        // For 2.05 with precision 2, temp is 205 and the fraction is 205 - 200 = 5. It is padded
        // to "05" below, giving "2.05".
        var decimalPart = (temp - pow * floor(temp / pow)).toInt().toString()
        while (decimalPart.length < precision) decimalPart = "0$decimalPart"
        val sign = if (this < 0) "-" else ""
        sign + floor(temp / pow).toInt() + "." + decimalPart
    }
}
