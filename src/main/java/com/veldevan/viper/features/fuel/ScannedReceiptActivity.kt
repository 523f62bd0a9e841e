/*
 * Shows a saved receipt photo, runs text recognition on an upscaled copy of it, draws translucent
 * green boxes over the recognized lines, and steps the user through a list of named fields one at
 * a time. The caller passes the field names and a file name in the intent, and the result intent
 * returns the file name plus a map from each field to its entered value. Tapping a recognized line
 * copies its text into the edit box. The `texts` array is written once the scan finishes and is
 * read by both the tap listener and the overlay drawable, and its scale factor links the two
 * coordinate spaces.
 */
package com.veldevan.viper.features.fuel

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.InputType
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.text.TextBlock
import com.google.android.gms.vision.text.TextRecognizer
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.dialog.DialogFragmentBase
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.setupStatusBar

import java.util.HashMap
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.activity_scanned_receipt.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ScannedReceiptActivity : BaseActivity() {

    private val TAG = ScannedReceiptActivity::class.simpleName

    override val showTopBgImage = false
    override val contentLayout = R.layout.activity_scanned_receipt
    private var bitmap: Bitmap? = null
    /**
     * Insertion order matters because the indicator position is turned back into a key with
     * `elementAt`, so index i is always the i-th name the caller supplied.
     */
    private val fields: MutableMap<String, String> = LinkedHashMap()
    private var texts = SparseArray<TextBlock>()
    /**
     * Cancelled in onDestroy so the main-thread coroutine does not touch views after the activity
     * is gone.
     */
    private var scanJob: Job? = null

    override fun onDestroy() {
        scanJob?.cancel()
        super.onDestroy()
    }

    companion object {
        const val KEY_FIELDS = "KEY_FIELDS"
        const val KEY_FILE_NAME = "KEY_FILE_NAME"
        const val DLG_TIP = "DLG_TIP"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each name starts with an empty value, and repeated names collapse into one entry, so the
        // indicator counts distinct names.
        val fields = intent.getSerializableExtra(KEY_FIELDS) as Array<String>
        for (field in fields) {
            this.fields[field] = ""
        }
        indicator.count = this.fields.size
        val filePath = intent.getStringExtra(KEY_FILE_NAME)
        val file = getFileStreamPath(filePath)
        bitmap = BitmapFactory.decodeFile(file.path)

        iv_photo.visibility = View.VISIBLE
        iv_photo.setImageBitmap(bitmap)
        val handler = Handler()
        // The scan is posted 500 ms later instead of running inline in onCreate.
        handler.postDelayed({ scan(bitmap!!) }, 500)

        iv_photo.setOnPhotoTapListener { view, x, y ->
            texts?.let {
                for (i in 0 until it.size()) {
                    val components = it.valueAt(i).components
                    for (component in components) {
                        val drawable = (view.drawable as OCRBitmapDrawable)
                        // Map the tap position onto the scaled bitmap that was passed to the recognizer
                        val mX = (x * bitmap!!.width * drawable.textPositionFactor).toInt()
                        val mY = (y * bitmap!!.height * drawable.textPositionFactor).toInt()
                        // The factor scales the tap into OCR space: on an 800-pixel-wide bitmap
                        // scanned at factor 3, a tap at x = 0.5 gives 1200. Every line box
                        // containing the point overwrites the edit box, so the last match wins.
                        if (component.boundingBox.contains(mX, mY))
                            etext_value.setText(component.value.replace("\n", " ").replace("\r", " "))
                    }
                }
            }
        }
        btn_back.setOnClickListener {
            // Going back only moves the index; it does not store the edit box text.
            var current = indicator.current
            if (current > 0) {
                --current
                setCurrentField(current)
            }
        }
        btn_next.setOnClickListener {
            var current = indicator.current
            val key = this.fields.keys.elementAt(current)
            // The current value is stored before moving on, so it is kept when the field is shown
            // again.
            this.fields[key] = etext_value.text.toString()
            if (current < this.fields.size - 1) {
                ++current
                setCurrentField(current)
            } else {
                // The LinkedHashMap is a HashMap subclass, so the cast succeeds and the extra is
                // serializable.
                val intent = Intent().putExtra(KEY_FILE_NAME, filePath).putExtra(KEY_FIELDS, this.fields as HashMap)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        setCurrentField(0)
        setupStatusBar()
    }

    private fun scan(bitmap: Bitmap) {
        // Smaller images are upscaled more before text recognition
        var size = 1
        val bitmapSize = bitmap.width * bitmap.height
        // The pixel-count bands are up to 512×512, up to 1024×1024 and up to 2048×2048. An 800×600
        // photo has 480000 pixels, falls in the second band and is recognized at 2400×1800.
        // Anything larger keeps factor 1.
        if (bitmapSize in 0..0x40000) {
            size = 5
        } else if (bitmapSize in 0x40001..0x100000) {
            size = 3
        } else if (bitmapSize in 0x100001..0x400000) {
            size = 2
        }
        layout_progress.visibility = View.VISIBLE
        scanJob = GlobalScope.launch(Dispatchers.Main) {
            val recognizer = TextRecognizer.Builder(this@ScannedReceiptActivity).build()
            // Scaling and detection run off the main thread. The recognizer is released in the
            // finally block even if detect throws.
            val deferred = GlobalScope.async {
                val sizeInOCR = size
                var newBMP = Bitmap.createScaledBitmap(bitmap, bitmap.width * sizeInOCR, bitmap.height * sizeInOCR, false)
                val frame = Frame.Builder().setBitmap(newBMP).build()
                try {
                    recognizer.detect(frame)
                } finally {
                    recognizer.release()
                }
            }
            // await resumes on the main thread and rethrows any failure from the async block.
            texts = deferred.await()
            layout_progress.visibility = View.GONE
            iv_photo.setImageDrawable(
                OCRBitmapDrawable(
                    resources,
                    bitmap,
                    texts,
                    size.toFloat()
                )
            )
            // The tip shows at most once, and only while the fragment manager can still commit.
            if (PrefUtil.showReceiptOcrTip && !supportFragmentManager.isStateSaved) {
                TipDialog.newInstance(fields.keys.first()).show(supportFragmentManager, DLG_TIP)
                PrefUtil.showReceiptOcrTip = false
            }
        }
    }

    private fun setCurrentField(index: Int) {
        val text = this.fields.keys.elementAt(index)
        tv_name.text = text
        etext_value.setText(this.fields[text])
        // The checks run in this order, so a name containing both "Price total" and "Amount" gets
        // the decimal number keyboard.
        if (text.contains("Price total")) {
            etext_value.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else if (text.contains("Amount")) {
            etext_value.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (text.contains("Date")) {
            etext_value.inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
        } else {
            etext_value.inputType = InputType.TYPE_CLASS_TEXT
        }
        // INVISIBLE rather than GONE keeps the layout from shifting on the first field.
        btn_back.visibility = if (index == 0) View.INVISIBLE else View.VISIBLE
        if (index == this.fields.size - 1) {
            btn_next.setText(R.string.scan_receipt_btn_finish)
        } else {
            btn_next.setText(R.string.scan_receipt_btn_next)
        }
        indicator.current = index
    }

    /**
     * Draws the bitmap and then a box over each recognized line. The boxes are given in the
     * upscaled OCR coordinates, and `textPositionFactor` converts them back.
     */
    private class OCRBitmapDrawable(res: Resources, bitmap: Bitmap, var texts: SparseArray<TextBlock>, var textPositionFactor: Float) :
        BitmapDrawable(res, bitmap) {
        private val rectPaint: Paint

        init {
            rectPaint = Paint().apply { color = Color.argb(80, 0, 255, 0) }
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            this.texts?.let {
                for (i in 0 until it.size()) {
                    val lines = it.valueAt(i).components
                    for (line in lines) {
                        val rect = line.boundingBox
                        val destRect = Rect()
                        // Dividing by the factor maps OCR space back onto the bitmap: a left edge
                        // of 1200 at factor 3 is drawn at 400.
                        destRect.top = (rect.top / textPositionFactor).toInt()
                        destRect.bottom = (rect.bottom / textPositionFactor).toInt()
                        destRect.left = (rect.left / textPositionFactor).toInt()
                        destRect.right = (rect.right / textPositionFactor).toInt()
                        canvas.drawRect(destRect, rectPaint)
                    }
                }
            }
        }
    }

    class TipDialog : DialogFragmentBase() {

        companion object {
            private const val KEY_FIELD_NAME = "KEY_FIELD_NAME"
            /**
             * The field name goes into the arguments so it survives when the dialog is recreated.
             */
            fun newInstance(msg: String) = TipDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_FIELD_NAME, msg)
                }
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.dialog_ocr_tip, container, false).apply {
                arguments?.let {
                    // The field name is formatted into the string resource and rendered as HTML.
                    // The dismiss listener is attached only when arguments exist.
                    findViewById<TextView>(R.id.tv_msg).text = Html.fromHtml(
                        getString(R.string.scan_receipt_dlg_tip_msg, it.getString(KEY_FIELD_NAME))
                    )
                    findViewById<View>(R.id.tv_got_it).setOnClickListener {
                        dismiss()
                    }
                }
            }
        }
    }
}
