/*
 * Keeps one ScanCaller per ScanCallback and fans each scan result out to all of them.
 * BluetoothApiCaller's scan callback calls onScanResult, while add and remove change which
 * listeners receive results. Every method is synchronized on the manager, so registration changes
 * never interleave with a fan-out.
 */
package com.hihonor.hwddmp.discover.commom.bluetooth.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ScanCallerManager管理扫描回调
 */
public class ScanCallerManager {
    private static final String MODULE = "Discovery";
    private static final String SUB_MODULE = "Utils";
    private static final String CLASS = "ScanCallerManager";
    private static final String LOG_TITLE =
            String.format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);
    private static final String TAG = "MagicLink";
    private static final String TEMPLATE =
            String.format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");
    /**
     * Keyed by the callback object itself, so a second ScanCaller with the same callback replaces
     * the first. ConcurrentHashMap rejects null keys.
     */
    private final ConcurrentHashMap<ScanCallback, ScanCaller> mScanCallerMap =
            new ConcurrentHashMap<>();

    /**
     * 增加回调实例
     *
     * @param scanCaller 回调实例
     * @return 增加回调实例结果
     */
    public synchronized boolean addScanCaller(@NonNull ScanCaller scanCaller) {
        // put overwrites any caller already stored under this callback, and the method always
        // reports success.
        ScanCallback scanCallback = scanCaller.getScanCallback();
        mScanCallerMap.put(scanCallback, scanCaller);
        LogUtil.i(TAG, String.format("%s addScanCaller: ", LOG_TITLE) + scanCallback);
        return true;
    }

    /**
     * 获取回调实例
     *
     * @param scanCallback 扫描回调实例
     * @return 返回获取回调实例结果
     */
    public synchronized ScanCaller getScanCaller(@NonNull ScanCallback scanCallback) {
        LogUtil.i(TAG, String.format(Locale.ROOT, "%s getScanCaller: ", LOG_TITLE) + scanCallback);
        // Returns null when no caller is registered for this callback.
        return mScanCallerMap.get(scanCallback);
    }

    /**
     * 判断回调实例是否为空
     *
     * @return 判断回调实例是否为空结果
     */
    public synchronized boolean isEmpty() {
        return (mScanCallerMap.size() == 0);
    }

    /**
     * 扫描结果回调
     *
     * @param callbackType 扫描设置的类型
     * @param result 扫描结果信息
     */
    public synchronized void onScanResult(int callbackType, ScanResult result) {
        if (result == null) {
            LogUtil.e(TAG, String.format("%s onScanResult: result null",LOG_TITLE));
            return;
        }
        // Each caller de-duplicates and filters on its own, so one result may reach several
        // listeners, or none.
        for (ScanCaller scanCaller : mScanCallerMap.values()) {
            scanCaller.onScanResult(callbackType, result);
        }
    }

    /**
     * 移除指定回调实例
     *
     * @param scanCallback 回调实例
     * @return 返回移除结果
     */
    public synchronized boolean removeScanCaller(@NonNull ScanCallback scanCallback) {
        // Removing an unknown callback changes nothing and still returns true. This method does
        // not call stop() on the removed ScanCaller.
        mScanCallerMap.remove(scanCallback);
        LogUtil.i(TAG, String.format("%s removeScanCaller: ", LOG_TITLE) + scanCallback);
        return true;
    }
}
