/*
 * Pins the whole process's network traffic to a Wi-Fi network while control is enabled.
 * enableControl binds to the first existing Wi-Fi network, then registers a Wi-Fi-only callback.
 * The callback binds on onAvailable if nothing is bound yet and clears the binding on onLost.
 * disableControl unregisters that callback and clears any binding. isEnable, isBound and
 * mNetworkCallback are shared and changed under the class monitor, which the synchronized static
 * methods also use.
 */
package com.hihonor.hwddmp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 打印机场景网络控制工具
 */
public class PrinterNetworkControlUtil {
    private static final String TAG = "PrinterNetworkControlUtil";

    /**
     * isBound is true while bindProcessToNetwork holds a non-null network; isEnable is true
     * between a successful enableControl and disableControl. Both are volatile for the unlocked
     * fast-path checks.
     */
    private static volatile boolean isBound = false;
    private static volatile boolean isEnable = false;

    private static ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * Binds to the first network in getAllNetworks that has Wi-Fi transport and stops. If none
     * exists, binding waits for the callback's onAvailable.
     */
    private static void checkToBindWifiNetwork(ConnectivityManager connectivityManager) {
        Network[] networks = connectivityManager.getAllNetworks();
        LogUtil.i(TAG, "allNetworks: " + Arrays.toString(networks));
        for (Network net : networks) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(net);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                doBindNetwork(net, connectivityManager);
                return;
            }
        }
    }

    /**
     * disableControl
     *
     * @param context context
     */
    public static void disableControl(Context context) {
        if (!isEnable) {
            LogUtil.i(TAG, "network control already disable");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        // The recheck under the lock stops two concurrent disable calls from both unregistering
        // the same callback.
        synchronized (PrinterNetworkControlUtil.class) {
            if (!isEnable) {
                LogUtil.i(TAG, "network control already enable");
                return;
            }
            Object connMgrObj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgrObj instanceof ConnectivityManager) {
                ConnectivityManager connectivityManager = (ConnectivityManager) connMgrObj;
                connectivityManager.unregisterNetworkCallback(mNetworkCallback);
                if (isBound) {
                    // Passing null clears the process binding, so traffic returns to the system
                    // default network.
                    connectivityManager.bindProcessToNetwork(null);
                    isBound = false;
                }
            }
            isEnable = false;
        }
    }

    /**
     * Holds the class monitor, so it cannot interleave with enable, disable or onLost. A call
     * while already bound is ignored, so the first Wi-Fi network stays bound.
     */
    private static synchronized void doBindNetwork(Network network, ConnectivityManager connectivityManager) {
        LogUtil.i(TAG, "doBindNetwork: " + network + " isBound: " + isBound);
        if (!isBound) {
            LogUtil.i(TAG, "bind to wifi");
            connectivityManager.bindProcessToNetwork(network);
            isBound = true;
        }
    }

    /**
     * enableControl
     *
     * @param context context
     */
    public static void enableControl(Context context) {
        if (isEnable) {
            LogUtil.i(TAG, "network control already enable");
            return;
        }
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        // The callback captures this context for as long as it stays registered, so the
        // application context is used rather than the caller's.
        context = context.getApplicationContext();
        synchronized (PrinterNetworkControlUtil.class) {
            if (isEnable) {
                LogUtil.i(TAG, "network control already enable");
                return;
            }
            // Set before any work so a concurrent enable sees it. It is reset below if no
            // ConnectivityManager is available, and in registerWifiNetworkListener if registration
            // throws.
            isEnable = true;
            Object connMgrObj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgrObj instanceof ConnectivityManager) {
                ConnectivityManager connectivityManager = (ConnectivityManager) connMgrObj;
                // Binds to an already connected Wi-Fi network first, because the callback only
                // covers networks reported after registration.
                checkToBindWifiNetwork(connectivityManager);
                mNetworkCallback = getNetworkCallback(context);
                registerWifiNetworkListener(connectivityManager, mNetworkCallback);
            } else {
                isEnable = false;
            }
        }
    }

    @NonNull
    private static ConnectivityManager.NetworkCallback getNetworkCallback(Context context) {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                LogUtil.i(TAG, "onAvailable: network=" + network);
                ConnectivityManager conMgr = context.getSystemService(ConnectivityManager.class);
                if (conMgr != null) {
                    doBindNetwork(network, conMgr);
                }
            }

            @Override
            public void onUnavailable() {
            }

            @Override
            public void onLost(@NonNull Network network) {
                LogUtil.i(TAG, "onLost: network=" + network);

                // Any lost network matched by the Wi-Fi request clears the binding. A later
                // onAvailable can then bind again through doBindNetwork.
                synchronized (PrinterNetworkControlUtil.class) {
                    if (isBound) {
                        LogUtil.i(TAG, "onLost: unbind");
                        Object connMgrObj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connMgrObj instanceof ConnectivityManager) {
                            ConnectivityManager connectivityManager = (ConnectivityManager) connMgrObj;
                            connectivityManager.bindProcessToNetwork(null);
                            isBound = false;
                        }
                    }
                }
            }
        };
    }

    /**
     * 目前是否仍然在工作中
     *
     * @return 网络控制功能是否正在工作
     */
    public static synchronized boolean isEnable() {
        return isEnable;
    }

    /**
     * 当wifi联通时，绑定
     *
     * @param connectivityManager 管理各类网络的系统对象
     * @param mNetworkCallback    回调
     */
    private static void registerWifiNetworkListener(ConnectivityManager connectivityManager,
            ConnectivityManager.NetworkCallback mNetworkCallback) {
        LogUtil.i(TAG, "registerWifiNetworkListener");
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        try {
            connectivityManager.registerNetworkCallback(networkRequest, mNetworkCallback);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "registerWifiNetworkListener: catch exception: " + e.getMessage());
            // Clearing the flag when registration throws lets a later enableControl try again. Any
            // binding made by checkToBindWifiNetwork stays in place.
            isEnable = false;
        }
    }
}
