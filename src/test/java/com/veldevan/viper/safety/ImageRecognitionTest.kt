package com.veldevan.viper.safety

import android.Manifest
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.common.models.ImagesClassifierResult
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.AppTestSetup.shownScreen
import com.veldevan.viper.AppTestSetup.tapSideMenu
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.R
import com.veldevan.viper.features.image_recognition.utils.ImageRecognitionAnalyzer
import com.veldevan.viper.features.image_recognition.views.IRCBaseFragment
import com.veldevan.viper.features.image_recognition.views.IRCBaseFragmentBuildImageCaptureUseCaseClosure1x1
import com.veldevan.viper.features.image_recognition.views.IRCBaseFragmentSetObservablesClosure10x1x1
import com.veldevan.viper.features.image_recognition.views.sidemenu.SessionSideMenuFragment
import com.veldevan.viper.features.shared.MainActivity
import com.veldevan.viper.features.accident_flow.AccidentFlowActivity
import com.veldevan.viper.features.accident_flow.accident_location.AccidentLocationFragment
import com.veldevan.viper.features.accident_flow.driving_conditions.DrivingConditionsFragment
import com.veldevan.viper.features.vehicle_images.VehicleImagesActivity
import com.veldevan.viper.features.vehicle_images.VehicleImagesFragment
import com.veldevan.viper.repository.room.UnsentSessionRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.tensorflow.contrib.android.TensorFlowInferenceInterface
import java.awt.image.BufferedImage
import java.io.File
import java.nio.ByteBuffer
import javax.imageio.ImageIO

// The car-damage camera (manual and automatic mode), the vehicle images screen and the accident flow's photo step. CameraX finds no camera under
// Robolectric (and its fake camera, camera-testing, is not served), so the test plays the device's camera where the app
// meets CameraX: preview frames go to the app's analyzer (ImageRecognitionAnalyzer), wrapped as CameraX wraps them,
// and a photo is saved to the file the app names and handed to the app's OnImageSavedCallback
@RunWith(RobolectricTestRunner::class)
class ImageRecognitionTest : PortalAppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    // the photos the app asked the camera for in automatic mode
    private val asked = mutableListOf<Pair<Bitmap, ImagesClassifierResult>>()

    private fun loggedIn(): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // outputsForRun is a static hook, so a test's last model output would carry into the next.
        // An empty output recognises no side.
        TensorFlowInferenceInterface.outputsForRun = { FloatArray(0) }
        // the Room database object outlives a test (a static), its rows with it
        runBlocking(Dispatchers.IO) { UnsentSessionRoom.delete() }
        logIn()
        return followStarted() as MainActivity
    }

    /**
     * observeForever is tied to no lifecycle, so every request is recorded, even while the
     * fragment is not resumed.
     */
    private fun watched(camera: Fragment) = (camera as IRCBaseFragment).also {
        it.viewModel.carSideRecognizedFromPreview.observeForever { photo -> asked += photo }
    }

    private fun openCamera(): Pair<MainActivity, IRCBaseFragment> {
        val main = loggedIn()
        tapSideMenu(main, main.getString(R.string.title_image_recognition_new_session))
        return main to watched(shownScreen(main)!!)
    }

    /**
     * These are the images of all unsent sessions, flattened into one list.
     */
    private fun storedImages() = runBlocking { UnsentSessionRoom.getAll() }.flatMap { it.sessionImages }

    // CameraX saves the photo (a JPEG of this width) to the app's file and calls the app back
    private fun photoSaved(file: File, callback: ImageCapture.OnImageSavedCallback, width: Int = 1600) {
        // The JPEG is width × 3/4 in size, e.g. 1600 × 1200 by default or 96 × 72 for the photos
        // that come out too small. Idling afterwards lets the app's saved handling run.
        ImageIO.write(BufferedImage(width, width * 3 / 4, BufferedImage.TYPE_INT_RGB), "jpg", file)
        callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    // a YUV preview frame, wrapped as CameraX hands the camera's images to an analyzer
    private fun frame(): ImageProxy {
        // The Y plane is 640 × 480 = 307200 bytes, and U and V are a quarter of that, 76800 each.
        // The bytes stay all zero.
        val (w, h) = 640 to 480
        val planes = listOf(w * h, w * h / 4, w * h / 4).map { size ->
            object : Image.Plane() {
                val bytes: ByteBuffer = ByteBuffer.allocate(size)
                override fun getRowStride() = w
                override fun getPixelStride() = 1
                override fun getBuffer() = bytes
            }
        }.toTypedArray<Image.Plane>()
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = w
            override fun getHeight() = h
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = planes
            override fun close() {}
        }
        // CameraX's wrapper class is not public, so it is built by reflection with its constructor
        // made accessible.
        return Class.forName("androidx.camera.core.AndroidImageProxy").getDeclaredConstructor(Image::class.java)
            .apply { isAccessible = true }.newInstance(image) as ImageProxy
    }

    // automatic mode: the model (stubs/tensorflow-android) gives this side with this confidence for the next frame;
    // when the app asks for a photo of it, the camera takes one of this width
    private fun recognize(camera: IRCBaseFragment, side: Int, confidence: Float, photoWidth: Int = 1600): Boolean {
        // There is one score per side, 16 in all. Every score is zero except the given side's.
        TensorFlowInferenceInterface.outputsForRun = { FloatArray(16).also { it[side] = confidence } }
        val before = asked.size
        ImageRecognitionAnalyzer(camera.viewModel).analyze(frame())
        shadowOf(Looper.getMainLooper()).idle()
        // If the frame led to no new photo request, nothing is saved and the result is false.
        val photo = asked.getOrNull(before) ?: return false
        val file = camera.viewModel.retrieveOutputFile(photo.second.position)
        photoSaved(file, IRCBaseFragmentSetObservablesClosure10x1x1(camera, file, photo), photoWidth)
        return true
    }

    // automatic mode, the camera before each side in turn
    private fun photographAllSides(camera: IRCBaseFragment) {
        // Sides 0 to 15, each recognised at 0.9, which is above the threshold.
        for (side in 0 until 16) assertTrue(recognize(camera, side, 0.9f))
        assertTrue(idleUntil(10) { storedImages().size == 16 })
    }

    @Test
    fun manualMode_theChosenSidesPhotoIsKeptInTheUnsentSession_allSidesCompleteIt() {
        val (main, camera) = openCamera()
        val screen = camera.requireView()
        val done = screen.findViewById<View>(R.id.sessionDoneButton)
        screen.findViewById<View>(R.id.manualModeButton).performClick()
        for (side in 0 until 16) {
            // The done button stays hidden until all 16 sides have a photo.
            assertEquals(View.GONE, done.visibility)
            // Each side's button carries its side number as a string tag.
            screen.findViewWithTag<View>("$side").performClick()
            // the shutter: the camera saves the picture to the file the app names for the chosen side
            val file = camera.viewModel.retrieveOutputFile(side)
            photoSaved(file, IRCBaseFragmentBuildImageCaptureUseCaseClosure1x1(file, camera))
        }
        assertTrue(idleUntil(10) { storedImages().size == 16 })
        // The images are stored in the order they were taken, each side as a string.
        assertEquals((0 until 16).map { "$it" }, storedImages().map { it.carSide })
        assertTrue(storedImages().all { File(it.carImageFilePath).length() > 0 })
        assertEquals(View.VISIBLE, done.visibility)
        done.performClick()
        assertTrue(idleUntil(5) { shownScreen(main) is SessionSideMenuFragment })
    }

    @Test
    fun autoMode_aSideRecognizedAboveTheThresholdIsPhotographed_weakerIsAHint_onlyMuchBetterReplaces_tooSmallIsRefused() {
        val (_, camera) = openCamera()
        val screen = camera.requireView()
        // A side recognised at 0.5 gives no photo, only the side's hint.
        assertFalse(recognize(camera, 2, 0.5f))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.position02Shadow).visibility)
        assertTrue(recognize(camera, 2, 0.85f))
        assertTrue(idleUntil(5) { storedImages().map { it.carSide to it.carSideConfidence } == listOf("2" to "0.85") })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.position02Checkmark).visibility)
        // A score of 0.88 is 0.03 over the stored 0.85 and is not taken. A score of 0.95 is 0.10
        // over and replaces it.
        assertFalse(recognize(camera, 2, 0.88f))
        assertTrue(recognize(camera, 2, 0.95f))
        assertTrue(idleUntil(5) { storedImages().map { it.carSide to it.carSideConfidence } == listOf("2" to "0.95") })
        // the vehicle fills too little of the photo: refused
        assertTrue(recognize(camera, 5, 0.9f, photoWidth = 96))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.boundingBoxErrorTitle).visibility)
        assertFalse(camera.viewModel.retrieveOutputFile(5).exists())
        // This lets any late store run before checking that nothing was added for side 5.
        idleUntil(1) { false }
        assertEquals(listOf("2"), storedImages().map { it.carSide })
        // a refused retake: the side's photo is gone (the camera saved over it), the session no longer counts the side
        assertTrue(recognize(camera, 2, 0.99f, photoWidth = 96))
        assertTrue(idleUntil(5) { storedImages().isEmpty() })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.position02Checkmark).visibility)
        // With the side no longer counted, 0.85 is enough again.
        assertTrue(recognize(camera, 2, 0.85f))
        assertTrue(idleUntil(5) { screen.findViewById<View>(R.id.position02Checkmark).visibility == View.VISIBLE })
    }

    @Test
    fun vehicleImages_theCameraScreenWithoutMenuAndManualMode_itsPhotosAreKeptUnsent_allSidesCloseIt() {
        val main = loggedIn()
        tapSideMenu(main, main.getString(R.string.title_vehicle_images))
        val activity = followStarted() as VehicleImagesActivity
        val camera = watched(activity.supportFragmentManager.findFragmentById(R.id.fragmentLayout)!!)
        val screen = camera.requireView()
        // When shown as the vehicle images screen, the camera has neither a menu nor manual mode.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.menuButton).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.manualModeContainer).visibility)
        photographAllSides(camera)
        screen.findViewById<View>(R.id.sessionDoneButton).performClick()
        // Once every side has a photo, done closes the activity.
        assertTrue(idleUntil(5) { activity.isFinishing })
    }

    @Test
    fun accidentFlow_theVehiclePhotosStepGoesOnWhenAllSidesAreTaken_theLastStepEndsTheFlow() {
        val main = loggedIn()
        tapSideMenu(main, main.getString(R.string.accident_flow_title))
        val flow = followStarted() as AccidentFlowActivity
        fun step() = flow.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        fun next() = step().requireView().findViewById<View>(R.id.nextButton).performClick()
        // the configured steps: the flow's start, the vehicle photos, the accident location, the driving conditions
        idleUntil(5) { flow.findViewById<RecyclerView>(R.id.content)?.adapter != null }
        // The first next leaves the flow's start for the vehicle photos step.
        next()
        assertTrue(idleUntil(5) { step() is VehicleImagesFragment })
        val camera = watched(step())
        photographAllSides(camera)
        // In the flow, done on the camera step moves to the next step instead of closing.
        camera.requireView().findViewById<View>(R.id.sessionDoneButton).performClick()
        assertTrue(idleUntil(5) { step() is AccidentLocationFragment })
        next()
        assertTrue(idleUntil(5) { step() is DrivingConditionsFragment })
        // The flow must stay open until next is tapped on its last step.
        assertFalse(flow.isFinishing)
        next()
        assertTrue(idleUntil(5) { flow.isFinishing })
    }
}
