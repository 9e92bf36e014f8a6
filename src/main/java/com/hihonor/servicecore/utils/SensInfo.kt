/*
 * Reads five string settings from a JSON asset into fields when an instance is built, opening the
 * asset through the global context's AssetManager. readAssetText returns empty text on any read
 * failure, which makes JSONObject throw; the JSONException is logged and all fields stay empty. A
 * missing key also throws partway, keeping the fields parsed before it.
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.config.serviceCoreGlobalContext
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InputStreamReader

/**
 * 从assets中的sensinfo/sensinfo.json读取的配置信息
 */
class SensInfo {

    internal object Helper {
        /**
         * A shared instance, created on first access to Helper.
         */
        val sensInfo = SensInfo()
    }

    var domain = ""

    var tag = ""

    var moduleName = ""

    var keyword = ""

    var procName = ""

    constructor() {
        try {
            val assetsText = readAssetText("sensinfo/sensinfo.json")
            val jsonObject = JSONObject(assetsText)
            domain = jsonObject.getString("domain")
            tag = jsonObject.getString("tag")
            moduleName = jsonObject.getString("modulename")
            keyword = jsonObject.getString("keyword")
            procName = jsonObject.getString("procname")
        } catch (e: JSONException) {
            Logger.errorWithTag(TAG, "sensinfo json analyse failed! " + e.message)
        }
    }

    fun readAssetText(fileName: String): String {
        var text: String = ""
        val assetManager = serviceCoreGlobalContext.assets
        try {
            // use closes the reader and the asset stream even when reading fails.
            InputStreamReader(assetManager.open(fileName)).use { inputStreamReader ->
                text = inputStreamReader.readText()
            }
        } catch (e: IOException) {
            Logger.logThrowable(TAG, e)
        } catch (e: Throwable) {
            Logger.logThrowable(TAG, e)
        }
        return text
    }

    companion object {
        private const val TAG: String = "SensInfo"
    }
}
