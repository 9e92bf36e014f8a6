/*
 * Sends Wi-Fi credentials to a cached printer in ordered asynchronous steps. configDevice records
 * the request and connects to the printer. handleDeviceConnected then verifies it, and
 * handleVerifyPass sends the ssid and password through the cloud wrapper. Each stage reports
 * progress to the caller's IHnConfigCallback. The fields hold a single request's state across
 * these callbacks, so one configuration runs at a time. A canceled flag is checked between stages.
 * Every failure, cancel and success ends in finishConfig, which clears the callback, disconnects
 * any recorded connection and tries to rejoin the Wi-Fi network that was current at the start.
 */
package com.hihonor.print.service.device.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.print.PrinterId;
import com.hihonor.print.service.HnPrintServiceAdapter;
import com.hihonor.print.service.IHnConfigCallback;
import com.hihonor.print.service.device.HnLocalPrinter;
import com.hihonor.print.service.discovery.DiscoveredPrinter;
import com.hihonor.print.service.util.WifiUtil;
import com.hihonor.print.service.wrapper.NearbyCloudDeviceWrapper;
import com.hihonor.print.service.wrapper.NearbyDeviceWrapper;
import com.hihonor.print.util.HnPrintSdkLog;

import java.util.List;

/**
 * 配网类
 */
public class HnDeviceConfigManager {
    private static final String TAG = "HnDeviceConfigManager";

    public String ssid;

    public String password;

    public IHnConfigCallback callback;

    /**
     * The SSID in use when the connection began, used by finishConfig to restore the original
     * Wi-Fi.
     */
    public String defaultSsid;

    public DiscoveredPrinter printer;

    /**
     * Set only once the connection succeeds; finishConfig disconnects and restores Wi-Fi only when
     * this is non-null.
     */
    public ConnectInfo connectInfo;

    public boolean canceled = false;

    public HnPrintServiceAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter adapter
     */
    public HnDeviceConfigManager(HnPrintServiceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * cancel config
     */
    public void cancelConfig() {
        // The -4 report runs finishConfig, which nulls the callback, so any later stage reports
        // and success notices go nowhere.
        HnPrintSdkLog.d(TAG, "cancelConfigDevice");
        canceled = true;
        reportFailure(-4, "canceled");
    }

    /**
     * config
     *
     * @param printerId printerId
     * @param ssid ssid
     * @param password password
     * @param callback callback
     */
    public void configDevice(PrinterId printerId, String ssid, String password, IHnConfigCallback callback) {
        HnPrintSdkLog.d(TAG, "configDevice");
        this.ssid = ssid;
        this.password = password;
        this.callback = callback;
        // Reset here so a cancel from an earlier request does not stop this one.
        this.canceled = false;
        HnLocalPrinter printerInfo = adapter.getLocalPrinterCache().getPrinter(printerId);
        if (printerInfo == null) {
            // The printer must already be in the local printer cache under this exact PrinterId.
            reportFailure(-1, "failed to find device info!");
            return;
        }
        // The cloud wrapper is initialised before the connect step, ahead of its later use in
        // handleVerifyPass.
        adapter.getCloudDeviceWrapper().init();
        printer = printerInfo.getDiscoveredPrinter();

        if (canceled) {
            HnPrintSdkLog.d(TAG, "configDevice return, canceled!");
            return;
        }
        reportProgress(1);
        // Recorded before connecting, so the network in use beforehand can be re-enabled
        // afterwards.
        defaultSsid = WifiUtil.getCurrentSsid(adapter.getService());
        adapter.getDeviceWrapper()
            .connectDevice(printer.getDeviceInfo(), new NearbyDeviceWrapper.OnConnectCallback() {
                @Override
                public void onConnectFailed(String failReason) {
                    reportFailure(-2, "connect failed");
                }

                @Override
                public void onConnected(ConnectInfo connectInfo) {
                    // Only a non-null connectInfo moves the flow on to verification.
                    if (connectInfo != null) {
                        handleDeviceConnected(connectInfo);
                    }
                }
            });
    }

    public final void disconnectDevice(ConnectInfo connectInfo) {
        HnPrintSdkLog.d(TAG, "disconnectDevice");
        adapter.getDeviceWrapper().disconnectDevice(connectInfo);
    }

    /**
     * config or connect failed
     *
     * @param error errorcode
     * @param errorInfo errorInfo
     */
    public final void reportFailure(int error, String errorInfo) {
        // A RemoteException from the caller is swallowed, so cleanup in finishConfig always runs.
        HnPrintSdkLog.d(TAG, "failed, err + " + error + ", errInfo: " + errorInfo);
        if (callback != null) {
            try {
                callback.onFailure(error, errorInfo);
            } catch (RemoteException e) {
                // ignored exception
            }
        }
        finishConfig();
    }

    /**
     * Nulling callback makes every later reportProgress and reportFailure a no-op for this
     * request.
     */
    public final void finishConfig() {
        HnPrintSdkLog.d(TAG, "finisConfigDevice");
        printer = null;
        callback = null;
        if (connectInfo != null) {
            disconnectDevice(connectInfo);
            recoverWlanConnection(defaultSsid);
            defaultSsid = null;
            connectInfo = null;
        }
    }

    public final void handleDeviceConnected(ConnectInfo mConnectInfo) {
        // Stored before the cancel check, so finishConfig can still disconnect a connection that
        // completed after a cancel.
        this.connectInfo = mConnectInfo;
        if (canceled) {
            HnPrintSdkLog.d(TAG, "handleDeviceConnected return, canceled!");
            finishConfig();
            return;
        }
        reportProgress(2);
        // A null callback means the request has already finished or failed, so verification is
        // skipped.
        if (callback != null) {
            adapter.getDeviceWrapper()
                .verifyDevice(printer.getDeviceInfo(), new NearbyDeviceWrapper.OnVerifyCallback() {
                    @Override
                    public void onDeviceVerifyFail(String failReason) {
                        reportFailure(-2, "verify device");
                    }

                    @Override
                    public void onDeviceVerifyPass(BasicInfo deviceInfo) {
                        if (deviceInfo != null) {
                            handleVerifyPass(deviceInfo);
                        }
                    }
                });
        }
    }

    public final void handleVerifyPass(BasicInfo nodeInfo) {
        if (canceled) {
            HnPrintSdkLog.d(TAG, "handleOnDeviceVerifyPass return canceled!");
            return;
        }
        if (callback != null) {
            HnPrintSdkLog.d(TAG, "handleOnDeviceVerifyPass");
            reportProgress(3);
            // Needs both the verified node id and the remote address from the stored connection.
            adapter.getCloudDeviceWrapper()
                .configDevice(nodeInfo.getNodeId(), connectInfo.getRemoteAddr(), ssid, password,
                    new NearbyCloudDeviceWrapper.ConfigCallback() {
                        @Override
                        public void onFailure(int error, String errInfo) {
                            reportFailure(error, errInfo);
                        }

                        @Override
                        public void onProcess(int configStatus) {
                            // Intermediate statuses from the cloud wrapper are passed straight
                            // through to the caller.
                            reportProgress(configStatus);
                        }

                        @Override
                        public void onSuccess() {
                            if (canceled) {
                                HnPrintSdkLog.d(TAG, "configDevice onSuccess return, canceled!");
                                return;
                            }
                            // The final status 6 is sent before onSuccess, completing the sequence
                            // 1 (connecting), 2 (connected), 3 (configuring) and the forwarded
                            // statuses.
                            reportProgress(6);
                            if (callback != null) {
                                try {
                                    callback.onSuccess();
                                } catch (RemoteException e) {
                                    HnPrintSdkLog.w(TAG, "onSuccess error, " + e.getMessage());
                                }
                            }
                            finishConfig();
                        }
                    });
        }
    }

    /**
     * Each early return leaves Wi-Fi untouched: an empty saved SSID, no fine-location permission,
     * already on that network, or no saved networks. Otherwise it re-enables the first saved
     * network whose SSID matches once quotes are stripped.
     */
    public final void recoverWlanConnection(String defaultSsid) {
        HnPrintSdkLog.d(TAG, "recoveryWlanConnect");
        if (TextUtils.isEmpty(defaultSsid)) {
            HnPrintSdkLog.d(TAG, "defaultSsid is empty");
            return;
        }
        Context context = adapter.getService();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            HnPrintSdkLog.e(TAG, "No permission, cannot connect to previous wifi.");
            return;
        }
        boolean isWifiEqualDefault = TextUtils.equals(WifiUtil.getCurrentSsid(context), defaultSsid);
        if (isWifiEqualDefault) {
            HnPrintSdkLog.d(TAG, "has connected default wifi.");
            return;
        }
        List<WifiConfiguration> wifiConfiguredNetworks = wifiManager.getConfiguredNetworks();
        if (wifiConfiguredNetworks.isEmpty()) {
            HnPrintSdkLog.d(TAG, "configured network list is empty.");
            return;
        }
        for (WifiConfiguration configuredNetwork : wifiConfiguredNetworks) {
            // Saved SSIDs are usually wrapped in quotes, so they are stripped before comparing
            // with the plain saved name.
            if (defaultSsid.equals(WifiUtil.stripQuotes(configuredNetwork.SSID))) {
                HnPrintSdkLog.d(TAG, "current wifi equals default, enableNetwork.");
                // Passing true asks the system to connect to this network in preference to the
                // others.
                wifiManager.enableNetwork(configuredNetwork.networkId, true);
                break;
            }
        }
    }

    /**
     * Progress is dropped silently once the callback has been cleared, and a RemoteException is
     * only logged.
     */
    public final void reportProgress(int status) {
        HnPrintSdkLog.d(TAG, "setStatus, " + status);
        if (callback != null) {
            try {
                callback.onProcess(status);
            } catch (RemoteException e) {
                HnPrintSdkLog.w(TAG, "setStatus failed, " + e.getMessage());
            }
        }
    }
}
