/*
 * Reads the knowledge query key from the local_support_configs.json asset, parsing the whole file
 * on every call.
 */
package com.hihonor.android.support.utils

import android.app.Application
import com.google.gson.JsonParser
import java.io.InputStreamReader

/**
 * 获取知识库检索 key
 */
object ConfigLoader {
    private const val PATH = "local_support_configs.json"
    private const val KEY_KNOWLEDGE_QUERY_KEY = "knowledge_query_key"

    /**
     * 获取知识库查询密钥
     *
     * @param application
     * @return
     */
    fun getKnowledgeQueryKey(application: Application): String {
        val inputStreamReader = InputStreamReader(application.assets.open(PATH))
        val jsonObject = JsonParser.parseReader(inputStreamReader).asJsonObject
        // If the member is absent, get returns null and this line throws.
        return jsonObject[KEY_KNOWLEDGE_QUERY_KEY].asString
    }
}
