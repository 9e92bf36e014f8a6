/*
 * Reporting backend behind BigDataReporter, which holds one implementation, HiViewDfxEvent or
 * HaDfxEvent, and forwards each of its static calls to the method here with the same name. Most
 * methods take a LinkedHashMap of fields, usually built by BigDataReporter.ReportMapBuilder.
 * reportConnectFailed and reportEntrance also have overloads that take explicit arguments instead,
 * so an implementation must handle both forms. reportBigData is the generic entry point, where the
 * caller supplies the EventType. setHAStatus passes on a status flag and a URL; how they are used
 * depends on the implementation.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;

import java.util.LinkedHashMap;

public interface DfxEvent {

    void reportConnectFailed(Context context, LinkedHashMap<String, String> map);

    void reportEntrance(Context context, String deviceId, String deviceModel, String moduleName,
        String moduleAbility);

    void reportConnectFailed(Context context, String deviceId, String connectType, int errorCode,
        DeviceInfo deviceInfo);

    void reportEntrance(Context context, LinkedHashMap<String, String> map);

    void reportBigData(Context context, EventType eventType, LinkedHashMap<String, String> map);

    void reportCancelPrintFailed(Context context, LinkedHashMap<String, String> map);

    void reportCancelPrintSuccess(Context context, LinkedHashMap<String, String> map);

    void reportCancelScanFailed(Context context, LinkedHashMap<String, String> map);

    void reportCancelScanSuccess(Context context, LinkedHashMap<String, String> map);

    void reportConfigFailed(Context context, LinkedHashMap<String, String> map);

    void reportConfigSuccess(Context context, LinkedHashMap<String, String> map);

    void reportConnectSuccess(Context context, LinkedHashMap<String, String> map);

    /**
     * This DeviceInfo comes from the discover package and is not the deviceinfo.DeviceInfo
     * imported above.
     */
    void reportDeviceFound(Context context, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo);

    void reportPrintFailed(Context context, LinkedHashMap<String, String> map);

    void reportPrintSuccess(Context context, LinkedHashMap<String, String> map);

    void reportRegisterFailed(Context context, LinkedHashMap<String, String> map);

    void reportRegisterSuccess(Context context, LinkedHashMap<String, String> map);

    void reportRequestFailed(Context context, LinkedHashMap<String, String> map);

    void reportScanFailed(Context context, LinkedHashMap<String, String> map);

    void reportScanSuccess(Context context, LinkedHashMap<String, String> map);

    void reportVerifyFailed(Context context, LinkedHashMap<String, String> map);

    void reportVerifySuccess(Context context, LinkedHashMap<String, String> map);

    void setHAStatus(boolean status, String url);
}
