/*
 * Applies scaleAndTranslate(oncePro) repeatedly, redrawing and pausing 5 ms each time, while
 * render scale stays above targetScale.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import kotlinx.coroutines.delay

suspend fun XCReactBasePlayer.animateDoubleZoomOut(targetScale: Float, oncePro: Float) {
    while (render.scale > targetScale) {
        render.scaleAndTranslate(oncePro)
        requestRender()
        delay(5L)
    }
}
