/*
 * Masks strings for display by keeping roughly the first 60% of their characters and replacing the
 * rest with asterisks. maskData cuts a value at its first underscore and masks each piece
 * separately. maskDefault picks how many characters to keep, and maskMiddle does the replacement.
 */
package com.hihonor.magichomecore.utils

import android.text.TextUtils

object SecurityUtil {
    private val TAG = SecurityUtil::class.java.simpleName
    private val hexDigits = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'A',
        'B',
        'C',
        'D',
        'E',
        'F'
    )

    public fun maskData(data: String): String {
        if (TextUtils.isEmpty(data)) {
            return data
        }
        val length = data.length
        if (length <= 1) {
            return "*"
        }
        val index: Int = data.indexOf('_')
        var display = ""
        if (index >= 0) {
            val deviceType: String = data.substring(0, index)
            // The underscore itself is dropped and empty pieces stay empty. For example, "ab_cdef"
            // gives maskDefault("ab") + maskDefault("cdef") = "a*" + "cd**" = "a*cd**".
            val deviceModelDisplay: String = data.substring(index + 1, length)
            display = maskDefault(deviceType) + maskDefault(deviceModelDisplay)
        } else {
            display = maskDefault(data)
        }
        return display
    }

    public fun maskDefault(data: String): String {
        if (TextUtils.isEmpty(data)) {
            return data
        }
        val length = data.length
        return if (length <= 1) {
            "*"
        } else {
            // Keeps the floor of 60% of the length, so "abcde" keeps 3 and becomes "abc**". For
            // any length of 2 or more, keepBeginNum is below the length, so maskMiddle takes its
            // first branch.
            maskMiddle(data, (length * 0.6).toInt(), 0)
        }
    }

    private fun maskMiddle(data: String, keepBeginNum: Int, keepEndNum: Int): String {
        var result = ""
        val length = data.length
        var maskStr = StringBuilder(data)
        // This branch keeps the input length. The other two branches end in a fixed six-asterisk
        // tail, which hides the true length.
        if (length > keepBeginNum + keepEndNum) {
            val removeNumbers = length - keepBeginNum - keepEndNum
            val removeString = StringBuilder()
            for (j in 0 until removeNumbers) {
                removeString.append("*")
            }
            maskStr.replace(keepBeginNum, length - keepEndNum, removeString.toString())
            result = maskStr.toString()
        } else if (length > keepBeginNum) {
            val begin: String = data.substring(0, keepBeginNum)
            result = begin + "******"
        } else {
            result = "******"
        }
        return result
    }
}
