/*
 * Process-wide singleton that runs classic Bluetooth discovery for any number of scan callbacks.
 * The constructor registers a receiver that forwards each found device to a copy of the callback
 * set. While the scanning flag is set, the receiver also restarts discovery each time the adapter
 * reports it finished, so scanning is continuous. startScan adds a callback and restarts
 * discovery; stopScan removes one and cancels discovery only once no callbacks remain. onDestroy
 * unregisters the receiver and clears the singleton, so the next getInstance builds a fresh one.
 */
package com.hihonor.hwddmp.discover;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;

public class UniBrApi {
    private static final String TAG = "UniBrApi";
    private static volatile UniBrApi sSingleton = null;
    /**
     * Static and set only in the constructor, so it holds the context passed to whichever
     * getInstance call built the current instance; contexts passed later are ignored.
     */
    private static Context mContext = null;
    private BluetoothManager mBluetoothManager = null;
    private BluetoothAdapter mAdapter = null;
    private final Set<IUniBrScanCallback> mIUniBrScanCallbacks;
    private boolean mBrIsScanning = false;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive action is " + action);

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 从intent中获取设备对象
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 处理找到设备的逻辑
                reportDeviceFound(device);
                Log.d(TAG, "onReceive mac is " + CommonUtils.toSecureStringMAC(device.getAddress())
                    + " name is " + CommonUtils.convertAnonymousStr(device.getName())
                    + " type is " + device.getType());
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery ends by itself after one cycle, so restarting here keeps scanning
                // until stopScan clears the flag.
                if (mBrIsScanning) {
                    Log.i(TAG, "onReceive ACTION_DISCOVERY_FINISHED and continue");
                    mAdapter.startDiscovery();
                }
            }
        }
    };

    private UniBrApi(Context context) {
        mContext = context;
        Log.i(TAG, "new UniBrApi context package is " + mContext.getOpPackageName());
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = mBluetoothManager.getAdapter();
        mIUniBrScanCallbacks = new HashSet<>();
        registerReceiver();
    }

    /**
     * 添加callback
     *
     * @param callback 扫描回调
     */
    private void addCallback(IUniBrScanCallback callback) {
        synchronized (mIUniBrScanCallbacks) {
            mIUniBrScanCallbacks.add(callback);
        }
    }

    /**
     * @param context 上下文
     * @return UniBrApi对象
     */
    public static UniBrApi getInstance(Context context) {
        // Double-checked locking on the volatile field builds the instance only once.
        if (sSingleton == null) {
            synchronized (UniBrApi.class) {
                if (sSingleton == null) {
                    sSingleton = new UniBrApi(context);
                }
            }
        }
        return sSingleton;
    }

    /**
     * 判断是否需要停止搜索
     * @return true false
     */
    private boolean isNeedStopDiscovery() {
        synchronized (mIUniBrScanCallbacks) {
            // True only when the last callback is gone and a scan is running, so one client's stop
            // does not end another client's scan.
            return mIUniBrScanCallbacks.isEmpty() && mBrIsScanning;
        }
    }

    private void registerReceiver() {
        Log.i(TAG, "registerReceiver in");
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mReceiver, filter);
    }

    private void removeAllCallback() {
        synchronized (mIUniBrScanCallbacks) {
            mIUniBrScanCallbacks.clear();
        }
    }

    private void removeCallback(IUniBrScanCallback callback) {
        synchronized (mIUniBrScanCallbacks) {
            mIUniBrScanCallbacks.remove(callback);
        }
    }

    private void reportDeviceFound(BluetoothDevice device) {
        Set<IUniBrScanCallback> callbacks;
        synchronized (mIUniBrScanCallbacks) {
            // Callbacks run on a copy taken under the lock, so they can add or remove callbacks
            // without blocking or changing the set during iteration.
            callbacks = new HashSet<>(mIUniBrScanCallbacks);
        }
        callbacks.forEach(callback -> callback.onDeviceFound(device));
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "context not have receiver");
        }
        // Callbacks are cleared before stopScan so that isNeedStopDiscovery sees an empty set and
        // actually cancels discovery.
        removeAllCallback();
        stopScan();
        sSingleton = null;
    }

    /**
     * 开始扫描
     * @param callback 回调
     * @return SUCCESS ERROR
     */
    public int startScan(IUniBrScanCallback callback) {
        Log.d(TAG, "startScan in ");
        // The callback stays registered even if this call returns ERROR, so it still receives
        // devices from a later successful start.
        addCallback(callback);
        if (mContext != null) {
            mBrIsScanning = true;
            // Cancels an ongoing discovery so that the new one starts a full cycle.
            if (mAdapter.isDiscovering()) {
                mAdapter.cancelDiscovery();
            }
            boolean result = mAdapter.startDiscovery();
            LogUtil.i(TAG, "startScan in , startDiscovery result is " + result);
            if (result) {
                return UniBrConstants.SUCCESS;
            }
        }
        return UniBrConstants.ERROR;
    }

    /**
     * 停止扫描
     * @param callback 回调callback
     */
    public void stopScan(IUniBrScanCallback callback) {
        // With callbacks A and B registered, stopping A leaves B, so discovery keeps running;
        // stopping B then cancels it.
        removeCallback(callback);
        stopScan();
    }

    private void stopScan() {
        Log.i(TAG, "stopscan. current status is " + mBrIsScanning);
        if (mContext == null) {
            Log.e(TAG, "stopscan. but context is null ");
            return;
        }else if(mAdapter == null) {
            Log.e(TAG, "stopscan. but Adapter is null ");
            return;
        }
        if (isNeedStopDiscovery()) {
            mBrIsScanning = false;
            if (mAdapter.isDiscovering()) {
                Log.d(TAG, "stopscan. cancelDiscovery");
                mAdapter.cancelDiscovery();
            }
        }
    }
}
