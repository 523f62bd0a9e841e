// Stand-in for com.github.florent37:shapeofview (JitPack only): a FrameLayout that clips its children to the
// path its subclass gives (a triangle, a rounded rectangle), as the library's views do.
package com.github.florent37.shapeofview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class ShapeOfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    init {
        setWillNotDraw(false)
    }

    protected abstract fun createClipPath(path: Path, width: Int, height: Int)

    override fun dispatchDraw(canvas: Canvas) {
        clipPath.reset()
        createClipPath(clipPath, width, height)
        val count = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }
}
