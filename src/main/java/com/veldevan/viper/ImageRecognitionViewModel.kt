/*
 * Runs the car-side photo flow. In AUTO mode each preview frame is classified by a TensorFlow
 * model, and a confident result asks the screen for a full photo, which comes back through
 * onImageCaptured; in MANUAL mode the photo is bound to the side the user picked. A returned photo
 * must pass a size check, is then recorded in the current UnsentSession, written to Room on the IO
 * dispatcher under roomMutex, and reported through LiveData. analyzeMode lets one frame or pending
 * photo through at a time; it is released when that work ends, by changeModelRecognitionState, or
 * by onCameraModeChanges.
 */
package com.veldevan.viper

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.Image

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.veldevan.common.CAR_SIDES_THRESHOLD
import com.veldevan.common.COLOR_CHANNELS
import com.veldevan.common.IMAGE_RECOGNIZED_REPLACE_THRESHOLD
import com.veldevan.common.IMAGE_RECOGNIZED_THRESHOLD
import com.veldevan.common.IMAGE_SIZE_FOR_MODEL
import com.veldevan.common.MIN_BOUNDING_BOX_SIDE
import com.veldevan.common.MODEL_FILE_PATH
import com.veldevan.common.MODEL_INPUT_NAME
import com.veldevan.common.MODEL_OUTPUT_NAME
import com.veldevan.common.models.ImagesClassifierResult
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.viper.features.image_recognition.model.SessionImage
import com.veldevan.viper.features.image_recognition.utils.ImageUtils
import com.veldevan.viper.features.shared.BaseAndroidViewModel
import com.veldevan.viper.repository.room.UnsentSessionRoom
import com.veldevan.viper.repository.room.entity.UnsentSession

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.tensorflow.contrib.android.TensorFlowInferenceInterface

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * app is used both for the model assets (classifier) and for filesDir, under which each session
 * gets its own photo folder.
 */
open class ImageRecognitionViewModel(
    val app: Application
) : BaseAndroidViewModel(app) {

    enum class CameraMode {
        MANUAL, AUTO, ADVANCED
    }

    enum class AnalyzeMode {
        READY_TO_ANALYZE, ANALYZING
    }

    /**
     * always posted as a fresh ArrayList copy of alreadyRecognizedCarSides, so observers hold a
     * snapshot that later edits of the list do not change.
     */
    val imageRecognitionResults = MutableLiveData<ArrayList<ImagesClassifierResult>>()
    val carSideRecognizedResult = MutableLiveData<Pair<Bitmap, ImagesClassifierResult>>()
    private val savedCarSideImages = arrayListOf<Pair<Bitmap, ImagesClassifierResult>>()
    /**
     * exposes savedCarSideImages itself; persistCarSideImages fills it and
     * onSessionDoneButtonClicked empties it.
     */
    val persistedCarSideImages get() = savedCarSideImages
    /**
     * auto mode's request to photograph the side: carries the rotated preview frame and its
     * result, and the analysis gate stays closed until the photo is handled.
     */
    val carSideRecognizedFromPreview = MutableLiveData<Pair<Bitmap, ImagesClassifierResult>>()
    val manualCarSidePictureTaken = MutableLiveData<Pair<Bitmap, ImagesClassifierResult>>()
    val carSideRecognizedHint = MutableLiveData<Pair<Bitmap, ImagesClassifierResult>>()
    private val _showSessionIsMissingImagesError = SingleLiveEvent<Void>()
    val showSessionIsMissingImagesError: LiveData<Void> get() = _showSessionIsMissingImagesError
    private val _showSessionDoneButton = MutableLiveData<Boolean>()
    val showSessionDoneButton: LiveData<Boolean> get() = _showSessionDoneButton
    private val _openSessionsTab = SingleLiveEvent<Void>()
    val openSessionsTab: LiveData<Void> get() = _openSessionsTab
    private val _boundingBoxValidationPassed = SingleLiveEvent<Boolean>()
    val boundingBoxValidationPassed: LiveData<Boolean> get() = _boundingBoxValidationPassed
    private val _boundingBoxBitmap = SingleLiveEvent<Bitmap>()
    val boundingBoxBitmap: LiveData<Bitmap> get() = _boundingBoxBitmap

    /**
     * recomputed on every read: a side index counts as missing when no session image has carSide
     * equal to its string form, and with no session every index is missing; e.g. with four sides
     * and images for "0" and "2" this gives [1, 3].
     */
    val carSidesWithoutPhotoTaken: ArrayList<Int>
        get() = ArrayList((0 until CAR_SIDES_THRESHOLD).filter { side -> currentSession?.sessionImages?.none { it.carSide == side.toString() } ?: true })
    /**
     * holds at most one result per position, because carSideRecognized removes the old entry
     * before adding; it decides retakes in auto mode and maps thumbnails to results.
     */
    var alreadyRecognizedCarSides = arrayListOf<ImagesClassifierResult>()

    @Volatile
    private var analyzeMode: AnalyzeMode = AnalyzeMode.READY_TO_ANALYZE

    var cameraMode: CameraMode = CameraMode.AUTO
        private set
    /**
     * -1 means no side is chosen; manual photos are ignored while it is negative, and it returns
     * to -1 on switching to AUTO or when a tag is not an integer.
     */
    var manuallyChosenCarSide: Int = -1
    val chosenCarSide: Int get() = manuallyChosenCarSide

    // the session the photos go to; kept in Room as an unsent session
    private var currentSession: UnsentSession? = null
    private var deviceOrientationInDegrees = 0
    /**
     * serializes keepSession's delete-then-store, so two quick saves of one session cannot both
     * delete and then both store, leaving two rows.
     */
    private val roomMutex = Mutex()
    /**
     * lazy, so the model is read from the assets on the first classify call rather than when the
     * view model is created.
     */
    private val classifier by lazy { TensorFlowInferenceInterface(app.assets, MODEL_FILE_PATH) }

    /**
     * only the in-memory recognition list is cleared here; the session already written to Room
     * stays there.
     */
    override fun onCleared() {
        super.onCleared()
        alreadyRecognizedCarSides.clear()
    }

    /**
     * true only in AUTO mode with no frame being classified and no requested photo pending.
     */
    fun readyToAnalyzeImage() = analyzeMode == AnalyzeMode.READY_TO_ANALYZE && cameraMode == CameraMode.AUTO

    // the file the photo of a car side is saved to
    fun retrieveOutputFile(carSide: Int): File {
        // asking for a file starts a session when none exists, so the folder always belongs to a
        // real session.
        val session = retrieveCurrentSession()
        val directory = File(app.filesDir, "sessions/${session.fullUnsentSessionDate}")
        // mkdirs is harmless when the folder already exists.
        directory.mkdirs()
        // a side always maps to the same path, e.g. side 2 gives ".../2.jpg", so a retake is
        // written over the earlier photo of that side.
        return File(directory, SessionUtils.getImageFileName(carSide))
    }

    // automatic mode: the full photo of a side recognized in the preview was saved
    fun onImageCaptured(
        imageRecognizedPair: Pair<Bitmap, ImagesClassifierResult>,
        bitmap: Bitmap,
        rotationDegrees: Int
    ) {
        val rotated = ImageUtils.rotate(bitmap, rotationDegrees.toFloat())
        val result = imageRecognizedPair.second
        // a refused photo releases the gate as well, otherwise auto analysis would stay blocked.
        if (!validateBoundingBox(rotated)) {
            dropSessionImage(result.position)
            analyzeMode = AnalyzeMode.READY_TO_ANALYZE
            return
        }
        // stored before carSideRecognized, because that call reads carSidesWithoutPhotoTaken and
        // must already count this side when it decides on the done button.
        storeSessionImage(result)
        carSideRecognized(result)
        carSideRecognizedResult.postValue(Pair(rotated, result))
        // released only after the result is posted, so no new frame is classified while this photo
        // is handled.
        analyzeMode = AnalyzeMode.READY_TO_ANALYZE
    }

    /**
     * shared by both modes: replaces any result for the same position, posts a snapshot, and shows
     * the done button exactly when no side is missing.
     */
    fun carSideRecognized(imageRecognizedResult: ImagesClassifierResult) {
        alreadyRecognizedCarSides.removeAll { it.position == imageRecognizedResult.position }
        alreadyRecognizedCarSides.add(imageRecognizedResult)
        imageRecognitionResults.postValue(ArrayList(alreadyRecognizedCarSides))
        _showSessionDoneButton.postValue(carSidesWithoutPhotoTaken.isEmpty())
    }

    // automatic mode: a preview frame; a side recognized well enough (and not yet taken, or now recognized
    // better) is photographed, a weaker one is shown as a hint
    fun onAutoCameraModeAnalysis(image: Image, cameraRotationDegrees: Int) {
        if (!readyToAnalyzeImage()) return
        // closed before the slow conversion and classification; every path below either reopens it
        // or leaves it closed for a pending photo.
        analyzeMode = AnalyzeMode.ANALYZING
        val frame = ImageUtils.toBitmapFromImage(image)
        // a frame that cannot be turned into a bitmap is skipped, and the gate is reopened.
        if (frame == null) {
            analyzeMode = AnalyzeMode.READY_TO_ANALYZE
            return
        }
        // rotated first, so the model and the posted bitmap both see the frame upright.
        val bitmap = ImageUtils.rotate(frame, cameraRotationDegrees.toFloat())
        val result = classify(bitmap)
        val alreadyRecognized = alreadyRecognizedCarSides.firstOrNull { it.position == result.position }
        // a new side needs only IMAGE_RECOGNIZED_THRESHOLD; a side seen before also needs
        // IMAGE_RECOGNIZED_REPLACE_THRESHOLD and a strictly higher score, e.g. side 1 stored at
        // 0.92 is retaken by a 0.95 frame if 0.95 reaches the replace threshold, but never by
        // another 0.92.
        val takePhoto = result.percentage >= IMAGE_RECOGNIZED_THRESHOLD && (alreadyRecognized == null ||
                (result.percentage >= IMAGE_RECOGNIZED_REPLACE_THRESHOLD && result.percentage > alreadyRecognized.percentage))
        if (takePhoto) {
            // stays ANALYZING until the photo is saved (onImageCaptured) or failed (changeModelRecognitionState)
            carSideRecognizedFromPreview.postValue(Pair(bitmap, result))
        } else {
            // a zero score is not shown as a hint.
            if (result.percentage > 0f) {
                carSideRecognizedHint.postValue(Pair(bitmap, result))
            }
            analyzeMode = AnalyzeMode.READY_TO_ANALYZE
        }
    }

    // manual mode: the photo of the chosen side was saved
    fun onManualCameraModeAnalysis(bitmap: Bitmap, cameraRotationDegrees: Int) {
        // read once, so a change of choice during this call does not split the side between file
        // and result.
        val carSide = manuallyChosenCarSide
        // with no side chosen (-1) the call does nothing.
        if (carSide < 0) return
        val rotated = ImageUtils.rotate(bitmap, cameraRotationDegrees.toFloat())
        if (!validateBoundingBox(rotated)) {
            dropSessionImage(carSide)
            return
        }
        // a manual photo gets score 1f, so because of the strict comparison an auto frame replaces
        // it only with a score above 1.
        val result = ImagesClassifierResult(carSide, 1f)
        storeSessionImage(result)
        carSideRecognized(result)
        manualCarSidePictureTaken.postValue(Pair(rotated, result))
    }

    fun onCameraModeChanges(mode: CameraMode) {
        cameraMode = mode
        // reopening the gate here frees a frame left ANALYZING by a photo that never came back;
        // switching to AUTO also forgets the manual choice, while the other modes keep it.
        analyzeMode = AnalyzeMode.READY_TO_ANALYZE
        if (mode == CameraMode.AUTO) {
            manuallyChosenCarSide = -1
        }
    }

    fun onDeviceOrientationChanged(orientationInDegrees: Int) {
        deviceOrientationInDegrees = orientationInDegrees
    }

    // keeps the thumbnails shown so that they come back when the screen is made again
    fun persistCarSideImages(carSideImages: ArrayList<CircleImageView>) {
        // rebuilt from scratch; a view is skipped if its drawable is not a BitmapDrawable, its tag
        // is not an integer side, or that side has no recognition result.
        savedCarSideImages.clear()
        carSideImages.forEach { view ->
            val bitmap = (view.drawable as? BitmapDrawable)?.bitmap ?: return@forEach
            val position = view.tag?.toString()?.toIntOrNull() ?: return@forEach
            val result = alreadyRecognizedCarSides.firstOrNull { it.position == position } ?: return@forEach
            savedCarSideImages.add(Pair(bitmap, result))
        }
    }

    fun onSessionDoneButtonClicked() {
        // the session may be closed only when it exists and every side has an image.
        if (currentSession == null || carSidesWithoutPhotoTaken.isNotEmpty()) {
            _showSessionIsMissingImagesError.postCall()
            return
        }
        // dropping the reference makes the next photo start a new session with its own date, time
        // and folder, while the finished one stays in Room as unsent.
        currentSession = null
        alreadyRecognizedCarSides.clear()
        savedCarSideImages.clear()
        imageRecognitionResults.postValue(arrayListOf())
        _showSessionDoneButton.postValue(false)
        _openSessionsTab.postCall()
    }

    fun isCarSidePhotoNotTakenAlready(carSideTag: String): Boolean {
        // a tag that is not an integer returns false, so it is treated as already taken.
        val carSide = carSideTag.toIntOrNull() ?: return false
        return carSidesWithoutPhotoTaken.contains(carSide)
    }

    // the analysis waits for a photo; after a failed photo it is ready again
    fun changeModelRecognitionState() {
        analyzeMode = AnalyzeMode.READY_TO_ANALYZE
    }

    fun onCarSideManuallyChosenChanges(carSideTag: String) {
        manuallyChosenCarSide = carSideTag.toIntOrNull() ?: -1
    }

    private fun retrieveCurrentSession(): UnsentSession {
        // created lazily by the first photo or file request, and reused until the session is
        // closed.
        currentSession?.let { return it }
        // one Date feeds both strings so the date and time agree; Locale.US keeps the digits ASCII
        // in folder names.
        val now = Date()
        val session = UnsentSession(
            arrayListOf(),
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now),
            SimpleDateFormat("HH-mm-ss", Locale.US).format(now),
            ""
        )
        currentSession = session
        return session
    }

    // the photo of a side replaces an earlier one of that side; the session is kept in Room
    private fun storeSessionImage(result: ImagesClassifierResult) {
        val session = retrieveCurrentSession()
        val file = retrieveOutputFile(result.position)
        // sides are kept as strings; the removal keeps one image per side, so a better retake
        // replaces the older entry.
        session.sessionImages.removeAll { it.carSide == result.position.toString() }
        session.sessionImages.add(SessionImage(result.position.toString(), result.percentage.toString(), file.absolutePath))
        keepSession(session)
    }

    // a refused photo's file is deleted; where it was a retake (the camera saved it over the side's photo) the session
    // no longer counts the side
    private fun dropSessionImage(carSide: Int) {
        // the file goes even when the session never counted the side, and asking for it creates a
        // session if there was none.
        retrieveOutputFile(carSide).delete()
        // removeAll returns true only when the side was counted; then the side is also dropped
        // from the recognition list and the done button is hidden, since a side is now missing.
        if (retrieveCurrentSession().sessionImages.removeAll { it.carSide == carSide.toString() }) {
            alreadyRecognizedCarSides.removeAll { it.position == carSide }
            imageRecognitionResults.postValue(ArrayList(alreadyRecognizedCarSides))
            _showSessionDoneButton.postValue(false)
            keepSession(retrieveCurrentSession())
        }
    }

    private fun keepSession(session: UnsentSession) {
        viewModelScope.launch(Dispatchers.IO) {
            // a new session has no Room id yet: its stored row is found by its creation date and time
            roomMutex.withLock {
                // every row with the same creation date and time is deleted before storing, so the
                // session is held in a single, current row.
                UnsentSessionRoom.getAll()
                    .filter { it.fullUnsentSessionDate == session.fullUnsentSessionDate }
                    .forEach { UnsentSessionRoom.delete(it) }
                UnsentSessionRoom.store(session)
            }
        }
    }

    // the vehicle must fill enough of the photo
    private fun validateBoundingBox(bitmap: Bitmap): Boolean {
        // the shorter side of the photo must reach MIN_BOUNDING_BOX_SIDE, e.g. a 720x1280 photo
        // passes only if that minimum is at most 720.
        val passed = minOf(bitmap.width, bitmap.height) >= MIN_BOUNDING_BOX_SIDE
        // the outcome is posted either way; the refused bitmap is posted only on failure, for the
        // screen to show.
        _boundingBoxValidationPassed.postValue(passed)
        if (!passed) {
            _boundingBoxBitmap.postValue(bitmap)
        }
        return passed
    }

    private fun classify(bitmap: Bitmap): ImagesClassifierResult {
        // scaled to the model's square input with filtering, whatever the frame's aspect ratio.
        val scaled = Bitmap.createScaledBitmap(bitmap, IMAGE_SIZE_FOR_MODEL, IMAGE_SIZE_FOR_MODEL, true)
        val pixels = IntArray(IMAGE_SIZE_FOR_MODEL * IMAGE_SIZE_FOR_MODEL)
        // ARGB ints row by row, with the stride equal to the width.
        scaled.getPixels(pixels, 0, IMAGE_SIZE_FOR_MODEL, 0, 0, IMAGE_SIZE_FOR_MODEL, IMAGE_SIZE_FOR_MODEL)
        val input = FloatArray(pixels.size * COLOR_CHANNELS)
        // pixels are written channel-interleaved as R, G, B scaled to 0..1 with alpha dropped,
        // e.g. 0xFF336699 gives 0.2, 0.4, 0.6.
        pixels.forEachIndexed { i, pixel ->
            input[i * COLOR_CHANNELS] = ((pixel shr 16) and 0xFF) / 255f
            input[i * COLOR_CHANNELS + 1] = ((pixel shr 8) and 0xFF) / 255f
            input[i * COLOR_CHANNELS + 2] = (pixel and 0xFF) / 255f
        }
        // fed as a batch of one with shape [1, size, size, channels].
        classifier.feed(MODEL_INPUT_NAME, input, 1L, IMAGE_SIZE_FOR_MODEL.toLong(), IMAGE_SIZE_FOR_MODEL.toLong(), COLOR_CHANNELS.toLong())
        classifier.run(arrayOf(MODEL_OUTPUT_NAME))
        // one score per side index, so the index of the largest score is the recognized side.
        val outputs = FloatArray(CAR_SIDES_THRESHOLD)
        classifier.fetch(MODEL_OUTPUT_NAME, outputs)
        // maxByOrNull keeps the first of equal scores; the 0 fallback only covers an empty output.
        val best = outputs.indices.maxByOrNull { outputs[it] } ?: 0
        return ImagesClassifierResult(best, outputs[best])
    }
}
