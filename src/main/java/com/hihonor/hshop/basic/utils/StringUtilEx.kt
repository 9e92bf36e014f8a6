/*
 * String helpers for blank checks, hyphen removal and URL decoding. isBlank and isNotBlank both
 * rest on isBlankOrNull, and removeHyphens checks isBlank before calling replaceRegex. urlDecode
 * logs problems and returns "" instead of throwing.
 */
package com.hihonor.hshop.basic.utils

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

object StringUtilEx {
    /**
     * 字符串是否为空
     */
    fun isBlank(str: String?):Boolean{
        return isBlankOrNull(str)
    }

    /**
     * 字符串是否不为空
     */
    fun isNotBlank(str: String?):Boolean{
        return !isBlank(str)
    }

    /**
     * 字符串为null或只包含空白字符时返回true
     */
    private fun isBlankOrNull(str: String?):Boolean{
        // A null string skips this block and falls through to return true.
        str?.run {
            var startFind = true
            var endFind = true
            var startIdx = 0
            var endIdx = str.length - 1
            // 从左往右，找到第一个是非空白字符的的定位，同时从右往左，找到第一个是非空白字符的定位
            // 判断中文未处理
            while (startIdx <= endIdx) {
                // 当前字符的编码值
                val charAt = str[if (startFind) startIdx else endIdx].toInt()
                // 当前字符是否为空白字符
                val startBln = charAt <= 32

                // 是否仍在从左往右查找
                if (startFind) {
                    // Any char with code 32 or below counts as blank, so other Unicode spaces
                    // count as content. For " a ", startIdx stops at 1, endIdx stops at 1, and "a"
                    // gives false. For "  ", startIdx passes endIdx and the empty range gives
                    // true.
                    if (startBln) {
                        startIdx++
                    } else {
                        startFind = false
                    }
                } else {
                    if (startBln) {
                        endIdx--
                    } else {
                        break
                    }
                }
            }

            // The range is empty only when every character was blank.
            return str.subSequence(startIdx, endIdx + 1).toString().isEmpty()
        }
        return true
    }

    /**
     * 移除字符串中的“-”符号。
     *
     */
    fun removeHyphens(msg: String?):String? {
        // Blank input, including null, is returned unchanged. Otherwise every '-' is removed, so
        // "12-34" becomes "1234".
        return if (!isBlank(msg)) replaceRegex(msg, "\\-", "") else msg
    }

    /**
     * 替换指定的源字符串字符串中复合正则表达式的字符串
     */
    private fun replaceRegex(
        srcString: String?,
        regex: String,
        newStr: String?
    ): String {
        // Blank input or a null replacement yields "". removeHyphens never reaches that branch
        // with a blank source.
        return if (isBlank(srcString) || isBlank(regex) || newStr == null) ""
        else Regex(regex).replace(srcString!!, newStr)
    }

    /**
     * 将以url进行编码的String值用以解码.
     */
    fun urlDecode(paramString: String?): String? {
        return if (paramString == null || paramString == "") {
            LogUtil.logWarn("toURLDecoded paramString is null")
            ""
        } else {
            try {
                // URLDecoder.decode turns '+' into a space and %XX sequences into characters. A
                // malformed escape throws IllegalArgumentException, which the catch turns into "".
                val tStr = String(paramString.toByteArray(StandardCharsets.UTF_8), StandardCharsets.UTF_8)
                tStr.let { URLDecoder.decode(it, "UTF-8") }
            } catch (e: Exception) {
                LogUtil.logError("toURLDecoded: exception")
                ""
            }
        }
    }
}
