/*
 * Renders planar YUV 4:2:0 frames onto a GLSurfaceView and lets the caller pan and zoom by moving
 * the GL viewport. setYUVData stores the three planes, and each onDrawFrame uploads them as
 * luminance textures that the fragment shader turns into RGB on a full-screen quad. Zoom and pan
 * never change the geometry: topX/topY hold the viewport size and bottomX/bottomY its lower-left
 * offset, which stays at or below zero so the enlarged image overhangs the surface. calMargin
 * should run after onSurfaceChanged and before zooming in, since it sets the focus point and seeds
 * the viewport size from the surface size.
 */
package com.minotia.player

import android.graphics.Point
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GlRender: GLSurfaceView.Renderer {

    /**
     * Surface size in pixels, set by onSurfaceChanged; the bounds that panning and zooming clamp
     * against.
     */
    var mWidth: Int = 0
    var mHeight: Int = 0

    /**
     * Luma plane size of the latest frame; drawing is skipped while either is 0.
     */
    private var yuv_width: Int = 0
    private var yuv_height: Int = 0

    var program: Int = 0
    var vPosition: Int = 0
    var fPosition: Int = 0
    var sampler_y: Int = 0
    var sampler_u: Int = 0
    var sampler_v: Int = 0

    private var y: ByteBuffer? = null
    private var u: ByteBuffer? = null
    private var v: ByteBuffer? = null

    /**
     * Viewport width and height; 0 until calMargin seeds them, and while either is 0 onDrawFrame
     * keeps the viewport set in onSurfaceChanged.
     */
    var topX = 0
    var topY = 0
    /**
     * Viewport lower-left offset in GL pixels, origin at bottom-left; pan and zoom keep it at or
     * below 0.
     */
    var bottomX = 0
    var bottomY = 0

    /**
     * Triangle-strip quad covering clip space; each vertex pairs with the same-index entry in
     * textureData.
     */
    var vertexData = floatArrayOf(
        -1f, 1f,
        -1f, -1f,
        1f, 1f,
        1f, -1f)
    /**
     * Flipped vertically against the vertices, so the first row of each plane, at t = 0, lands at
     * the top of the screen.
     */
    var textureData = floatArrayOf(
        0f, 0f,
        0f, 1f,
        1f, 0f,
        1f, 1f)

    val vertex = "attribute vec4 v_Position;\n" +
            "attribute vec2 f_Position;\n" +
            "varying vec2 ft_Position;\n" +
            "void main() {\n" +
            "    ft_Position = f_Position;\n" +
            "    gl_Position = v_Position;\n" +
            "}"

    /**
     * Each plane is sampled as a single-channel luminance texture, so .x is the byte divided by
     * 255; chroma is centered by subtracting 0.5 before a fixed linear YUV-to-RGB mix.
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
     * Texture names for the Y, U and V planes, bound to units 0, 1 and 2 in onDrawFrame.
     */
    val samplers = IntArray(3)

    /**
     * Direct buffer in native byte order, 4 bytes per float, as glVertexAttribPointer needs for
     * client-side arrays.
     */
    private val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(vertexData.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexData)
    private val textureBuffer: FloatBuffer = ByteBuffer.allocateDirect(textureData.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(textureData)

    init {
        // put() left each position at the end; rewinding is needed because glVertexAttribPointer
        // reads from the current position.
        vertexBuffer.position(0)
        textureBuffer.position(0)
    }

    /**
     * Returns 0 if a shader could not be created or the link failed, deleting the program in the
     * latter case; loadShader does not check compile status, so a compile error surfaces here as a
     * failed link.
     */
    private fun createProgram(): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertex)
        if (vertexShader == 0) return 0
        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment)
        if (fragmentShader == 0) return 0
        val program = GLES20.glCreateProgram()
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragmentShader)
            GLES20.glLinkProgram(program)
            val status = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
            if (status[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(program)
                return 0
            }
        }
        return program
    }

    lateinit var center:Point

    /**
     * Stores the zoom focus point read by scaleAndTranslate when zooming in, and on first call
     * seeds the viewport with the full surface size.
     */
    fun calMargin(value:Point){
        center = value
        if(topX == 0 && topY == 0){
            topX = mWidth
            topY = mHeight
        }
    }


    /**
     * Only sets the clear color; the surface is cleared by the glClear in the next onDrawFrame.
     */
    fun clearYuv(){
        GLES20.glClearColor(0f, 0f, 0f, 0f)
    }
    fun loadShader(shaderType: Int, code: String): Int {
        val shader = GLES20.glCreateShader(shaderType)
        GLES20.glShaderSource(shader, code)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * Pans by three pixels per unit of xMove, truncated toward zero, keeping bottomX between
     * mWidth - topX and 0. Example: mWidth 1000, topX 1500, bottomX -400 and xMove -100 give dX
     * -300 and a tentative -700, which clamps to -500.
     */
    fun moveX(xMove:Float){

        val dX:Int = (xMove*3).toInt()
        if(dX>0){
            //向右移动
            val tempX = bottomX + dX
            if(tempX > 0){
                bottomX = 0
            }else{
                bottomX = bottomX + dX
            }
        }else{
            //向左移动
            val tempX = bottomX + dX
            if(mWidth-tempX>topX){
                bottomX = mWidth - topX!!
            }else{
                bottomX = bottomX + dX
            }

        }

    }

    /**
     * Mirrors moveX with the sign flipped, because the viewport's y axis points up: a positive dY
     * lowers bottomY, clamped at mHeight - topY, and a negative one raises it, clamped at 0.
     */
    fun moveY(xMove:Float){
        val dY = (xMove*3).toInt()
        if(dY>0){
            //向上移动
            val tempY = bottomY - dY
            if(mHeight -tempY >topY){
                bottomY = mHeight -topY
            }else{
                bottomY = bottomY - dY
            }

        }else{
            //向下移动
            val tempY = bottomY - dY
            if(tempY>0){
                bottomY = 0
            }else{
                bottomY = bottomY - dY
            }
        }

    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        GLES20.glEnableVertexAttribArray(vPosition)
        // Stride 8 is two floats of 4 bytes, matching the tightly packed pairs in vertexBuffer.
        GLES20.glVertexAttribPointer(vPosition, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer)
        GLES20.glEnableVertexAttribArray(fPosition)
        GLES20.glVertexAttribPointer(fPosition, 2, GLES20.GL_FLOAT, false, 8, textureBuffer)

        // Applied every frame so pan and zoom changes made between frames take effect.
        if(topX != 0 && topY != 0 ){
            GLES20.glViewport(bottomX, bottomY, topX!!, topY!!)
        }

        if (yuv_width > 0 && yuv_height > 0) {
            if (y != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, samplers[0])
                // Y is uploaded at full resolution; U and V below use half width and half height,
                // so each chroma byte covers a 2x2 block of luma.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, yuv_width, yuv_height, 0,
                        GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, y)
                GLES20.glUniform1i(sampler_y, 0)
            }
            if (u != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, samplers[1])
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, yuv_width / 2, yuv_height / 2, 0,
                        GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, u)
                GLES20.glUniform1i(sampler_u, 1)
            }
            if (v != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, samplers[2])
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, yuv_width / 2, yuv_height / 2, 0,
                        GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, v)
                GLES20.glUniform1i(sampler_v, 2)
            }
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            // clear() resets only position and limit, not the bytes, so the next upload reads each
            // plane from its start.
            y?.clear()
            u?.clear()
            v?.clear()
            GLES20.glDisableVertexAttribArray(vPosition)
            GLES20.glDisableVertexAttribArray(fPosition)
        }


    }

    /**
     * An active zoom is rescaled per axis: width 1000 to 2000 turns topX 2000 and bottomX -500
     * into 4000 and -1000, keeping the same part of the image on screen. Without zoom the viewport
     * simply fills the new surface.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {

        // Keep the current zoom/pan proportional to the new surface size
        if(topX!=0 && topY != 0){
            val xRatio = width*1.0f / mWidth!!
            val yRatio = height*1.0f / mHeight!!
            topX = (topX *xRatio).toInt()
            topY = (topY *yRatio).toInt()
            bottomX = (bottomX *xRatio).toInt()
            bottomY = (bottomY *yRatio).toInt()
            mWidth = width
            mHeight = height
            GLES20.glViewport(bottomX, bottomY, topX, topY)
        }else{
            mWidth = width
            mHeight = height
            GLES20.glViewport(0,0,width,height)
        }


    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = createProgram()
        vPosition = GLES20.glGetAttribLocation(program, "v_Position")
        fPosition = GLES20.glGetAttribLocation(program, "f_Position")
        sampler_y = GLES20.glGetUniformLocation(program, "sampler_y")
        sampler_u = GLES20.glGetUniformLocation(program, "sampler_u")
        sampler_v = GLES20.glGetUniformLocation(program, "sampler_v")

        // Only level 0 is ever uploaded, and linear minification needs no mipmaps, so each texture
        // is complete for sampling.
        GLES20.glGenTextures(3, samplers, 0)
        for (sampler in samplers) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sampler)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        }
    }

    /**
     * Running sum of the s values passed to scaleAndTranslate; reset to 0 when the view returns to
     * full size.
     */
    var scale = 0f

    /**
     * True while the view is at full size; cleared by any call to scaleAndTranslate.
     */
    var initial = true

    /**
     * A positive s zooms in by the factor 1 + s around center; any other s zooms out by shrinking
     * the viewport by topX*s and topY*s.
     */
    fun scaleAndTranslate(s:Float){

        scale += s
        initial = false

        if(s > 0){
            var newTopX = (topX*(1+s)).toInt()
            var newTopY = (topY*(1+s)).toInt()

            // Limit zoom-in to three times the surface area
            if(newTopX*newTopY>=mWidth*mHeight*3){
                return
            }
            // Moves the offset so the image point under center stays put: with bottomX 0, center.x
            // 400, topX 1000 and s 0.1 the offset becomes -40, and that point, 0.4 of the width,
            // sits at -40 + 0.4 * 1100 = 400 again.
            bottomX -= ((center.x-bottomX)*s).toInt()

            // Touch y counts down from the top, so it is flipped to the bottom-up GL axis first.
            bottomY -= ((mHeight -center.y-bottomY)*s).toInt()

            if(bottomX>0){
                bottomX = 0
            }
            if(bottomY>0){
                bottomY = 0
            }

            // tempX is the gap between the enlarged viewport's right edge and the surface's right
            // edge; when non-negative, the offset moves right by it while staying negative,
            // otherwise the viewport snaps to full width at offset 0.
            var tempX = mWidth -bottomX - newTopX

            if(tempX >= 0 ){
                if(bottomX + tempX < 0){
                    //向右摇移  tempX 为正值
                    val visibleX = mWidth - bottomX
                    bottomX += tempX
                    newTopX = visibleX + tempX
                }else{
                    newTopX = mWidth
                    bottomX = 0
                }
            }

            // Same correction along y for the top edge.
            var tempY = mHeight -bottomY - newTopY

            if(tempY >=0 ){
                if(bottomY + tempY < 0){
                    bottomY += tempY
                    newTopY += tempY
                }else{
                    newTopY = mHeight
                    bottomY = 0
                }
            }

            topY = newTopY
            topX = newTopX

        }else{

            // Zooming out from a viewport no larger than the surface on either axis resets the
            // size to the surface and restores the initial state.
            if(topX <= mWidth || topY <= mHeight){
                //最小
                topX = mWidth
                topY = mHeight
                initial = true
                scale = 0f
                return
            }

            // Shrink amounts in pixels; topX 2000 and s -0.1 give dX 200.
            var dX = -(topX*s).toInt()
            var dY = -(topY*s).toInt()

            if(topX-dX < mWidth){
                bottomX = 0
                bottomY = 0
                topX = mWidth
                topY = mHeight
                initial = true
                scale = 0f
            }else{
                // The offset shrinks in proportion to the overhang topX - mWidth, which the check
                // above keeps positive so the divisor is never zero: bottomX -500, topX 2000,
                // mWidth 1000 and dX 200 give -500 + 500*200/1000 = -400.
                bottomX += -bottomX *dX/(topX-mWidth+bottomX+(-bottomX))
                topX = topX-dX
                bottomY += -bottomY *dY/(topY-mHeight+bottomY+(-bottomY))
                topY = topY-dY
            }


        }


    }


    /**
     * Keeps references to the caller's arrays without copying, read at the next onDrawFrame; u and
     * v must each hold at least (width/2)*(height/2) bytes to match that upload.
     */
    fun setYUVData(width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray) {

        yuv_width = width
        yuv_height = height
        this.y = ByteBuffer.wrap(y)
        this.u = ByteBuffer.wrap(u)
        this.v = ByteBuffer.wrap(v)

    }
}
