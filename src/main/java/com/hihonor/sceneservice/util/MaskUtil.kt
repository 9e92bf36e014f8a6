package com.hihonor.sceneservice.util

/**
 * Masks ids before they are logged: the middle of the value is replaced by '*', keeping up to four
 * characters at each end (two for short values); null or empty gives "".
 */
object MaskUtil {
    fun mask(value: String?): String {
        if (value.isNullOrEmpty()) {
            return ""
        }
        val keep = if (value.length > 12) 4 else value.length / 4
        val sb = StringBuilder(value.length)
        sb.append(value, 0, keep)
        for (i in keep until value.length - keep) {
            sb.append('*')
        }
        sb.append(value, value.length - keep, value.length)
        return sb.toString()
    }
}
