/*
 * Shows a live camera preview with a corner-marked frame over it and takes one JPEG photo when the
 * capture button is pressed. The photo is optionally cropped to the frame, written to a private
 * file, and the activity finishes with that file's name. The camera opens in onResume once CAMERA
 * permission is granted and is released in onPause. The preview starts only when both the camera
 * and the preview surface exist: openCamera and surfaceCreated each try to start it, and whichever
 * runs second succeeds. Denying the permission finishes with RESULT_CANCELED.
 */
package com.veldevan.viper.features.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.hardware.Camera
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.databinding.ActivityCameraBinding
import kotlinx.parcelize.Parcelize

/**
 * Takes one photo with the device camera under a target frame and returns, in KEY_FILE_NAME, the name of the
 * JPEG file it wrote in the app's files dir (read back with getFileStreamPath). With cropToTarget the photo is cut
 * to the part that lay inside the frame.
 */
@Suppress("DEPRECATION")
class CameraActivity : AbsActivity(), SurfaceHolder.Callback {
    companion object {
        /**
         * The only public key; the caller reads the file name from the result intent under it.
         */
        const val KEY_FILE_NAME = "KEY_FILE_NAME"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_HEADER = "KEY_HEADER"
        private const val KEY_CONFIG = "KEY_CONFIG"
        private const val KEY_CROP = "KEY_CROP"
        /**
         * A fixed name, so each photo overwrites the previous one.
         */
        private const val FILE_NAME = "camera_photo.jpg"
        private const val REQUEST_CAMERA_PERMISSION = 4001

        /**
         * Started for a result through the fragment, so the outcome is delivered to that fragment
         * with requestCode.
         */
        fun open(fragment: Fragment, requestCode: Int, title: String, header: String,
                 config: TargetView.Config, cropToTarget: Boolean) {
            val intent = Intent(fragment.requireContext(), CameraActivity::class.java)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_HEADER, header)
                .putExtra(KEY_CONFIG, config)
                .putExtra(KEY_CROP, cropToTarget)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: ActivityCameraBinding
    private var camera: Camera? = null
    private var surfaceHolder: SurfaceHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title is only replaced when the extra is present.
        intent.getStringExtra(KEY_TITLE)?.let { title = it }
        binding.headerView.text = intent.getStringExtra(KEY_HEADER)
        // Without the extra, the TargetView keeps its default Config.
        intent.getParcelableExtra<TargetView.Config>(KEY_CONFIG)?.let { binding.targetView.config = it }

        // The preview surface is created in code and made to fill previewLayout; its holder
        // callbacks keep surfaceHolder up to date.
        val surfaceView = SurfaceView(this)
        binding.previewLayout.addView(surfaceView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        surfaceView.holder.addCallback(this)

        binding.captureButton.setOnClickListener { takePicture() }
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            // The answer arrives in onRequestPermissionsResult, which opens the camera if the
            // permission is granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        }
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result, as when the request is interrupted, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun openCamera() {
        // Guards against opening a second camera when openCamera is reached again while one is
        // held.
        if (camera != null) return
        // Camera.open throws if the camera is busy or unavailable. camera then stays null, so
        // startPreview returns at once and takePicture does nothing.
        camera = try {
            Camera.open()
        } catch (e: RuntimeException) {
            null
        }
        startPreview()
    }

    private fun startPreview() {
        val cam = camera ?: return
        val holder = surfaceHolder ?: return
        try {
            cam.setPreviewDisplay(holder)
            cam.startPreview()
        } catch (e: Exception) {
        }
    }

    private fun releaseCamera() {
        // Releasing on pause frees the camera for other apps; setting camera to null lets the next
        // onResume open it again.
        camera?.apply {
            stopPreview()
            release()
        }
        camera = null
    }

    private fun takePicture() {
        val cam = camera ?: return
        // Disabled so that a second press can't start another capture. It is re-enabled only when
        // no data comes back, because a successful capture finishes the activity.
        binding.captureButton.isEnabled = false
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        cam.takePicture(null, null) { data, _ -> onPictureTaken(data) }
    }

    private fun onPictureTaken(data: ByteArray?) {
        if (data == null) {
            binding.captureButton.isEnabled = true
            return
        }
        // decodeByteArray returns null for data it can't decode; cropping is then skipped and the
        // raw bytes are written unchanged.
        var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        if (bitmap != null && intent.getBooleanExtra(KEY_CROP, false)) {
            bitmap = cropToTarget(bitmap)
        }
        // MODE_PRIVATE writes a file only this app can read and replaces any earlier contents.
        openFileOutput(FILE_NAME, Context.MODE_PRIVATE).use { out ->
            if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) else out.write(data)
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_FILE_NAME, FILE_NAME))
        finish()
    }

    // The frame's place in the preview, scaled to the photo
    private fun cropToTarget(bitmap: Bitmap): Bitmap {
        // The frame's coordinates are relative to TargetView, so the offset between the two views'
        // left and top is added before scaling each axis by photo size over preview size. With a
        // 1000x500 preview and a 4000x2000 photo, sx = sy = 4, and a frame left of 100 with offset
        // 0 becomes 400 in the photo.
        val preview = binding.previewLayout
        val frame = binding.targetView.frameRect()
        // Before layout, or with an empty frame, the photo is returned uncropped.
        if (preview.width == 0 || preview.height == 0 || frame.isEmpty) return bitmap
        val offsetX = binding.targetView.left - preview.left
        val offsetY = binding.targetView.top - preview.top
        val sx = bitmap.width.toFloat() / preview.width
        val sy = bitmap.height.toFloat() / preview.height
        // Clamped so the origin lies inside the bitmap and the width and height are at least 1
        // without passing its right or bottom edge, as createBitmap requires.
        val left = ((frame.left + offsetX) * sx).toInt().coerceIn(0, bitmap.width - 1)
        val top = ((frame.top + offsetY) * sy).toInt().coerceIn(0, bitmap.height - 1)
        val width = (frame.width() * sx).toInt().coerceIn(1, bitmap.width - left)
        val height = (frame.height() * sy).toInt().coerceIn(1, bitmap.height - top)
        return Bitmap.createBitmap(bitmap, left, top, width, height)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // The preview is stopped and restarted on the new surface so it follows the changed size
        // or format.
        surfaceHolder = holder
        camera?.stopPreview()
        startPreview()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Cleared so that startPreview won't use a surface that no longer exists.
        surfaceHolder = null
    }

    /** Corner marks of the frame in which the user places what is to be photographed. */
    class TargetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

        /** ratio = frame width / height; line lengths of the corner marks, in pixels. */
        @Parcelize
        data class Config(val ratio: Float, val lineWidth: Int, val horizontalLineLength: Int,
                          val verticalLineLength: Int) : Parcelable

        /**
         * The default is ratio 1.5, 4 px lines and 60 px corner marks. The initial value doesn't
         * go through the setter, so the paint declared below isn't touched during construction.
         */
        var config: Config = Config(1.5f, 4, 60, 60)
            set(value) {
                field = value
                // The stroke width follows the new config, and the view is redrawn.
                paint.strokeWidth = value.lineWidth.toFloat()
                invalidate()
            }

        /**
         * Declared after config, so config is already set when this initializer reads lineWidth.
         */
        private val paint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = config.lineWidth.toFloat()
        }

        /**
         * The frame takes 80% of the view width at the configured ratio, is shrunk to 80% of the
         * height if it would be too tall, and is centred. For a 1000x600 view at ratio 1.5, the
         * width is 800 and the height 533 > 480, so the height becomes 480 and the width 720, with
         * left 140 and top 60.
         */
        fun frameRect(): RectF {
            // An unsized view gives an empty rect, which both onDraw and cropToTarget treat as "no
            // frame".
            if (width == 0 || height == 0) return RectF()
            var frameWidth = width * 0.8f
            var frameHeight = frameWidth / config.ratio
            if (frameHeight > height * 0.8f) {
                frameHeight = height * 0.8f
                frameWidth = frameHeight * config.ratio
            }
            val left = (width - frameWidth) / 2
            val top = (height - frameHeight) / 2
            return RectF(left, top, left + frameWidth, top + frameHeight)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val r = frameRect()
            if (r.isEmpty) return
            val h = config.horizontalLineLength.toFloat()
            val v = config.verticalLineLength.toFloat()
            // Two lines per corner, each running inward from the corner: h along the horizontal
            // edge and v along the vertical one.
            canvas.drawLine(r.left, r.top, r.left + h, r.top, paint)
            canvas.drawLine(r.left, r.top, r.left, r.top + v, paint)
            canvas.drawLine(r.right, r.top, r.right - h, r.top, paint)
            canvas.drawLine(r.right, r.top, r.right, r.top + v, paint)
            canvas.drawLine(r.left, r.bottom, r.left + h, r.bottom, paint)
            canvas.drawLine(r.left, r.bottom, r.left, r.bottom - v, paint)
            canvas.drawLine(r.right, r.bottom, r.right - h, r.bottom, paint)
            canvas.drawLine(r.right, r.bottom, r.right, r.bottom - v, paint)
        }
    }
}
