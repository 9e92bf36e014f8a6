/*
 * Forwards an image save to saveImage, supplying the player's context.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import java.io.File

suspend fun XCReactBasePlayer.saveImageOnIo(tmpFile: File, saveDir: String, fileName: String) {
    saveImage(tmpFile, context, saveDir, fileName)
}
