/*
 * Collects one event's attributes into an insertion-ordered string map, which is the payload for
 * HiAnalyticsInstance.onEvent, and keeps the event ID outside that map. The constructor fills in
 * package name and version, and chained setters add the remaining keys. The setters for apiName,
 * key_process and transId skip null, setAppId skips null or empty, and setErrorCode and
 * setErrorReason always write their key.
 */
package com.hihonor.honorid.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * 事件上报数据对象，根据规则拼接参数数据
 *
 */
public class ReportEventBuilder {

    private static final String KEY_PACKAGE_NAME = "packagename";
    private static final String KEY_VERSION_NAME = "versionname";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_TRANSID = "transId";
    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_ERROR_REASON = "error_reason";
    private static final String KEY_API_NAME = "apiName";
    private static final String KEY_KEY_PROCESS = "key_process";
    /**
     * Not part of the params map. flushPendingEvents reads it through getEventId when it sends
     * queued events.
     */
    public String eventId;
    /**
     * Keys keep insertion order: packagename and versionname first, then the order in which the
     * setters were called. Setting an existing key replaces its value without moving it.
     */
    public LinkedHashMap<String, String> params;

    /**
     * ReportEventBuilder
     */
    public ReportEventBuilder(Context context, String pkgName, String pkgVersionName) {
        params = new LinkedHashMap<>();
        params.put(KEY_PACKAGE_NAME, pkgName);
        params.put(KEY_VERSION_NAME, pkgVersionName);
    }

    /**
     * @param value errorCode
     * @return ReportEventBuilder
     */
    public ReportEventBuilder setErrorCode(int value) {
        params.put(KEY_ERROR_CODE, String.valueOf(value));
        return this;
    }

    /**
     * @param value apiName
     * @return ReportEventBuilder
     */
    public ReportEventBuilder setApiName(String value) {
        if (value != null) {
            params.put(KEY_API_NAME, value);
        }
        return this;
    }

    /**
     * @return LinkedHashMap
     */
    public LinkedHashMap<String, String> getParams() {
        // Returns the builder's own map, so changes made by the caller reach any send that has not
        // happened yet.
        return params;
    }

    /**
     * @param value KeyProcess
     * @return ReportEventBuilder
     */
    public ReportEventBuilder setKeyProcess(String value) {
        if (value != null) {
            params.put(KEY_KEY_PROCESS, value);
        }
        return this;
    }

    /**
     * @return eventId
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * @param appId appId
     * @return ReportEventBuilder
     */
    public ReportEventBuilder setAppId(String appId) {
        // An empty string is treated like null, so no app_id key is added.
        if (!TextUtils.isEmpty(appId)) {
            params.put(KEY_APP_ID, appId);
        }
        return this;
    }

    /**
     * @param value errorReason
     * @return ReportEventBuilder
     */
    public ReportEventBuilder setErrorReason(String value) {
        // No null check here, so a null reason is stored as a null value under error_reason.
        params.put(KEY_ERROR_REASON, value);
        return this;
    }

    /**
     * @param value eventId
     * @return ReportEventBuilder
     */
    public ReportEventBuilder setEventId(String value) {
        eventId = value;
        return this;
    }

    /**
     * @param value transId
     * @return ReportEventBuilder
     */
    public ReportEventBuilder setTransId(String value) {
        if (value != null) {
            params.put(KEY_TRANSID, value);
        }
        return this;
    }
}
