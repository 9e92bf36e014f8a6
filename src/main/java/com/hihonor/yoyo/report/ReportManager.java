/*
 * Turns assistant session events (wake-up, recognized intent, voice interruption, and the session
 * going quiet) into analytics reports. Each public method builds an ordered key/value map, pairs
 * it with a fixed app id, event id and description, and passes everything through reportEvent to a
 * single registered listener. The listener must be set before any event is reported; until then,
 * or after it is set to null, events are logged as failures and dropped. Every event is marked
 * real-time, and nothing is queued or retried.
 */
package com.hihonor.yoyo.report;

import androidx.annotation.NonNull;

import com.hihonor.yoyo.utils.Logger;

import java.util.LinkedHashMap;

/**
 * 上报管理类
 *
 */

public class ReportManager {
    /**
     * 睡眠类型：未定义
     */
    public static final String  SLEEP_TYPE_UNKNOWN                 = "0";

    /**
     * 睡眠类型：超时
     */
    public static final String  SLEEP_TYPE_TIMEOUT                 = "1";

    /**
     * 睡眠类型：语音
     */
    public static final String  SLEEP_TYPE_VOICE                   = "2";

    /**
     * 睡眠类型：焦点丢失
     */
    public static final String  SLEEP_TYPE_AUDIO_FOCUS_LOST        = "3";

    /**
     * 睡眠类型：账号注销
     */
    public static final String  SLEEP_TYPE_ACCOUNT_LOGOUT          = "4";

    /**
     * 睡眠类型：蓝牙断开
     */
    public static final String  SLEEP_TYPE_BLUETOOTH_DISCONNECT    = "5";

    /**
     * 睡眠类型：其他设备抢占
     */
    public static final String  SLEEP_TYPE_OTHER_DEVICE_GRAB       = "5";

    /**
     * 默认唤醒埋点内容字段 唤醒类型
     */
    private static final String WAKEUP_CONTENT_WAKEUP_TYPE         = "wakeupType";

    /**
     * 默认唤醒埋点内容字段 产品id
     */
    private static final String WAKEUP_CONTENT_ALLOW_PROD_ID       = "prodId";

    /**
     * 默认唤醒埋点内容字段 会话唯一标识
     */
    private static final String WAKEUP_CONTENT_SESSION_ID          = "sessionId";

    /**
     * Resolves to "ReportManager" and is used as the tag for every log line in this class.
     */
    private static final String TAG                                = ReportManager.class.getSimpleName();

    /**
     * dm事件描述
     */
    private static final String DM_EVENT_DESC                      = "earphone_yoyo_intent";

    /**
     * 唤醒事件描述
     */
    private static final String WAKEUP_EVENT_DESC                  = "earphone_yoyo_wakeup";

    /**
     * 唤醒Code
     */
    private static final String WAKEUP_EVENT_ID                    = "30001010";

    /**
     * dm事件Code
     */
    private static final String DM_EVENT_ID                        = "30001011";

    /**
     * 打断事件Code
     */
    private static final String INTERRUPT_EVENT_ID                 = "30001012";

    /**
     * 静默事件Code
     */
    private static final String QUITE_EVENT_ID                     = "30001013";

    /**
     * 打断事件描述
     */
    private static final String INTERRUPT_EVENT_DESC               = "earphone_yoyo_interrupt_by_voice";

    /**
     * 静默事件描述
     */
    private static final String QUITE_EVENT_DESC                   = "earphone_yoyo_sleep";

    /**
     * app id
     */
    private static final String OPS_ID                             = "900001459";

    /**
     * Only one listener is held, and each call to the setter replaces the previous one.
     */
    private OnAiEarphoneServiceReportListener mListener;

    /**
     * Common exit for all report methods: it checks for a listener, logs the event id and forwards
     * the five values unchanged to onYoyoReport.
     */
    private void reportEvent(String appId, String tagEventId, String eventName,
                             @NonNull LinkedHashMap<String, String> content, boolean isRealTime) {
        // An event reported with no listener is not buffered, so setting the listener later does
        // not replay it.
        if (mListener == null) {
            Logger.error(TAG, "reportEvent, listener is null! report failed!");
            return;
        }
        // Only the event id is logged, so session ids and other content values stay out of the
        // log.
        Logger.info(TAG, "reportEvent, eventTag: " + tagEventId);
        mListener.onYoyoReport(appId, tagEventId, eventName, content, isRealTime);
    }

    /**
     * 会话静默
     *
     * @param sessionId 会话id
     * @param sleepType 静默类型
     */
    public void reportCompleteTalk(String sessionId, String sleepType) {
        // LinkedHashMap keeps insertion order, so the listener sees sessionId before sleepType.
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        content.put("sessionId", sessionId);
        // sleepType is not checked against the SLEEP_TYPE_* constants; any string, null included,
        // is passed through.
        content.put("sleepType", sleepType);
        reportEvent(OPS_ID, QUITE_EVENT_ID, QUITE_EVENT_DESC, content, true);
    }

    /**
     * 上报识别到的intent
     *
     * @param sessionId  会话id
     * @param intentName 意图名称
     */
    public void reportIntent(String sessionId, String intentName) {
        // Keys are written as literals here; "sessionId" matches the value of
        // WAKEUP_CONTENT_SESSION_ID used by reportWakeup.
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        content.put("sessionId", sessionId);
        content.put("intentName", intentName);
        reportEvent(OPS_ID, DM_EVENT_ID, DM_EVENT_DESC, content, true);
    }

    /**
     * 语音打断事件 语音上报（实时）
     *
     * @param sessionId 会话id
     */
    public void reportInterruptTalk(String sessionId) {
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        content.put("sessionId", sessionId);
        // An interruption carries only the session id, with no reason or type field.
        reportEvent(OPS_ID, INTERRUPT_EVENT_ID, INTERRUPT_EVENT_DESC, content, true);
    }

    /**
     * 唤醒事件 语音上报（实时）
     *
     * @param prodId     产品id
     * @param wakeupType 唤醒类型
     * @param sessionId  会话id
     */
    public void reportWakeup(String prodId, String wakeupType, String sessionId) {
        // Wake-ups are logged twice, once here and once with the event id inside reportEvent.
        Logger.info(TAG, "reportWakeup");
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        // The key constants resolve to "prodId", "wakeupType" and "sessionId", inserted in that
        // order.
        content.put(WAKEUP_CONTENT_ALLOW_PROD_ID, prodId);
        content.put(WAKEUP_CONTENT_WAKEUP_TYPE, wakeupType);
        content.put(WAKEUP_CONTENT_SESSION_ID, sessionId);
        reportEvent(OPS_ID, WAKEUP_EVENT_ID, WAKEUP_EVENT_DESC, content, true);
    }

    /**
     * 设置上报监听器
     *
     * @param listener 上报监听器
     */
    public void setOnAiEarphoneServiceReportListener(OnAiEarphoneServiceReportListener listener) {
        // Passing null turns reporting off, because reportEvent then drops every event.
        mListener = listener;
    }
}
