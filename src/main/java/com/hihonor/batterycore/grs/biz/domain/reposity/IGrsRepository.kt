package com.hihonor.batterycore.grs.biz.domain.reposity

import android.content.Context
import com.hihonor.batterycore.grs.biz.domain.model.GrsRequestInfo

/**
 * grs repository function interface describe.
 */
interface IGrsRepository {
    /**
     * get local preset server address
     */
    fun getPresetServerAddress(context: Context, serviceName: String, filePath: String? = null): String

    /**
     * get local url by grs java
     */
    fun getLocalJsonData(
        context: Context,
        serviceName: String,
        countryCode: String,
        filePath: String? = null
    ): MutableMap<String, String>?

    /**
     * get sync sdk url with grs java
     */
    fun getSyncSdkUrls(
        context: Context,
        grsRequestInfo: GrsRequestInfo
    ): MutableMap<String, String>?

    /**
     * clear grs servers cache
     */
    fun clearGrsClientCache()
}
