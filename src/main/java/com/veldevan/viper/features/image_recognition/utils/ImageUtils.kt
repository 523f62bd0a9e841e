/*
 * Bitmap helpers for camera frames. toBitmapFromImage turns a three-plane YUV Image into a Bitmap:
 * it copies the planes into one NV21 byte array, encodes that array as a JPEG at quality 50, then
 * decodes the JPEG. rotate turns a Bitmap by a given angle.
 */
package com.veldevan.viper.features.image_recognition.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.util.Log
import java.io.ByteArrayOutputStream

object ImageUtils {

    enum class DeviceOrientation {
        ORIENTATION_PORTRAIT,
        ORIENTATION_PORTRAIT_REVERSE,
        ORIENTATION_LANDSCAPE,
        ORIENTATION_LANDSCAPE_REVERSE
    }

    fun toBitmapFromImage(image: Image?): Bitmap? {
        try {
            if (image != null && image.planes[0] != null && image.planes[1] != null && image.planes[2] != null) {

                val yBuffer = image.planes[0].buffer // Y
                val uBuffer = image.planes[1].buffer // U
                val vBuffer = image.planes[2].buffer // V
                val ySize = yBuffer.remaining()
                val uSize = uBuffer.remaining()
                val vSize = vBuffer.remaining()
                // Each part is sized from what its buffer has left to read, so the buffers must
                // not have been read before this call; the get calls below advance their
                // positions.
                val nv21 = ByteArray(ySize + uSize + vSize)
                // U and V are swapped
                yBuffer.get(nv21, 0, ySize)
                vBuffer.get(nv21, ySize, vSize)
                uBuffer.get(nv21, ySize + vSize, uSize)
                val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
                val out = ByteArrayOutputStream()
                yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 50, out)
                val imageBytes = out.toByteArray()
                return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            }
        } catch (e: IllegalStateException) {
            // Image.getPlanes throws IllegalStateException on a closed image; the method then logs
            // and returns null, just as it does for a null image.
            Log.e(IllegalStateException::class.java.simpleName, "#ImageUtils.toBitmapFromImage(): Can't read the image file.")
        }
        return null
    }

    fun rotate(bitmap: Bitmap, rotationDegrees: Float): Bitmap {
        if (rotationDegrees == 0f) {
            return bitmap
        } else {
            val matrix = Matrix()
            matrix.postRotate(rotationDegrees)
            // Returns a new bitmap sized to the rotated bounds, e.g. 640x480 turned by 90 becomes
            // 480x640; filter=true smooths the resampled pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
