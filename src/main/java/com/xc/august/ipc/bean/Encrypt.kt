/*
 * Wraps Android Base64 decoding and encoding with the DEFAULT flags, and turns text into a
 * lowercase hex MD5 string. The three methods are independent of each other and keep no state
 * between calls.
 */
package com.xc.august.ipc.bean

import android.util.Base64
import java.security.MessageDigest

object Encrypt {

    private val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    fun base64Decode(b: String?): ByteArray {
        return Base64.decode(b, Base64.DEFAULT)
    }

    fun base64Encode(b: ByteArray?): String {
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    fun getStringMD5(data: String): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            val cs = data.toCharArray()
            val barr = ByteArray(cs.size)
            // Each char is truncated to its low byte before hashing
            for (b in barr.indices) barr[b] = cs[b].toInt().toByte()
            val barr1 = md.digest(barr)
            val buffer = StringBuffer()
            for (i in barr1.indices) {
                // Masking with 0xFF maps the signed byte to 0..255, and the leading zero keeps two
                // digits per byte, so a 16-byte digest gives 32 characters; for example, byte -1
                // becomes "ff" and byte 10 becomes "0a".
                val tmp = barr1[i].toInt() and 0xFF
                if (tmp < 16) {
                    buffer.append("0")
                }
                buffer.append(Integer.toString(tmp, 16))
            }
            return buffer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure returns an empty string instead of throwing.
            return ""
        }

    }
}
