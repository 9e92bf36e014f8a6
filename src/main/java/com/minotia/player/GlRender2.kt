/*
 * Draws YUV frames through a GlRender3 that it owns and forwards every call to, and can narrow the
 * drawing to a caller-given area of the surface. setGlViewport only stores that area; the area is
 * applied on the GL thread after each surface change and before each frame.
 */
package com.minotia.player

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * YUV渲染器（GlRender3）加上调用方指定的显示区域：setGlViewport给出画面在Surface中的位置和大小
 */
class GlRender2 : GLSurfaceView.Renderer {
  private val render = GlRender3()
  private var viewportX = 0
  private var viewportY = 0
  private var viewportWidth = 0
  private var viewportHeight = 0

  fun setGlViewport(x: Int, y: Int, width: Int, height: Int) {
    viewportX = x
    viewportY = y
    viewportWidth = width
    viewportHeight = height
  }

  fun setYUVData(width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray) {
    render.setYUVData(width, height, y, u, v)
  }

  fun clearYuv() {
    render.clearYuv()
  }

  fun rotate(rotate: Int) {
    render.rotate(rotate)
  }

  override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
    render.onSurfaceCreated(gl, config)
  }

  override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
    render.onSurfaceChanged(gl, width, height)
    applyViewport()
  }

  override fun onDrawFrame(gl: GL10) {
    // Applied on every frame, so a new area takes effect on the next frame. A width or height of
    // 0, as the fields start, leaves the viewport as it stands.
    applyViewport()
    render.onDrawFrame(gl)
  }

  private fun applyViewport() {
    if (viewportWidth > 0 && viewportHeight > 0) {
      GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight)
    }
  }
}
