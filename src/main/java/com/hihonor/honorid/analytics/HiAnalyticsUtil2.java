/*
 * Maps account event IDs to API method names, forwards each event to HiAnalyticsTracker, and then
 * decides whether to force an upload. reportByEventId picks the method name. doReport logs the
 * event, records it through the tracker, and calls flushReports either when canReport's once-a-day
 * window opens or for certain device-side events. State lives in a lazily created singleton: the
 * time of the last upload and a weak context taken from ConfigStore when the singleton is built.
 */
package com.hihonor.honorid.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.ConfigStore;

import java.lang.ref.WeakReference;

import cloudservice.ipc.sdk.core.log.HnLogger2;

/**
 * HiAnalysisUtil
 *
 */
public class HiAnalyticsUtil2 {

    private static final String LOG_REPORT_TAG = "HiAnalyticsUtil";

    private static final String METHOD_GET_ACCOUNTS = "getAccountsByType";
    private static final String METHOD_LOGIN = "login";

    private static final String METHOD_GET_SIGNINTENT = "getSignInIntent";

    private static final String METHOD_CANCEL_AUTHORIZATION = "cancelAuthorization";

    private static final String METHOD_CHECK_PASSWORD_BY_USERID = "checkPasswordByUserId";

    private static final String METHOD_LOGOUT = "logout";
    private static final String METHOD_LOGIN_SYSTEM_ACCOUNT = "loginSystemAccount";

    private static final String METHOD_GET_AUTH_INFO = "getAuthInfo";

    private static final String APP_ID_ICONNECT = "com.hihonor.iconnect";

    public static HiAnalyticsUtil2 instance;

    public long lastReportTime = 0; // 0 代表尚未上报过
    /**
     * Read once at construction, so a context set in ConfigStore later is not picked up. Because
     * the reference is weak, once the context is collected doReport drops every event.
     */
    public WeakReference<Context> contextWr = new WeakReference<>(ConfigStore.getInstance().getContext());

    public HiAnalyticsUtil2() {
    }

    /**
     * Synchronized lazy creation, so concurrent callers share one instance and one lastReportTime.
     */
    public static synchronized HiAnalyticsUtil2 getInstance() {
        if (instance == null) {
            instance = new HiAnalyticsUtil2();

        }

        return instance;
    }

    public Context getContext() {

        if (contextWr != null && contextWr.get() != null) {

            return contextWr.get();

        }

        return null;

    }

    /**
     * 端侧上报方法
     *
     * @param curEventId 当前事件id
     * @param result 错误码
     * @param params 参数
     * @param appid 应用id
     * @param transId 上报事件id
     * @param key_process 标记端侧SDK上报
     *
     */
    public void reportByEventId(int curEventId, int result, String params, String appid, String transId, String key_process) {
        // 获取账号的特殊处理
        if (907114505 == curEventId && !TextUtils.equals(appid, APP_ID_ICONNECT)) {
            doReport(curEventId, result, params, appid, transId, METHOD_GET_ACCOUNTS, key_process);
        } else if (907114517 == curEventId) {
            doReport(curEventId, result, params, appid, transId, METHOD_CHECK_PASSWORD_BY_USERID, key_process);
        } else if (907114522 == curEventId) {
            doReport(curEventId, result, params, appid, transId, METHOD_GET_SIGNINTENT, key_process);
        } else if (907114519 == curEventId) {
            doReport(curEventId, result, params, appid, transId, METHOD_CANCEL_AUTHORIZATION, key_process);
        } else if (907114520 == curEventId) {
            doReport(curEventId, result, params, appid, transId, METHOD_LOGOUT, key_process);
        } else if (907114523 == curEventId) {
            doReport(curEventId, result, params, appid, transId, METHOD_LOGIN_SYSTEM_ACCOUNT, key_process);
        } else if (907114524 == curEventId) {
            doReport(curEventId, result, params, appid, transId, METHOD_GET_AUTH_INFO, key_process);
        } else if (907114525 == curEventId) {
            doReport(curEventId, result, params, appid, transId, METHOD_LOGIN, key_process);
        }
    }

    public void doReport(int curEventId, int result, String params, String appid, String transId, String methodName, String key_process) {

        if (getContext() == null) {
            HnLogger2.error(LOG_REPORT_TAG, "context is null", true);
            return;
        }
        // Pipe-joined summary for the log, for example "907114520|0|p|app|t|logout".
        String hnReportVal = new StringBuilder().append(curEventId).append("|").append(result).append("|")
            .append(params).append("|").append(appid).append("|").append(transId).append("|").append(methodName)
            .toString();
        HnLogger2.info(LOG_REPORT_TAG, "hn_report:" + hnReportVal, false);

        HnLogger2.info(LOG_REPORT_TAG, "report:" + curEventId, true);

        HiAnalyticsTracker.getInstance().report(getContext(), curEventId, result, params, appid, transId, methodName, key_process);

        // Outside the daily window, the upload is forced only for events 907114505 or 907114521
        // that come from key_process "ret_hnid_apk" with a result other than 4000. All other
        // events stay recorded until a later flush.
        if (!canReport()) {
            // 判断端上负责上报事件
            if ((907114505 == curEventId || 907114521 == curEventId)
                && TextUtils.equals(key_process, "ret_hnid_apk")
                && result != 4000) {
                HiAnalyticsTracker.getInstance().flushReports();
            }
            return;
        }
        HiAnalyticsTracker.getInstance().flushReports();
    }

    /**
     * The first call only records the current time and returns false. After that it returns true,
     * and restarts the timer, once 86,400,000 ms have passed or the clock has gone backwards. For
     * example, first at T returns false, at T+1h returns false, at T+25h returns true with the
     * timer reset to T+25h.
     */
    public final boolean canReport() {
        HnLogger2.info(LOG_REPORT_TAG, "checkReportInterval start.", true);
        long interval = System.currentTimeMillis() - lastReportTime;
        boolean canReport = false;
        if (lastReportTime != 0) {
            if (interval >= 24 * 3600 * 1000 || interval < 0) {
                canReport = true;
                lastReportTime = System.currentTimeMillis();
            }
        } else {
            lastReportTime = System.currentTimeMillis();
        }

        HnLogger2.info(LOG_REPORT_TAG, "canReport is " + canReport, true);
        return canReport;
    }

}
