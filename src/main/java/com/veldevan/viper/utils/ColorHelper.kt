/*
 * Builds tinted images from resources. The drawable variants mutate the drawable and attach a
 * SRC_IN filter, so the resolved color replaces its colors but keeps its alpha. The bitmap variant
 * decodes a resource, copies it into a mutable ARGB_8888 bitmap and redraws it through a lighting
 * filter.
 */
package com.veldevan.viper.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Helpers for tinting drawables and bitmaps.
 */
object ColorHelper {

    /**
     * Return a tinted version of the given drawable.
     */
    fun tintedDrawable(context: Context, drawableId: Int, colorId: Int): Drawable? {
        val unwrappedDrawable: Drawable?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the theme is passed so that theme attributes inside the drawable
            // resolve.
            unwrappedDrawable = context.resources.getDrawable(drawableId, context.theme)
        } else {
            @Suppress("DEPRECATION")
            unwrappedDrawable = context.resources.getDrawable(drawableId)
        }
        var tintedDrawable: Drawable? = null
        if (unwrappedDrawable != null) {
            // mutate() keeps the filter from spreading to other drawables from the same resource,
            // which share constant state.
            tintedDrawable = unwrappedDrawable.mutate()
            tintedDrawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN)
        }
        return tintedDrawable
    }

    fun tintedDrawable(context: Context, unwrappedDrawable: Drawable?, colorId: Int): Drawable? {
        var tintedDrawable: Drawable? = null
        if (unwrappedDrawable != null) {
            tintedDrawable = unwrappedDrawable.mutate()
            tintedDrawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN)
        }
        return tintedDrawable
    }

    /**
     * Return a tinted bitmap
     *
     * @param context     the context
     * @param drawableId  the bitmap resource id
     * @param colorId     the color resource id
     * @return the bitmap
     */
    fun tintedBitmap(context: Context, drawableId: Int, colorId: Int): Bitmap {
        val work = BitmapFactory.decodeResource(context.resources, drawableId)
        val color = ContextCompat.getColor(context, colorId)
        // A resolved color of 0, fully transparent black, skips tinting and returns the decoded
        // bitmap unchanged.
        if (color == 0) {
            return work
        }

        val bitmap = work.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(color)
        // Each RGB channel is scaled by the matching channel of color over 255, and blue gains 1.
        // So white pixels take the color and black pixels stay near black.
        paint.setColorFilter(LightingColorFilter(color, 1))
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return bitmap
    }
}
