/*
 * Connects to, verifies and disconnects nearby devices through a DeviceManager, on top of the
 * binding and threading in NearbyWrapper. Each public request wraps its work in a Runnable and
 * posts it to getHandler(), so the matching handle* method runs on that handler's thread rather
 * than the caller's. Each handle* method first checks isBound(); if that fails it calls
 * ensureBound2() and adds a call to itself to pendingTasks instead of touching the manager.
 * bindServiceInner creates the DeviceManager and destroyInner releases it, while the connection
 * listener passes service events to the base class.
 */
package com.hihonor.print.service.wrapper;

import android.content.Context;
import android.os.Message;

import com.hihonor.hwddmp.client.DeviceManager;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.ConnectResult;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.service.IConnectCallback;
import com.hihonor.print.util.HnPrintSdkLog;

import java.util.List;

/**
 * Device clients use for connect/verify device
 *
 */
public class NearbyDeviceWrapper extends NearbyWrapper {
    private static final String TAG = "NearbyDeviceWrapper";

    /**
     * Created in bindServiceInner and cleared in destroyInner; null means no binding has been
     * requested, and isServiceBound reads exactly that.
     */
    DeviceManager deviceManager;

    /**
     * Caller-facing result for verifyDevice2; handleVerifyDevice relays the service's
     * VerifyCallback into it, passing the BasicInfo or failure text unchanged.
     */
    public interface OnVerifyCallback {
        void onDeviceVerifyPass(BasicInfo basicInfo);

        void onDeviceVerifyFail(String reason);
    }

    /**
     * Caller-facing result for connectDevice3; the service's onConnected and onConnectFailed are
     * relayed here, while onConnectResults is only logged.
     */
    public interface OnConnectCallback {
        void onConnected2(ConnectInfo connectInfo);

        void onConnectFailed2(String errorMsg);
    }

    public NearbyDeviceWrapper(Context context) {
        super(context);
    }

    /**
     * Forwards DeviceManager connection events to the base class hooks; this class keeps no
     * connection flag of its own.
     */
    DeviceManager.ServiceConnectionListener connectionListener = new DeviceManager.ServiceConnectionListener() {
        @Override
        public void onServiceConnected() {
            HnPrintSdkLog.d(TAG, "onServiceConnected");
            NearbyDeviceWrapper.this.onServiceConnected2();
        }

        @Override
        public void onServiceDisconnected() {
            HnPrintSdkLog.d(TAG, "onServiceDisconnected");
            NearbyDeviceWrapper.this.onServiceDisconnected2();
        }
    };

    /**
     * Creates and binds the manager only while none exists, so repeated calls never bind a second
     * monitor.
     */
    @Override
    public void bindServiceInner(Context context) {
        HnPrintSdkLog.d(TAG, "bindServiceInner");
        if (deviceManager == null) {
            deviceManager = new DeviceManager(context, connectionListener);
            deviceManager.bindDevMonitor();
        }
    }

    /**
     * True as soon as the DeviceManager object exists, even before onServiceConnected has arrived.
     */
    @Override
    public boolean isServiceBound() {
        return deviceManager != null;
    }

    /**
     * After this, isServiceBound is false and a later bindServiceInner builds a fresh manager.
     */
    @Override
    public void destroyInner(Context context) {
        HnPrintSdkLog.d(TAG, "destroyInner");
        if (deviceManager != null) {
            deviceManager.unbindDevMonitor();
            deviceManager = null;
        }
    }

    /**
     * verify device
     *
     * @param deviceInfo     device info
     * @param verifyCallback callback
     */
    public void verifyDevice2(DeviceInfo deviceInfo, OnVerifyCallback verifyCallback) {
        HnPrintSdkLog.d(TAG, "verifyDevice");
        // Message.obtain with a Runnable makes the handler run that Runnable when it dispatches
        // the message, so the verify runs on the handler's thread.
        Message message = Message.obtain(getHandler(), () -> verifyDeviceOnThread(deviceInfo, verifyCallback));
        getHandler().sendMessage(message);
    }

    /**
     * connect device
     *
     * @param deviceInfo     device info
     * @param connectCallback callback
     */
    public void connectDevice3(DeviceInfo deviceInfo, OnConnectCallback connectCallback) {
        HnPrintSdkLog.d(TAG, "connectDevice");
        Message message = Message.obtain(getHandler(), () -> connectDeviceOnHandler(deviceInfo, connectCallback));
        getHandler().sendMessage(message);
    }

    private void connectDeviceOnHandler(DeviceInfo deviceInfo, OnConnectCallback connectCallback) {
        handleConnectDevice(deviceInfo, connectCallback);
    }

    /**
     * disconnect device
     *
     * @param connectInfo connect info
     */
    public void disconnectDevice2(ConnectInfo connectInfo) {
        HnPrintSdkLog.d(TAG, "disconnectDevice");
        // Posted like the other requests; no callback reports whether the disconnect succeeded.
        Message message = Message.obtain(getHandler(), () -> disconnectDeviceOnHandler(connectInfo));
        getHandler().sendMessage(message);
    }

    private void disconnectDeviceOnHandler(ConnectInfo connectInfo) {
        handleDisconnectDevice(connectInfo);
    }

    private void handleConnectDevice(final DeviceInfo deviceInfo, final OnConnectCallback connectCallback) {
        HnPrintSdkLog.d(TAG, "handleConnectDevice");
        // When not bound, ask for a bind and park a retry; the retry calls this method again, so
        // it re-checks isBound() instead of assuming the bind worked.
        if (!isBound()) {
            ensureBound2();
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    handleConnectDevice(deviceInfo, connectCallback);
                }
            });
            return;
        }

        HnPrintSdkLog.d(TAG, "connectDevice()");
        // With no manager the request is dropped without calling connectCallback.
        if (deviceManager != null) {
            // connectCallback must be non-null, because onConnected and onConnectFailed call it
            // without a check.
            deviceManager.connectDevice("HONOR_PRINT_ASSISTANT", 0, deviceInfo,
                new IConnectCallback.Stub() {
                    @Override
                    public void onConnectResults(int requestID, List<ConnectResult> results) {
                        HnPrintSdkLog.d(TAG, "onConnectResults");
                    }

                    @Override
                    public void onConnected(int requestID, ConnectInfo connectInfo) {
                        HnPrintSdkLog.d(TAG, "onConnected, requestID = " + requestID);
                        connectCallback.onConnected2(connectInfo);
                    }

                    @Override
                    public void onConnectFailed(int requestID, String errorMsg) {
                        HnPrintSdkLog.d(TAG, "onConnectFailed, requestID = " + requestID);
                        connectCallback.onConnectFailed2(errorMsg);
                    }
                });
        }
    }

    private void handleDisconnectDevice(ConnectInfo connectInfo) {
        HnPrintSdkLog.d(TAG, "handleDisconnectDevice");
        // Same bind-then-retry pattern as handleConnectDevice; the queued retry carries the same
        // connectInfo.
        if (!isBound()) {
            ensureBound2();
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    handleDisconnectDevice(connectInfo);
                }
            });
            return;
        }

        HnPrintSdkLog.d(TAG, "disconnectDevice()");
        if (deviceManager != null) {
            deviceManager.disconnectDevice("HONOR_PRINT_ASSISTANT", connectInfo);
        }
    }

    private void handleVerifyDevice(final DeviceInfo deviceInfo, final OnVerifyCallback verifyCallback) {
        HnPrintSdkLog.d(TAG, "handleVerifyDevice");
        if (!isBound()) {
            ensureBound2();
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    handleVerifyDevice(deviceInfo, verifyCallback);
                }
            });
            return;
        }

        HnPrintSdkLog.d(TAG, "verifyDevice()");
        if (deviceManager != null) {
            // verifyCallback may be null; then both outcomes are only logged.
            deviceManager.verifyDevice("HONOR_PRINT_ASSISTANT", deviceInfo, null, null,
                new VerifyCallback.Stub() {
                    @Override
                    public void onDeviceVerifyPass(BasicInfo basicInfo) {
                        HnPrintSdkLog
                            .d(TAG, "onDeviceVerifyPass, nodeId = " + basicInfo.getNodeId());
                        if (verifyCallback != null) {
                            verifyCallback.onDeviceVerifyPass(basicInfo);
                        }
                    }

                    @Override
                    public void onDeviceVerifyFail(String errorMsg) {
                        HnPrintSdkLog.d(TAG, "onDeviceVerifyFail: " + errorMsg);
                        if (verifyCallback != null) {
                            verifyCallback.onDeviceVerifyFail(errorMsg);
                        }
                    }
                });
        }
    }

    /**
     * Target of the Runnable posted by verifyDevice2; runs on the handler thread and delegates
     * straight to handleVerifyDevice.
     */
    private void verifyDeviceOnThread(DeviceInfo deviceInfo, OnVerifyCallback verifyCallback) {
        handleVerifyDevice(deviceInfo, verifyCallback);
    }
}
