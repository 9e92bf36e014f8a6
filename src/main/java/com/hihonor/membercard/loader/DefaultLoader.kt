/*
 * Loads `member_config.json` from the app assets and flattens it into a string map. The `common`
 * section is merged with the section named by `McSingle.getEnv()`, with environment values
 * overriding common ones. `getString` then reads that map, returning `""` for unknown keys.
 */
package com.hihonor.membercard.loader

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.utils.McLogUtils
import java.io.InputStream
import java.io.InputStreamReader

/*
 * 会员卡数据默认加载器，只用于加载项目assets文件夹下的的会员卡相关数据
 */
class DefaultLoader :McLoad{
    companion object {
        private const val TAG = "LocalCardLoader"
    }

    private var  memberConfig: MutableMap<String, String> = mutableMapOf()

    override fun load() {
        // Failures to open or parse the asset propagate out of `load`.
        val input: InputStream = McSingle.getApplication().assets.open("member_config.json")
        val reader = InputStreamReader(input)
        val configJsonObject = JsonParser.parseReader(reader).asJsonObject
        parseConfig(configJsonObject)

        McLogUtils.logFormatted(TAG, "[MemConfig]: $memberConfig")
    }

    fun parseConfig(jsonObject: JsonObject)
    {
        val common = jsonObject.getAsJsonObject("common")
        val environment = jsonObject.getAsJsonObject(McSingle.getEnv())

        // `add` replaces an existing key. If `common` has `BASE_URL=a` and the environment section
        // has `BASE_URL=b`, the result is `b`. With no `common` section, environment values are
        // dropped.
        environment?.asMap()?.forEach { (t, u) -> common?.add(t,u) }

        // Clearing first makes a repeated `load` replace the old values rather than mix with them.
        memberConfig.clear()
        // Each value is read with `asString`, so entries are expected to be JSON primitives.
        common?.asMap()?.forEach { (t, u) ->
            memberConfig[t] = u.asString
        }
    }

    override fun getString(key: String): String {
      return memberConfig[key] ?: ""
    }
}
