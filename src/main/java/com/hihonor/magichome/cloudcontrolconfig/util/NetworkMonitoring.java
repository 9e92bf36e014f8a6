/*
 * Watches for networks that offer internet capability and passes each availability change to one
 * optional listener as a boolean. The constructor builds a ConnectivityManager callback that logs
 * every change and notifies the listener if one is set. registerNetworkMonitoring must be called
 * before any change is reported. unregisterNetworkMonitoring passes the same callback instance,
 * which the final field keeps.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 网络连接状态监控
 */
@Keep
public class NetworkMonitoring {
    private final ConnectivityManager mConnectivityManager;

    private final ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * This may be set before or after registration. While it is null, changes are only logged. It
     * is read on the thread that delivers connectivity callbacks.
     */
    private NetworkListener mNetworkListener;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public NetworkMonitoring(Context context) {
        mConnectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                LogUtil.logInfo("NetworkMonitoring", "network connect status：" + true);
                if (mNetworkListener != null) {
                    mNetworkListener.onNetworkStatusChanged(true);
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                LogUtil.logInfo("NetworkMonitoring", "network connect status：" + false);
                if (mNetworkListener != null) {
                    mNetworkListener.onNetworkStatusChanged(false);
                }
            }
        };
    }

    /**
     * 注册网络监控
     */
    @SuppressLint("MissingPermission")
    public void registerNetworkMonitoring() {
        // Only networks with NET_CAPABILITY_INTERNET match this request. Registering needs the
        // ACCESS_NETWORK_STATE permission.
        NetworkRequest build = new NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build();
        mConnectivityManager.registerNetworkCallback(build, mNetworkCallback);
    }

    /**
     * 设置网络监听回调
     *
     * @param networkListener 监听回调
     */
    public void setNetworkListener(NetworkListener networkListener) {
        mNetworkListener = networkListener;
    }

    /**
     * 注销网络监控
     */
    public void unregisterNetworkMonitoring() {
        // This must be paired with an earlier registerNetworkMonitoring on the same instance.
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
    }

    /**
     * 网络监听接口
     */
    public interface NetworkListener {
        /**
         * 网络监控状态返回
         *
         * @param isAvailable true为网络可用，false为不可用
         */
        void onNetworkStatusChanged(boolean isAvailable);
    }
}
