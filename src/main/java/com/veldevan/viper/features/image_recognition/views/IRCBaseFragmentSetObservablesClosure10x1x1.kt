/*
 * Save callback for the full photo taken when auto mode recognizes a side in a preview frame. On
 * error it calls changeModelRecognitionState, re-enables the side buttons and warns the user. On
 * success it decodes the saved file at one-eighth size and reads its EXIF rotation. It then passes
 * both, with the preview pair of bitmap and classifier result, to onImageCaptured.
 */
package com.veldevan.viper.features.image_recognition.views

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.veldevan.common.models.ImagesClassifierResult
import com.veldevan.viper.R
import com.veldevan.viper.utils.FileUtil
import es.dmoral.toasty.Toasty
import java.io.File
import kotlin.Pair
import kotlinx.coroutines.launch
import timber.log.Timber

class IRCBaseFragmentSetObservablesClosure10x1x1(
    private val fragment: IRCBaseFragment,
    private val file: File,
    private val imageRecognizedPair: Pair<Bitmap, ImagesClassifierResult>
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exception: ImageCaptureException) {
        fragment.viewModel.changeModelRecognitionState()
        fragment.enableCarSideButtons()
        Toasty
            .warning(
                fragment.requireContext(),
                R.string.image_recognition_photo_capture_error,
                Toast.LENGTH_SHORT
            )
            .show()
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        fragment.viewModel.viewModelScope.launch {
            // savedUri can be null; the log line then shows the URI of the file given to the
            // capture.
            val savedUri = outputFileResults.savedUri ?: Uri.fromFile(file)
            Timber.d("Photo capture succeeded: $savedUri")

            // analyze the captured image
            fragment.lifecycleScope.launch {
                // This runs in the fragment's lifecycleScope, not as a child of the view-model
                // coroutine, so it is cancelled only when the fragment is destroyed. Both scopes
                // dispatch on the main thread, so the decode happens there.
                val filePath = file.absolutePath
                val options = BitmapFactory.Options().apply {
                    // One eighth in each dimension, e.g. 4000x3000 decodes to 500x375.
                    inSampleSize = 8
                }
                val bitmap = BitmapFactory.decodeFile(filePath, options)

                val rotationDegrees = FileUtil.exifOrientationToRotationDegrees(file.absolutePath)

                fragment.viewModel.onImageCaptured(
                    imageRecognizedPair,
                    bitmap,
                    rotationDegrees
                )
            }
        }
    }
}
