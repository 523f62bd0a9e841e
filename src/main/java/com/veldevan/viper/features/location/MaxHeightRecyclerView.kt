/*
 * A RecyclerView that caps its height at a dimension resource, so a long list scrolls inside a
 * bounded area instead of growing to fit.
 */
package com.veldevan.viper.features.location

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.viper.R

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    // Limits the list height to search_list_height
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The parent's heightSpec is discarded. AT_MOST still lets a short list measure smaller
        // than the cap.
        super.onMeasure(
            widthSpec,
            MeasureSpec.makeMeasureSpec(
                context.resources.getDimensionPixelSize(R.dimen.search_list_height),
                MeasureSpec.AT_MOST
            )
        )
    }
}
