package com.hihonor.magichomecore.utils

import android.content.Context

/**
 * Reads text files bundled in the app's assets.
 */
object FileUtils {
    /**
     * The whole asset at [path] as UTF-8 text; throws IOException when it is missing.
     */
    fun getFileFromAssets(context: Context, path: String): String =
        context.assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }

    /**
     * Same as [getFileFromAssets]: the preset files are assets.
     */
    fun readFileContent(context: Context, fileName: String): String = getFileFromAssets(context, fileName)
}
