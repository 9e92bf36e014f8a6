package com.hihonor.comp.common.lib.bi;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.utils.HiAnalyticsUtil;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.hianalytics.v2.HiAnalytics;
import com.hihonor.hianalytics.v2.HiAnalyticsConf;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Helpers of the home BI reports: the analytics instance, the user's consent and the common
 * parameters (session, language, screen, masked serial numbers).
 */
public final class BiUtils {
    private static final String USER_AGREE = "true";
    private static final int PRIVACY_KEEP = 4;
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static volatile HiAInstance sInstance;

    private BiUtils() {
    }

    /**
     * Sets the analytics SDK up for the user's area.
     */
    public static void initHiAnalyticConfig() {
        Context context = App.getAppContext();
        if (context == null) {
            return;
        }
        HiAnalyticsUtil.refreshBiSdkConfig(context,
            App.isChineseArea() ? HiAnalyticsUtil.LocationType.CN : HiAnalyticsUtil.LocationType.EUR, true);
        synchronized (BiUtils.class) {
            if (sInstance == null) {
                sInstance = new HiAInstance();
            }
        }
    }

    /**
     * The analytics instance, null until initHiAnalyticConfig ran.
     *
     * @return instance or null
     */
    public static HiAInstance getHiAInstance() {
        return sInstance;
    }

    /**
     * Whether the user agreed to the report protocol (Chinese area only).
     *
     * @return true when reports may be sent
     */
    public static boolean isUserAgreeReportProtocol() {
        if (!App.isChineseArea()) {
            return false;
        }
        String status = HonorRouterSharePreferenceUtil.getString("isUserHiaChecked", "");
        return USER_AGREE.equalsIgnoreCase(status);
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getSystemLanguage(Context context) {
        Locale locale = context == null ? Locale.getDefault()
            : context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getScreenPix(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * Masks all but the last characters of a serial number or user id.
     *
     * @param info value
     * @return masked value
     */
    public static String privacyInfo(String info) {
        if (TextUtils.isEmpty(info) || info.length() <= PRIVACY_KEEP) {
            return info;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < info.length() - PRIVACY_KEEP; i++) {
            builder.append('*');
        }
        return builder.append(info.substring(info.length() - PRIVACY_KEEP)).toString();
    }

    /**
     * Analytics instance: events of one report type, sent with onReport.
     */
    public static final class HiAInstance {
        public void onEvent(int type, String eventId, LinkedHashMap<String, String> values) {
            HiAnalytics.onEvent(eventId, values);
        }

        public void onReport(int type) {
            HiAnalytics.onReport();
        }
    }
}
