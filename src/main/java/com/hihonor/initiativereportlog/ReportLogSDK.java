/*
 * Entry point of a log-reporting SDK, held as one process-wide instance. The host app supplies
 * config and callback interfaces, then feeds error and push reports that are checked and handed to
 * UploadLogManager. init stores the application context and config and, only when the config is
 * complete, starts the service, Retrofit and config managers and LogUtil, then watches the default
 * network. reportError, pushInfo, logOut and requestRetrievalFailList each repeat the same guard:
 * non-null context, non-null config and complete config. Calls made before a successful init are
 * therefore logged and dropped. Network changes drive a shared upload status: leaving Wi-Fi marks
 * it waiting, and returning to Wi-Fi with queued logs triggers an upload.
 */
package com.hihonor.initiativereportlog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.initiativereportlog.config.ConfigInfoManager;
import com.hihonor.initiativereportlog.network.RetrofitServiceManager;
import com.hihonor.initiativereportlog.reportUtil.LogUtil;
import com.hihonor.initiativereportlog.service.ServiceImplManager;
import com.hihonor.initiativereportlog.upload.UploadLogManager;
import com.hihonor.initiativereportlog.upload.UploadLogStateManager;
import com.hihonor.initiativereportlog.upload.bean.ReportInfoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * ReportLogSDK
 */
public class ReportLogSDK {
    private static final String TAG = "ReportLogSDK";
    public Context context;
    public ReportLogConfig config;
    /**
     * Codes that reportError forwards for upload, held in a concurrent set so it can be read and
     * changed from different threads. While it is empty, reportError buffers reports instead of
     * filtering them.
     */
    public final Set<String> errorCodes = ConcurrentHashMap.newKeySet();
    public String extraTag;
    public PrivacyState privacyState;
    public RefreshToken refreshToken;
    public ReportHaInfo haInfo;
    public BasicSerLogPath logPath;
    public UploadDeviceLogs uploadDeviceLogs;
    /**
     * Error reports held until errorCodes has entries. It is a plain ArrayList, read and changed
     * inside the synchronized reportError and pushInfo, and cleared by logOut.
     */
    public final List<ReportInfoBean> pendingReports = new ArrayList<>();

    public ReportLogSDK() {

    }

    public static ReportLogSDK getInstance() {
        return ReportLogSDK.SingleTonHolder.getInstance();
    }

    public static final class SingleTonHolder {
        public static final ReportLogSDK INSTANCE = new ReportLogSDK();

        public static ReportLogSDK getInstance() {
            return INSTANCE;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public PrivacyState getPrivacyState() {
        return privacyState;
    }

    public RefreshToken getRefreshToken() {
        return refreshToken;
    }

    public ReportHaInfo getHaInfo() {
        return haInfo;
    }

    public Set<String> getErrorCodes() {
        return errorCodes;
    }

    public UploadDeviceLogs getUploadDeviceLogs() {
        return uploadDeviceLogs;
    }

    public BasicSerLogPath getLogPath() {
        return logPath;
    }

    /**
     * init
     *
     * @param context context
     * @param config  config
     */
    public void init(@NonNull Context context, @NonNull ReportLogConfig config) {
        LogUtil.info(TAG, "init start");
        // Keeps the application context so the singleton does not hold an Activity beyond its
        // lifetime.
        this.context = context.getApplicationContext();
        this.config = config;
        // Context and config are stored even when this check fails, so later calls reach their own
        // config check and stop there instead of on a null field.
        if (config.isConfigValid()) {
            LogUtil.info(TAG, "init miss config data");
            return;
        }
        ServiceImplManager.getInstance().init(context);
        RetrofitServiceManager.getInstance().init(context);
        ConfigInfoManager.getInstance().init(context);
        LogUtil.init(context, TAG, false);
        // registerDefaultNetworkCallback throws SecurityException, a RuntimeException, when the
        // network-state permission is missing; the catch logs it and lets init finish.
        try {
            ConnectivityManager connectivityManager =
                    context.getSystemService(ConnectivityManager.class);
            if (connectivityManager == null) {
                return;
            }
            connectivityManager.registerDefaultNetworkCallback(
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onCapabilitiesChanged(
                                @NonNull Network network,
                                @NonNull NetworkCapabilities networkCapabilities) {
                            super.onCapabilitiesChanged(network, networkCapabilities);
                            // Every capability change on the default network re-evaluates the
                            // Wi-Fi status; onLost only delegates to the base class and changes
                            // nothing.
                            handleNetworkChange(networkCapabilities);
                        }

                        @Override
                        public void onLost(@NonNull Network network) {
                            super.onLost(network);
                        }
                    });
            // Applies the current network state at once instead of waiting for the first callback.
            // getActiveNetwork returns null when offline, which gives null capabilities and skips
            // this step.
            NetworkCapabilities nwc =
                    connectivityManager.getNetworkCapabilities(
                            connectivityManager.getActiveNetwork());
            if (nwc != null) {
                handleNetworkChange(nwc);
            }
            LogUtil.info(TAG, "init: network");
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "registerNetworkCallback,e = " + e.getMessage());
        }
        LogUtil.info(TAG, "init end");
    }

    /**
     * Wi-Fi gates uploads. Any network without Wi-Fi transport sets the init status to "waiting",
     * and a Wi-Fi network calls updateLog only when the status is "waiting", at least one log is
     * pending, and the SDK has a context and complete config. For example, a change to mobile data
     * with two pending logs records "waiting", and the next Wi-Fi change uploads them; a Wi-Fi
     * change while the status is not "waiting" does nothing.
     */
    public final void handleNetworkChange(NetworkCapabilities networkCapabilities) {
        boolean isWifi =
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        LogUtil.info(TAG, "onCapabilitiesChanged isWifi: " + isWifi);
        if (isWifi) {
            if (UploadLogStateManager.getInstance().getInitStatus().equals("waiting")
                    && UploadLogManager.getInstance().getPendingLogs().size() > 0) {
                if (context == null) {
                    LogUtil.info(TAG, "getNetTypeByNetworkCapabilities mContext: null");
                    return;
                }
                if (config == null) {
                    LogUtil.info(TAG, "getNetTypeByNetworkCapabilities mConfig: null");
                    return;
                }
                if (config.isConfigValid()) {
                    LogUtil.info(TAG, "getNetTypeByNetworkCapabilities miss config data");
                    return;
                }
                UploadLogManager.getInstance().updateLog();
            }
        } else {
            UploadLogStateManager.getInstance().setInitStatus("waiting");
        }
    }

    /**
     * setRefreshToken
     *
     * @param refreshToken refreshToken
     */
    public void setRefreshToken(RefreshToken refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * setPrivacyState
     *
     * @param privacyState privacyState
     */
    public void setPrivacyState(PrivacyState privacyState) {
        this.privacyState = privacyState;
    }

    /**
     * setExtraTag
     *
     * @param extraTag extraTag
     */
    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    /**
     * setHaInfo
     *
     * @param haInfo haInfo
     */
    public void setHaInfo(ReportHaInfo haInfo) {
        this.haInfo = haInfo;
    }

    /**
     * setLogPath
     *
     * @param logPath logPath
     */
    public void setLogPath(BasicSerLogPath logPath) {
        this.logPath = logPath;
    }

    /**
     * setUploadDeviceLogs
     *
     * @param uploadDeviceLogs uploadDeviceLogs
     */
    public void setUploadDeviceLogs(UploadDeviceLogs uploadDeviceLogs) {
        this.uploadDeviceLogs = uploadDeviceLogs;
    }

    /**
     * logOut
     */
    public void logOut() {
        // Logout runs only after a successful setup and then drops the buffered reports and error
        // codes, clears the shared config and resets the upload manager. When config came from
        // Builder.build it is that same instance, so later calls stop at its check until the
        // config is rebuilt.
        if (context == null) {
            LogUtil.info(TAG, "logOut mContext: null");
            return;
        }
        if (config == null) {
            LogUtil.info(TAG, "logOut mConfig: null");
            return;
        }
        if (config.isConfigValid()) {
            LogUtil.info(TAG, "logOut miss config data");
            return;
        }
        errorCodes.clear();
        pendingReports.clear();
        ReportLogConfig.getInstance().clearConfig();
        UploadLogManager.getInstance().reset();
    }

    /**
     * errorUploadLog
     *
     * @param errorInfo errorInfo
     */
    public synchronized void reportError(ReportInfoBean errorInfo) {
        // A null report, a report with no code and code "030000422" are rejected before the
        // readiness checks, so they are never buffered.
        if (errorInfo == null) {
            LogUtil.info(TAG, "errorInfo: null");
            return;
        }
        if (TextUtils.isEmpty(errorInfo.getCode())) {
            LogUtil.info(TAG, "errorInfo.getCode: null");
            return;
        }
        if ("030000422".equals(errorInfo.getCode())) {
            LogUtil.info(TAG, "errorInfo.getCode: self");
            return;
        }
        if (context == null) {
            LogUtil.info(TAG, "errorUploadLog mContext: null");
            return;
        }
        if (config == null) {
            LogUtil.info(TAG, "errorUploadLog mConfig: null");
            return;
        }
        if (config.isConfigValid()) {
            LogUtil.info(TAG, "errorUploadLog miss config data");
            return;
        }
        // While the content status is "not_completed" the report is dropped and the buffer is
        // emptied too.
        if ("not_completed".equals(
                UploadLogStateManager.getInstance().getContentPlayStatus())) {
            LogUtil.info(TAG, "errorUploadLog ConfigInitState not_completed");
            pendingReports.clear();
            return;
        }
        // With no error codes yet, every report is buffered because there is nothing to filter
        // against. Once codes exist, the buffer is flushed: entries whose code is in errorCodes
        // are enqueued, the rest are discarded, then the current report is checked. Example: with
        // errorCodes empty, reports A and B are buffered; after errorCodes becomes {A}, report C
        // enqueues A, drops B and drops C.
        if (errorCodes.size() == 0) {
            pendingReports.add(errorInfo);
            return;
        } else if (pendingReports.size() != 0) {
            for (ReportInfoBean errorInfoCache : pendingReports) {
                if (errorCodes.contains(errorInfoCache.getCode())) {
                    UploadLogManager.getInstance().enqueueErrorLog(errorInfoCache);
                }
            }
            pendingReports.clear();
        }
        if (errorCodes.contains(errorInfo.getCode())) {
            LogUtil.info(TAG, "errorUploadLog :" + errorInfo.getCode());
            UploadLogManager.getInstance().enqueueErrorLog(errorInfo);
        }
    }

    /**
     * pushUploadLog
     *
     * @param initiativeReportInfo initiativeReportInfo
     */
    public synchronized void pushInfo(ReportInfoBean initiativeReportInfo) {
        if (initiativeReportInfo == null) {
            LogUtil.info(TAG, "pushInfo: null");
            return;
        }
        if (context == null) {
            LogUtil.info(TAG, "pushUploadLog mContext: null");
            return;
        }
        if (config == null) {
            LogUtil.info(TAG, "pushUploadLog mConfig: null");
            return;
        }
        if (config.isConfigValid()) {
            LogUtil.info(TAG, "pushUploadLog miss config data");
            return;
        }
        // Unlike reportError, a "not_completed" status also emits a configInit event with status
        // "0" through the host's ReportHaInfo, when one is set. The report itself is not kept.
        if ("not_completed".equals(
                UploadLogStateManager.getInstance().getContentPlayStatus())) {
            LogUtil.info(TAG, "pushUploadLog ConfigInitState not_completed");
            pendingReports.clear();
            if (getInstance().getHaInfo() != null) {
                LinkedHashMap<String, String> msgArr = new LinkedHashMap<>();
                msgArr.put("action", "configInit");
                msgArr.put("status", "0");
                msgArr.put("msg", "ReportLogSDK not_completed");
                getInstance().getHaInfo().report(msgArr);
            }
            return;
        }
        // Push reports skip the errorCodes filter and go straight to the upload manager.
        UploadLogManager.getInstance().pushUploadLog(initiativeReportInfo);
    }

    /**
     * requestRetrievalFailList
     */
    public void requestRetrievalFailList() {
        if (context == null) {
            LogUtil.info(TAG, "getRetrievalFailList mContext: null");
            return;
        }
        if (config == null) {
            LogUtil.info(TAG, "getRetrievalFailList mConfig: null");
            return;
        }
        if (config.isConfigValid()) {
            LogUtil.info(TAG, "getRetrievalFailList miss config data");
            return;
        }
        // Emits a start event for the history retrieval list before ConfigInfoManager fetches it.
        // The event is skipped when no ReportHaInfo is set, but the fetch still runs.
        if (getInstance().getHaInfo() != null) {
            LinkedHashMap<String, String> msgArr = new LinkedHashMap<>();
            msgArr.put("action", "historyRetrievalList");
            msgArr.put("status", "1");
            msgArr.put("msg", "start");
            getInstance().getHaInfo().report(msgArr);
        }
        ConfigInfoManager.getInstance().fetchRetrievalFailList();
    }

    /**
     * PrivacyState
     */
    public interface PrivacyState {
        boolean isPrivacyAgreed();
    }

    /**
     * RefreshToken
     */
    public interface RefreshToken {
        /**
         * 刷新token
         */
        void refreshToken();
    }

    /**
     * BasicSerLogPath
     */
    public interface BasicSerLogPath {
        String getPath();

        void clean();
    }

    /**
     * UploadDeviceLogs
     */
    public interface UploadDeviceLogs {
        /**
         * upload
         *
         * @param logFiles logFiles
         * @param traceId  traceId
         * @param id  id
         * @param latch  latch
         */
        public void upload(List<String> logFiles, String traceId, String id,
                           CountDownLatch latch);
    }

    /**
     * ReportHaInfo
     */
    public interface ReportHaInfo {
        /**
         * report
         *
         * @param msgArr msgArr
         */
        void report(LinkedHashMap<String, String> msgArr);
    }

    /**
     * BizId
     */
    public enum BizId {
        /**
         * Business ids, where getValue returns text equal to the constant's name, e.g. MAGIC_HOME
         * gives "MAGIC_HOME". The config rejects a null BizId, so one of these must be set before
         * init.
         */
        MAGIC_HOME("MAGIC_HOME"),
        SCENE_SERVICE("SCENE_SERVICE");

        private final String mValue;

        BizId(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
