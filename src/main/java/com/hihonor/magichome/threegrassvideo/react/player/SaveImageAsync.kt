/*
 * Copies a temporary image into saveDir as fileName on the IO dispatcher, then reports 0 through
 * result.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun XCReactBasePlayer.saveImageAsync(
    result: (Int) -> Unit,
    tmpFile: File,
    saveDir: String,
    fileName: String
) {
    withContext(Dispatchers.IO) {
        saveImageOnIo(tmpFile, saveDir, fileName)
    }
    // Runs only after the IO work returns, back on the caller's dispatcher.
    result(0)
}
