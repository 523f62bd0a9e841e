/*
 * Save callback for manual-mode photos taken by IRCBaseFragment.takeManualPhoto. On error it
 * re-enables the side buttons and shows a warning. On success it decodes the saved file at reduced
 * size and passes it, with its EXIF rotation, to onManualCameraModeAnalysis.
 */
package com.veldevan.viper.features.image_recognition.views

import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.veldevan.viper.R
import com.veldevan.viper.utils.FileUtil
import es.dmoral.toasty.Toasty
import java.io.File
import timber.log.Timber

class IRCBaseFragmentBuildImageCaptureUseCaseClosure1x1(
    private val file: File,
    private val fragment: IRCBaseFragment
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exception: ImageCaptureException) {
        Timber.i("Failed capturing image")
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
        // auto detection for manual mode
        val filePath = file.absolutePath
        val options = BitmapFactory.Options().apply {
            // Decodes every eighth pixel in each dimension, e.g. a 4000x3000 photo becomes a
            // 500x375 bitmap.
            inSampleSize = 8
        }
        val bitmap = BitmapFactory.decodeFile(filePath, options)

        // rotation taken from the EXIF data
        val rotationDegrees = FileUtil.exifOrientationToRotationDegrees(file.absolutePath)

        fragment.viewModel.onManualCameraModeAnalysis(
            bitmap, rotationDegrees
        )
    }
}
