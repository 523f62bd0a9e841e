// Stand-in for com.google.android.gms:play-services-vision's text recognition (Google Play services' on-device
// recogniser, a native module that comes with Play services on a device). What it reads off a photo is given by the
// run: `recognizer` maps the frame's bitmap to the text blocks found on it (by default nothing is recognised).
package com.google.android.gms.vision.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.SparseArray
import com.google.android.gms.vision.Frame

// A piece of recognised text and where it lies on the frame's bitmap
interface Text {
    val value: String
    val boundingBox: Rect
}

// One line of text
class Line(override val value: String, override val boundingBox: Rect) : Text

// A paragraph of text: its lines
class TextBlock(override val value: String, override val boundingBox: Rect, val components: List<Text>) : Text

class TextRecognizer private constructor() {

    companion object {
        @JvmStatic
        var recognizer: (Bitmap) -> List<TextBlock> = { emptyList() }
    }

    fun detect(frame: Frame): SparseArray<TextBlock> {
        val blocks = SparseArray<TextBlock>()
        frame.bitmap?.let { recognizer(it) }?.forEachIndexed { i, block -> blocks.put(i, block) }
        return blocks
    }

    // Frees the recogniser; on a device, its native detector's resources
    fun release() {}

    class Builder(context: Context) {
        fun build(): TextRecognizer = TextRecognizer()
    }
}
