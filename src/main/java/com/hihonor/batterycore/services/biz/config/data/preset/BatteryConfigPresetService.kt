/*
 * Loads the bundled battery config JSON for an environment on Dispatchers.IO through GlobalScope.
 * It resumes the suspended caller with the file re-serialized as a JSON string, or with null after
 * logging any error.
 */
package com.hihonor.batterycore.services.biz.config.data.preset

import com.hihonor.batterycore.services.utils.L
import com.hihonor.batterycore.services.utils.application
import com.hihonor.magichomecore.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 本地预置JSON服务层.
 */
class BatteryConfigPresetService {
    /**
     * 获取本地电量内容json数据.
     */
    suspend fun getAsyncPresetBatteryConfig(env: String): String? =
        suspendCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // Only the exact string "beta" selects the beta file; every other env reads
                    // the prd file.
                    val fileName = if (env == "beta") BETA_FILE_NAME else PRD_FILE_NAME
                    // Content that is not a JSON object throws here, so the caller resumes with
                    // null.
                    val json = JSONObject(
                        FileUtils.readFileContent(application, fileName),
                    )
                    continuation.resume(json.toString())
                } catch (e: Throwable) {
                    L.e(TAG, e)
                    continuation.resume(null)
                }
            }
        }

    companion object {
        private const val BETA_FILE_NAME = "beta/batteryConfig.json"
        private const val PRD_FILE_NAME = "prd/batteryConfig.json"
        private const val TAG = "CardContentsPresetService"
    }
}
