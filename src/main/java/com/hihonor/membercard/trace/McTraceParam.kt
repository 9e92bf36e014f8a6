/*
 * Collects one tracking event's action name, action code and properties through a Builder, then
 * turns them into an McTraceParam. Builder calls fill a Params holder, which McTraceParam only
 * reads. The build method adds the app language, version code, platform tag and McTraces.tid2 as
 * properties. It also nests the content map under the content key, so content should be added
 * before build.
 */
package com.hihonor.membercard.trace

import com.hihonor.membercard.McSingle
import com.hihonor.membercard.utils.AppUtil
import com.hihonor.membercard.utils.LanguageUtils

/**
 * @desc:跟踪事件参数
 */
class McTraceParam(builder: Builder) {
    private val params: Params = builder.params

    private val eventId: String = params.eventId

    val properties: Map<String, Any?> = params.propertyMap

    val actionName: String = params.actionName
    val actionCode: String = params.actionCode

    class Builder {
        val params: Params = Params()
        fun setEventType(eventType: String): Builder {
            putProperty("eventType", eventType)
            return this
        }

        fun setPageId(pageId: String): Builder {
            putProperty("pageId", pageId)
            return this
        }


        @JvmOverloads
        fun setActionInfo(actionName: String?, actionCode: String?): Builder {
            setActionName(actionName)
            setActionCode(actionCode)
            return this
        }

        fun setActionCode(actionCode: String?): Builder {
            // A null action code or name becomes an empty string, so McTraceParam's non-null
            // fields always hold a value.
            params.actionCode = actionCode ?: ""
            return this
        }

        fun setActionName(actionName: String?): Builder {
            params.actionName = actionName ?: ""
            return this
        }


        fun putContent(k: String?, v: Any?): Builder {
            // Entries with a null key are dropped silently, and a repeated key overwrites the
            // earlier value.
            k?.run { params.contentMap[k] = v }
            return this
        }

        fun putProperty(k: String?, v: Any?): Builder {
            k?.run { params.propertyMap[k] = v }
            return this
        }

        fun build(): McTraceParam {
            val lan = LanguageUtils.getAppLanguage(McSingle.getApplication())
            // A missing appVersionCode falls back to an empty string and is reported under the
            // appVersionName key.
            var versionCode = AppUtil.getCommonParams()["appVersionCode"]
            if (null == versionCode) {
                versionCode = ""
            }
            putProperty("ac", "ANDROID_MYHONOR")
            putProperty("ln", lan)
            putProperty("appVersionName", versionCode)
            putProperty("tid", McTraces.tid2)

            // The builder's own mutable content map is stored as the value, so later putContent
            // calls on this builder still appear in it.
            putProperty("content", params.contentMap)
            return McTraceParam(this)
        }
    }

    data class Params(
        var eventId: String = "",
        var actionCode: String = "",
        var actionName: String = "",
        val contentMap: MutableMap<String, Any?> = mutableMapOf(),
        val propertyMap: MutableMap<String, Any?> = mutableMapOf()
    )
}
