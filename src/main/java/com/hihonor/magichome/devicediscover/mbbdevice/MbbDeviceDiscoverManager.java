/*
 * Discovers nearby Bluetooth devices with a low-power BLE scan and, on non-Honor devices, an extra
 * classic discovery whose ACTION_FOUND broadcasts feed a second filter. BLE results go from
 * SampleScanCallback into filterScanResult, and classic devices go from bluetoothReceiver into
 * filterBrDevice. Both filters pass surviving devices to innerCallback, which forwards them to the
 * callback given to setCallback. seenDeviceData is the shared dedupe state: startDiscover and
 * stopDiscover clear it, and the BLE filter records each address with its service data.
 * stopDiscover only acts on the scanner that startDiscover cached in scannerRef, so it must come
 * after a start.
 */
package com.hihonor.magichome.devicediscover.mbbdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.hihonor.magichome.devicediscover.devicefilter.InterconnectProtocol;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * MBB 设备发现管理
 *
 */
public class MbbDeviceDiscoverManager implements IMbbDeviceDiscover {

    public String tag = getClass().getSimpleName() + "--";

    /**
     * Caches the BLE scanner from the first enabled start; startDiscover resets it to null while
     * the adapter is off.
     */
    public final AtomicReference<BluetoothLeScanner> scannerRef;

    public BluetoothAdapter bluetoothAdapter;

    public SampleScanCallback scanCallback;

    public MbbDeviceDiscoverCallback callback;

    public final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = (BluetoothDevice) IntentHelper.getParcelableSafe(intent,
                        BluetoothDevice.EXTRA_DEVICE);
                filterBrDevice(device);
            }
        }
    };

    /**
     * Maps a device address to the service data last passed on for it by filterScanResult; the
     * filter methods read and write it inside blocks synchronized on the map itself.
     */
    public final HashMap<String, byte[]> seenDeviceData = new HashMap<>();

    /**
     * Checks the outer callback on every event, so events that arrive while no callback is set are
     * dropped; only dropped device-found events are logged.
     */
    public MbbDeviceDiscoverCallback innerCallback = new MbbDeviceDiscoverCallback() {
        @Override
        public void onScanResult(ScanResult result) {
            if (callback == null) {
                return;
            }
            callback.onScanResult(result);
        }

        @Override
        public void onDeviceFound(BluetoothDevice result) {
            if (callback == null) {
                LogUtil.logWarn(tag, "onDeviceFound mMBBDeviceDiscoverCallbackOuter == null");
                return;
            }
            callback.onDeviceFound(result);
        }
    };

    /**
     * Passes each single BLE result to filterScanResult and only logs failures; batch results
     * reach just the superclass, since a report delay of 0 makes the platform deliver results one
     * at a time through onScanResult.
     */
    @RequiresApi(api = 21)
    public class SampleScanCallback extends ScanCallback {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            LogUtil.logError(tag, " onScanFailed!");
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            LogUtil.logInfo(tag, " addDevice onScanResult");
            filterScanResult(result);
        }

    }

    /**
     * Without a BluetoothManager, bluetoothAdapter and scanCallback stay null, and both start and
     * stop then do nothing because their adapter check fails.
     */
    public MbbDeviceDiscoverManager() {
        BluetoothManager bluetoothManager = (BluetoothManager) HonorApplicationUtil.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            this.bluetoothAdapter = bluetoothManager.getAdapter();
            this.scanCallback = new SampleScanCallback();
        }
        this.scannerRef = (new AtomicReference<>(null));
    }

    @Override
    public void setCallback(MbbDeviceDiscoverCallback discoverCallback) {
        callback = discoverCallback;
    }

    @Override
    public void startDiscover() {
        LogUtil.logInfo(tag, "startMbbDiscover");
        seenDeviceData.clear();
        boolean isOpenBluetoothAdapter = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        if (isOpenBluetoothAdapter) {
            LogUtil.logInfo(tag, " ======bleScanner.startScan=====");
            // Stores a scanner only when none is cached, so repeated starts reuse the first one.
            scannerRef.compareAndSet(null, bluetoothAdapter.getBluetoothLeScanner());
            ScanSettings settings = buildScanSettings(0);
            BluetoothLeScanner bleScanner = scannerRef.get();
            boolean hasScanPermission = BluetoothPermissionUtil.hasScanPermission(HonorApplicationUtil.getContext());
            LogUtil.logInfo(tag, "bleScanner.startScan hasPermission:" + hasScanPermission);
            if (hasScanPermission) {
                if (bleScanner != null) {
                    // Null filters report every advertising device; repeats are removed later in
                    // filterScanResult.
                    bleScanner.startScan(null, settings, scanCallback);
                }
                if (!SysUtil.isHonorDevice()) {
                    // 额外开启经典蓝牙(BR)扫描
                    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                    // The receiver is registered before startDiscovery so the first ACTION_FOUND
                    // broadcasts are not missed.
                    HonorApplicationUtil.getContext().registerReceiver(bluetoothReceiver, filter);
                    bluetoothAdapter.startDiscovery();
                }
            }
        } else {
            // Dropping the cached scanner while Bluetooth is off makes the next enabled start
            // fetch a fresh one through compareAndSet.
            scannerRef.set(null);
        }
    }

    public final ScanSettings buildScanSettings(int reportDelay) {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setReportDelay(reportDelay);
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        return builder.build();
    }

    @Override
    public void stopDiscover() {
        seenDeviceData.clear();
        boolean isOpenBluetoothAdapter = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        if (isOpenBluetoothAdapter) {
            BluetoothLeScanner bleScanner = scannerRef.get();
            if (bleScanner != null) {
                boolean hasScanPermission = BluetoothPermissionUtil.hasScanPermission(HonorApplicationUtil.getContext());
                LogUtil.logInfo(tag, "bleScanner.stopScan hasPermission:" + hasScanPermission);
                if (hasScanPermission) {
                    bleScanner.stopScan(scanCallback);
                    // unregisterReceiver throws IllegalArgumentException when the receiver was
                    // never registered, as on Honor devices where startDiscover skips classic
                    // discovery; the catch only logs it, and the BLE stop has already happened.
                    try {
                        bluetoothAdapter.cancelDiscovery();
                        HonorApplicationUtil.getContext().unregisterReceiver(bluetoothReceiver);
                    } catch (Exception e) {
                        LogUtil.logError(tag, "stopMbbDiscover unregisterReceiver error = " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Skips devices with no address, or whose address already has a seenDeviceData entry. This
     * method adds no entries itself, so only addresses recorded by filterScanResult since the last
     * clear suppress a classic report.
     */
    public final void filterBrDevice(BluetoothDevice device) {
        LogUtil.logInfo(tag, " simpleBRFilterDevice");
        if (device == null || TextUtils.isEmpty(device.getAddress())) {
            LogUtil.logInfo(tag, " simpleBRFilterDevice device == null return");
            return;
        }
        String devMac = device.getAddress();
        LogUtil.logInfo(tag, "simpleBRFilterDevice mac =" + SysUtil.convertMac(devMac));
        // 已处理过的地址不再重复通知上层
        synchronized (seenDeviceData) {
            boolean isDevDataSeen = seenDeviceData.containsKey(devMac);
            if (isDevDataSeen) {
                LogUtil.logInfo(tag, "simpleBRFilterDevice mac has handled mac =" + SysUtil.convertMac(devMac));
                return;
            }
        }
        innerCallback.onDeviceFound(device);
    }


    public final void filterScanResult(ScanResult result) {
        if (result == null ) {
            LogUtil.logInfo(tag, " simpleFilterDevice result == null return");
            return;
        }
        BluetoothDevice device = result.getDevice();
        if (device == null || TextUtils.isEmpty(device.getAddress())) {
            LogUtil.logInfo(tag, " simpleFilterDevice device == null return");
            return;
        }
        String devMac = device.getAddress();
        LogUtil.logInfo(tag, "simpleFilterDevice mac =" + SysUtil.convertMac(devMac));
        // The dedupe key is address plus service data, so a device that changes its advertised
        // data is reported again: data [1,2] then [1,2] is reported once, while [1,2] then [1,3]
        // is reported twice. If getServiceData returns null for an address with no entry, the
        // lookup also yields null, Arrays.equals treats both nulls as equal, and the result is not
        // passed on.
        byte[] serviceData = InterconnectProtocol.getServiceData(result);
        // 同一地址且服务数据未变化时不重复通知上层
        byte[] serviceDat;
        synchronized (seenDeviceData) {
            serviceDat = (byte[]) seenDeviceData.get(devMac);
        }
        if (Arrays.equals(serviceData, serviceDat)) {
            LogUtil.logInfo(tag, "simpleFilterDevice mac has handled mac =" + SysUtil.convertMac(devMac));
            return;
        }
        synchronized (seenDeviceData) {
            seenDeviceData.put(devMac, serviceData);
        }
        innerCallback.onScanResult(result);
    }
}
