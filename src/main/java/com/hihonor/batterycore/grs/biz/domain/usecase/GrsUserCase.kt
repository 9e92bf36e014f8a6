package com.hihonor.batterycore.grs.biz.domain.usecase

import android.content.Context
import com.hihonor.batterycore.grs.biz.domain.model.GrsRequestInfo
import com.hihonor.batterycore.grs.biz.domain.reposity.IGrsRepository
import com.hihonor.batterycore.grs.utils.L
import dagger.Lazy
import javax.inject.Inject

/**
 * grs use case.
 */
class GrsUserCase {

    /**
     * Lazy defers creating the repository until the first get(). The field must be injected before
     * any method runs, or the lateinit access throws.
     */
    @Inject
    lateinit var repository: Lazy<IGrsRepository>

    /**
     * clear grs cache config
     */
    fun clearGrsClientCache() {
        // The request goes straight to the repository; this class keeps no cache of its own.
        L.d("GrsUserCase->clearGrsClientCache")
        repository.get().clearGrsClientCache()
    }

    /**
     * get local sdk url address
     * @param context context.
     * @param serviceName serviceName.
     * @param filePath filePath.
     * @return server address
     */
    fun getLocalAddress(
        context: Context,
        serviceName: String,
        filePath: String? = null
    ): String {
        // A null filePath is passed through unchanged, so the repository decides which preset file
        // to use.
        return repository.get()
            .getPresetServerAddress(context, serviceName, filePath)
    }

    /**
     * get local json sdk url.
     * @param context context.
     * @param serviceName serviceName.
     * @param countryCode countryCode.
     * @param filePath filePath.
     * @return Map<String,String>?
     */
    fun getLocalJsonData(
        context: Context,
        serviceName: String,
        countryCode: String,
        filePath: String? = null
    ): MutableMap<String, String>? {
        L.d("GrsUserCase->getLocalJsonData->serviceName$serviceName,countryCode:$countryCode")
        // Null means the repository found no urls for this service and country.
        return repository.get()
            .getLocalJsonData(context, serviceName, countryCode, filePath)
    }

    /**
     * get server sdk url
     * @param context context.
     * @param grsRequestInfo grsRequestInfo
     * @return Map<String,String>?
     */
    fun getSyncSdkUrl(
        context: Context,
        grsRequestInfo: GrsRequestInfo
    ): MutableMap<String, String>? {
        L.d("GrsUserCase->getLocalJsonData->serviceName${grsRequestInfo.serviceName},countryCode:${grsRequestInfo.countryCode}")
        // The whole request, not only its service and country, goes to the repository.
        return repository.get().getSyncSdkUrls(context, grsRequestInfo)
    }

    companion object {
        const val TAG = "GrsUserCase"
    }
}
