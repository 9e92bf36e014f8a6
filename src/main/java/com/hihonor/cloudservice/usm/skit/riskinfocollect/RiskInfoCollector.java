/*
 * Public entry points for risk-information collection. One returns a collected device-information
 * string synchronously; the other submits an initialization task to a shared executor. Both reject
 * a null context with a log line and catch every Throwable, so callers never see an exception.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect;

import android.content.Context;
import android.util.Log;

import com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard.DeviceInfoCollector;
import com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard.ExceptionLogger;
import com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard.FdidReporter;

import java.util.concurrent.RejectedExecutionException;

/**
 * 风险信息采集
 */
public class RiskInfoCollector {
    /**
     * 获取设备信息加密串
     *
     * @param context context
     * @return 设备信息
     */
    public static String getDeviceOrAppInfo(Context context) {
        if (context == null) {
            Log.e("ric", "getDeviceOrAppInfo error : context is null");
            // A null context yields an empty string, while a failure during collection below
            // leaves str null and returns null, so callers must handle both results.
            return "";
        }
        String str = null;
        try {
            str = DeviceInfoCollector.collectRiskInfo(context, null, null, null, null, null, null);
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("buildEncryptDeviceInfo error : "), "ric");
        }
        return str;
    }

    /**
     * 风险信息采集初始化
     *
     * @param context context
     */
    public static void init(Context context) {
        if (context == null) {
            Log.e("ric", "init error : context is null");
            return;
        }
        try {
            try {
                // The task runs asynchronously. A rejected submission, for example from a
                // shut-down or saturated executor, is only logged, and init returns normally.
                FdidReporter.executor.execute(new FdidReporter.InitTask(context, null, null));
            } catch (RejectedExecutionException rejectedExecutionException) {
                Log.i("ric", "init error: " + rejectedExecutionException.getMessage());
            }
        } catch (Throwable th) {
            Log.i("ric", "init error : " + th.getMessage());
        }
    }
}
