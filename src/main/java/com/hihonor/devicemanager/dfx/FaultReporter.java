/*
 * Static entry point that checks whether reporting is switched on and then hands each accepted
 * fault or statistic report to one background handler, where a FaultReporterCore instance, its
 * static methods or DataReporteHelper do the reporting. start reads a persisted on/off flag from
 * shared preferences, while setHAStatus writes that flag plus a url value and switches reporting
 * on or off at once. startInner starts the handler and DataReporteHelper, builds the core from the
 * app context, package name, configured HA url and version name, and only then marks the reporter
 * initialized. reportFault also drops a fault whose key message was already accepted within the
 * last twelve hours. Many report methods have empty bodies and do nothing.
 */
package com.hihonor.devicemanager.dfx;

import android.content.Context;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.config.Configuration;
import com.hihonor.devicemanager.service.DeviceManagerContext;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.SafeRunnable;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.HashMap;

public class FaultReporter {
    /**
     * Value that start passes to startInner when the stored flag is on.
     */
    private static final int HA_URL = 1;

    /**
     * Shared-preference key for the boolean on/off flag, read by start (default false) and written
     * by setHAStatus.
     */
    private static final String SP_KEY = "HA_STATUS";

    private static final String SP_NAME = "ReporterStatus";

    /**
     * Key under which setHAStatus stores its url argument as a decimal string; start reads only
     * the SP_KEY flag, not this value.
     */
    private static final String SP_URL = "HA_URL";

    private static final String TAG = "Reporter";

    /**
     * 43,200,000 ms is 12 hours, the window in which a repeated fault key is suppressed.
     */
    private static final long WRITE_LOG_INTERVAL = 43200000;

    /**
     * Maps a fault's key message to the time in ms when it was last accepted; entries are never
     * removed, and it is read and written on the caller's thread in reportFault, not on HANDLER.
     */
    private static final HashMap<String, Object> S_ERROR_LOG_MAP = new HashMap<>();

    /**
     * One handler runs every accepted report; startInner starts it and stop shuts it down.
     */
    public static final SafeHandler HANDLER = new SafeHandler(FaultReporter.class.getSimpleName());

    /**
     * Assigned only in startInner; the instance-method reports call through it and rely on
     * hasInitialized, which is set after this assignment.
     */
    private static FaultReporterCore faultReporterCore;

    /**
     * Every report method with a body checks this, directly or through reportFault, and rejects
     * the report while it is false; startInner sets it and stop clears it.
     */
    private static boolean hasInitialized = false;

    /**
     * The queued lambdas read this static field when they run, so a report carries the id that is
     * current at run time, not at queue time.
     */
    private static volatile String USER_ID;

    /**
     * Returns false when not initialized or when the fault is a duplicate, and true once the work
     * is queued, so true does not mean the upload succeeded.
     */
    public static boolean reportFault(FaultInfo faultInfo, String moduleName, String functionName,
        String errDesc) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return false;
        }
        // Deduplication runs before queueing, so a fault counts toward the 12-hour window even if
        // the later upload fails.
        if (isDuplicatedLog(new RuntimeFault(faultInfo))) {
            return false;
        }
        // The runnable is named after the fault's errorDesc rather than a fixed method name.
        HANDLER.run(new SafeRunnable(faultInfo.errorDesc, true,
            () -> faultReporterCore.reportFault(faultInfo, moduleName, functionName)));
        return true;
    }

    /**
     * Null guard, then the fault's own module, function and description fields are passed through.
     */
    public static boolean reportFault(FaultInfo faultInfo) {
        if (faultInfo == null) {
            return false;
        }
        return reportFault(
            faultInfo, faultInfo.moduleName, faultInfo.functionName, faultInfo.errorDesc);
    }

    public static String getUserId() {
        return USER_ID;
    }

    /**
     * Example: a key first seen at t=0 is stored; at t=1h it returns true and leaves the map
     * unchanged; at t=13h the elapsed 13h is not under 12h, so it returns false and stores 13h. A
     * null fault returns true, so the caller reports nothing.
     */
    private static boolean isDuplicatedLog(RuntimeFault runtimeFault) {
        if (runtimeFault == null) {
            DMLog.e(TAG, " Fail to report audit log, error: fault is empty.");
            return true;
        }

        long currentTime = System.currentTimeMillis();
        String runtimeFaultKey = runtimeFault.getKeyMessage();
        if (S_ERROR_LOG_MAP.containsKey(runtimeFaultKey)
            && (currentTime - (long)S_ERROR_LOG_MAP.get(runtimeFaultKey) < WRITE_LOG_INTERVAL)) {
            // filter duplicate
            DMLog.e(TAG, "Fault log is duplicated, not report this time.");
            return true;
        }

        // The timestamp is updated only when a report is let through, so the window counts from
        // the last accepted report, not the last attempt.
        S_ERROR_LOG_MAP.put(runtimeFaultKey, currentTime);
        return false;
    }

    /**
     * Runs through DataReporteHelper instead of the core; startInner starts that helper together
     * with the handler.
     */
    public static void reportBLEDelayInfo(BLEDelayInfo bleDelayInfo, Context context) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportBLEControlDelayInfoStatistic", true,
            () -> DataReporteHelper.reportBLEDelayInfo(bleDelayInfo, context)));
    }

    public static void reportBLEDelayInfoStatistic(BLEDelayReportInfo bleDelayInfo, Context context) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportBLEControlDelayInfoStatistic", true,
            () -> faultReporterCore.reportBLEDelayInfoStatistic(bleDelayInfo, context)));
    }

    /**
     * Reports without a context argument mostly call static FaultReporterCore methods, so they do
     * not go through the faultReporterCore instance.
     */
    public static void reportCircleStatisticInfo(CircleStatisticInfo info) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportCircleStatisticInfo", true,
            () -> FaultReporterCore.reportCircleStatisticInfo(info)));
    }

    public static void reportCommunicationErrorFault(ErrorCode errorCode, String errorDesc) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportCommunicationErrorFault", true,
            () -> FaultReporterCore.reportCommunicationErrorFault(errorCode, errorDesc)));
    }

    /**
     * USER_ID is read when the task runs, so setUserId should be called before reports that need
     * an id.
     */
    public static void reportControlDevDelayStatistic(TransportStaticInfo info) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportControlDevDelayStatistic", true,
            () -> FaultReporterCore.reportControlDevDelayStatistic(USER_ID, info)));
    }

    public static void reportControlDeviceFault(FaultInfo info) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportControlDeviceFault", true,
            () -> FaultReporterCore.reportControlDeviceFault(USER_ID, info)));
    }

    /**
     * Empty body: no initialization check and nothing queued; the same holds for every other
     * method here with an empty body.
     */
    public static void reportCustomInfo(UserStatisticInfo info) {}

    /**
     * Same as reportFault(FaultInfo) except there is no null guard, so a null faultInfo throws
     * NullPointerException at the first field read.
     */
    public static boolean reportData(FaultInfo faultInfo) {
        return reportFault(
            faultInfo, faultInfo.moduleName, faultInfo.functionName, faultInfo.errorDesc);
    }

    public static void reportDeviceAliasUpdate(UserStatisticInfo info) {}

    public static void reportDeviceOnlineTimeStatistic(StatisticInfo info, Context context) {}

    /**
     * The boolean from reportFault is dropped, so callers cannot tell whether the fault was queued
     * or filtered.
     */
    public static void reportDeviceRegisterFault(FaultInfo faultInfo) {
        reportFault(faultInfo);
    }

    public static void reportExportSetDeviceName(String deviceId, String serviceId, String alias) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportExportSetDeviceName", true,
            ()
                -> faultReporterCore.reportExportSetDeviceName(USER_ID, deviceId, serviceId, alias)));
    }

    public static void reportGetDevicePropertyFault(FaultInfo info) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportGetDevicePropertyFault", true,
            () -> FaultReporterCore.reportGetDevicePropertyFault(USER_ID, info)));
    }

    public static void reportGetPropertyResponseFault(GetResponseInfo info) {}

    public static void reportGetProperyNearChangedTimes(PropertyStatisticInfo info) {}

    public static void reportGetProperyNearDelay(PropertyStatisticInfo info) {}

    public static void reportHOTADownloadInfoStatistic(OTAUpdateInfo info, Context context) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportHOTADownloadInfoStatistic", true,
            () -> faultReporterCore.reportHOTADownloadInfoStatistic(info, context)));
    }

    public static void reportInterfaceCallingTimeStatistic(StatisticInfo info, Context context) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportInterfaceCallingTimeStatistic", true,
            () -> FaultReporterCore.reportInterfaceCallingTimeStatistic(info)));
    }

    public static void reportLaunchServiceInfo(String licationId) {}

    public static void reportNearStateAndNotifyStatistic(NearFieldStatisticInfo info) {}

    public static void reportNearSyncFault(FaultInfo faultInfo) {
        reportFault(faultInfo);
    }

    public static void reportNearSyncStatistic(NearFieldStatisticInfo info) {}

    /**
     * Unlike reportNearSyncFault, this one does nothing with the fault.
     */
    public static void reportNearSyncTimeFault(FaultInfo faultInfo) {}

    public static void reportNearSyncTimeStatistic(NearFieldStatisticInfo info) {}

    public static void reportOTAFault(FaultInfo faultInfo) {
        reportFault(faultInfo);
    }

    public static void reportOTAUpdateInfoStatistic(OTAUpdateInfo info, Context context) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportOTAUpdateInfoStatistic", true,
            () -> faultReporterCore.reportOTAUpdateInfoStatistic(info, context)));
    }

    public static void reportOnlineStatisticInfo(OnlineStatisticInfo info, Context context) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportOnlineStatisticInfo", true,
            () -> FaultReporterCore.reportOnlineStatisticInfo(info)));
    }

    public static void reportOpenSessionStatistic(UserStatisticInfo info) {}

    public static void reportOpenSessionTimeStatistic(UserStatisticInfo info) {}

    public static void reportProperyChangedInfo(PropertyRuntimeInfo info) {}

    public static void reportRefreshMqttSecret(UserStatisticInfo info) {}

    public static void reportRefreshMqttSecretFault(FaultInfo faultInfo) {}

    public static void reportRuntimeFault(FaultInfo runtimeFault) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportRuntimeFault", true,
            () -> FaultReporterCore.reportRuntimeFault(runtimeFault)));
    }

    public static void reportSendMessageStatisticInfo(int sendSum, int errorSum) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportSendMessageStatisticInfo", true,
            () -> FaultReporterCore.reportSendMessageStatisticInfo(sendSum, errorSum)));
    }

    public static void reportSetDevicePropertyFault(FaultInfo info) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportSetDevicePropertyFault", true,
            () -> FaultReporterCore.reportSetDevicePropertyFault(USER_ID, info)));
    }

    public static void reportSetPropertyCallingTime(PropertyRuntimeInfo info) {}

    public static void reportSetPropertyDelayStatistic(TransportStaticInfo info) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportSetPropertyDelayStatistic", true,
            () -> FaultReporterCore.reportSetPropertyDelayStatistic(USER_ID, info)));
    }

    public static void reportSyncDeviceListFault(FaultInfo info) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportSyncDeviceListFault", true,
            () -> FaultReporterCore.reportSyncDeviceListFault(info)));
    }

    public static void reportSyncSingleDeviceFault(FaultInfo info) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportSyncSingleDeviceFault", true,
            () -> FaultReporterCore.reportSyncSingleDeviceFault(info)));
    }

    public static void reportUpdateBleDeviceFromHonorCloud(UserStatisticInfo info) {}

    public static void reportUploadDevicePropertyFault(FaultInfo faultInfo) {
        reportFault(faultInfo);
    }

    public static void reportUserStatisticInfo(SucRateStatisticInfo info) {
        if (!hasInitialized) {
            DMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportUserStatisticInfo", true,
            () -> FaultReporterCore.reportUserStatisticInfo(info)));
    }

    /**
     * Both values are persisted before acting, so the next start follows the new flag; unlike
     * start there is no already-initialized check, so enabling again reruns startInner.
     */
    public static void setHAStatus(boolean enabled, int newUrl) {
        DMLog.i(TAG, "setHAStatus:" + enabled);
        SharedPreferenceUtils sp = new SharedPreferenceUtils(SP_NAME);
        sp.putBoolean(SP_KEY, enabled);
        // Stored as text, for example 1 becomes "1".
        sp.putString(SP_URL, String.valueOf(newUrl));
        if (enabled) {
            startInner(newUrl);
        } else {
            stop();
        }
    }

    public static void setUserId(String userId) {
        USER_ID = userId;
    }

    /**
     * Only a call made while not initialized goes on; a second start is logged and ignored until
     * stop clears the flag.
     */
    public static void start() {
        if (hasInitialized) {
            DMLog.i(TAG, "duplicated initialize Reporter");
            return;
        }
        SharedPreferenceUtils sp = new SharedPreferenceUtils(SP_NAME);
        boolean isHasOpen = sp.getBoolean(SP_KEY, false);
        if (isHasOpen) {
            startInner(HA_URL);
        } else {
            // The flag is false or absent here, so the reporter stays off; stop clears the flag
            // and shuts the handler down.
            stop();
        }
    }

    /**
     * If the context is null it returns before setting hasInitialized, so all reports keep being
     * rejected.
     */
    private static void startInner(int url) {
        DMLog.i(TAG, "Reporter start");
        Context context = DeviceManagerContext.getContext();
        if (context == null) {
            DMLog.e(TAG, "context is null when startInner");
            return;
        }
        // The handler and helper start first and the flag is set last, after the core exists.
        HANDLER.start();
        DataReporteHelper.start();
        // init reporter core with package, HA url and version
        String pkgName = context.getPackageName();
        // The upload url comes from Configuration.
        String uploadHaUrl = Configuration.getInstance().getHaUrl();
        String versionName = Utils.getVersionName(context);
        faultReporterCore = new FaultReporterCore(context, pkgName, uploadHaUrl, versionName);
        hasInitialized = true;
    }

    /**
     * The flag is cleared before the handler shuts down, so new reports are rejected; the core and
     * the deduplication map stay as they are, and start can run again afterward.
     */
    public static void stop() {
        DMLog.i(TAG, "Reporter stop");
        hasInitialized = false;
        HANDLER.shutdown();
    }
}
