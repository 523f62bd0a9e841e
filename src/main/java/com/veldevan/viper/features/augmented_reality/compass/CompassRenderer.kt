/*
 * Draws, on every GL frame, a ring of 36 points and an optional green arrow, both in the z = 0
 * plane and six units in front of the camera. Each frame copies the device orientation from the
 * sensor provider into a reused 16-float matrix and multiplies it onto the modelview, so the ring
 * and arrow turn with the device. The arrow is then also turned about z by the negated target
 * angle. setObjectAngle and setDirectionArrowEnabled write volatile fields that onDrawFrame reads
 * on the GL thread.
 */
package com.veldevan.viper.features.augmented_reality.compass

import android.content.Context
import android.opengl.GLSurfaceView
import android.opengl.GLU
import com.veldevan.viper.features.augmented_reality.representation.SensorProvider
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the AR compass over the camera preview: an arrow lying in the horizontal plane of the world
 * that points to the target's bearing ([setObjectAngle], degrees clockwise from north), turned by
 * the device orientation from [sensorProvider].
 */
class CompassRenderer(private val context: Context, private val sensorProvider: SensorProvider) : GLSurfaceView.Renderer {

    @Volatile
    private var objectAngle = 0f

    @Volatile
    private var directionArrowEnabled = true

    /**
     * Reused as the destination of getRotationMatrix on every frame, so no array is allocated per
     * frame; only onDrawFrame touches it.
     */
    private val rotationMatrix = FloatArray(16)

    /**
     * Two triangles that share the tip (0, 1.2) and the notch (0, -0.1), forming an arrowhead that
     * points along +y; drawn as GL_TRIANGLES with a count of 6.
     */
    private val arrowVertices: FloatBuffer = floatBuffer(
        floatArrayOf(
            0f, 1.2f, 0f,
            -0.5f, -0.4f, 0f,
            0f, -0.1f, 0f,
            0f, 1.2f, 0f,
            0f, -0.1f, 0f,
            0.5f, -0.4f, 0f
        )
    )

    private val ringVertices: FloatBuffer = floatBuffer(
        FloatArray(RING_SEGMENTS * 3).also { v ->
            for (i in 0 until RING_SEGMENTS) {
                // Points on a circle of radius 1.5 in the z = 0 plane; for i = 9 of 36, a = π/2,
                // which gives the point (0, 1.5).
                val a = 2 * Math.PI * i / RING_SEGMENTS
                v[i * 3] = (1.5 * Math.cos(a)).toFloat()
                v[i * 3 + 1] = (1.5 * Math.sin(a)).toFloat()
                v[i * 3 + 2] = 0f
            }
        }
    )

    fun setObjectAngle(angle: Float) {
        // Kotlin's % keeps the sign of the dividend, so the stored angle stays in (-360, 360): 370
        // becomes 10 and -370 becomes -10.
        objectAngle = angle % 360
    }

    fun setDirectionArrowEnabled(enabled: Boolean) {
        directionArrowEnabled = enabled
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
        gl.glClearColor(0f, 0f, 0f, 0f)
        gl.glDisable(GL10.GL_DITHER)
        gl.glEnable(GL10.GL_DEPTH_TEST)
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        gl.glViewport(0, 0, width, height)
        gl.glMatrixMode(GL10.GL_PROJECTION)
        gl.glLoadIdentity()
        // coerceAtLeast(1) turns a zero height into 1, so the aspect ratio never divides by zero;
        // a 1080x1920 surface gives 0.5625.
        GLU.gluPerspective(gl, 45f, width.toFloat() / height.coerceAtLeast(1), 0.1f, 100f)
        gl.glMatrixMode(GL10.GL_MODELVIEW)
    }

    override fun onDrawFrame(gl: GL10) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)
        gl.glLoadIdentity()
        // Moves the scene 6 units along -z, between the near (0.1) and far (100) clip planes set
        // in onSurfaceChanged.
        gl.glTranslatef(0f, 0f, -6f)

        sensorProvider.getRotationMatrix(rotationMatrix)
        // The orientation is applied after the translation, so the ring and arrow rotate about
        // their own centre and not about the camera.
        gl.glMultMatrixf(rotationMatrix, 0)

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY)

        gl.glColor4f(1f, 1f, 1f, 0.6f)
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, ringVertices)
        // GL_LINE_LOOP joins the last of the 36 points back to the first, which closes the ring.
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, RING_SEGMENTS)

        if (directionArrowEnabled) {
            // Applied after the device matrix, so this turns about the ring's own z axis. The
            // angle is negated because glRotatef turns counter-clockwise for positive angles,
            // while the bearing is clockwise from north.
            gl.glRotatef(-objectAngle, 0f, 0f, 1f)
            gl.glColor4f(0.1f, 0.8f, 0.2f, 1f)
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, arrowVertices)
            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6)
        }

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY)
    }

    companion object {
        private const val RING_SEGMENTS = 36

        /**
         * GL vertex pointers need a direct buffer in native byte order, at 4 bytes per float. The
         * position is reset to 0 after put so that drawing starts at the first vertex.
         */
        private fun floatBuffer(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }
    }
}
