/*
 * A Drawable whose alpha and color filter are passed straight to the Paint held in paint, which
 * always reports itself as translucent and leaves its outline to the base Drawable.
 */
package com.hihonor.mh.multiscreen.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class CornerDrawable : Drawable() {

  /** A [Paint] to draw with */
  lateinit var paint: Paint

  // region Drawable Overrides

  override fun draw(canvas: Canvas) {
    TODO("Not yet implemented")
  }

  /**
   * paint is lateinit, so it must be assigned before setAlpha or setColorFilter is called, or
   * Kotlin throws an UninitializedPropertyAccessException.
   */
  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
  }

  override fun getOpacity(): Int {
    return PixelFormat.TRANSLUCENT
  }

  override fun getOutline(outline: Outline) {
    super.getOutline(outline)
  }

  // endregion
}
