package com.veldevan.viper

import android.app.Application
import android.graphics.Bitmap
import android.media.Image

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.veldevan.common.models.ImagesClassifierResult
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.viper.features.shared.BaseAndroidViewModel

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

open class ImageRecognitionViewModel(
    val app: Application
) : BaseAndroidViewModel(app) {

    enum class CameraMode {
        MANUAL, AUTO, ADVANCED
    }

    enum class AnalyzeMode {
        READY_TO_ANALYZE
    }

    val imageRecognitionResults = MutableLiveData<ArrayList<ImagesClassifierResult>>()
    val carSideRecognizedResult = MutableLiveData<Pair<Bitmap, ImagesClassifierResult>>()
    private val savedCarSideImages = arrayListOf<Pair<Bitmap, ImagesClassifierResult>>()
    val persistedCarSideImages get() = savedCarSideImages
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

    val carSidesWithoutPhotoTaken: ArrayList<Int> get() = arrayListOf()
    var alreadyRecognizedCarSides = arrayListOf<ImagesClassifierResult>()

    @Volatile
    private var analyzeMode: AnalyzeMode = AnalyzeMode.READY_TO_ANALYZE

    var cameraMode: CameraMode = CameraMode.AUTO
        private set
    var manuallyChosenCarSide: Int = -1
    val chosenCarSide: Int get() = manuallyChosenCarSide

    override fun onCleared() {
        super.onCleared()
        alreadyRecognizedCarSides.clear()
    }

    fun readyToAnalyzeImage() = analyzeMode == AnalyzeMode.READY_TO_ANALYZE

    fun onImageCaptured(
        imageRecognizedPair: Pair<Bitmap, ImagesClassifierResult>,
        bitmap: Bitmap,
        rotationDegrees: Int
    ) {

    }

    fun carSideRecognized(imageRecognizedResult: ImagesClassifierResult) {
    }

    fun onAutoCameraModeAnalysis(image: Image, cameraRotationDegrees: Int) {

    }

    fun onManualCameraModeAnalysis(bitmap: Bitmap, cameraRotationDegrees: Int) {

    }


    fun onCameraModeChanges(mode: CameraMode) {


    }

    fun onDeviceOrientationChanged(orientationInDegrees: Int) {}

    fun persistCarSideImages(carSideImages: ArrayList<CircleImageView>) {
    }

    fun onSessionDoneButtonClicked() {}

    fun isCarSidePhotoNotTakenAlready(carSideTag: String): Boolean {

        return false
    }

    fun changeModelRecognitionState() {}

    fun onCarSideManuallyChosenChanges(carSideTag: String) {
    }
}
