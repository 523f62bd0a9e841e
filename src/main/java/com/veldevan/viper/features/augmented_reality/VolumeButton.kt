package com.veldevan.viper.features.augmented_reality

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Toggle of the AR screen's voice guidance: a click switches it on or off and tells [onVolumeChangedListener]. */
class VolumeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var onVolumeChangedListener: ((Boolean) -> Unit)? = null

    var isVolumeOn: Boolean = true
        set(value) {
            field = value
            // The activated state drives the drawable; off is shown half transparent.
            isActivated = value
            alpha = if (value) 1f else 0.5f
        }

    init {
        isClickable = true
        // Goes through the setter, since the initial value alone does not apply the look.
        isVolumeOn = true
        setOnClickListener {
            isVolumeOn = !isVolumeOn
            onVolumeChangedListener?.invoke(isVolumeOn)
        }
    }
}
