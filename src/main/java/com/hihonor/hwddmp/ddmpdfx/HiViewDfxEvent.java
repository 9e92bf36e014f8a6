/*
 * Implements DfxEvent by routing print, scan, verify and config outcomes to HiView. Each failure
 * method forwards to a shared HiViewFaultEvent. Each success method forwards to a shared
 * HiViewBehaviorEvent, as do the entrance and device-found reports. Every other interface method
 * has an empty body, so calls to it are silently dropped: this covers the HA status switch and the
 * connect, register, request and big-data reports. The class keeps no state of its own, and both
 * delegates are static, so every instance reports through the same two objects.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;

import java.util.LinkedHashMap;

/**
 * hiview diagnosis and service event
 *
 */
public class HiViewDfxEvent implements DfxEvent {

    /**
     * Shared by all instances; created when the class loads and never replaced.
     */
    private final static HiViewFaultEvent HI_VIEW_FAULT_EVENT = new HiViewFaultEvent();

    private final static HiViewBehaviorEvent HI_VIEW_BEHAVIOR_EVENT = new HiViewBehaviorEvent();

    @Override
    public void setHAStatus(boolean isEnable, String haServerIp) {
    }

    @Override
    public void reportEntrance(Context context, LinkedHashMap<String, String> dataMap) {
        // Only the map is forwarded here; the Context is not passed on, unlike the other behavior
        // reports.
        HI_VIEW_BEHAVIOR_EVENT.reportEntrance(dataMap);
    }

    /**
     * Unlike the map overload above, this string-based overload reports nothing.
     */
    @Override
    public void reportEntrance(Context context, String module, String stage, String traceid, String errorInfo) {
    }

    @Override
    public void reportRegisterSuccess(Context context, LinkedHashMap<String, String> dataMap) {
    }

    @Override
    public void reportRegisterFailed(Context context, LinkedHashMap<String, String> dataMap) {
    }

    @Override
    public void reportRequestFailed(Context context, LinkedHashMap<String, String> dataMap) {
    }

    @Override
    public void reportConnectSuccess(Context context, LinkedHashMap<String, String> dataMap) {
    }

    @Override
    public void reportConnectFailed(Context context, LinkedHashMap<String, String> dataMap) {
    }

    /**
     * Both reportConnectFailed overloads are empty, so connection failures are not sent to HiView
     * by this class.
     */
    @Override
    public void reportConnectFailed(Context context, String module, String stage, int errorCode, DeviceInfo deviceInfo) {
    }

    /**
     * Takes the discover package's DeviceInfo, a different type from the imported DeviceInfo used
     * by reportConnectFailed.
     */
    @Override
    public void reportDeviceFound(Context context, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo) {
        HI_VIEW_BEHAVIOR_EVENT.reportDeviceFound(context, deviceInfo);
    }

    @Override
    public void reportBigData(Context context, EventType eventType, LinkedHashMap<String, String> data) {
    }

    /**
     * Failure reports go to the fault delegate. That delegate drops the call and logs an error
     * when context or dataMap is null.
     */
    @Override
    public void reportPrintFailed(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_FAULT_EVENT.reportPrintFailed(context, dataMap);
    }

    @Override
    public void reportPrintSuccess(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_BEHAVIOR_EVENT.reportPrintSuccess(context, dataMap);
    }

    @Override
    public void reportCancelPrintFailed(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_FAULT_EVENT.reportCancelPrintFailed(context, dataMap);
    }

    @Override
    public void reportCancelPrintSuccess(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_BEHAVIOR_EVENT.reportCancelPrintSuccess(context, dataMap);
    }

    @Override
    public void reportScanFailed(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_FAULT_EVENT.reportScanFailed(context, dataMap);
    }

    @Override
    public void reportScanSuccess(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_BEHAVIOR_EVENT.reportScanSuccess(context, dataMap);
    }

    @Override
    public void reportCancelScanFailed(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_FAULT_EVENT.reportCancelScanFailed(context, dataMap);
    }

    @Override
    public void reportCancelScanSuccess(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_BEHAVIOR_EVENT.reportCancelScanSuccess(context, dataMap);
    }

    @Override
    public void reportVerifyFailed(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_FAULT_EVENT.reportVerifyFailed(context, dataMap);
    }

    @Override
    public void reportVerifySuccess(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_BEHAVIOR_EVENT.reportVerifySuccess(context, dataMap);
    }

    @Override
    public void reportConfigFailed(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_FAULT_EVENT.reportConfigFailed(context, dataMap);
    }

    @Override
    public void reportConfigSuccess(Context context, LinkedHashMap<String, String> dataMap) {
        HI_VIEW_BEHAVIOR_EVENT.reportConfigSuccess(context, dataMap);
    }
}
