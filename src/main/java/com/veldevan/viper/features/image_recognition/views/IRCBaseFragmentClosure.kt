/*
 * Heights are ignored, so sizes of equal width compare as 0, and a 1920-wide size sorts before a
 * 1280-wide one.
 */
package com.veldevan.viper.features.image_recognition.views

import android.util.Size
import java.util.Comparator

// Orders sizes by descending width
class IRCBaseFragmentClosure : Comparator<Size> {
    override fun compare(lhs: Size, rhs: Size): Int = compareValues(rhs.width, lhs.width)
}
