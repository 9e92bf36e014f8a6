package com.hihonor.batterycore.services.utils

/**
 * <b>@description</b> <br>
 * 数字类型相关转换类
 */
object NumberUtils {
    private const val LOG_TAG = "NumberUtils"

    /**
     * 常量
     */
    object Const {
        /**
         * 二进制的系统基数
         */
        const val RADIX_BINARY = 2

        /**
         * 十进制的系统基数
         */
        const val RADIX_DECIMAL = 10

        /**
         * 十六进制的系统基数
         */
        const val RADIX_HEXADECIMAL = 16

        /**
         * 十六进制前缀标识
         */
        const val PREFIX_HEXADECIMAL = "0x"
    }

    /**
     * 将字符串转换为整型二进制的数字
     * @param number 待转换的字符串
     * @param defaultValue 默认值
     * @return 整型二进制的数字 转换有异常会返回默认值
     */
    fun str2IntBinary(number: String?, defaultValue: Int = 0): Int = str2IntRadix(number, Const.RADIX_BINARY, defaultValue)

    /**
     * 将字符串转换为整型十进制的数字
     * @param number 待转换的字符串
     * @param defaultValue 默认值
     * @return 整型十进制的数字 转换有异常会返回默认值
     */
    fun str2IntDecimal(number: String?, defaultValue: Int = 0): Int = str2IntRadix(number, Const.RADIX_DECIMAL, defaultValue)

    /**
     * 将字符串转换为整型十六进制的数字
     * @param number 待转换的字符串
     * @param defaultValue 默认值
     * @return 整型十六进制的数字 转换有异常会返回默认值
     */
    fun str2IntHexadecimal(number: String?, defaultValue: Int = 0): Int = str2IntRadix(number, Const.RADIX_HEXADECIMAL, defaultValue)

    /**
     * 将字符串转换为几进制的整数
     * @param number 待转换的字符串
     * @param radix 转换类型的基数
     * @return 整型的数字 转换有异常会返回默认值
     */
    fun str2IntRadix(number: String?, radix: Int = 10, defaultValue: Int = 0): Int {
        var result = defaultValue
        // Null or empty input returns defaultValue without logging.
        if (!number.isNullOrEmpty()) {
            // Only a lowercase "0x" prefix is stripped, and for every radix, so ("0x1A", 16) gives
            // 26, while "0X1A" falls back. toIntOrNull yields null on bad digits or values outside
            // Int range, which maps to defaultValue.
            result = number.removePrefix(Const.PREFIX_HEXADECIMAL).toIntOrNull(radix) ?: run {
                L.i("NumberUtils->str2IntRadix->has Exception return defaultValue")
                defaultValue
            }
        }
        return result
    }
}
