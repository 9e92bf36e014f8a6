package com.hihonor.parentcontrol.parentaar.tools.bigdata;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Usage events under the older reporter name; each is passed on to {@link ReporterUtils}.
 */
public final class BigDataReporter {
    private BigDataReporter() {
    }

    public static void report(int eventId) {
        ReporterUtils.reportCodeOnly(eventId);
    }

    public static void reportCodeOnly(int eventId) {
        ReporterUtils.reportCodeOnly(eventId);
    }

    public static void reportCode(Context context, int eventId) {
        ReporterUtils.reportCode(context, eventId);
    }

    public static LinkedHashMap<String, String> createContents() {
        return ReporterUtils.newParams();
    }

    public static void reportWithContents(int eventId, LinkedHashMap<String, String> contents) {
        ReporterUtils.reportWithParams(eventId, contents);
    }
}
