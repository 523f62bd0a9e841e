/*
 * Lets the user photograph the odometer, pick a reading from recognized text and save it as the
 * new value. A photo file name returned by the camera screen becomes a bitmap in the view model.
 * Once that bitmap is shown, a text scan runs half a second later. The recognized blocks are drawn
 * as translucent green boxes over the photo, and the digits of the longest text prefill the
 * new-value field. Tapping a box replaces the field with that box's digits, and submitting saves
 * only a non-empty integer that is not below the current odometer.
 */
package com.veldevan.viper.features.odometer

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.view.View
import android.widget.Toast

import androidx.core.util.forEach
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.vision.text.TextBlock
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.features.camera.CameraActivity
import com.veldevan.viper.features.camera.CameraActivity.TargetView

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.fragment_odometer.*

class OdometerFragment : BaseFragment() {

    private lateinit var model: OdometerViewModel

    override val headerTitleResId: Int
        get() = R.string.title_odometer
    override val contentLayout: Int
        get() = R.layout.fragment_odometer
    override val showTopBgImage: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The model is created here, before onViewCreated, because the tap and click listeners
        // there read its live data.
        model = ViewModelProvider(this).get(OdometerViewModel::class.java)

        model.jobInProgress.observe(this) {
            it?.let { showLoader(it) }
        }
        model.odometerSaved.observe(this) {
            Toasty.success(requireContext(), R.string.msg_odometer_saved, Toast.LENGTH_SHORT, true).show()
            Toasty.success(requireContext(), R.string.data_saved_after_message, Toast.LENGTH_LONG, true).show()
        }
        model.bitmap.observe(this) {
            it?.let {
                val context = context ?: return@observe
                photoView.visibility = View.VISIBLE
                photoView.setImageBitmap(it)
                emptyPhotoView.visibility = View.GONE
                // The scan is posted 500 ms later on the main thread and uses the context captured
                // before posting.
                Handler().postDelayed({
                    model.scan(context)
                }, 500L)
            }
        }
        model.texts.observe(this) {
            it?.let {
                // Texts are only drawn against the current bitmap, so they are ignored while no
                // bitmap is set.
                handleTexts(it, model.bitmap.value ?: return@observe)
            }
        }
        model.error.observe(this) {
            it?.let { showError(it) }
        }
        model.odometer.observe(this) {
            it?.let {
                // Any fractional part is dropped for display, and the photo button is enabled once
                // a current value arrives.
                val value = it.toInt()
                currentValueView.text = value.toString()
                takePhotoBtn.isEnabled = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on a recognized text box takes its digits as the new value
        photoView.setOnPhotoTapListener { view, x, y ->
            model.texts.value?.let {
                for (key in 0.until(it.size())) {
                    val value = it.valueAt(key)
                    value.components.forEach { component ->
                        val drawable = view.drawable as OCRBitmapDrawable
                        // The tap x and y are scaled by the bitmap size and this factor into
                        // bounding-box coordinates; for example a 1000 px wide bitmap, x 0.5 and
                        // factor 2 give actualX 1000.
                        val factor = drawable.textPositionFactor
                        model.bitmap.value?.let { bitmap ->
                            val actualX = (bitmap.width * x * factor).toInt()
                            val actualY = (bitmap.height * y * factor).toInt()

                            // Every box under the tap calls setValue, so when boxes overlap the
                            // last one checked wins.
                            if (component.boundingBox.contains(actualX, actualY)) {
                                setValue(component.value)
                            }
                        }
                    }
                }
            }
        }
        takePhotoBtn.setOnClickListener { openCamera() }
        submitBtn.setOnClickListener {
            if (checkData())
                // checkData has already confirmed that the text parses as an Int.
                model.saveOdometer(newValueView.text.toString().toInt())
        }
        // The current value is loaded when the view is created and again whenever another vehicle
        // is selected.
        model.loadOdometer()
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        super.onVehicleSelected(vehicle)
        model.loadOdometer()
    }

    private fun openCamera() {
        val config = TargetView.Config(
            3.0f,
            resources.getDimensionPixelSize(R.dimen.camera_target_line_width),
            resources.getDimensionPixelSize(R.dimen.odometer_target_horizontal_line_length),
            resources.getDimensionPixelSize(R.dimen.odometer_target_vertical_line_length)
        )
        // The result comes back to onActivityResult under REQUEST_PHOTO.
        CameraActivity.open(
                this,
                REQUEST_PHOTO,
                getString(R.string.title_odometer),
                getString(R.string.odometer_camera_header),
                config, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            photoView.visibility = View.VISIBLE
            // The extra holds a file name that is resolved inside the app's private files
            // directory.
            data?.getStringExtra("KEY_FILE_NAME")?.let { fileName ->
                val filePath = requireContext().getFileStreamPath(fileName).path
                model.setBitmap(filePath)
            }
        }
    }

    private fun handleTexts(texts: SparseArray<TextBlock>, bitmap: Bitmap) {
        // The drawable divides box coordinates by the model's scale factor so that they line up
        // with this bitmap.
        photoView.setImageDrawable(
                OCRBitmapDrawable(
                        resources,
                        bitmap,
                        texts,
                        model.scaleFactor.toFloat()
                ))
        // The longest text wins, and on equal lengths the first one found is kept; with no text it
        // stays null and the field is cleared.
        var textWithBigLength: CharSequence? = null
        texts.forEach { _, textBlock ->
            textBlock.components.forEach { text ->
                val current = text.value
                current?.let { value ->
                    if (textWithBigLength == null) {
                        textWithBigLength = value
                    } else {
                        if (value.length > textWithBigLength!!.length) textWithBigLength = value
                    }
                }
            }
        }
        setValue(textWithBigLength)
    }

    private fun setValue(value: CharSequence?) {
        // Only digits are kept, so "12 345km" becomes "12345", and null sets empty text.
        newValueView.setText(value?.filter { it.isDigit() })
    }

    // Checks run in order: not empty, then parses as an Int, then not below the loaded value; a
    // too-large entry such as "9999999999" fails the parse and shows the format error.
    private fun checkData() : Boolean {
        if (newValueView.text.isNullOrEmpty()) {
            showError(R.string.msg_fill_data)
            return false
        } else {
            try {
                newValueView.text.toString().toInt()
            } catch (ex: NumberFormatException) {
                val message = getString(R.string.msg_invalid_format_value, newValueView.text)
                showError(message)
                return false
            }
            model.odometer.value?.let { currentValue ->
                if (newValueView.text.toString().toInt() < currentValue) {
                    showError(R.string.vehicle_details_mileage_error)
                    return false
                }
            }
        }
        return true
    }

    override fun getAnalyticsScreenName(): String  = getString(R.string.analytics_screen_odometer)

    // Draws the recognized text boxes over the bitmap
    private class OCRBitmapDrawable(res: Resources?, bitmap: Bitmap?,
                                    var texts: SparseArray<TextBlock>,
                                    var textPositionFactor: Float)
        : BitmapDrawable(res, bitmap) {
        private val rectPaint: Paint = Paint().apply {
            // An alpha of 80 out of 255 keeps the photo visible under the boxes.
            color = Color.argb(80, 0, 255, 0)
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            texts?.let {
                for (key in 0.until(it.size())) {
                    val value = it.valueAt(key)
                    value.components.forEach { component ->
                        val rect = Rect()
                        rect.apply {
                            // This is the inverse of the tap mapping; for example a box left of
                            // 400 with factor 2 is drawn at 200.
                            top = (component.boundingBox.top / textPositionFactor).toInt()
                            bottom = (component.boundingBox.bottom / textPositionFactor).toInt()
                            left = (component.boundingBox.left / textPositionFactor).toInt()
                            right = (component.boundingBox.right / textPositionFactor).toInt()
                        }
                        canvas.drawRect(rect, rectPaint)
                    }
                }
            }
        }
    }
}
