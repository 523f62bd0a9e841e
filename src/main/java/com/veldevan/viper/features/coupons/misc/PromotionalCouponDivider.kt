/*
 * Draws a vertical separator for promotional coupon cards. Two circles painted with DST_OUT sit
 * centred on the top and bottom edges; DST_OUT removes existing pixels in the same layer rather
 * than adding colour. A dashed line then runs down the centre between them.
 */
package com.veldevan.viper.features.coupons.misc

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class PromotionalCouponDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Only the transfer mode matters here; the default colour is never seen, because DST_OUT keeps
     * just the destination.
     */
    private val paint = Paint().apply {
        xfermode = (PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
    }

    /**
     * 7dp dashes with 7dp gaps and a 1.5dp stroke are converted to pixels once, when the view is
     * created.
     */
    private val linePaint = Paint().apply {
        color = Color.parseColor("#90A9BB")
        pathEffect = DashPathEffect(
            floatArrayOf(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    7f,
                    resources.displayMetrics
                ),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, resources.displayMetrics)
            ), 0f
        )
        strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is half the width, rounded down by integer division. With a width of 20px the
        // radius is 10, and the line spans y=30 to height−30, leaving 20px clear beyond each
        // notch.
        val radius = (canvas.width / 2).toFloat()
        canvas.drawCircle((canvas.width / 2).toFloat(), 0f, radius, paint)
        canvas.drawCircle((canvas.width / 2).toFloat(), canvas.height.toFloat(), radius, paint)

        canvas.drawLine(
            (canvas.width / 2).toFloat(),
            radius * 3,
            (canvas.width / 2).toFloat(),
            (height - (radius * 3)),
            linePaint
        )
    }
}
