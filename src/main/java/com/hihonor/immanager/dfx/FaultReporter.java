/*
 * Entry point for DFX fault and statistics reporting. Each public report method checks the
 * initialized flag; if it is set, the method wraps the matching FaultReporterCore call in a named
 * SafeRunnable and gives it to the shared SafeHandler. start must run first. It starts the handler
 * and builds the core from the context's package name and version name. stop clears the flag and
 * shuts the handler down, after which report calls are logged and dropped.
 */
package com.hihonor.immanager.dfx;

import android.content.Context;

import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.SafeHandler;
import com.hihonor.immanager.utils.SafeRunnable;
import com.hihonor.immanager.utils.Utils;

/**
 * DFX故障上报管理类
 */
public class FaultReporter {
    private static final String TAG = "FaultRpt";
    /**
     * 标记初始化状态
     */
    private static boolean hasInitialized = false;

    /**
     * 故障上报实现类
     */
    private static FaultReporterCore faultReporterCore;

    /**
     * It is public, so other code can use the same handler. Every report method in this class
     * sends its work through it.
     */
    public static final SafeHandler HANDLER = new SafeHandler(FaultReporter.class.getSimpleName());

    /**
     * 数据库上报
     */
    public static void reportDatabaseFault(FaultInfo faultInfo) {
        // A report made before a successful start, or after stop, is not queued; it is logged and
        // discarded.
        if (!hasInitialized) {
            IMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        // The lambda keeps a reference to faultInfo, so the object from the builder should not be
        // changed until the handler has run the task.
        HANDLER.run(new SafeRunnable("reportDatabaseFault",
                true, () -> FaultReporterCore.reportDatabaseFault(faultInfo)));
    }

    /**
     * CloudStatistic
     */
    public static void reportFCSCloudStatisticInfo(SucRateStatisticInfo sucRateStatisticInfo) {
        if (!hasInitialized) {
            IMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportFCSCloudStatisticInfo",
                true, () -> FaultReporterCore.reportFCSCloudStatisticInfo(sucRateStatisticInfo)));
    }

    /**
     * GroupFault
     */
    public static void reportGroupFault(FaultInfo faultInfo) {
        if (!hasInitialized) {
            IMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportGroupFault",
                true, () -> FaultReporterCore.reportGroupFault(faultInfo)));
    }

    /**
     * HonorAccountFault
     */
    public static void reportHonorAccountFault(FaultInfo faultInfo) {
        if (!hasInitialized) {
            IMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportHonorAccountFault",
                true, () -> FaultReporterCore.reportHonorAccountFault(faultInfo)));
    }

    /**
     * HonorAccountStatistic
     */
    public static void reportHonorAccountStatisticInfo(SucRateStatisticInfo sucRateStatisticInfo) {
        if (!hasInitialized) {
            IMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportHonorAccountStatisticInfo",
                true, () -> FaultReporterCore.reportHonorAccountStatisticInfo(sucRateStatisticInfo)));
    }

    /**
     * IMInterfaceStatistic
     */
    public static void reportIMInterfaceStatisticInfo(SucRateStatisticInfo sucRateStatisticInfo) {
        if (!hasInitialized) {
            IMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportIMInterfaceStatisticInfo",
                true, () -> faultReporterCore.reportIMInterfaceStatisticInfo(sucRateStatisticInfo)));
    }

    /**
     * PushFault
     */
    public static void reportPushFault(FaultInfo faultInfo) {
        if (!hasInitialized) {
            IMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportPushFault",
                true, () -> FaultReporterCore.reportPushFault(faultInfo)));
    }

    /**
     * PushStatistic
     */
    public static void reportPushStatisticInfo(SucRateStatisticInfo sucRateStatisticInfo) {
        if (!hasInitialized) {
            IMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportPushStatisticInfo",
                true, () -> FaultReporterCore.reportPushStatisticInfo(sucRateStatisticInfo)));
    }

    /**
     * TimeSegStatistic
     */
    public static void reportTimeSegStatisticInfo(TimeSegStatisticInfo timeSegStatisticInfo) {
        if (!hasInitialized) {
            IMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportTimeSegStatisticInfo",
                true, () -> FaultReporterCore.reportTimeSegStatisticInfo(timeSegStatisticInfo)));
    }

    /**
     * UserFault
     */
    public static void reportUserFault(FaultInfo faultInfo) {
        if (!hasInitialized) {
            IMLog.e(TAG, "Reporter has not initialized");
            return;
        }
        HANDLER.run(new SafeRunnable("reportUserFault",
                true, () -> FaultReporterCore.reportUserFault(faultInfo)));
    }

    /**
     * 初始化
     */
    public static void start(Context context) {
        // A second start while already initialized is ignored, so the core keeps the context,
        // package name and version name from the first start.
        if (hasInitialized) {
            IMLog.i(TAG, "duplicated initialize Reporter");
            return;
        }
        startInner(context);
    }

    private static void startInner(Context context) {
        IMLog.i(TAG, "start");
        // With a null context the flag stays false, so every report method keeps returning early.
        if (context == null) {
            IMLog.e(TAG, "context is null when startInner");
            return;
        }
        // The handler is started before the flag is set, so a report that passes the flag check
        // finds a started handler.
        HANDLER.start();
        String pkgName = context.getPackageName();
        // The app's version name is passed to the core as its appId argument.
        String appId = Utils.getVersionName(context);
        // The core gets the context, the package name, a fixed metrics endpoint and the version
        // name. The endpoint can only be changed by editing this call.
        faultReporterCore = new FaultReporterCore(context, pkgName, "https://metrics.cloud-service.example:443", appId);
        // The flag is set last, so it becomes true only after the handler is running and the core
        // exists.
        hasInitialized = true;
    }

    public static void stop() {
        IMLog.i(TAG, "Reporter stop");
        // The flag is cleared before the handler shuts down, so new report calls return early
        // instead of posting to a handler that is shutting down.
        hasInitialized = false;
        HANDLER.shutdown();
    }
}
