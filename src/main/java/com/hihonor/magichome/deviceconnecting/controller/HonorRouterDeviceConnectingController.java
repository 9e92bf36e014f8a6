/*
 * Drives the router pairing flow on a worker thread. clearFailReason starts runConnectFlow, which
 * reports the connecting state, starts progress and runs a verify operator built from the
 * controller param. If verification succeeds, the returned token is kept, a Wi-Fi network is
 * requested and a device observer is registered. A config operator then runs with that token. If
 * config succeeds, the process binding is dropped and the bind check starts with the device id,
 * token and config result. Any operator failure goes to onConnectFail. release drops the binding
 * and unregisters the network callback.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.ConfigRouterDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.VerifyRouterDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.HonorRouterControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyRouterDeviceOperatorParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 荣耀路由器设备连接控制器。
 *
 * <p>在 {@link AbsBaseDeviceConnectingController} 基础上，实现荣耀路由器设备的连接流程：</p>
 * <ol>
 *   <li>后台线程：通知"连接设备中"状态，执行 VerifyRouterDevice</li>
 *   <li>校验成功后指定使用WiFi网络，再执行 ConfigRouterDevice</li>
 *   <li>配网成功后取消WiFi网络绑定，并开始轮询结果</li>
 * </ol>
 */
public class HonorRouterDeviceConnectingController extends AbsBaseDeviceConnectingController<HonorRouterControllerParam> {
    /**
     * 校验成功后返回的token
     */
    public String verifyToken;

    /**
     * 存储的值
     */
    public String storedValue;


    /**
     * Set to true just before requestNetwork. release unregisters the callback only while this is
     * true and then clears it, so a callback that was never registered is not unregistered.
     */
    public boolean networkRequested;
    /**
     * Created lazily in enableWifiTransport, so it stays null until verification succeeds; until
     * then cancelWifiTransport and release skip it. The network callback fetches its own manager
     * and does not use this field.
     */
    public ConnectivityManager connectivityManager;
    /**
     * Result of the config operator; it is passed as the third argument to startDeviceBindCheck.
     */
    public String configResult;

    /**
     * 构造函数。
     *
     * @param controllerParam 连接流程初始化参数
     */
    public HonorRouterDeviceConnectingController(HonorRouterControllerParam controllerParam) {
        super(controllerParam);
    }

    @Override
    public void clearFailReason() {
        super.clearFailReason();
        // Runs the whole flow again off the calling thread, after the base class has cleared its
        // failure state.
        ThreadPoolManager.getInstance().execute(this::runConnectFlow);
    }

    private void cancelWifiTransport() {
        LogUtil.logInfo(tag, "cancelWifiTransport");
        if (this.connectivityManager != null) {
            // Passing null clears the process-wide binding set in onAvailable, so later sockets
            // use the default network again. It is a no-op when enableWifiTransport never ran.
            this.connectivityManager.bindProcessToNetwork(null);
        }
    }

    private void runConnectFlow() {
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        startConnectProgress();
        verifyRouterDevice();
    }

    @Override
    public void release() {
        super.release();
        // Drops the binding before unregistering, so the process does not stay pinned to the
        // router's network after release.
        cancelWifiTransport();
        if (connectivityManager != null && networkRequested) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkRequested = false;
        }
    }

    public final void enableWifiTransport() {
        LogUtil.logInfo(tag, "enableWifiTransport");
        // 请求WiFi网络，且不要求NET_CAPABILITY_INTERNET能力
        NetworkRequest network = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).
                removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();

        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) HonorApplication.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // The request only asks for a network. The process is bound later, asynchronously, in
        // networkCallback.onAvailable.
        networkRequested = true;
        connectivityManager.requestNetwork(network, networkCallback);
    }

    /**
     * 获取路由器热点名称。
     *
     * @return 路由器热点名称字符串
     */
    public String getRouterSsid() {
        return storedValue;
    }

    /**
     * 获取路由器 Token。
     *
     * @return 路由器 Token 字符串
     */
    public String getRouterToken() {
        return verifyToken;
    }

    /**
     * onAvailable binds the whole process to the matched Wi-Fi network, then logs the interface
     * name, or a placeholder when link properties are null, along with whether binding succeeded.
     * onUnavailable only logs; it does not fail the flow.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            ConnectivityManager connectivityManager = (ConnectivityManager) HonorApplication.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            boolean isAvailable = connectivityManager.bindProcessToNetwork(network);
            String interfaceName = linkProperties == null ? "LinkProperties is null" : linkProperties.getInterfaceName();
            LogUtil.logInfo(tag, "LinkProperties: " + interfaceName + " isAvailable: " + isAvailable);
        }

        @Override
        public void onUnavailable() {
            LogUtil.logInfo(tag, "onUnavailable");
        }
    };

    /**
     * 调用荣耀路由器专属的节点配网接口。
     *
     * @param routerToken       校验返回的 Token
     */
    public final void configRouterDevice(String routerToken) {
        // The first argument is null; the verify token is the second.
        ConfigDeviceOperatorParam configDeviceOperatorParam = new ConfigDeviceOperatorParam(null, routerToken);
        IBaseOperator<String> configDeviceOperator = new ConfigRouterDeviceOperator(configDeviceOperatorParam);
        addOperator(configDeviceOperator);
        configDeviceOperator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HonorRouterDeviceConnectingController.this.configResult = result;
                // The binding is dropped before the bind check starts, so the check's traffic
                // leaves the router's network.
                cancelWifiTransport();
                // Passes the stored verifyToken field together with this operator's result.
                startDeviceBindCheck(controllerParam.getDeviceId(), verifyToken, HonorRouterDeviceConnectingController.this.configResult,
                        2000L, 30);
            }

            @Override
            public void onFail(String errorCode, String failReason) {
                onConnectFail();
            }
        });
    }

    public final void verifyRouterDevice() {
        VerifyRouterDeviceOperatorParam param = new VerifyRouterDeviceOperatorParam(null);
        param.setRouterSsid(controllerParam.getRouterSsid());
        // The router MAC field is filled from the param's serial value.
        param.setRouterMac(controllerParam.getRouterSerial());
        param.setRouterPassword(controllerParam.getRouterPassword());
        param.setRouterChannel(controllerParam.getRouterChannel());
        IBaseOperator<String> addDeviceOperator = new VerifyRouterDeviceOperator(param);
        addOperator(addDeviceOperator);
        addDeviceOperator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The token is stored before config because the config success path reads
                // verifyToken rather than the local result.
                verifyToken = result;
                // Wi-Fi is requested and the observer registered before config starts, in this
                // order.
                enableWifiTransport();
                registerDeviceObserver();
                configRouterDevice(result);
            }

            @Override
            public void onFail(String errorCode, String failReason) {
                onConnectFail();
            }
        });
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        // Returns true for the router flow, while the BLE controller returns false.
        return true;
    }
}
