/*
 * Builds a shared analytics report and hands it to HiAnalyticsUtil2. reportBiEvent first stores
 * the context in ConfigStore, then adds a needAuth flag to the params of event 907114505, and
 * finally checks that the analytics classes can be loaded before forwarding the event. If either
 * class is missing, the event is dropped and only an error is logged.
 */
package com.hihonor.honorid.analytics;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.honorid.ConfigStore;

import cloudservice.ipc.sdk.core.log.HnLogger2;

/**
 * 公共上报事件定义和上报方法封装
 *
 */
public class BiReportUtils {

    /**
     * 登录是否需要获取用户同意标记
     *
     * @param mConfigData 当前参数包
     * @param curEventId 当前事件id
     * @param params 参数
     * @return 追加needAuth标记后的参数
     *
     */
    public static String appendNeedAuth(Bundle mConfigData, int curEventId, String params) {
        // A null bundle means there is no flag to read, so the params go through unchanged.
        if (mConfigData == null) {
            return params;
        }
        HnLogger2.info("BiReportUtils", "needAuthInfo start.", true);
        return appendNeedAuthInternal(mConfigData, curEventId, params);
    }

    private static String appendNeedAuthInternal(Bundle mConfigData, int curEventId, String append) {
        String newParams = append;
        // 获取账号事件需要追加needAuth标记
        if (curEventId == 907114505) {
            boolean isNeedAuth = mConfigData.getBoolean("needAuth", false);
            HnLogger2.info("BiReportUtils", "isNeedAuth:" + isNeedAuth, true);
            newParams += ",needAuth:" + isNeedAuth;
        }
        return newParams;
    }


    public static void reportToHiAnalytics(int curEventId, int result, String params, String appid, String transId,
        String key_process) {
        // The two lookups work as a presence check: if either throws ClassNotFoundException,
        // reportByEventId is never called.
        try {
            ClassUtil.forName("com.hihonor.hianalytics.process.HiAnalyticsConfig");
            ClassUtil.forName("com.hihonor.hianalytics.process.HiAnalyticsInstance");

            //海雁打点上报
            HiAnalyticsUtil2.getInstance().reportByEventId(curEventId, result, params, appid, transId, key_process);
        } catch (ClassNotFoundException e) {
            HnLogger2.error("BiReportUtils", "ClassNotFoundException:" + e.getMessage(), true);
        }
    }

    /**
     * 上报公共事件
     *
     * @param context 上下文
     * @param mConfigData 参数cache
     * @param curEventId 事件id
     * @param result 错误码
     * @param params 参数
     * @param appid 应用id
     * @param transId 上报事件id
     * @param key_process 标记端侧SDK上报
     *
     */
    public static void reportBiEvent(Context context, Bundle mConfigData, int curEventId, int result, String params, String appid, String transId,
                                     String key_process) {
        HnLogger2.info("BiReportUtils", "report eventId:" + curEventId, true);
        // The context is set before HiAnalyticsUtil2.getInstance runs further down. That order
        // matters because the singleton reads the ConfigStore context only once, when it is first
        // created.
        final ConfigStore instance = ConfigStore.getInstance();
        instance.setContext(context);
        String newParams = appendNeedAuth(mConfigData, curEventId, params);
        reportToHiAnalytics(curEventId, result, newParams, appid, transId, key_process);
    }

}
