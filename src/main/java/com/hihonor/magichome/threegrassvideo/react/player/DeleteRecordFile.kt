/*
 * Deletes the file at path, returning true only if it was removed.
 */
package com.hihonor.magichome.threegrassvideo.react.player

import java.io.File

suspend fun deleteRecordFile(path: String) = File(path).delete()
