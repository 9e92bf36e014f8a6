/*
 * Starts and stops two kinds of Bluetooth scan: BLE through the scan manager from UtilsFactory and
 * BR through the UniBrApi singleton. Every device either scan finds goes to the one
 * IBluetoothScanCallback given at construction. Each scan keeps a single listener object for the
 * life of the caller. The instance registered by a start call is the same one passed to the
 * matching stop call.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.interfacecaller;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.IUniBrScanCallback;
import com.hihonor.hwddmp.discover.UniBrApi;
import com.hihonor.hwddmp.discover.commom.bluetooth.factory.UtilsFactory;
import com.hihonor.hwddmp.utils.SystemUtils;

/**
 * 蓝牙扫描接口调用者, 用于和系统蓝牙搜索相关接口交互
 */
public class BluetoothApiCaller {

    private final IBluetoothScanCallback mBluetoothScanCallback;

    /**
     * stopBleScan names the scan by this same object, so it must stay the same instance between
     * startBleScan and stopBleScan. Each result goes to onBleScanFound unchanged.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            mBluetoothScanCallback.onBleScanFound(result);
        }
    };

    /**
     * BR counterpart of mScanCallback: each device that UniBrApi reports goes to onBrScanFound.
     * stopBrScan passes this same instance back.
     */
    private final IUniBrScanCallback mUniBrScanCallback = new IUniBrScanCallback() {
        @Override
        public void onDeviceFound(BluetoothDevice device) {
            mBluetoothScanCallback.onBrScanFound(device);
        }
    };

    /**
     * 构造方法
     *
     * @param bluetoothScanCallback 扫描发现设备回调
     */
    public BluetoothApiCaller(final IBluetoothScanCallback bluetoothScanCallback) {
        // The listeners above call this field on every hit, so a scan must not start before
        // construction has finished.
        this.mBluetoothScanCallback = bluetoothScanCallback;
    }

    /**
     * 开始ble扫描
     */
    public int startBleScan() {
        return UtilsFactory.getScanManager().startScan(null, null, mScanCallback);
    }

    /**
     * 开始br扫描
     */
    public int startBrScan() {
        return UniBrApi.getInstance(SystemUtils.getMyContext()).startScan(mUniBrScanCallback);
    }

    /**
     * 停止ble扫描
     */
    public int stopBleScan() {
        return UtilsFactory.getScanManager().stopScan(mScanCallback);
    }

    /**
     * 停止br扫描
     */
    public int stopBrScan() {
        UniBrApi.getInstance(SystemUtils.getMyContext()).stopScan(mUniBrScanCallback);
        // The outcome of UniBrApi.stopScan is not reported; this method returns 0 on every call.
        return 0;
    }

    /**
     * BleBr扫描回调
     */
    public interface IBluetoothScanCallback {
        /**
         * ble扫描发现设备的回调
         *
         * @param result ble扫描设备结果;
         */
        default void onBleScanFound(@NonNull ScanResult result) {
        }

        /**
         * br扫描发现设备的回调
         *
         * @param device 扫描发现的设备
         */
        default void onBrScanFound(BluetoothDevice device) {
        }
    }
}
