/*
 * Parses the comma-separated fold display system property into display dimensions once, when the
 * object is first used. The init block runs loadConfig and then computeMaxSize. This order matters
 * because computeMaxSize returns early unless parsing has set configValid. The second field
 * selects the layout: nonzero goes to parseFoldConfig and zero goes to parseFlatConfig. All
 * dimension fields stay 0 when the property is missing or has fewer than six fields.
 */
package com.hihonor.servicecore.utils

import android.text.TextUtils

object FoldableState {
    var enabled: Boolean = true
    private const val TAG = "FoldableState "
    /**
     * Set to true only by a completed parse, so a missing, empty or short property leaves it
     * false.
     */
    private var configValid = false

    private var foldingPart = 0
    private var foldedHeight = 0
    private var height = 0
    private var thickness = 0
    private var extraWidth = 0
    private var extraHeight = 0
    private var mainHeight = 0
    private var altHeight = 0
    private var hingeOffset = 0
    private var width = 0
    private var maxSize = 0

    /**
     * 配置
     * EN:Configuration
     */
    private val foldDispConfig: String? =
        HonorFrameworkUtils.getSystemProperty("msc.config.fold_disp")

    fun interface NotchChangeListener {
        /**
         * 刘海变更
         * EN:New Notch change
         */
        fun onNotchChange()
    }

    /**
     * foldDispConfig is declared above this block, so it has already been read when init runs.
     */
    init {
        loadConfig()
        computeMaxSize()
    }

    /**
     * 配置加载
     * EN:Config loading
     */
    private fun loadConfig() {
        if (foldDispConfig.isNullOrEmpty()) {
            return
        }
        val configs: Array<String> = foldDispConfig?.split(",")?.toTypedArray()!!
        if (configs.size < 6) {
            return
        }
        try {
            // If field 1 is not a number, foldingPart stays 0 and parseFlatConfig runs. Its own
            // read of field 1 then fails and leaves configValid false.
            foldingPart = configs[1].toInt()
        } catch (e: NumberFormatException) {
            Logger.info(TAG, "folding part parameter not valid!")
            configValid = false
        }
        if (foldingPart != 0) {
            parseFoldConfig(configs)
        } else {
            parseFlatConfig(configs)
        }
    }

    /**
     * 解析flat配置
     * EN:parseflat configs
     */
    private fun parseFlatConfig(configs: Array<String>) {
        try {
            width = configs[0].toInt()
            height = configs[1].toInt()
            thickness = configs[2].toInt()
            foldedHeight = configs[4].toInt()
            altHeight = configs[5].toInt()
            // flat时mainHeight关联altHeight。
            // EN:In case of 'flat', mainHeight will be set with altHeight
            mainHeight = altHeight
            hingeOffset = 0
            // Extra sizes are read only when there are exactly eight fields; seven or nine fields
            // leave them at 0.
            if (configs.size == 8) {
                extraWidth = configs[6].toInt()
                extraHeight = configs[7].toInt()
            }
            configValid = true
        } catch (e: NumberFormatException) {
            Logger.info(TAG, "prop parameter not valid!")
            configValid = false
        }
    }

    /**
     * 计算最大尺寸
     * EN:Maximum size calculation
     */
    private fun computeMaxSize() {
        if (!configValid) {
            return
        }
        if (foldDispConfig.isNullOrEmpty()) {
            return
        }
        val sizeList: Array<String> =
            foldDispConfig?.split(",")?.toTypedArray()!!
        // Takes the largest of all fields, counting non-numeric ones as 0. For the fold example
        // below the result is 2100.
        for (item in sizeList) {
            var size = 0
            try {
                size = parseIntOrDefault(item, 0)
                maxSize = max(maxSize, size)
            } catch (e: NumberFormatException) {
                Logger.info(TAG, "prop size format not valid:$item")
            }
        }
        Logger.info(TAG, "max size:$maxSize")
    }

    /**
     * 解析折叠配置
     * EN:Parsefold configs
     */
    private fun parseFoldConfig(configs: Array<String>) {
        try {
            // For "10,2000,5,1000,0,2100" this gives hingeOffset 10, height 2000, thickness 5,
            // foldedHeight 2015, mainHeight 2100, and altHeight and width 1000.
            height = configs[1].toInt()
            hingeOffset = configs[0].toInt()
            thickness = configs[2].toInt()
            foldedHeight = height + hingeOffset + thickness
            mainHeight = configs[5].toInt()
            altHeight = configs[3].toInt()
            width = configs[3].toInt()
            configValid = true
        } catch (e: NumberFormatException) {
            // A failure partway keeps the fields already assigned but marks the whole config
            // invalid.
            Logger.info(TAG, "prop parameter not valid!")
            configValid = false
        }
    }

    /**
     * max的换成帮助方法提供
     * EN:Change max with helper method
     */
    private fun max(valueFirst: Int, valueSecond: Int): Int {
        // Equal values return the first argument.
        return if (valueFirst < valueSecond) {
            valueSecond
        } else {
            valueFirst
        }
    }

    /**
     * 字符串转整数，空串或格式错误时返回默认值
     * EN:Parses an int, falling back to the default on empty or invalid input
     */
    fun parseIntOrDefault(str: String, defaultValue: Int): Int {
        // Only the empty string is skipped before parsing. Text such as " 12" still fails toInt,
        // is logged and yields the default.
        var result = defaultValue
        if (!TextUtils.isEmpty(str)) {
            try {
                result = str.toInt()
            } catch (e: NumberFormatException) {
                Logger.error(TAG, "string2Int NumberFormatException, str:$str")
            }
        }
        return result
    }
}
