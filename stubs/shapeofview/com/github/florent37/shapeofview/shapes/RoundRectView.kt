// Stand-in for com.github.florent37:shapeofview's RoundRectView (JitPack only): clips to a rectangle with
// rounded corners (the same radius at each corner).
package com.github.florent37.shapeofview.shapes

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.github.florent37.shapeofview.ShapeOfView

class RoundRectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeOfView(context, attrs, defStyleAttr) {

    /**
     * Only this one radius is used; the library's XML corner attributes are ignored here.
     */
    var cornerRadius: Float = 8f * resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    override fun createClipPath(path: Path, width: Int, height: Int) {
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadius, cornerRadius, Path.Direction.CW)
    }
}
