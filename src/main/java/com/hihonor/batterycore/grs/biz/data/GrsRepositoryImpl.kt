/*
 * Implements IGrsRepository by sending preset lookups to a lazily obtained GrsPresetService and
 * live URL lookups to GrsClient instances from GrsClientFactory. The preset service field is
 * filled by member injection, so inject() must run before any preset method is called.
 * getSyncSdkUrls builds a GrsBaseInfo from the request and asks the matching client for the
 * service's URLs, while clearGrsClientCache hands the clearing to the factory.
 */
package com.hihonor.batterycore.grs.biz.data

import android.content.Context
import com.hihonor.batterycore.grs.biz.data.network.GrsClientFactory
import com.hihonor.batterycore.grs.biz.data.preset.GrsPresetService
import com.hihonor.batterycore.grs.biz.domain.model.GrsRequestInfo
import com.hihonor.batterycore.grs.biz.domain.reposity.IGrsRepository
import com.hihonor.batterycore.grs.utils.L
import com.hihonor.framework.network.grs.GrsBaseInfo
import dagger.Lazy
import javax.inject.Inject

internal class GrsRepositoryImpl : IGrsRepository {

    /**
     * Being a dagger Lazy, the GrsPresetService is only obtained on the first get(); reading this
     * lateinit field before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var grsPresetService: Lazy<GrsPresetService>

    override fun clearGrsClientCache() {
        GrsClientFactory.clearData()
    }

    override fun getLocalJsonData(context: Context, serviceName: String, countryCode: String, filePath: String?): MutableMap<String, String>? {
        L.d("getLocalJsonData->serviceName:$serviceName,filePath:$filePath")
        // A null preset result is passed on as null; otherwise the entries are copied into a new
        // mutable map.
        return grsPresetService.get().getPresetGrsAddress(context, serviceName, countryCode, filePath)?.toMutableMap()
    }

    override fun getPresetServerAddress(context: Context, serviceName: String, filePath: String?): String {
        L.d("getPresetServerAddress->serviceName:$serviceName,filePath:$filePath")
        return grsPresetService.get().getPresetServerAddress(context, serviceName, filePath)
    }

    override fun getSyncSdkUrls(context: Context, grsRequestInfo: GrsRequestInfo): MutableMap<String, String>? {
        L.i("getSyncSdkUrls->appName:${grsRequestInfo.appName},serviceName:${grsRequestInfo.serviceName}," +
                "countryCode:${grsRequestInfo.countryCode}")
        // The virtual branch leaves the app name unset; both branches use the request's country
        // code as both the service country and the issue country.
        val grsBaseInfo =
            if (grsRequestInfo.isVirtually) {
                GrsBaseInfo(context).apply {
                    setSerCountry(grsRequestInfo.countryCode)
                    setIssueCountry(grsRequestInfo.countryCode)
                }
            } else {
                GrsBaseInfo(context).apply {
                    setAppName(grsRequestInfo.appName)
                    setSerCountry(grsRequestInfo.countryCode)
                    setIssueCountry(grsRequestInfo.countryCode)
                }
            }
        // A new GrsBaseInfo is built on every call and used as the cache key, so whether a cached
        // client is reused depends on how GrsBaseInfo defines equality.
        val grsClient = GrsClientFactory.getGrsClient(context, grsBaseInfo)
        return grsClient.synGetGrsUrls(grsRequestInfo.serviceName)
    }

}
