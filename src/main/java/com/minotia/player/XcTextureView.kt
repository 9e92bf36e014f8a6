/*
 * A TextureView variant of the same native bridge, driven by SurfaceTextureListener callbacks. The
 * native handle is created when the texture becomes available, resized on size changes, and freed
 * and zeroed on destroy. Subclasses can override onSurfaceTextureUpdated to react to each
 * displayed frame.
 */
package com.minotia.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import kotlin.jvm.JvmOverloads

open class XcTextureView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : TextureView(
  context,
  attrs,
),
    TextureView.SurfaceTextureListener,
    SurfaceTexture.OnFrameAvailableListener {
  private var nativePtr = 0L
  private external fun onSurfaceCreate(surface: Surface): Long
  private external fun onSurfaceChanged(ptr: Long, width: Int, height: Int)
  private external fun onSurfaceDestroyed(ptr: Long)
  private external fun setYuv(
    ptr: Long,
    y: ByteArray,
    u: ByteArray,
    v: ByteArray,
    width: Int,
    height: Int,
  )

  init {
    surfaceTextureListener = this
  }

  override fun onSurfaceTextureAvailable(
    surface: SurfaceTexture,
    width: Int,
    height: Int,
  ) {
    // Wraps the SurfaceTexture in a Surface and applies the initial size at once, because no
    // separate size callback comes at creation.
    nativePtr = onSurfaceCreate(Surface(surface))
    onSurfaceChanged(nativePtr, width, height)
  }

  override fun onSurfaceTextureSizeChanged(
    surface: SurfaceTexture,
    width: Int,
    height: Int,
  ) {
    if (nativePtr != 0L) {
      onSurfaceChanged(nativePtr, width, height)
    }
  }

  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    if (nativePtr != 0L) {
      onSurfaceDestroyed(nativePtr)
      // Zeroing the handle makes setYUVData and size changes do nothing after destroy.
      nativePtr = 0
    }
    // Returning true lets TextureView release the SurfaceTexture itself.
    return true
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    onSurfaceTextureUpdated()
  }

  /**
   * Hook for subclasses, called after each texture update.
   */
  open fun onSurfaceTextureUpdated() {
  }

  override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
  }

  open fun setYUVData(
    width: Int,
    height: Int,
    y: ByteArray,
    u: ByteArray,
    v: ByteArray,
  ) {
    // Frames are dropped while no native surface exists.
    if (nativePtr != 0L) {
      setYuv(nativePtr, y, u, v, width, height)
    }
  }
}
