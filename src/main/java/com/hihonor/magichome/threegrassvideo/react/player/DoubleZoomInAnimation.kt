/*
 * Animates the render scale up to targetScale in steps of at most oncePro, redrawing and pausing 5
 * ms after each step.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import kotlinx.coroutines.delay

suspend fun XCReactBasePlayer.animateDoubleZoomIn(targetScale: Float, oncePro: Float) {
    while (render.scale < targetScale) {
        val remainingScale = targetScale - render.scale
        // The last step is clamped to the remainder, so scale lands on targetScale rather than
        // overshooting.
        if (remainingScale < oncePro) {
            render.scaleAndTranslate(remainingScale)
        } else {
            render.scaleAndTranslate(oncePro)
        }
        requestRender()
        delay(5L)
    }
}
