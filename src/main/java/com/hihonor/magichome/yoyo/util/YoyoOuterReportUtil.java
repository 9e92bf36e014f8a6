package com.hihonor.magichome.yoyo.util;

import com.hihonor.magichome.utils.HAUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports of the earphone voice-assistant module to the app's analytics.
 */
public final class YoyoOuterReportUtil {
    /**
     * Event name of the keep-alive report the earphone plug-in sends.
     */
    public static final String EVENT_KEEP_ALIVE = "keep_alive_report";

    private YoyoOuterReportUtil() {
    }

    /**
     * Reports the keep-alive values the earphone plug-in sent, in their order.
     */
    public static void reportKeepAlive(Map<String, String> values) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (values != null) {
            params.putAll(values);
        }
        HAUtil.reportEvent(EVENT_KEEP_ALIVE, params);
    }
}
