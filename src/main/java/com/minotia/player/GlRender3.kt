/*
 * Renders planar YUV frames on a GLSurfaceView and lets touch code zoom and pan the picture by
 * moving the GL viewport. setYUVData stores the three planes. Each onDrawFrame uploads them into
 * three single-channel textures, with U and V at half width and height, and draws a full-viewport
 * quad whose fragment shader converts them to RGB. onSurfaceCreated must run first, because it
 * builds the program and textures that drawing uses. Zoom and pan share one rectangle:
 * bottomX/bottomY is the viewport origin and topX/topY its width and height, with both sizes 0
 * meaning the plain full-surface viewport. calMargin must be called before scaleAndTranslate zooms
 * in, and rotate and picFlip swap the texture coordinates.
 */
package com.minotia.player

import android.graphics.Point
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GlRender3 : GLSurfaceView.Renderer {
    /**
     * Size of the frame given to setYUVData; drawing is skipped while either is 0.
     */
    private var yuv_width = 0
    private var yuv_height = 0
    /**
     * Surface size the zoom rectangle was last computed against; onSurfaceChanged rescales the
     * rectangle by the new size over these.
     */
    private var dynamicWidth = 0
    private var dynamicHeight = 0
    /**
     * Surface size from onSurfaceChanged, used as the divisor in the reported scale.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Zoom focus in touch coordinates, with y measured from the top; it is set by calMargin, and
     * reading it before that throws.
     */
    lateinit var center: Point
    private var maxScale = 8.0f
    /**
     * Reported zoom ratio; it is 0 after a reset to the full view, which is reported as "1.0".
     */
    var scale: Float = 0f
    /**
     * Viewport width and height once zooming has started; while both are 0, onDrawFrame keeps the
     * full-surface viewport.
     */
    private var topX = 0
    private var topY = 0
    /**
     * Viewport origin in GL window coordinates, with y up; panning and zooming move it left or
     * down of the surface to show an enlarged part.
     */
    private var bottomX = 0
    private var bottomY = 0
    /**
     * Receives the scale formatted with one decimal, e.g. "2.5", after each scaleAndTranslate.
     */
    var scaleChange: (String) -> Unit = {}
    /**
     * True while the view is at full size; scaleAndTranslate clears it and sets it again on a
     * reset.
     */
    var initial = true
    /**
     * Two triangles as a strip covering the whole viewport, listed top-left, bottom-left,
     * top-right, bottom-right.
     */
    var vertexData = floatArrayOf(
        -1f, 1f,
        -1f, -1f,
        1f, 1f,
        1f, -1f
    )
    /**
     * Texture coordinate for each vertex above, in the same order; t=0 is the first row of the
     * uploaded plane, so row 0 is drawn at the top.
     */
    var textureData = floatArrayOf(
        0f, 0f,
        0f, 1f,
        1f, 0f,
        1f, 1f
    )
    val vertex = "attribute vec4 v_Position;\n" +
            "attribute vec2 f_Position;\n" +
            "varying vec2 ft_Position;\n" +
            "void main() {\n" +
            "    ft_Position = f_Position;\n" +
            "    gl_Position = v_Position;\n" +
            "}"
    /**
     * Samples the single channel of each plane texture, centers U and V by subtracting 0.5 and
     * mixes them with Y into RGB, with alpha fixed at 1.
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
    /**
     * Texture names for the Y, U and V planes, bound to texture units 0, 1 and 2 in onDrawFrame.
     */
    val samplers = IntArray(3)
    var program: Int = 0
    var vPosition: Int = 0
    var fPosition: Int = 0
    var sampler_y: Int = 0
    var sampler_u: Int = 0
    var sampler_v: Int = 0
    /**
     * Planes of the latest frame, wrapping the caller's arrays; they stay null until setYUVData is
     * first called.
     */
    private var y: ByteBuffer? = null
    private var u: ByteBuffer? = null
    private var v: ByteBuffer? = null
    /**
     * glVertexAttribPointer reads from a direct, native-order buffer; position is reset to 0 so
     * reads start at the first float.
     */
    private val vertexBuffer: FloatBuffer =
        ByteBuffer.allocateDirect(vertexData.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertexData)
            .apply {
                position(0)
            }
    private var textureBuffer: FloatBuffer =
        ByteBuffer.allocateDirect(textureData.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(textureData)
            .apply {
                position(0)
            }

    /**
     * Returns the shader handle, or 0 when glCreateShader fails; a compile error shows up later as
     * a failed link in createProgram.
     */
    fun loadShader(shaderType: Int, code: String): Int {
        val shader = GLES20.glCreateShader(shaderType)
        GLES20.glShaderSource(shader, code)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * Runs on the GL thread when the context is created; the handles made here belong to that
     * context, and GLSurfaceView calls this again whenever it recreates one.
     */
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
        program = createProgram()
        vPosition = GLES20.glGetAttribLocation(program, "v_Position")
        fPosition = GLES20.glGetAttribLocation(program, "f_Position")
        sampler_y = GLES20.glGetUniformLocation(program, "sampler_y")
        sampler_u = GLES20.glGetUniformLocation(program, "sampler_u")
        sampler_v = GLES20.glGetUniformLocation(program, "sampler_v")
        GLES20.glGenTextures(3, this.samplers, 0)
        for (i in this.samplers.indices) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, samplers[i])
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
            // No mipmaps are generated, so the min filter must not use mipmapping or the textures
            // are incomplete; LINEAR also smooths scaled planes.
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR
            )
        }
    }

    /**
     * Returns 0 if either shader or the program cannot be created or the link fails; in the last
     * case it deletes the unlinked program first.
     */
    private fun createProgram(): Int {
        var program = 0
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertex)
        if (vertexShader != 0) {
            val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment)
            if (fragmentShader != 0) {
                program = GLES20.glCreateProgram()
                if (program != 0) {
                    GLES20.glAttachShader(program, vertexShader)
                    GLES20.glAttachShader(program, fragmentShader)
                    GLES20.glLinkProgram(program)
                    val linkStatus = IntArray(1)
                    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
                    if (linkStatus[0] != GLES20.GL_TRUE) {
                        GLES20.glDeleteProgram(program)
                        program = 0
                    }
                }
            }
        }
        return program
    }

    /**
     * When a zoom rectangle exists, it is scaled by the ratio of new to old size so the same part
     * stays visible; e.g. a width change from 1080 to 2160 doubles topX and bottomX.
     */
    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
        if (topX != 0 && topY != 0) {
            val widthRate: Float = width * 1.0f / dynamicWidth
            val heightRate: Float = height * 1.0f / dynamicHeight
            topX = (topX * widthRate).toInt()
            topY = (topY * heightRate).toInt()
            bottomX = (bottomX * widthRate).toInt()
            bottomY = (bottomY * heightRate).toInt()
            dynamicWidth = width
            dynamicHeight = height
            GLES20.glViewport(bottomX, bottomY, topX, topY)
        } else {
            dynamicWidth = width
            dynamicHeight = height
            GLES20.glViewport(0, 0, width, height)
        }
    }

    override fun onDrawFrame(gl: GL10) {
        // glClear ignores the viewport, so the whole surface is painted gray around the zoomed
        // picture.
        GLES20.glClearColor(0.2157f, 0.2157f, 0.2157f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Reapplied every frame because panning and zooming change the rectangle without making
        // any GL call.
        if (topX != 0 && topY != 0) {
            GLES20.glViewport(bottomX, bottomY, topX, topY)
        }
        // Nothing is drawn until a frame with a positive size and all three planes has been set.
        if (yuv_width > 0 && yuv_height > 0 && this.y != null && this.u != null && this.v != null) {
            GLES20.glUseProgram(this.program)
            GLES20.glEnableVertexAttribArray(this.vPosition)
            // Stride 8 is two floats of 4 bytes per vertex.
            GLES20.glVertexAttribPointer(
                this.vPosition,
                2,
                GLES20.GL_FLOAT,
                false,
                8,
                this.vertexBuffer
            )
            GLES20.glEnableVertexAttribArray(this.fPosition)
            GLES20.glVertexAttribPointer(
                this.fPosition,
                2,
                GLES20.GL_FLOAT,
                false,
                8,
                this.textureBuffer
            )

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.samplers[0])
            // Y is uploaded at full size, one byte per texel, so the buffer must hold at least
            // yuv_width times yuv_height bytes.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
                yuv_width, yuv_height, 0, GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE, this.y
            )
            GLES20.glUniform1i(this.sampler_y, 0)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.samplers[1])
            // Chroma planes are half size in each direction, so a 1920x1080 frame gives 960x540
            // textures.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
                yuv_width / 2, yuv_height / 2, 0, GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE, this.u
            )
            GLES20.glUniform1i(this.sampler_u, 1)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.samplers[2])
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0,
                GLES20.GL_LUMINANCE, yuv_width / 2,
                yuv_height / 2, 0, GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE, this.v
            )

            GLES20.glUniform1i(this.sampler_v, 2)
            // Four strip vertices give two triangles filling the viewport.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

            // clear only resets position and limit; the bytes stay, so the same frame is uploaded
            // again on later draws until setYUVData replaces it.
            y?.clear()
            u?.clear()
            v?.clear()

            GLES20.glDisableVertexAttribArray(this.vPosition)
            GLES20.glDisableVertexAttribArray(this.fPosition)
        }
    }


    /**
     * Only sets the clear color, which takes effect at the next glClear; it must run on the GL
     * thread.
     */
    fun clearYuv() {
        GLES20.glClearColor(0.2157f, 0.2157f, 0.2157f, 1f)
    }


    /**
     * Wraps the arrays without copying, so later writes to them show up in the next upload; width
     * and height describe the Y plane.
     */
    fun setYUVData(width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray) {
        this.yuv_width = width
        this.yuv_height = height
        this.y = ByteBuffer.wrap(y)
        this.u = ByteBuffer.wrap(u)
        this.v = ByteBuffer.wrap(v)
    }


    /**
     * Replaces the texture coordinates for codes 1, 2 and 3 and ignores any other value. With 2,
     * each corner samples the opposite corner, turning the picture upside down and mirrored. With
     * 1, the screen's top edge samples the image's left column from last row to first, and with 3
     * it samples the right column from first row to last.
     */
    fun rotate(rotate: Int) {
        if (rotate == 1) {
            textureData = floatArrayOf(
                0f, 1f,
                1f, 1f,
                0f, 0f,
                1f, 0f
            )
            // A new buffer is built because onDrawFrame passes textureBuffer straight to
            // glVertexAttribPointer.
            textureBuffer = ByteBuffer.allocateDirect(textureData.size * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(textureData)
                .apply {
                    position(0)
                }
        } else if (rotate == 2) {
            textureData = floatArrayOf(
                1f, 1f,
                1f, 0f,
                0f, 1f,
                0f, 0f
            )
            textureBuffer = ByteBuffer.allocateDirect(textureData.size * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(textureData)
                .apply {
                    position(0)
                }
        } else if (rotate == 3) {
            textureData = floatArrayOf(
                1f, 0f,
                0f, 0f,
                1f, 1f,
                0f, 1f
            )
            textureBuffer = ByteBuffer.allocateDirect(textureData.size * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(textureData)
                .apply {
                    position(0)
                }
        }
    }

    /**
     * Always rebuilds the coordinates, so it discards any rotation set by rotate. 2 mirrors
     * left-right, 3 flips top-bottom, 4 does both, and any other value restores the default
     * mapping.
     */
    fun picFlip(type: Int) {
        if (type == 2) {
            textureData = floatArrayOf(
                1f, 0f,
                1f, 1f,
                0f, 0f,
                0f, 1f
            )
        } else if (type == 3) {
            textureData = floatArrayOf(
                0f, 1f,
                0f, 0f,
                1f, 1f,
                1f, 0f
            )
        } else if (type == 4) {
            textureData = floatArrayOf(
                1f, 1f,
                1f, 0f,
                0f, 1f,
                0f, 0f
            )
        } else {
            textureData = floatArrayOf(
                0f, 0f,
                0f, 1f,
                1f, 0f,
                1f, 1f
            )
        }
        textureBuffer = ByteBuffer.allocateDirect(textureData.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(textureData)
            .apply {
                position(0)
            }
    }

    fun doubleClick(event: MotionEvent) {

    }

    /**
     * Pans horizontally by three pixels per unit of xMove, truncated. Moving right stops once the
     * left edge reaches bottomX 0, and moving left stops once bottomX plus topX reaches
     * dynamicWidth. E.g. width 1080, topX 2160, bottomX -500 and xMove -200 give -1100, which is
     * clamped to -1080.
     */
    fun moveX(xMove: Float) {
        val xMoveResult = (xMove * 3).toInt()
        if (xMoveResult > 0) {
            val x: Int = bottomX + xMoveResult
            if (x > 0) {
                bottomX = 0
            } else {
                bottomX = x
            }
        } else {
            val x: Int = bottomX + xMoveResult
            if (dynamicWidth - x > topX) {
                bottomX = dynamicWidth - topX
            } else {
                bottomX = x
            }
        }

    }

    /**
     * Stores the zoom focus; on the first call it also sets the rectangle to the full surface,
     * which makes onDrawFrame start applying it.
     */
    fun calMargin(value: Point) {
        center = value
        if (topX == 0 && topY == 0) {
            topX = dynamicWidth
            topY = dynamicHeight
        }


    }

    /**
     * Pans vertically with the sign reversed, since GL viewport y grows upward. A positive value
     * lowers bottomY, stopping where the top edge meets dynamicHeight, and a negative one raises
     * it up to 0.
     */
    fun moveY(xMove: Float) {
        val yMoveResult = (xMove * 3).toInt()
        if (yMoveResult > 0) {
            val y: Int = bottomY - yMoveResult
            if (dynamicHeight - y > topY) {
                bottomY = dynamicHeight - topY
            } else {
                bottomY = y
            }

        } else {
            val y: Int = bottomY - yMoveResult
            if (y > 0) {
                bottomY = 0
            } else {
                bottomY = y
            }
        }

    }

    // Positive values zoom in around center, anything else zooms out towards the full view
    fun scaleAndTranslate(livevDistance: Float) {
        // Each call changes the rectangle by the fraction livevDistance of its current size.
        initial = false
        if (livevDistance > 0) {
            // Zoom in: the size grows by 1 + livevDistance and the origin moves away from center
            // by the same fraction, so the point under center stays put. E.g. topX 1080, bottomX
            // 0, center.x 540 and 1.0 give topX 2160 and bottomX -540.
            var newTopX = (topX * (1 + livevDistance)).toInt()
            var newTopY = (topY * (1 + livevDistance)).toInt()

            var newBottomX = bottomX - ((center.x - bottomX) * livevDistance).toInt()
            // center.y counts from the top, so dynamicHeight minus it converts it to GL's upward
            // y.
            var newBottomY = bottomY - ((dynamicHeight - center.y - bottomY) * livevDistance).toInt()
            // The origin may not move right of or above the surface corner.
            newBottomX = if (newBottomX > 0) 0 else newBottomX
            newBottomY = if (newBottomY > 0) 0 else newBottomY
            // A non-negative value means the enlarged picture would stop short of the surface's
            // right edge, so the origin is shifted right by that gap.
            val rightBoundary: Int = dynamicWidth - bottomX - newTopX
            val right: Int = dynamicWidth - bottomX
            if (rightBoundary >= 0) {
                newBottomX += rightBoundary
                if (newBottomX < 0) {
                    newTopX = right + rightBoundary
                } else {
                    newBottomX = 0
                    newTopX = dynamicWidth
                }
            }
            // The top edge is handled the same way; if the shift brings the origin to 0 or above,
            // the height is reset to the full surface.
            val newTop = dynamicHeight - newBottomY - newTopY
            if (newTop >= 0) {
                newBottomY += newTop
                if (newBottomY >= 0) {
                    newBottomY = 0
                    newTopY = dynamicHeight
                } else {
                    newTopY += newTop
                }
            }
            // The ratio also counts the part left of the surface, so the example above gives (2160
            // + 540) / 1080 = 2.5.
            val newScale = (newTopX - newBottomX) * 1.0f / screenWidth
            // Above maxScale the rectangle is left as it was, while scale is reported as the cap.
            if (newScale <= maxScale) {
                topY = newTopY
                topX = newTopX
                bottomX = newBottomX
                bottomY = newBottomY
                scale = newScale
                scaleChange(String.format("%.1f", scale))
            } else {
                scale = maxScale
                scaleChange(String.format("%.1f", scale))
            }

        } else {
            // Zooms out only when the view is larger than the surface on both axes; otherwise the
            // size snaps back to full.
            if (topX > dynamicWidth && topY > dynamicHeight) {
                val finalBottomX = bottomX
                val finalBottomY = bottomY
                var finalTopX = topX
                var finalTopY = topY
                // livevDistance is negative here, so xChange and yChange are the positive amounts
                // to shrink by.
                val xChange = -(finalTopX * livevDistance).toInt()
                val yChange = -(finalTopY * livevDistance).toInt()
                // If shrinking would leave the width below the surface, the view resets to full
                // size and reports "1.0".
                if (finalTopX - xChange < dynamicWidth) {
                    topX = dynamicWidth
                    bottomX = 0
                    topY = dynamicHeight
                    bottomY = 0
                    initial = true
                    scale = 0f
                    scaleChange("1.0")
                    return
                }
                // The denominator reduces to topX minus dynamicWidth, the excess width, which is
                // positive in this branch; the origin moves toward 0 by the share of that excess
                // removed. E.g. topX 2160, bottomX -540, width 1080 and -0.5 give xChange 1080,
                // bottomX -540 + 540*1080/1080 = 0 and topX 1080.
                bottomX = finalBottomX + (-finalBottomX * xChange / (finalTopX - dynamicWidth + finalBottomX + (-finalBottomX)))
                val newBottomX = bottomX
                finalTopX -= xChange
                topX = finalTopX
                bottomY = finalBottomY + (-finalBottomY * yChange / (finalTopY - dynamicHeight + finalBottomY + (-finalBottomY)))
                finalTopY -= yChange
                topY = finalTopY
                // In that example, scale becomes 1080 / 1080 = 1.0.
                scale = ((finalTopX - newBottomX) * 1.0f / screenWidth)
                scaleChange(String.format("%.1f", scale))
            } else {
                topX = dynamicWidth
                topY = dynamicHeight
                initial = true
                scale = 0f
                scaleChange("1.0")
            }
        }
    }


}
