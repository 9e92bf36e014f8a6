/*
 * Compares version strings by pulling out their runs of digits and comparing them as numbers,
 * segment by segment. isAboveOrEqual compares two versions. isRomSupported checks SysUtil's ROM
 * version against an optional minimum and maximum, both inclusive. Both use extractCodes to split
 * and isVersionListAtLeast to compare, and both let missing bounds pass.
 */
package com.hihonor.magichomecore.utils

object VerCodeUtils {
    private val TAG = "VerCodeUtils"

    // 匹配版本号中的每一段数字
    private val REGEX by lazy { Regex("\\d+") }

    /**
     * 版本判断
     */
    fun isAboveOrEqual(aboveVer: String?, otherVer: String?): Boolean {
        if (aboveVer.isNullOrEmpty() || otherVer.isNullOrEmpty()) {
            // 如果其中一个版本号为空，则默认大于等于
            return true
        }
        val aboveVerList = extractCodes(aboveVer)
        val otherVerList = extractCodes(otherVer)
        val result = aboveVerList.isVersionListAtLeast(otherVerList)
        LogUtil.instance.logInfo(TAG, "aboveCurOtherVer result:$result")
        return result
    }

    // 判断当前rom版本号是否支持
    fun isRomSupported(minRomVer: String?, maxRomVer: String?): Boolean {
        var curRomIsSupport = true
        if (minRomVer.isNullOrEmpty() && maxRomVer.isNullOrEmpty()) {
            LogUtil.instance.logErrorMessage(TAG, "curRomSupport romVer is null")
            return true;
        }
        // A ROM version with no digits gives an empty list, which compares as all zeros.
        val curRomVerList = extractCodes(SysUtil.ROM_VERSION)
        val minRomVerList = extractCodes(minRomVer ?: "")
        val maxRomVerList = extractCodes(maxRomVer ?: "")
        // Bounds with no digits, such as "beta", give two empty lists, so the check passes.
        if (minRomVerList.isEmpty() && maxRomVerList.isEmpty()) {
            LogUtil.instance.logErrorMessage(
                TAG,
                "curRomSupport->minRomVerList and maxRomVerList is empty"
            )
        } else if (minRomVerList.isEmpty()) {
            curRomIsSupport =
                maxRomVerList.isVersionListAtLeast(curRomVerList)
            LogUtil.instance.logErrorMessage(
                TAG,
                "curRomSupport->minRomVerList is empty,max greaterEqualTo cur:${curRomIsSupport}"
            )
        } else if (maxRomVerList.isEmpty()) {
            curRomIsSupport =
                curRomVerList.isVersionListAtLeast(minRomVerList)
            LogUtil.instance.logErrorMessage(
                TAG,
                "curRomSupport->maxRomVerList is empty,cur greaterEqualTo min:${curRomIsSupport}"
            )
        } else {
            curRomIsSupport =
                false || curRomVerList.isVersionListAtLeast(minRomVerList)
            val maxGreaterEqualToCur: Boolean =
                maxRomVerList.isVersionListAtLeast(curRomVerList)
            LogUtil.instance.logErrorMessage(
                TAG,
                "curRomSupport->curGreaterEqualToMin:${curRomIsSupport},maxGreaterEqualToCur:${maxGreaterEqualToCur}"
            )
            // Both bounds are inclusive. With min "12", max "14" and ROM "13.0", 13 ≥ 12 and 14 ≥
            // 13, so the result is true.
            curRomIsSupport = maxGreaterEqualToCur && curRomIsSupport
        }
        return curRomIsSupport
    }


    // 提取版本号中的数字部分，忽略前导字符
    fun extractCodes(input: String): List<String> {
        // Each maximal run of digits becomes one entry, so "V13.0.1" gives ["13","0","1"]. Letters
        // and separators are never kept.
        val list = REGEX.findAll(input).map { it.value }.toList()
        LogUtil.instance.logInfo("VerCodeUtils->verExtractCodes list:${list}")
        return list
    }


    /**
     * 按照"."顺序，一一比对是否当前版本号大于等于versions版本号
     * 都为空的情况下判定为false
     * 长度不一致，以最大长度为基准来比对
     */
    fun List<String>.isVersionListAtLeast(versions: List<String>): Boolean {
        val maxLength = maxOf(this.size, versions.size)
        for (i in 0 until maxLength) {
            // 获取数字部分，如果某个位置没有数字，则默认为0
            val v1 = this.getOrNull(i)?.toIntOrNull() ?: 0
            val v2 = versions.getOrNull(i)?.toIntOrNull() ?: 0
            if (v1 != v2 || i == maxLength - 1) { // 当前位不相等或已到最后一位时，以当前位的比较为结果
                return v1 >= v2
            }
        }
        // Shorter lists are padded with zeros. For example, ["13"] against ["13","0"] ties through
        // the last index and returns true.
        return false // 两个列表都为空
    }
}
