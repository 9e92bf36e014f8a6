/*
 * A SurfaceView that passes its Surface to native code and forwards YUV planes to it. The handle
 * returned by onSurfaceCreate is passed to every later native call.
 */
package com.minotia.player

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import kotlin.jvm.JvmOverloads

open class XcSurfaceView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : SurfaceView(context, attrs) {
  /**
   * Zero means no native surface yet, and setYUVData drops frames while it is zero.
   */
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
    with(this.holder) {
      addCallback(object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
          // Runs when the holder's surface is created; the handle returned here is passed to every
          // later native call.
          nativePtr = onSurfaceCreate(surface = holder.surface)
        }

        override fun surfaceChanged(
          holder: SurfaceHolder,
          format: Int,
          width: Int,
          height: Int,
        ) {
          onSurfaceChanged(nativePtr, width, height)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
          onSurfaceDestroyed(nativePtr)
        }
      })
    }
  }
  fun setYUVData(
    width: Int,
    height: Int,
    y: ByteArray,
    u: ByteArray,
    v: ByteArray,
  ) {
    // Frames that arrive before surfaceCreated are discarded.
    if (nativePtr != 0L) {
      setYuv(nativePtr, y, u, v, width, height)
    }
  }
}
