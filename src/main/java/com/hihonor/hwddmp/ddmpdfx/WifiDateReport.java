/*
 * Gathers report fields per WiFiReportKey in one shared singleton and hands them to
 * BigDataReporter when a stage ends. reportEntrance, addReportData and save merge fields into the
 * map kept under a key. reportSuccess or reportFailed removes that entry, adds the result fields
 * and sends a copy, so fields from one run do not carry into the next. The key's stage name picks
 * the BigDataReporter method that receives the map. Each per-key map is locked while it is written
 * or copied, because the outer ConcurrentHashMap only guards the key lookup.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;

import com.hihonor.hwddmp.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects the big-data fields of one Wi-Fi flow stage (verify, config, register, connect), keyed
 * by WiFiReportKey, and sends them once when the stage ends with success or failure.
 */
public class WifiDateReport implements DataReport {
    private static final String TAG = "WifiDateReport";
    private static final WifiDateReport INSTANCE = new WifiDateReport();

    /**
     * Insertion-ordered maps keep fields in the order they were added. Because getData uses
     * computeIfAbsent, concurrent callers for one key get the same map.
     */
    private final ConcurrentHashMap<WiFiReportKey, LinkedHashMap<String, String>> reportData =
        new ConcurrentHashMap<>();

    private WifiDateReport() {
    }

    public static WifiDateReport getInstance() {
        return INSTANCE;
    }

    private LinkedHashMap<String, String> getData(WiFiReportKey infoType) {
        return reportData.computeIfAbsent(infoType, k -> new LinkedHashMap<>());
    }

    /**
     * Records the device of the flow; the udid is kept hidden.
     */
    public void save(WiFiReportKey infoType, String udid) {
        if (infoType == null) {
            return;
        }
        LinkedHashMap<String, String> map = getData(infoType);
        synchronized (map) {
            map.putAll(new BigDataReporter.ReportMapBuilder().setAndHideUdid(udid).build());
        }
    }

    @Override
    public void addReportData(WiFiReportKey infoType, LinkedHashMap<String, String> hashMap) {
        if (infoType == null || hashMap == null) {
            return;
        }
        LinkedHashMap<String, String> map = getData(infoType);
        synchronized (map) {
            map.putAll(hashMap);
        }
    }

    @Override
    public void reportSuccess(WiFiReportKey infoType, Context context) {
        // takeData returns null only for a null key. Even when nothing was collected, it returns a
        // map holding at least stage and device_ability_module.
        LinkedHashMap<String, String> map = takeData(infoType);
        if (map == null) {
            return;
        }
        map.put("device_func_result", "0");
        // String.valueOf turns a null stage into "null", which reaches the default branch instead
        // of throwing inside the switch.
        switch (String.valueOf(infoType.getStage())) {
            case "verify":
                BigDataReporter.reportVerifySuccess(context, map);
                break;
            case "config":
                BigDataReporter.reportConfigSuccess(context, map);
                break;
            case "register":
                BigDataReporter.reportRegisterSuccess(context, map);
                break;
            case "connect":
                BigDataReporter.reportConnectSuccess(context, map);
                break;
            default:
                LogUtil.w(TAG, "reportSuccess: unknown stage " + infoType.getStage());
                break;
        }
    }

    @Override
    public void reportFailed(WiFiReportKey infoType, Context context, int exceptionInfo, String errorInfo) {
        LinkedHashMap<String, String> map = takeData(infoType);
        if (map == null) {
            return;
        }
        // The exception code fills both the result and the error code fields. For example,
        // exceptionInfo 3 sets both to "3", and errorInfo goes into the exception info field.
        map.putAll(new BigDataReporter.ReportMapBuilder().setFuncResult(String.valueOf(exceptionInfo))
            .setErrorCode(String.valueOf(exceptionInfo)).setExceptionInfo(errorInfo).build());
        switch (String.valueOf(infoType.getStage())) {
            case "verify":
                BigDataReporter.reportVerifyFailed(context, map);
                break;
            case "config":
                BigDataReporter.reportConfigFailed(context, map);
                break;
            case "register":
                BigDataReporter.reportRegisterFailed(context, map);
                break;
            case "connect":
                BigDataReporter.reportConnectFailed(context, map);
                break;
            default:
                LogUtil.w(TAG, "reportFailed: unknown stage " + infoType.getStage());
                break;
        }
    }

    @Override
    public void reportEntrance(WiFiReportKey infoType, Context context, String entranceModuleInfo,
            String entranceModuleAbilityInfo) {
        if (infoType == null) {
            return;
        }
        // The entrance map carries the stage, product id and module from the key.
        // device_ability_module is added only when the ability info is given.
        LinkedHashMap<String, String> map = new BigDataReporter.ReportMapBuilder().setStage(infoType.getStage())
            .setHonorPrdId(entranceModuleInfo).setModule(infoType.getModule()).build();
        if (entranceModuleAbilityInfo != null) {
            map.put("device_ability_module", entranceModuleAbilityInfo);
        }
        // The entrance fields also stay queued under the key, so the later success or failure
        // report for this stage includes them.
        addReportData(infoType, map);
        BigDataReporter.reportEntrance(context, new LinkedHashMap<>(map));
    }

    private LinkedHashMap<String, String> takeData(WiFiReportKey infoType) {
        if (infoType == null) {
            return null;
        }
        // Removing the entry before copying it means later adds for this key start a fresh map.
        // The copy is taken under the old map's lock so that it does not run during a putAll.
        LinkedHashMap<String, String> map = reportData.remove(infoType);
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        if (map != null) {
            synchronized (map) {
                result.putAll(map);
            }
        }
        // stage always comes from the key and overrides any collected value. device_ability_module
        // keeps a value set by reportEntrance and falls back to the key's module only when it is
        // absent.
        result.put("stage", infoType.getStage());
        result.putIfAbsent("device_ability_module", infoType.getModule());
        return result;
    }
}
