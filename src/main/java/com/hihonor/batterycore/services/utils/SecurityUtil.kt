/*
 * Masks strings and builds random strings. fuzzSixData keeps the leading 60% of a string and
 * passes the rest to fuzzy for starring. fuzzBeginEndData applies fuzzSixData to each side of the
 * first underscore and joins the results without the underscore. getMaskedUID stars the last five
 * characters. get32ByteRandomStr joins a fixed prefix, a hex timestamp and random digits.
 */
package com.hihonor.batterycore.services.utils

import android.text.TextUtils
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

object SecurityUtil {

    private const val MASK_CHAR = "*"

    //固定六位脱敏串
    private const val MASK_CHAR_SIX = "******"

    //模糊化开关
    private const val FUZZ_SWITCH = true

    private val TAG = SecurityUtil::class.java.simpleName


    /**
     * @param data 原数据
     * @param keepBeginNum  保留头几位
     * @param keepEndNum  保留尾几位
     * @return 模糊化明细数据
     */
    private fun fuzzy(
        data: String,
        keepBeginNum: Int,
        keepEndNum: Int,
    ): String {
        val length = data.length
        val builder = StringBuilder(data)
        // For example, "abcdef" with keepBeginNum 3 and keepEndNum 0 gets three stars over indices
        // 3 to 5, giving "abc***". The only caller, fuzzSixData, passes keepEndNum 0 and a keep
        // count below the length, so this branch is the one it reaches.
        return if (length > keepBeginNum + keepEndNum) {
            val asteriskCount = length - keepBeginNum - keepEndNum
            val asterisk = StringBuilder()
            for (i in 0 until asteriskCount) {
                asterisk.append(MASK_CHAR)
            }
            builder.replace(keepBeginNum, length - keepEndNum, asterisk.toString())
            builder.toString()
        } else {
            if (length > keepBeginNum) {
                val keep = data.substring(0, keepBeginNum)
                keep + MASK_CHAR_SIX
            } else {
                MASK_CHAR_SIX
            }
        }
    }

    /**
     * 以'_'分割数据，前后两段分别脱敏后拼接；无'_'时整体脱敏
     * @param data   原始明细
     */
    fun fuzzBeginEndData(data: String): String {
        if (TextUtils.isEmpty(data)) {
            return data
        }

        val length = data.length
        if (length <= 1) {
            return MASK_CHAR
        }
        // Only the first underscore splits. For example, "ab_cdef" becomes "a*" plus "cd**", which
        // is "a*cd**". An empty side stays empty, and a one-character side becomes "*".
        val splitIndex = data.indexOf('_')
        return if (splitIndex >= 0) {
            val beginStr = data.substring(0, splitIndex)
            val endStr = data.substring(splitIndex + 1, length)
            val beginFuzzStr = fuzzSixData(beginStr)
            val endFuzzStr = fuzzSixData(endStr)
            beginFuzzStr + endFuzzStr
        } else {
            fuzzSixData(data)
        }

    }

    /**
     * 保留数据前60%的字符，其余替换为*
     * @param data   原始明细
     */
    fun fuzzSixData(data: String): String {
        if (TextUtils.isEmpty(data)) {
            return data
        }
        val length = data.length
        if (length <= 1) {
            return MASK_CHAR
        }
        if (!FUZZ_SWITCH) { //关闭则不模糊
            return data
        }
        // The product is truncated. For example, "hello" has length 5, so 5 × 0.6 gives 3 kept
        // characters and the result is "hel**".
        val saveNum = (length * 0.6).toInt()
        return fuzzy(data, saveNum, 0)
    }


    /**
     * 生成32位的随机串（"APP" + 当前时间戳的十六进制 + 随机数字补足）
     *
     * @return 生成32位的随机串
     */
    fun get32ByteRandomStr(): String {
        val sb = StringBuilder()
        sb.append("APP")
        sb.append(java.lang.Long.toHexString(System.currentTimeMillis()))
        // If no strong algorithm is configured, this falls back to a default SecureRandom.
        val random = try {
            SecureRandom.getInstanceStrong()
        } catch (e: NoSuchAlgorithmException) {
            L.e(TAG + "->get32ByteRandomStr->has exception:" + e.message)
            SecureRandom()
        }
        // The number of digits fills whatever the prefix and the hex timestamp leave. If the count
        // is zero or negative, repeat appends nothing.
        val randomCopyLength = 32 - sb.length
        repeat(randomCopyLength) {
            sb.append(random.nextInt(10))
        }
        return sb.toString()
    }

    /**
     * 保留uid除后5位外的字符，后5位替换为*****
     */
    fun getMaskedUID(uid: String?): String? {
        if (uid.isNullOrEmpty()) {
            return uid
        }
        // For example, "abcdefg" becomes "ab*****". A uid of five characters or fewer is returned
        // unchanged.
        if (uid.length > 5) {
            return uid.substring(0, uid.length - 5) + "*****"
        }
        return uid
    }

}
