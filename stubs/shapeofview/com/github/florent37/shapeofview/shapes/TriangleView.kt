// Stand-in for com.github.florent37:shapeofview's TriangleView (JitPack only): clips to a triangle pointing up.
package com.github.florent37.shapeofview.shapes

import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import com.github.florent37.shapeofview.ShapeOfView

class TriangleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeOfView(context, attrs, defStyleAttr) {

    /**
     * Apex always top centre, ignoring the library's triangle XML attributes.
     */
    override fun createClipPath(path: Path, width: Int, height: Int) {
        path.moveTo(width / 2f, 0f)
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.close()
    }
}
