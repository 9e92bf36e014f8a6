/*
 * Draws planar YUV frames with OpenGL ES 2.0: setYUVData stores a full-size plane and two
 * half-size planes, onDrawFrame uploads each one as a luminance texture on units 0 to 2, and the
 * fragment shader mixes them into RGB on a quad that fills the viewport. onSurfaceCreated must run
 * first, because it builds the program and the three textures that drawing uses. Zoom and pan work
 * only through the viewport. bottomX and bottomY hold its origin, and topX and topY hold its size;
 * the gesture methods change these values and onSurfaceChanged rescales them. picFlip and rotate
 * replace the texture coordinate buffer.
 */
package com.hihonor.magichome.threegrassvideo.react

import android.graphics.Point
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class ReactGlRender : GLSurfaceView.Renderer {

    /**
     * Plane buffers written by setYUVData and read by onDrawFrame; they stay null until the first
     * frame arrives, and drawing is skipped while they are null.
     */
    private var y: ByteBuffer? = null
    private var u: ByteBuffer? = null
    private var v: ByteBuffer? = null
    private var yuv_width = 0
    private var yuv_height = 0

    /**
     * Four clip-space vertices of two floats each, ordered top-left, bottom-left, top-right,
     * bottom-right, so that GL_TRIANGLE_STRIP covers the whole viewport.
     */
    var vertexData = floatArrayOf(
        -1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f
    )
    /**
     * Texture coordinates for the same four vertices; t = 0 at the top-left vertex puts the first
     * uploaded row at the top of the screen.
     */
    var textureData = floatArrayOf(
        0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f
    )

    val vertex = "attribute vec4 v_Position;\n" +
            "attribute vec2 f_Position;\n" +
            "varying vec2 ft_Position;\n" +
            "void main() {\n" +
            "    ft_Position = f_Position;\n" +
            "    gl_Position = v_Position;\n" +
            "}"

    /**
     * Subtracting 0.5 centres the two half-size planes on zero before the fixed linear mix into
     * RGB; alpha is always 1.
     */
    val fragment = "precision mediump float;\n" +
            "varying vec2 ft_Position;\n" +
            "uniform sampler2D sampler_y;\n" +
            "uniform sampler2D sampler_u;\n" +
            "uniform sampler2D sampler_v;\n" +
            "void main() {\n" +
            "   float y,u,v;\n" +
            "   y = texture2D(sampler_y,ft_Position).x;\n" +
            "   u = texture2D(sampler_u,ft_Position).x - 0.5;\n" +
            "   v = texture2D(sampler_v,ft_Position).x - 0.5;\n" +
            "\n" +
            "   vec3 rgb;\n" +
            "   rgb.r = y + 1.403 * v;\n" +
            "   rgb.g = y - 0.344 * u - 0.714 * v;\n" +
            "   rgb.b = y + 1.770 * u;\n" +
            "\n" +
            "   gl_FragColor = vec4(rgb,1);\n" +
            "}"

    var program = 0
    val samplers = IntArray(3)

    var sampler_y = 0
    var sampler_u = 0
    var sampler_v = 0
    var vPosition = 0
    var fPosition = 0

    /**
     * Four bytes per float, in native order, because glVertexAttribPointer reads this direct
     * buffer from its current position.
     */
    private val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(vertexData.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(vertexData)

    private var textureBuffer: FloatBuffer = ByteBuffer.allocateDirect(textureData.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(textureData)

    /**
     * 0 while unzoomed; otherwise it is the last ratio of viewport width to screen width from
     * scaleAndTranslate, capped at maxScale.
     */
    var scale = 0f
    var initial = true
    private var maxScale: Float = 8f
    /**
     * Viewport origin in surface pixels; pan and zoom-in keep it at or below 0 so the enlarged
     * image still covers the surface.
     */
    private var bottomX = 0
    private var bottomY = 0
    /**
     * Despite their names, these are the width and height passed to glViewport; 0 means no size is
     * known yet.
     */
    private var topX = 0
    private var topY = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private var dynamicWidth = 0
    private var dynamicHeight = 0

    init {
        // put moved the position to the end, and without this rewind GL would read past the data.
        vertexBuffer.position(0)
        textureBuffer.position(0)
    }

    lateinit var center: Point

    /**
     * ByteBuffer.wrap does not copy, so later changes to these arrays show up in the next draw; y
     * needs width*height bytes, and u and v each need (width/2)*(height/2) bytes.
     */
    fun setYUVData(
        width: Int,
        height: Int,
        y: ByteArray,
        u: ByteArray,
        v: ByteArray
    ) {
        this.yuv_width = width
        this.yuv_height = height
        this.y = ByteBuffer.wrap(y)
        this.u = ByteBuffer.wrap(u)
        this.v = ByteBuffer.wrap(v)
    }

    /**
     * Sets the centre that scaleAndTranslate reads, so call it before the first zoom or the
     * lateinit center throws; on the first call it also seeds the viewport size from the surface
     * size.
     */
    fun calMargin(value: Point) {
        this.center = value
        if (topX == 0 && topY == 0) {
            topX = dynamicWidth
            topY = dynamicHeight
        }
    }

    fun clearYuv() {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
    }

    /**
     * Returns 0 if a shader or the program cannot be created or if linking fails; in the last case
     * the program is deleted first.
     */
    private fun createProgram(): Int {
        val vs = loadShader(GLES20.GL_VERTEX_SHADER, vertex)
        if (vs == 0) return 0
        val fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment)
        if (fs == 0) return 0

        val program = GLES20.glCreateProgram()
        if (program != 0) {
            GLES20.glAttachShader(program, vs)
            GLES20.glAttachShader(program, fs)
            GLES20.glLinkProgram(program)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(
                program,
                GLES20.GL_LINK_STATUS,
                linkStatus,
                0
            )
            if (linkStatus[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(program)
                return 0
            }

        }
        return program
    }

    fun doubleClick(event: MotionEvent) {
    }

    /**
     * Compile status is not checked, so createProgram sees a failure here only when glCreateShader
     * returns 0.
     */
    fun loadShader(shaderType: Int, code: String): Int {
        val shader = GLES20.glCreateShader(shaderType)
        GLES20.glShaderSource(shader, code)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * Pans by three pixels per unit of xMove; a rightward move clamps the origin at 0, and a
     * leftward move stops once the right edge would leave the surface. Example: width 1000, topX
     * 2000, bottomX -900 and xMove -50 give dx -150 and bx -1050; since 1000 + 1050 > 2000, the
     * origin becomes -1000.
     */
    fun moveX(xMove: Float) {
        val dx = (xMove * 3).toInt()
        if (dx > 0) {
            val bx = bottomX + dx
            bottomX = if (bx > 0) {
                0
            } else {
                bx
            }
        } else {
            val bx = bottomX + dx
            bottomX = if (dynamicWidth - bx > topX) {
                dynamicWidth - topX
            } else {
                bx
            }

        }
    }

    /**
     * Works like moveX with the sign reversed, because screen y grows downward while the viewport
     * origin is at the bottom; a positive move lowers bottomY until the top edge reaches the
     * surface top, and a negative move raises it to at most 0.
     */
    fun moveY(xMove: Float) {
        val dy = (xMove * 3).toInt()
        if (dy > 0) {
            val by = bottomY - dy
            bottomY = if (dynamicHeight - by > topY) {
                dynamicHeight - topY
            } else {
                by
            }

        } else {
            val by = bottomY - dy
            bottomY = if (by > 0) {
                0
            } else {
                by
            }
        }
    }

    override fun onDrawFrame(gl: GL10) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // This step is skipped until a size is known, which leaves the viewport that
        // onSurfaceChanged set.
        if (topX != 0 && topY != 0) {
            GLES20.glViewport(
                bottomX,
                bottomY,
                topX,
                topY
            )
        }

        if (yuv_width > 0 && yuv_height > 0
            && y != null && u != null && v != null
        ) {
            GLES20.glUseProgram(program)

            GLES20.glEnableVertexAttribArray(vPosition)
            GLES20.glVertexAttribPointer(
                vPosition,
                2,
                GLES20.GL_FLOAT,
                false,
                2 * 4,
                vertexBuffer
            )
            GLES20.glEnableVertexAttribArray(fPosition)
            GLES20.glVertexAttribPointer(
                fPosition,
                2,
                GLES20.GL_FLOAT,
                false,
                2 * 4,
                textureBuffer
            )

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(
                GLES20.GL_TEXTURE_2D,
                samplers[0]
            )
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_LUMINANCE,
                yuv_width,
                yuv_height,
                0,
                GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE,
                y
            )

            GLES20.glUniform1i(sampler_y, 0)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(
                GLES20.GL_TEXTURE_2D,
                samplers[1]
            )
            // Half width and half height, so a 640x480 frame uploads 320x240 here; integer
            // division drops an odd row or column.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_LUMINANCE,
                yuv_width / 2,
                yuv_height / 2,
                0,
                GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE,
                u
            )
            GLES20.glUniform1i(sampler_u, 1)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(
                GLES20.GL_TEXTURE_2D,
                samplers[2]
            )
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_LUMINANCE,
                yuv_width / 2,
                yuv_height / 2,
                0,
                GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE,
                v
            )

            GLES20.glUniform1i(sampler_v, 2)

            GLES20.glDrawArrays(
                GLES20.GL_TRIANGLE_STRIP,
                0,
                4
            )
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

            // clear only resets position and limit while the bytes stay, so later frames redraw
            // the same data until setYUVData replaces it.
            y?.clear()
            u?.clear()
            v?.clear()

            GLES20.glDisableVertexAttribArray(vPosition)
            GLES20.glDisableVertexAttribArray(fPosition)
        }
    }

    /**
     * While a zoom is active, every viewport value is scaled by the ratio of new to old surface
     * size so the view is kept. Example: going from width 1000 to 500 turns topX 2000 into 1000
     * and bottomX -400 into -200.
     */
    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
        if (topX != 0 && topY != 0) {
            val xrate = width * 1.0f / dynamicWidth
            val yrate = height * 1.0f / dynamicHeight
            topX = (topX * xrate).toInt()
            topY = (topY * yrate).toInt()
            bottomX = (bottomX * xrate).toInt()
            bottomY = (bottomY * yrate).toInt()
            dynamicWidth = width
            dynamicHeight = height
            GLES20.glViewport(
                bottomX,
                bottomY,
                topX,
                topY
            )
        } else {
            dynamicWidth = width
            dynamicHeight = height
            GLES20.glViewport(0, 0, width, height)
        }
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
        // Runs on the GL thread before any draw and stores the program, the locations and the
        // textures in fields that onDrawFrame reads.
        program = createProgram()

        vPosition = GLES20.glGetAttribLocation(
            program,
            "v_Position"
        )
        fPosition = GLES20.glGetAttribLocation(
            program,
            "f_Position"
        )

        sampler_y = GLES20.glGetUniformLocation(
            program,
            "sampler_y"
        )
        sampler_u = GLES20.glGetUniformLocation(
            program,
            "sampler_u"
        )
        sampler_v = GLES20.glGetUniformLocation(
            program,
            "sampler_v"
        )

        GLES20.glGenTextures(3, samplers, 0)

        for (i in samplers.indices) {
            GLES20.glBindTexture(
                GLES20.GL_TEXTURE_2D,
                samplers[i]
            )

            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_REPEAT
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_REPEAT
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR
            )
        }
    }

    /**
     * Replaces the coordinates outright, which undoes any earlier rotate; with the vertex order
     * top-left, bottom-left, top-right, bottom-right, 4 turns the image 180 degrees, 3 flips it
     * top to bottom, 2 mirrors it left to right, and any other value restores the default.
     */
    fun picFlip(type: Int) {
        when (type) {
            4 -> {
                textureData = floatArrayOf(1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f)
            }
            3 -> {
                textureData = floatArrayOf(0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f)
            }
            2 -> {
                textureData = floatArrayOf(1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f)
            }
            else -> {
                textureData =
                    floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f)
            }
        }
        // A new direct buffer is allocated and then rewound for the same reason as in init.
        textureBuffer = ByteBuffer.allocateDirect(textureData.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(textureData)
        textureBuffer.position(0)
    }

    /**
     * Also replaces the coordinates, so rotate and picFlip do not combine. 2 gives the same
     * 180-degree mapping as picFlip(4), and 1 and 3 are opposite quarter turns: 1 puts the image's
     * top-left corner at the screen's top-right, and 3 puts it at the bottom-left. Other values
     * change nothing.
     */
    fun rotate(rotate: Int) {
        when (rotate) {
            3 -> {
                textureData =
                    floatArrayOf(1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f)
                textureBuffer = ByteBuffer.allocateDirect(textureData.size * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
                    .put(textureData)
                textureBuffer.position(0)
            }
            2 -> {
                textureData = floatArrayOf(1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f)
                textureBuffer = ByteBuffer.allocateDirect(textureData.size * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
                    .put(textureData)
                textureBuffer.position(0)
            }
            1 -> {
                textureData =
                    floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)
                textureBuffer = ByteBuffer.allocateDirect(textureData.size * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
                    .put(textureData)
                textureBuffer.position(0)
            }
        }
    }

    // A positive s zooms in around center, otherwise the viewport shrinks back toward the surface size.
    fun scaleAndTranslate(
        s: Float
    ) {
        initial = false
        if (s > 0) {
            // Example: topX 1000, bottomX 0, center.x 500 and s 0.5 give tx 1500 and bx -250, so
            // the point under center keeps its relative position; y uses dynamicHeight - center.y
            // to turn downward screen y into GL's upward y.
            var tx = (topX * (1 + s)).toInt()
            var ty = (topY * (1 + s)).toInt()
            var bx = bottomX - ((center.x - bottomX) * s).toInt()
            var by = bottomY - ((dynamicHeight - center.y - bottomY) * s).toInt()

            if (bx > 0) {
                bx = 0
            }

            if (by > 0) {
                by = 0
            }

            // If the enlarged viewport would stop short of the surface's right edge, the origin
            // moves right by the gap; if that reaches 0, the view becomes the full surface width.
            val dx = dynamicWidth - bottomX - tx
            if (dx >= 0) {
                bx += dx
                if (bx < 0) {
                    tx = dynamicWidth - bottomX + dx
                } else {
                    tx = dynamicWidth
                    bx = 0
                }
            }

            val dy = dynamicHeight - by - ty
            if (dy >= 0) {
                by += dy
                if (by >= 0) {
                    ty = dynamicHeight
                    by = 0
                } else {
                    ty += dy
                }
            }
            // The new viewport is kept only if the ratio stays within maxScale; otherwise the
            // viewport is unchanged and the listener receives maxScale.
            val bs = (tx - bx) * 1f / screenWidth
            if (bs <= maxScale) {
                topY = ty
                topX = tx
                bottomX = bx
                bottomY = by
                this.scale = bs
                scaleChange.invoke(String.format("%.1f", bs))
            } else {
                this.scale = maxScale
                scaleChange.invoke(String.format("%.1f", maxScale))
            }

        } else {
            // Shrinking applies only while the viewport is larger than the surface in both
            // directions; a step that would bring the width below the surface width snaps back to
            // the full surface and reports 1.0.
            if (topX > dynamicWidth && topY > dynamicHeight) {
                val sdx = -(topX * s).toInt()
                val sdy = -(topY * s).toInt()
                if (topX - sdx < dynamicWidth) {
                    bottomX = 0
                    bottomY = 0
                    topX = dynamicWidth
                    topY = dynamicHeight
                    initial = true
                    this.scale = 0f
                    scaleChange.invoke("1.0")
                } else {
                    // The denominator reduces to topX - dynamicWidth, which is positive here, so
                    // the origin moves toward 0 in proportion to the shrink. Example: bottomX
                    // -500, topX 2000, width 1000 and s -0.1 give sdx 200, bx -400 and topX 1800.
                    val bx =
                        bottomX + (-bottomX) * sdx / (-bottomX + topX - dynamicWidth + bottomX)
                    bottomX = bx
                    topX -= sdx
                    val by =
                        bottomY + (-bottomY) * sdy / (-bottomY + topY - dynamicHeight + bottomY)
                    bottomY = by
                    topY -= sdy
                    this.scale = (topX - bottomX) * 1f / screenWidth
                    scaleChange.invoke(String.format("%.1f", this.scale))
                }
            } else {
                topX = dynamicWidth
                topY = dynamicHeight
                initial = true
                this.scale = 0f
                scaleChange.invoke("1.0")
            }
        }
    }

    /**
     * Receives the zoom factor as text with one decimal, or "1.0" on reset; by default it does
     * nothing.
     */
    var scaleChange: (String) -> Unit = {}
}
