/*
 * Shows a camera preview in a full-size SurfaceView and starts it only once both a camera and a
 * surface exist, so setCamera and surface creation may come in either order. The view owns the
 * camera it is given. Replacing the camera or losing the surface stops and releases it, and a
 * released camera does not restart until setCamera is called again.
 */
package com.veldevan.viper.features.augmented_reality

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import timber.log.Timber
import java.io.IOException

/** Camera preview of the AR screen: a SurfaceView that shows the given camera's preview while it has a surface. */
@Suppress("DEPRECATION")
class ARCamera(context: Context) : ViewGroup(context), SurfaceHolder.Callback {

    private val surfaceView = SurfaceView(context)
    private var camera: Camera? = null
    private var hasSurface = false

    init {
        addView(surfaceView)
        surfaceView.holder.addCallback(this)
    }

    fun setCamera(camera: Camera?) {
        if (this.camera === camera) return
        stopPreview()
        this.camera = camera
        if (camera != null) {
            requestLayout()
            startPreview()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        surfaceView.layout(0, 0, r - l, b - t)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        hasSurface = true
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        camera?.let {
            // Here only the preview is stopped, not released, so the same camera restarts with the
            // new surface size.
            it.stopPreview()
            startPreview()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
        stopPreview()
    }

    private fun startPreview() {
        val camera = camera ?: return
        if (!hasSurface) return
        try {
            camera.setPreviewDisplay(surfaceView.holder)
            // The orientation is fixed at 90 degrees, whatever the device rotation.
            camera.setDisplayOrientation(90)
            camera.startPreview()
        } catch (e: IOException) {
            Timber.e(e, "Camera preview failed")
        }
    }

    private fun stopPreview() {
        camera?.let {
            it.stopPreview()
            it.release()
        }
        camera = null
    }
}
