/*
 * Turns a possibly null string into an Int, giving null for null or non-numeric text such as
 * "12a".
 */
package com.hihonor.servicecore.utils

object NumberUtils {
    private const val TAG = "NumberUtils"

    fun toIntSafely(str:String?):Int?{
        return kotlin.runCatching {
            str?.toIntOrNull()
        }.recover {
            Logger.errorWithTag(TAG,"toIntSafely error!$it")
            null
        }.getOrNull()
    }
}
