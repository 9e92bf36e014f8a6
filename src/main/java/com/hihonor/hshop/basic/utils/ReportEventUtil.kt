/*
 * Builds parameter maps for analytics events and hands each one to
 * AccessCloudManager.reportSimpleAction with an event ID. Click and exposure reports start from
 * buildClickParams or buildExposureParams, which add a flag and page_version to the common params,
 * then add item fields. Nullable item fields are stored as empty strings. Tab, load and type
 * reports start from buildCommonParams directly, so they carry no page_version. The type reports
 * send nothing unless HShopBasicConfig.isDcTwelve() is true.
 */
package com.hihonor.hshop.basic.utils

import android.text.TextUtils
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager

/**
 * @description ReportEventUtil 上报事件工具类
 */
object ReportEventUtil {


    /**
     * 上报事件初始化的参数
     */
    fun buildClickParams(): MutableMap<String, Any> {
        // Starts from the map returned by AccessCloudManager.buildCommonParams(), then adds click = "1" and
        // the fixed page_version. Callers add their own keys on top of these.
        val params = AccessCloudManager.buildCommonParams()
        putClick(params)
        putPageVersion(params)
        return params
    }

    /**
     * The flag is the string "1", not a number. reportTabClick and reportTypeClick write the same
     * value by hand instead of calling this.
     */
    private fun putClick(params: MutableMap<String, Any>) {
        params["click"] = "1"
    }

    /**
     * This is the only place page_version is set, so it appears only in maps built by
     * buildClickParams or buildExposureParams.
     */
    private fun putPageVersion(params: MutableMap<String, Any>) {
        params["page_version"] = "android_recommend_version1.0"
    }

    /**
     * Same as buildClickParams but with exposure = "1" in place of click. Each call adds these
     * keys to the map that buildCommonParams returns.
     */
    fun buildExposureParams(): MutableMap<String, Any> {
        val params = AccessCloudManager.buildCommonParams()
        putExposure(params)
        putPageVersion(params)
        return params
    }

    private fun putExposure(params: MutableMap<String, Any>) {
        params["exposure"] = "1"
    }

    /**
     * The click event ID depends on HShopBasicConfig.isDcFourteen(). Only reportTabClick uses it.
     * The banner and SKU reports take actionCode from the caller instead.
     */
    private fun getClickEventId(): String {
        // 点击事件ID
        return if (HShopBasicConfig.isDcFourteen()) {
            "200142706"
        } else "100142815"
    }

    /**
     * Uses the same HShopBasicConfig.isDcFourteen() switch as getClickEventId to pick between two
     * load IDs. Only reportLoad uses it.
     */
    private fun getLoadEventId(): String {
        // 加载事件ID
        return if (HShopBasicConfig.isDcFourteen()) {
            "200142707"
        } else "100142816"
    }

    fun reportBannerClick(
        location: String,
        position: String,
        picUrl: String?,
        linkUrl: String?,
        actionCode: String
    ) {
        val params = buildClickParams()
        // Null URLs become "" so each key is always present and every value in the Any-typed map
        // is non-null.
        params["picUrl"] = picUrl ?: ""
        params["linkUrl"] = linkUrl ?: ""
        params["location"] = location
        params["position"] = position
        // 上报数据
        AccessCloudManager.reportSimpleAction(actionCode, params)
    }

    fun reportSkuClick(
        location: String,
        position: String,
        name: String?,
        skuCode: String?,
        picUrl: String?,
        actionCode: String
    ) {
        val params = buildClickParams()
        // The key is spelled "SKUCode", unlike the lower-case keys. Item keys are written after
        // the base params, so they overwrite any common key with the same name.
        params["SKUCode"] = skuCode ?: ""
        params["name"] = name ?: ""
        params["picUrl"] = picUrl ?: ""
        params["location"] = location // 位置
        params["position"] = position // 序号
        // 上报数据
        AccessCloudManager.reportSimpleAction(actionCode, params)
    }

    /**
     * Sends only the base click params, with no item fields.
     */
    fun reportClick(actionCode: String) {
        // 上报数据
        AccessCloudManager.reportSimpleAction(actionCode, buildClickParams())
    }

    fun reportBannerExposure(
        location: String,
        position: String,
        picUrl: String?,
        actionCode: String
    ) {
        val params = buildExposureParams()
        params["picUrl"] = picUrl ?: ""
        params["location"] = location
        params["position"] = position
        // 上报数据
        AccessCloudManager.reportSimpleAction(actionCode, params)
    }

    fun reportNamedExposure(
        location: String,
        position: String,
        picUrl: String?,
        name: String?,
        actionCode: String
    ) {
        val params = buildExposureParams()
        params["picUrl"] = picUrl ?: ""
        params["location"] = location
        params["position"] = position
        params["name"] = name ?: ""
        // 上报数据
        AccessCloudManager.reportSimpleAction(actionCode, params)
    }

    fun reportLinkExposure(
        location: String,
        position: String,
        linkUrl: String?,
        name: String?,
        actionCode: String
    ) {
        val params = buildExposureParams()
        params["linkUrl"] = linkUrl ?: ""
        params["location"] = location
        params["position"] = position
        params["name"] = name ?: ""
        // 上报数据
        AccessCloudManager.reportSimpleAction(actionCode, params)
    }

    fun reportSkuExposure(
        location: String,
        position: String,
        name: String?,
        skuCode: String?,
        picUrl: String?,
        actionCode: String
    ) {
        val params = buildExposureParams()
        params["picUrl"] = picUrl ?: ""
        params["location"] = location
        params["position"] = position
        params["SKUCode"] = skuCode ?: ""
        params["name"] = name ?: ""
        // 上报数据
        AccessCloudManager.reportSimpleAction(actionCode, params)
    }

    /**
     * A null or empty tabName drops the event entirely, so after this check tabName!! cannot
     * throw.
     */
    fun reportTabClick(tabName: String?, buttonName: String) {
        if (TextUtils.isEmpty(tabName)) {
            return
        }
        // Starts from the common params rather than buildClickParams, so page_version is absent
        // and click is set here by hand.
        val params: MutableMap<String, Any> = AccessCloudManager.buildCommonParams()
        params["name"] = tabName!!
        params["buttonName"] = buttonName
        params["click"] = "1"
        AccessCloudManager.reportSimpleAction(getClickEventId(), params)
    }

    fun reportLoad() {
        val params: MutableMap<String, Any> = AccessCloudManager.buildCommonParams()
        // The load flag replaces click or exposure. The event ID comes from getLoadEventId, so it
        // follows isDcFourteen().
        params["load"] = "1"

        // 上报数据
        AccessCloudManager.reportSimpleAction(getLoadEventId(), params)
    }

    fun reportTypeClick(type: String?) {
        // Either an empty type or isDcTwelve() being false returns without reporting. The event ID
        // is fixed and does not follow isDcFourteen().
        if (TextUtils.isEmpty(type) || !HShopBasicConfig.isDcTwelve()) {
            return
        }
        val params: MutableMap<String, Any> = AccessCloudManager.buildCommonParams()
        params["type"] = type!!
        params["click"] = "1"
        AccessCloudManager.reportSimpleAction("100000817", params)
    }

    /**
     * Sends only the exposure flag on the common params, under the same isDcTwelve() gate, with a
     * fixed ID.
     */
    fun reportTypeExposure() {
        if (!HShopBasicConfig.isDcTwelve()) {
            return
        }
        val params: MutableMap<String, Any> = AccessCloudManager.buildCommonParams()
        params["exposure"] = "1"
        AccessCloudManager.reportSimpleAction("100000818", params)
    }

    /**
     * Same gate and fields as reportTypeClick, with its own fixed event ID.
     */
    fun reportSecondTypeClick(type: String?) {
        if (TextUtils.isEmpty(type) || !HShopBasicConfig.isDcTwelve()) {
            return
        }
        val params: MutableMap<String, Any> = AccessCloudManager.buildCommonParams()
        params["type"] = type!!
        params["click"] = "1"
        AccessCloudManager.reportSimpleAction("100000819", params)
    }

    /**
     * Same as reportTypeExposure, with a separate fixed event ID.
     */
    fun reportSecondTypeExposure() {
        if (!HShopBasicConfig.isDcTwelve()) {
            return
        }
        val params: MutableMap<String, Any> = AccessCloudManager.buildCommonParams()
        params["exposure"] = "1"
        AccessCloudManager.reportSimpleAction("100000820", params)
    }
}
