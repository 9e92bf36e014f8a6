/*
 * Sends tracking events to the tracker library when a channel type is set and the SDK is enabled.
 * initChannel stores the channel type and, for type 1, installs a DAP channel. onTrace then builds
 * an McTraceParam from the caller's block and dispatches it for types 1 and 2; for any other type
 * it logs the event and drops it. Because channelType starts at 0, events are dropped until
 * initChannel is called with 1 or 2.
 */
package com.hihonor.membercard.trace

import android.app.Application
import com.hihonor.hm.tracker.TrackEvent
import com.hihonor.hm.tracker.Tracker
import com.hihonor.hm.tracker.dap.DapTrackChannel
import com.hihonor.hm.tracker.dap.DapTrackConfig
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.loader.McLoader
import com.hihonor.membercard.utils.AppUtil
import com.hihonor.membercard.utils.McLogUtils
import java.util.concurrent.TimeUnit

/**
 * @desc:事件跟踪（埋点）
 */
object McTraces {
    private const val TAG = "McTraces"
    /**
     * The device id is read or created once, when the object initialises, and is exposed read-only
     * through tid2 for McTraceParam.
     */
    private var tid: String = AppUtil.getOrCreateTdid()

    //android 统计方式
    val application: Application get() = McSingle.getApplication()

    // 1: DAP, 2: GA, 其他: 不统计
    @JvmStatic
    var channelType: Int = 0


    val tid2: String
        get() = tid


    //dap统计上报
    private fun initDapTracker() {
        val dapUrl = McLoader.getString("DAP_URL")
        val config = DapTrackConfig.Builder()
            .setAppId(dapUrl).setEnabled(true)
            .setBatchSize(100)
            .setReportInterval(3, TimeUnit.SECONDS).build()
        val trackChannels = DapTrackChannel(application, config)
        // A channel already set on Tracker is kept; the DAP channel is installed only when none is
        // set yet.
        if (Tracker.channels == null) {
            Tracker.setChannels(trackChannels)
        }
    }


    /**
     * 埋点统计
     */
    fun onTrace(block: McTraceParam.Builder.() -> Unit) {
        if (!McSingle.isSdkEnabled()) {
            return
        }
        when (channelType) {
            1, 2 -> {
                val builder = McTraceParam.Builder()
                block(builder)
                trackEvent(builder.build())
            }

            else -> {
                McLogUtils.logFormatted(TAG, "It's not support track: $channelType")
            }
        }

    }

    //配置统计数据渠道
    fun initChannel(channelType: Int) {
        if (!McSingle.isSdkEnabled()) {
            return
        }
        McTraces.channelType = channelType
        when (McTraces.channelType) {
            1 -> {
                initDapTracker() //DAP数据统计
                McLogUtils.logFormatted(TAG, "init track-dap")
            }

            2 -> {
                McLogUtils.logFormatted(TAG, "init track-ga")
            }

            else -> {
                McLogUtils.logFormatted(TAG, "init track-none")
            }
        }
    }

    private fun trackEvent(param: McTraceParam) {
        val event = TrackEvent(param.actionCode, param.actionName, param.properties)
        Tracker.dispatch(event)
        if (McLogUtils.isEnabled()) {
            // When logging is enabled, this writes an actionCode entry holding the event id into
            // the event's custom data after dispatch, then logs that map.
            @Suppress("UNCHECKED_CAST") val data = event.customData as MutableMap<String, Any?>
            data["actionCode"] = event.eventId
            McLogUtils.logTrack(event.customData.toString(), null)
        }
    }


}
