/*
 * Wraps the recording path in a File and hands it, with the context, to saveVideo.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import java.io.File

suspend fun XCReactBasePlayer.saveRecordedVideo(path: String, saveDir: String, fileName: String) {
    val file = File(path)
    saveVideo(file,context,saveDir,fileName)
}
