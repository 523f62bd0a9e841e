// Stand-in for com.google.android.gms:play-services-vision (Google Play services' on-device text recognition, whose
// recogniser is a native module that comes with Play services on a device): the image handed to a detector.
package com.google.android.gms.vision

import android.graphics.Bitmap

class Frame private constructor(val bitmap: Bitmap?) {

    class Builder {
        private var bitmap: Bitmap? = null

        fun setBitmap(image: Bitmap): Builder = apply { bitmap = image }

        fun build(): Frame = Frame(bitmap)
    }
}
