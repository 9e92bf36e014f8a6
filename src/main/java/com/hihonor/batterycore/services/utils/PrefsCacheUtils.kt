/*
 * Deletes the app's SharedPreferences directory under its data directory, walking the tree
 * depth-first so every directory is emptied before it is removed.
 */
package com.hihonor.batterycore.services.utils

import android.content.Context
import java.io.File

//清除共享参数缓存
object PrefsCacheUtils {

    /** SharedPreferences目录名 */
    private const val PREFS_NAME = "shared_prefs"
    private const val DATA_BASES = "databases"

    /**
     * 递归删除目录及其中的文件
     */
    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val fileList = dir.list()
            fileList?.forEach { s ->
                if (!deleteDir(File(dir, s))) {
                    return false
                }
            }
        }
        return dir.delete()
    }


    /**
     * 清除共享参数缓存
     */
    fun clearPrefsCache(context: Context) {
        val dataDir: File = context.dataDir
        val file = File(dataDir, PREFS_NAME)
        deleteDir(file)
    }
}
