// Stand-in for com.shawnlin:number-picker (JitPack/jcenter only): the platform NumberPicker under the
// library's name, so value, minValue, maxValue and the value-changed listener work as the library's do.
package com.shawnlin.numberpicker

import android.content.Context
import android.util.AttributeSet

open class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.NumberPicker(context, attrs, defStyleAttr)
