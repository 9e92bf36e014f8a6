/*
 * Ends a recording off the caller's thread by saving or deleting the file at path, then calls
 * result(0).
 */
package com.hihonor.magichome.threegrassvideo.react.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun XCReactBasePlayer.stopRecordAsync(
    fileName: String,
    result: (Int) -> Unit,
    path: String,
    saveDir: String
) {
    // A named recording is saved; an unnamed one is discarded
    if (fileName.isNotEmpty()) {
        withContext(Dispatchers.IO) {
            saveRecordedVideo(path, saveDir, fileName)
        }
    } else {
        withContext(Dispatchers.IO) {
            deleteRecordFile(path)
        }
    }
    // Reached after either branch, so 0 is reported whether the file was saved or deleted.
    result(0)
}
