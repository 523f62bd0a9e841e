/*
 * Hosts the CameraX session for the car-side capture screen and mirrors view-model LiveData onto
 * the sixteen side thumbnails, their checkmarks and their selection shadows. onViewCreated wires
 * views, listeners and observers, restores persisted thumbnails, then starts the camera once the
 * CAMERA permission is held. In auto mode, frames flow through ImageRecognitionAnalyzer to the
 * view model, and its carSideRecognizedFromPreview triggers a full capture. In the other modes,
 * the user picks a side and presses the shutter. Each capture disables the side buttons until a
 * result, error or validation observer re-enables them.
 */
package com.veldevan.viper.features.image_recognition.views

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.veldevan.viper.ImageRecognitionViewModel
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsSlidingPanelFragment
import com.veldevan.viper.features.image_recognition.utils.ImageRecognitionAnalyzer
import com.veldevan.viper.features.navigation.NavigationAdapter
import com.veldevan.viper.model.ScreenType
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Request code matched in onRequestPermissionsResult; results for any other code do not start the
 * camera.
 */
private const val CAMERA_PERMISSION_REQUEST = 101

// The car-damage camera: CameraX preview, photo capture and frame analysis, the 16 car-side thumbnails
// (position00..15, tagged with their side number) and the auto/manual/advanced modes of ImageRecognitionViewModel
abstract class IRCBaseFragment : AbsSlidingPanelFragment() {

    /**
     * Created on first access and scoped to this fragment, so both capture callbacks reach the
     * same instance through fragment.viewModel.
     */
    val viewModel: ImageRecognitionViewModel by lazy {
        ViewModelProvider(this).get(ImageRecognitionViewModel::class.java)
    }

    override val loaderViewId: Int = R.id.cameraProgressBar

    /**
     * Stays null until startCamera has bound the use cases; both capture paths return early while
     * it is null.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Single background thread for the frame analyzer, created per view in onViewCreated and shut
     * down in onDestroyView.
     */
    private var cameraExecutor: ExecutorService? = null

    /**
     * The index in this array is the car side number: setCarSideViews stores it as each view's
     * tag. The checkmark and shadow arrays below are parallel to it, so all three must keep 16
     * entries in the same order.
     */
    private val carSideViewIds = intArrayOf(
        R.id.position00, R.id.position01, R.id.position02, R.id.position03,
        R.id.position04, R.id.position05, R.id.position06, R.id.position07,
        R.id.position08, R.id.position09, R.id.position10, R.id.position11,
        R.id.position12, R.id.position13, R.id.position14, R.id.position15
    )
    private val carSideCheckmarkIds = intArrayOf(
        R.id.position00Checkmark, R.id.position01Checkmark, R.id.position02Checkmark, R.id.position03Checkmark,
        R.id.position04Checkmark, R.id.position05Checkmark, R.id.position06Checkmark, R.id.position07Checkmark,
        R.id.position08Checkmark, R.id.position09Checkmark, R.id.position10Checkmark, R.id.position11Checkmark,
        R.id.position12Checkmark, R.id.position13Checkmark, R.id.position14Checkmark, R.id.position15Checkmark
    )
    private val carSideShadowIds = intArrayOf(
        R.id.position00Shadow, R.id.position01Shadow, R.id.position02Shadow, R.id.position03Shadow,
        R.id.position04Shadow, R.id.position05Shadow, R.id.position06Shadow, R.id.position07Shadow,
        R.id.position08Shadow, R.id.position09Shadow, R.id.position10Shadow, R.id.position11Shadow,
        R.id.position12Shadow, R.id.position13Shadow, R.id.position14Shadow, R.id.position15Shadow
    )

    /**
     * Called once from onViewCreated, after the observers are set.
     */
    abstract fun setMenuClickListener()

    /**
     * A null adapter makes onSessionDone finish the activity instead of navigating.
     */
    abstract fun retrieveNavigationAdapter(): NavigationAdapter?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must exist before startCamera, because the analyzer is attached only while this executor
        // is non-null.
        cameraExecutor = Executors.newSingleThreadExecutor()
        setCarSideViews()
        setListeners()
        setObservables()
        setMenuClickListener()
        // Runs after setCarSideViews, which hides every checkmark; the reverse order would hide
        // the checkmarks of the restored photos.
        restoreCarSideImages()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            // The answer arrives in onRequestPermissionsResult, which starts the camera if the
            // permission was granted.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull handles an empty result array, which Android delivers when the request is
        // interrupted; the camera then stays off.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hands the 16 thumbnail views, in side order, to the view model; restoreCarSideImages
        // reads persistedCarSideImages back when the view is recreated.
        view?.let { viewModel.persistCarSideImages(ArrayList(carSideViewIds.map { id -> it.findViewById<CircleImageView>(id) })) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the analyzer thread; clearing the field means a later startCamera for this view
        // attaches no analyzer.
        cameraExecutor?.shutdown()
        cameraExecutor = null
    }

    /**
     * Public so the capture callbacks can undo disableCarSideButtons after an error; it also hides
     * the loader.
     */
    fun enableCarSideButtons() {
        setCarSideButtonsEnabled(true)
        showLoader(false)
    }

    private fun disableCarSideButtons() {
        setCarSideButtonsEnabled(false)
        showLoader(true)
    }

    private fun setCarSideButtonsEnabled(enabled: Boolean) {
        // Returns silently when there is no view, e.g. for a callback that arrives after
        // onDestroyView.
        val view = view ?: return
        carSideViewIds.forEach { view.findViewById<View>(it).isEnabled = enabled }
        view.findViewById<View>(R.id.manualModeTakePhotoButton).isEnabled = enabled
    }

    private fun setCarSideViews() {
        val view = requireView()
        // Tags each thumbnail with its index as a string, e.g. position07 gets "7"; the click
        // listener passes that tag to onCarSideManuallyChosenChanges.
        carSideViewIds.forEachIndexed { side, id ->
            view.findViewById<View>(id).tag = side.toString()
            view.findViewById<View>(carSideCheckmarkIds[side]).visibility = View.GONE
            view.findViewById<View>(carSideShadowIds[side]).visibility = View.GONE
        }
        view.findViewById<View>(R.id.sessionDoneButton).visibility = View.GONE
        view.findViewById<View>(R.id.boundingBoxErrorTitle).visibility = View.GONE
        // Any mode other than AUTO shows the shutter button and its label.
        showManualModeControls(viewModel.cameraMode != ImageRecognitionViewModel.CameraMode.AUTO)
    }

    private fun setListeners() {
        val view = requireView()
        carSideViewIds.forEachIndexed { side, id ->
            view.findViewById<View>(id).setOnClickListener {
                // Taps are ignored in AUTO mode, where the side comes from recognition instead.
                if (viewModel.cameraMode != ImageRecognitionViewModel.CameraMode.AUTO) {
                    viewModel.onCarSideManuallyChosenChanges(it.tag.toString())
                    showChosenCarSide(side)
                }
            }
        }
        view.findViewById<MaterialButton>(R.id.autoModeButton).setOnClickListener {
            onCameraModeChosen(ImageRecognitionViewModel.CameraMode.AUTO)
        }
        view.findViewById<MaterialButton>(R.id.manualModeButton).setOnClickListener {
            onCameraModeChosen(ImageRecognitionViewModel.CameraMode.MANUAL)
        }
        view.findViewById<MaterialButton>(R.id.advancedModeButton).setOnClickListener {
            onCameraModeChosen(ImageRecognitionViewModel.CameraMode.ADVANCED)
        }
        view.findViewById<ImageView>(R.id.manualModeTakePhotoButton).setOnClickListener {
            takeManualPhoto()
        }
        view.findViewById<TextView>(R.id.sessionDoneButton).setOnClickListener {
            viewModel.onSessionDoneButtonClicked()
        }
    }

    private fun onCameraModeChosen(mode: ImageRecognitionViewModel.CameraMode) {
        viewModel.onCameraModeChanges(mode)
        showManualModeControls(mode != ImageRecognitionViewModel.CameraMode.AUTO)
        // -1 matches no index, so a mode change hides every selection shadow.
        showChosenCarSide(-1)
    }

    private fun showManualModeControls(show: Boolean) {
        val view = view ?: return
        val visibility = if (show) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.manualModeTakePhotoButton).visibility = visibility
        view.findViewById<View>(R.id.manualModeTakePhotoLabel).visibility = visibility
    }

    private fun showChosenCarSide(side: Int) {
        val view = view ?: return
        carSideShadowIds.forEachIndexed { index, id ->
            view.findViewById<View>(id).visibility = if (index == side) View.VISIBLE else View.GONE
        }
    }

    private fun setObservables() {
        viewModel.carSideRecognizedFromPreview.observe(viewLifecycleOwner) { pair ->
            val capture = imageCapture ?: run {
                viewModel.changeModelRecognitionState()
                return@observe
            }
            disableCarSideButtons()
            // The output file is chosen by the recognized side; after saving, the callback decodes
            // it and reports it together with this preview pair to onImageCaptured.
            val file = viewModel.retrieveOutputFile(pair.second.position)
            capture.takePicture(
                ImageCapture.OutputFileOptions.Builder(file).build(),
                ContextCompat.getMainExecutor(requireContext()),
                IRCBaseFragmentSetObservablesClosure10x1x1(this, file, pair)
            )
        }
        viewModel.carSideRecognizedResult.observe(viewLifecycleOwner) { pair ->
            showCarSidePhoto(pair.first, pair.second.position)
        }
        viewModel.manualCarSidePictureTaken.observe(viewLifecycleOwner) { pair ->
            showCarSidePhoto(pair.first, pair.second.position)
        }
        // a side that the session no longer counts (a refused retake) shows neither its photo nor its checkmark
        viewModel.imageRecognitionResults.observe(viewLifecycleOwner) { results ->
            carSideViewIds.forEachIndexed { side, id ->
                if (results.none { it.position == side }) {
                    // For example, results holding only positions 0 and 3 clear the other 14
                    // thumbnails and checkmarks.
                    requireView().findViewById<CircleImageView>(id).setImageDrawable(null)
                    requireView().findViewById<View>(carSideCheckmarkIds[side]).visibility = View.GONE
                }
            }
        }
        // Only moves the selection shadow to the hinted side; no photo is taken.
        viewModel.carSideRecognizedHint.observe(viewLifecycleOwner) { pair ->
            showChosenCarSide(pair.second.position)
        }
        viewModel.showSessionIsMissingImagesError.observe(viewLifecycleOwner) {
            Toasty.warning(requireContext(), R.string.image_recognition_missing_images, Toast.LENGTH_SHORT).show()
        }
        viewModel.showSessionDoneButton.observe(viewLifecycleOwner) { show ->
            requireView().findViewById<View>(R.id.sessionDoneButton).visibility = if (show) View.VISIBLE else View.GONE
        }
        viewModel.openSessionsTab.observe(viewLifecycleOwner) {
            // Every thumbnail, checkmark and the large preview are cleared before onSessionDone
            // leaves the screen.
            clearCarSidePhotos()
            onSessionDone()
        }
        // Validation ends the capture in progress, so the buttons come back whether it passed or
        // not; a failure shows the bounding-box error title.
        viewModel.boundingBoxValidationPassed.observe(viewLifecycleOwner) { passed ->
            enableCarSideButtons()
            requireView().findViewById<View>(R.id.boundingBoxErrorTitle).visibility = if (passed) View.GONE else View.VISIBLE
        }
        viewModel.boundingBoxBitmap.observe(viewLifecycleOwner) { bitmap ->
            requireView().findViewById<ImageView>(R.id.thumbnailImageView).setImageBitmap(bitmap)
        }
    }

    // the session is complete: the sessions screen shows it among the unsent ones
    protected open fun onSessionDone() {
        // Without an adapter, the hosting activity is closed instead of switching to the sessions
        // screen.
        val adapter = retrieveNavigationAdapter()
        if (adapter != null) {
            adapter.performClick(ScreenType.SESSIONS)
        } else {
            activity?.finish()
        }
    }

    private fun showCarSidePhoto(bitmap: android.graphics.Bitmap, side: Int) {
        val view = view ?: return
        // Buttons are re-enabled before the range check, so an out-of-range side still ends the
        // loading state but shows no photo.
        enableCarSideButtons()
        if (side !in carSideViewIds.indices) return
        view.findViewById<CircleImageView>(carSideViewIds[side]).setImageBitmap(bitmap)
        view.findViewById<View>(carSideCheckmarkIds[side]).visibility = View.VISIBLE
        // The latest photo also fills the large thumbnail.
        view.findViewById<ImageView>(R.id.thumbnailImageView).setImageBitmap(bitmap)
    }

    private fun clearCarSidePhotos() {
        val view = view ?: return
        carSideViewIds.forEachIndexed { side, id ->
            view.findViewById<CircleImageView>(id).setImageDrawable(null)
            view.findViewById<View>(carSideCheckmarkIds[side]).visibility = View.GONE
        }
        view.findViewById<ImageView>(R.id.thumbnailImageView).setImageDrawable(null)
    }

    private fun restoreCarSideImages() {
        // Each persisted entry goes through showCarSidePhoto, so restoring also re-enables the
        // buttons and hides the loader.
        viewModel.persistedCarSideImages.forEach { showCarSidePhoto(it.first, it.second.position) }
    }

    private fun takeManualPhoto() {
        val carSide = viewModel.chosenCarSide
        // Nothing happens until the camera is bound, nor while no side is chosen, i.e.
        // chosenCarSide is negative.
        val capture = imageCapture ?: return
        if (carSide < 0) return
        disableCarSideButtons()
        val file = viewModel.retrieveOutputFile(carSide)
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(requireContext()),
            IRCBaseFragmentBuildImageCaptureUseCaseClosure1x1(file, this)
        )
    }

    private fun startCamera() {
        val context = context ?: return
        // A failing getInstance is logged and leaves the camera off instead of crashing the
        // fragment.
        val cameraProviderFuture = try {
            ProcessCameraProvider.getInstance(context)
        } catch (e: Exception) {
            Timber.e(e, "No camera provider")
            return
        }
        // The listener runs on the main thread once the provider is ready; by then the view may be
        // gone, hence the early return.
        cameraProviderFuture.addListener({
            val view = view ?: return@addListener
            try {
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(view.findViewById<PreviewView>(R.id.viewFinder).surfaceProvider)
                }
                val capture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()
                // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so
                // each analysis gets the newest frame.
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                cameraExecutor?.let { analysis.setAnalyzer(it, ImageRecognitionAnalyzer(viewModel)) }
                // Drops any earlier bindings, e.g. from a previous startCamera call, before
                // binding the three use cases again.
                cameraProvider.unbindAll()
                // Bound to the view lifecycle, so the camera stops with the view rather than with
                // the fragment.
                cameraProvider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture, analysis)
                // Assigned only after binding succeeds; if binding throws, imageCapture keeps its
                // previous value.
                imageCapture = capture
            } catch (e: Exception) {
                Timber.e(e, "Camera use cases could not be bound")
            }
        }, ContextCompat.getMainExecutor(context))
    }
}
