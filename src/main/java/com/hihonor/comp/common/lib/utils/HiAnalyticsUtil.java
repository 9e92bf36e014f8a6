/*
 * Forwards screen and custom-event analytics to the HiAnalytics SDK on one background
 * HandlerThread. onResume, onPause and onEvent run on the caller's thread, record page timing
 * there, and then post a message. HiAnalyticsHandler takes each message on the worker looper and
 * calls the SDK while holding LOCK_INSTANCES, the same lock used to create the singleton. Time
 * spent between onResume and onPause is added into internal storage under app_active_time, and it
 * is reset to zero when an event of type key_app_activetime is reported. Static helpers build and
 * refresh the SDK collection config from GrsUtilsManager's URL, or from a stored fallback.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.handler.StaticHandler;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.hianalytics.v2.HiAnalytics;
import com.hihonor.hianalytics.v2.HiAnalyticsConf;

import java.util.LinkedHashMap;

public class HiAnalyticsUtil {
    /**
     * Empty array used only as a monitor. It guards singleton creation and each SDK call the
     * handler makes.
     */
    private static final byte[] LOCK_INSTANCES = new byte[0];

    private static final String TAG = HiAnalyticsUtil.class.getSimpleName();

    private static final int COLLECT_OPEN_CONFIG = 0;

    /**
     * Message codes read by HiAnalyticsHandler; its switch maps each code to one SDK call.
     */
    private static final int MSG_BI_ON_RESUME = 0;

    private static final int MSG_BI_ON_PAUSE = 1;

    private static final int MSG_BI_ON_REPORT = 2;

    private static final int MSG_BI_ON_EVENT = 3;

    private static final String USER_AGREE = "true";

    private static final String TAG_BI_EVENT_TYPE = "eventtype";

    private static final String TAG_BI_EVENT_MSG = "eventmsg";

    /**
     * Cached only once it is true. While it is false, isCheckAgreement reads the preference again
     * on each call.
     */
    private static boolean sIsAgreeUserProtocol;

    private static final String APP_ACTIVE_TIME = "app_active_time";

    private static volatile HiAnalyticsUtil sInstance = null;

    private static boolean sIsReportEnable;

    private Handler mHandler;

    private static final String BI_REPORT_URL_PORT = ":6447/";

    /**
     * When true, accordPauseTime stops adding to the stored active time.
     */
    private boolean mIsExit = false;

    /**
     * Wall-clock millis of the last onResume, used as the start of the interval that
     * accordPauseTime adds.
     */
    private long mPageResumeTime;

    /**
     * Starts a dedicated thread whose looper runs each posted analytics message in order, so the
     * handler's SDK calls run off the caller's thread.
     */
    private HiAnalyticsUtil() {
        HandlerThread biThread = new HandlerThread("HiAnalytics");
        biThread.start();
        mHandler = new HiAnalyticsHandler(this, biThread.getLooper());
    }

    /**
     * Double-checked locking. The volatile sInstance lets other threads see only a fully
     * constructed instance once it is published.
     */
    public static HiAnalyticsUtil getInstance() {
        if (sInstance == null) {
            synchronized (LOCK_INSTANCES) {
                if (sInstance == null) {
                    sInstance = new HiAnalyticsUtil();
                }
            }
        }
        return sInstance;
    }

    private static HiAnalyticsConf.Builder initBiSdkConfig(Context context, LocationType locationType) {
        HiAnalyticsConf.Builder builder = new HiAnalyticsConf.Builder(context);
        // Reporting is enabled only for CN when ProxyCommonUtil.isLogin() holds; EUR and APAC
        // always give false.
        boolean isReportSwitch = (locationType == LocationType.CN)
                && ProxyCommonUtil.isLogin();
        sIsReportEnable = isReportSwitch;
        // An empty URL from GrsUtilsManager falls back to the routerHiaUrl preference, which is
        // itself empty if it was never saved.
        String locationUrl = GrsUtilsManager.getsHiaUrl();
        if (TextUtils.isEmpty(locationUrl)) {
            locationUrl = HonorRouterSharePreferenceUtil.getString("routerHiaUrl", "");
        }
        builder.setCollectURL(COLLECT_OPEN_CONFIG, locationUrl);
        return builder;
    }

    /**
     * Returns true unconditionally, so the checks in onEvent, onPause and onResume always pass.
     */
    private boolean isCanReport() {
        return true;
    }

    /**
     * True only in the Chinese area when the isUserHiaChecked preference equals "true" in any
     * case. For example, "TRUE" passes, while "" or "yes" fail. A positive answer is cached in
     * sIsAgreeUserProtocol, so later calls skip the preference read.
     */
    private static boolean isCheckAgreement() {
        if (!App.isChineseArea()) {
            return false;
        }
        if (!sIsAgreeUserProtocol) {
            String status = HonorRouterSharePreferenceUtil.getString("isUserHiaChecked", "");
            sIsAgreeUserProtocol = !TextUtils.isEmpty(status) && USER_AGREE.equalsIgnoreCase(status);
            return sIsAgreeUserProtocol;
        }
        return true;
    }

    /**
     * A null location is logged and ignored. Otherwise it builds a fresh config, which also
     * updates sIsReportEnable, and passes isLoadOverWrite to the builder's refresh.
     */
    public static void refreshBiSdkConfig(Context context, LocationType locationType, boolean isLoadOverWrite) {
        if (locationType == null) {
            LogUtil.error(TAG, "refreshBiSdkConfig() locationType is null!");
            return;
        }
        HiAnalyticsConf.Builder builder = initBiSdkConfig(context, locationType);
        builder.refresh(isLoadOverWrite);
    }

    public enum LocationType {

        CN,

        EUR,

        APAC
    }

    /**
     * Only CN can give a URL, and only when domain_mbb_bi_cn resolves to a non-empty domain; the
     * URL is then taken the same way as in initBiSdkConfig. EUR and APAC log and return "".
     */
    private static String getUrlByLocationType(LocationType locationType) {
        String biUrl = "";
        switch (locationType) {
            case CN:
                if (!TextUtils.isEmpty(DomainUtil.getDomain("domain_mbb_bi_cn"))) {
                    biUrl = GrsUtilsManager.getsHiaUrl();
                    if (TextUtils.isEmpty(biUrl)) {
                        biUrl = HonorRouterSharePreferenceUtil.getString("routerHiaUrl", "");
                    }
                }
                break;
            default:
                LogUtil.error(TAG, "getUrlByLocationType() location not find");
                break;
        }
        return biUrl;
    }

    /**
     * Validates on the caller's thread and posts the pair as message data. No Context is attached,
     * so the handler uses the current activity and drops the event when there is none.
     */
    public void onEvent(String eventType, String eventMsg) {
        if (!isCanReport()) {
            return;
        }
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(eventMsg)) {
            LogUtil.error(TAG, "onEvent: args is null");
            return;
        }
        if (mHandler != null) {
            Message eventMsgObj = mHandler.obtainMessage(MSG_BI_ON_EVENT);
            Bundle bundle = eventMsgObj.getData();
            if (bundle != null) {
                bundle.putString(TAG_BI_EVENT_TYPE, eventType);
                bundle.putString(TAG_BI_EVENT_MSG, eventMsg);
            }
            mHandler.sendMessage(eventMsgObj);
        }
    }

    /**
     * Runs on the HiAnalytics looper; StaticHandler passes the outer HiAnalyticsUtil in as biUtil.
     */
    public static class HiAnalyticsHandler extends StaticHandler<HiAnalyticsUtil> {
        public HiAnalyticsHandler(HiAnalyticsUtil obj, Looper looper) {
            super(obj, looper);
        }

        @Override
        public void handleMessage(HiAnalyticsUtil biUtil, Message msg) {
            if (msg == null) {
                LogUtil.error(TAG, "HiAnalyticsHandler msg is null!");
                return;
            }
            // Resume and pause messages carry their Context in obj. Other messages fall back to
            // the activity that ActivityTaskManager reports as current.
            Context context = msg.obj instanceof Context ? (Context) msg.obj : null;
            if (context == null) {
                LogUtil.debug(TAG, "msg.obj == null, prepare get currentActivity");
                context = ActivityTaskManager.getInstance().currentActivity();
            }
            // Checked before the switch, so a missing context discards every message type, events
            // and reports included.
            if (context == null) {
                LogUtil.error(TAG, "HiAnalyticsHandler context is null!");
                return;
            }
            switch (msg.what) {
                case MSG_BI_ON_RESUME:
                    synchronized (LOCK_INSTANCES) {
                        LogUtil.debug(TAG, "BI "
                                + " Activity name =", context.getClass().getSimpleName());
                        HiAnalytics.onResume(context);
                    }
                    break;
                case MSG_BI_ON_PAUSE:
                    synchronized (LOCK_INSTANCES) {
                        LogUtil.debug(TAG, "BI management Activity.onPause() name =", context.getClass().getSimpleName());
                        HiAnalytics.onPause(context);
                    }
                    break;
                case MSG_BI_ON_REPORT:
                    synchronized (LOCK_INSTANCES) {
                        HiAnalytics.onReport();
                    }
                    break;
                case MSG_BI_ON_EVENT:
                    synchronized (LOCK_INSTANCES) {
                        LogUtil.debug(TAG, "BI management onEvent");
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            reportOnEvent(biUtil, bundle);
                        }
                    }
                    break;
                default:
                    LogUtil.debug(TAG, "BI management Activity other");
                    break;
            }
        }
    }

    /**
     * Sends eventMsg under the eventmsg key with eventType as the event id, then calls onReport,
     * so an upload is requested after each event.
     */
    private static void reportOnEvent(HiAnalyticsUtil biUtil, Bundle bundle) {
        if (bundle == null) {
            LogUtil.error(TAG, "reportOnEvent() bundle is null");
            return;
        }
        try {
            String eventType = bundle.getString(TAG_BI_EVENT_TYPE);
            String eventMsg = bundle.getString(TAG_BI_EVENT_MSG);
            LinkedHashMap<String, String> buildMap = new LinkedHashMap<>(16);
            buildMap.put(TAG_BI_EVENT_MSG, eventMsg);
            // An empty type or message is dropped again here, because the values are read back out
            // of the message bundle.
            if (!TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(eventMsg)) {
                // An event of type key_app_activetime first resets the stored active time to zero.
                clearParams(biUtil, eventType);
                HiAnalytics.onEvent(eventType, buildMap);
                HiAnalytics.onReport();
            }
        } catch (BadParcelableException exception) {
            LogUtil.warn(TAG, "reportOnEvent() bundle.getString() error");
        }
    }

    private static void clearParams(HiAnalyticsUtil biUtil, String eventType) {
        if (TextUtils.equals("key_app_activetime", eventType)) {
            LogUtil.debug(TAG, "before clearAPPActiveTime()");
            if (biUtil != null) {
                biUtil.clearAppActiveTime();
            }
            LogUtil.debug(TAG, "after clearAPPActiveTime()");
        }
    }

    /**
     * Adds the foreground interval before posting, so the timing is recorded even if the SDK call
     * is later dropped for lack of a context.
     */
    public void onPause(Context context) {
        accordPauseTime();
        if (!isCanReport()) {
            return;
        }
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(MSG_BI_ON_PAUSE);
            message.obj = context;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Stamps the resume time first. onPause measures from this stamp, so each onPause relies on an
     * earlier onResume.
     */
    public void onResume(Context context) {
        accordResumeTime();
        if (!isCanReport()) {
            return;
        }
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(MSG_BI_ON_RESUME);
            message.obj = context;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Adds now minus mPageResumeTime to the stored total. For example, resume at 1000 and pause at
     * 4000 with a stored "2500" writes back 3000 + 2500 = 5500. A missing or unparseable stored
     * value counts as 0.
     */
    private void accordPauseTime() {
        if (mIsExit) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        final long timeInterval = currentTime - mPageResumeTime;
        String timeOfString = DataBaseApi.getInternalStorage(APP_ACTIVE_TIME);
        long timeOfLong = 0L;
        if (!TextUtils.isEmpty(timeOfString)) {
            try {
                timeOfLong = Long.parseLong(timeOfString);
            } catch (NumberFormatException e) {
                LogUtil.warn(TAG, "accordPauseTime() NumberFormatException");
            }
        }
        DataBaseApi.setInternalStorage(APP_ACTIVE_TIME, String.valueOf(timeInterval + timeOfLong));
    }

    private void accordResumeTime() {
        mPageResumeTime = System.currentTimeMillis();
    }

    /**
     * Writes "0" rather than removing the key, so the next accordPauseTime parses it as zero.
     */
    private void clearAppActiveTime() {
        DataBaseApi.setInternalStorage(APP_ACTIVE_TIME, String.valueOf(0));
        LogUtil.debug(TAG, "clearAPPActiveTime()");
    }
}
