package com.hihonor.magichome.utils;

import android.content.Context;

/**
 * Switch of the app-performance agent (TingYun). The Application, the widget process and the
 * privacy-agreed init task call init; init(context, true) comes once the user agreed to the
 * privacy statement, and start() begins the collection only after such an init.
 */
public final class TingYunManager {
    private static final String TAG = "TingYunManager";

    private static Context appContext;

    private static boolean privacyAgreed;

    private static boolean started;

    private TingYunManager() {
    }

    public static void init(Context context) {
        init(context, false);
    }

    public static synchronized void init(Context context, boolean isPrivacyAgreed) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        privacyAgreed = privacyAgreed || isPrivacyAgreed;
        LogUtil.info(TAG, "init, privacy agreed: " + privacyAgreed);
    }

    public static synchronized void start() {
        if (appContext == null || !privacyAgreed) {
            LogUtil.info(TAG, "start skipped: not initialised after the privacy agreement");
            return;
        }
        started = true;
        LogUtil.info(TAG, "started");
    }

}
