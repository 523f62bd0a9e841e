/*
 * Drives the odometer and fuel receipt scans from login. PhotoCamera makes the capture return a
 * blank JPEG. recognise then cuts any photo into equal horizontal bands, one recognised line per
 * band, so tapping the middle of band i selects line i. takePhoto runs the camera screen and hands
 * its result back to the opener as Android would. tapLine then maps a band's centre into view
 * coordinates before touching it.
 */
package com.veldevan.viper.scan

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.Camera
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.vision.text.Line
import com.google.android.gms.vision.text.TextBlock
import com.google.android.gms.vision.text.TextRecognizer
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.camera.CameraActivity
import com.veldevan.viper.features.fuel.FuelEntryActivity
import com.veldevan.viper.features.fuel.FuelSummaryFragment
import com.veldevan.viper.features.fuel.ScannedReceiptActivity
import com.veldevan.viper.features.odometer.OdometerFragment
import com.veldevan.viper.features.shared.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import java.io.ByteArrayOutputStream

// The odometer and a fuel receipt read off a photo, from the app's start. The device camera's picture is a photo the
// test made (PhotoCamera); the text Play services recognises on a photo is given through the stand-in's
// TextRecognizer.recognizer (recognise: the lines given, one under the other across the photo)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhotoScanTest.PhotoCamera::class])
class PhotoScanTest : PortalAppTest() {

    // The device camera: its picture is the JPEG of a 400 x 300 photo (Robolectric's camera hands an empty one)
    @Implements(Camera::class)
    class PhotoCamera : ShadowCamera() {
        /**
         * Only the JPEG callback is called, with the photo's bytes and no camera; the shutter and
         * raw callbacks are ignored.
         */
        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            val photo = ByteArrayOutputStream()
            // A blank 400 x 300 bitmap at JPEG quality 90, so the photo decodes to real pixels.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo)
            jpeg?.onPictureTaken(photo.toByteArray(), null)
        }
    }

    private fun recognise(lines: List<String>) {
        TextRecognizer.recognizer = { bitmap ->
            val height = bitmap.height / lines.size
            lines.mapIndexed { i, line -> Rect(0, i * height, bitmap.width, (i + 1) * height).let { TextBlock(line, it, listOf(Line(line, it))) } }
        }
    }

    // Takes the photo on the camera screen the app opened; its result goes back to the screen that opened it
    private fun takePhoto(from: Activity) {
        // The camera permission is granted before the camera screen is followed, so capture is
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val camera = followStarted() as CameraActivity
        camera.findViewById<View>(R.id.captureButton).performClick()
        // Capture finishes the camera screen before the click returns.
        assertTrue(camera.isFinishing)
        // Passes the camera's result code and intent to the opening screen, with the camera's
        // intent as the request.
        shadowOf(from).receiveResult(camera.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
    }

    // Taps the shown photo in the middle of the line-th of its recognised lines
    private fun tapLine(photo: ImageView, line: Int, lines: Int) {
        val point = floatArrayOf(photo.drawable.intrinsicWidth / 2f, photo.drawable.intrinsicHeight * (line + 0.5f) / lines)
        // mapPoints rewrites the array in place into the view's coordinates, following the image's
        // scaling.
        photo.imageMatrix.mapPoints(point)
        val now = SystemClock.uptimeMillis()
        // A down and an up at the same moment and spot make a tap.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
            .forEach { photo.dispatchTouchEvent(MotionEvent.obtain(now, now, it, point[0], point[1], 0)) }
        // The check never holds, so idleUntil idles until its limit and the tap's handling runs.
        idleUntil(1) { false }
    }

    private fun mainScreen(): MainActivity {
        logIn()
        return followStarted() as MainActivity
    }

    @Test
    fun odometerPhoto_theLongestRecognisedNumberIsOffered_aTappedOneIsSubmitted() {
        val main = mainScreen()
        tapSideMenu(main, main.getString(R.string.title_odometer))
        val screen = (shownScreen(main) as OdometerFragment).requireView()
        // The current value must be shown before the photo is taken.
        assertTrue(idleUntil { screen.findViewById<TextView>(R.id.currentValueView).text.toString() == "12345" })
        // Band 0 holds the trip line, band 1 the six-digit number.
        recognise(listOf("TRIP 0412.7 km", "123456"))
        screen.findViewById<View>(R.id.takePhotoBtn).performClick()
        takePhoto(main)
        val newValue = screen.findViewById<TextView>(R.id.newValueView)
        // The first offer is 04127, the first line's digits without the point.
        assertTrue(idleUntil { newValue.text.toString() == "04127" })
        // Band 1 of 2 replaces the offer with 123456.
        tapLine(screen.findViewById(R.id.photoView), 1, 2)
        assertEquals("123456", newValue.text.toString())
        screen.findViewById<View>(R.id.submitBtn).performClick()
        assertTrue(idleUntil { server.received("POST v1/api/PolicyVehicleUnits/UserVehicle").isNotEmpty() })
        // single() also checks that exactly one update was sent.
        assertEquals(123456, JSONObject(server.received("POST v1/api/PolicyVehicleUnits/UserVehicle").single()).getInt("CurrentOdometer"))
    }

    @Test
    fun fuelReceiptScan_theTappedTextsFillTheNewEntry_whichIsSent() {
        val main = mainScreen()
        tapSideMenu(main, main.getString(R.string.title_fuel))
        (shownScreen(main) as FuelSummaryFragment).requireView().findViewById<View>(R.id.actionRefueling).performClick()
        val entry = followStarted() as FuelEntryActivity
        // Four bands; the index of each line is the band tapped.
        val receipt = listOf("Shell Main St", "Super 95 31.50 L", "Total 62,40 EUR", "Km 13100")
        recognise(receipt)
        entry.findViewById<View>(R.id.scanBtn).performClick()
        takePhoto(entry)
        val scan = followStarted() as ScannedReceiptActivity
        // Recognition has finished once the progress view is gone.
        assertTrue(idleUntil { scan.findViewById<View>(R.id.layout_progress).visibility == View.GONE })
        val value = scan.findViewById<TextView>(R.id.etext_value)
        // the fields asked in turn: amount, cost, odometer, gas station
        listOf(1, 2, 3, 0).forEach { line ->
            tapLine(scan.findViewById(R.id.iv_photo), line, receipt.size)
            // The field receives the tapped band's whole line, such as Super 95 31.50 L.
            assertEquals(receipt[line], value.text.toString())
            scan.findViewById<View>(R.id.btn_next).performClick()
        }
        // After the fourth field the scan screen finishes, and its result is handed to the entry
        // screen.
        assertTrue(scan.isFinishing)
        shadowOf(entry).receiveResult(scan.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        entry.findViewById<View>(R.id.actionSave).performClick()
        // Saving finishes the entry screen once the entry has been sent.
        assertTrue(idleUntil { entry.isFinishing })
        val sent = JSONObject(server.received("POST v1/api/FuelEntries").single())
        // getInt truncates 31.50 litres to 31, 62,40 is read as 62.4, and the odometer and station
        // arrive as taken from their lines.
        assertEquals(listOf(31, 62.4, 13100, "Shell Main St"),
            listOf(sent.getInt("Quantity"), sent.getDouble("Cost"), sent.getInt("Odometer"), sent.getString("GasStation")))
    }
}
