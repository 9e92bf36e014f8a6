package com.hihonor.phoneservice.faq.base.tracker;

import android.content.Context;

import com.hihonor.phoneservice.faq.base.util.FaqLogger;

/**
 * Usage and performance events of the FAQ SDK. No analytics service is bound in this build:
 * events are written to the SDK log once init has run.
 */
public final class FaqTrack {
    private static final String TAG = "FaqTrack";

    private static volatile Context appContext;

    private static volatile boolean debug;

    private FaqTrack() {
    }

    public static void init(Context context, boolean isDebug) {
        appContext = context == null ? null : context.getApplicationContext();
        debug = isDebug;
    }

    public static void event(String category, String action, String label) {
        if (appContext == null) {
            return;
        }
        String text = "event " + category + " | " + action + " | " + label;
        if (debug) {
            FaqLogger.print(TAG, text);
        } else {
            FaqLogger.d(TAG, text);
        }
    }
}
