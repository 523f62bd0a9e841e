/*
 * Passes camera analysis frames to the view model's auto mode, with their rotation, only when
 * readyToAnalyzeImage is true. Every frame is closed afterwards, whether it was analyzed or not.
 */
package com.veldevan.viper.features.image_recognition.utils

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.veldevan.viper.ImageRecognitionViewModel

class ImageRecognitionAnalyzer(private val viewModel: ImageRecognitionViewModel) :
    ImageAnalysis.Analyzer {

    override fun analyze(imageProxy: ImageProxy) {
        if (viewModel.readyToAnalyzeImage()) {
            imageProxy.image?.let {
                viewModel.onAutoCameraModeAnalysis(it, imageProxy.imageInfo.rotationDegrees)
            }
        }
        // very important for imageAnalyzer to get the next image
        imageProxy.close()
    }
}
