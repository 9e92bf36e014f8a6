/*
 * Connects an HD device by polling for its registration. clearFailReason runs startConnecting on
 * the thread pool, which sets nodeId to the product id, starts progress, registers the device
 * observer and starts a poller keyed on product id and device name. A non-null poll result
 * replaces nodeId, sets deviceId and calls onRegisterSuccess. A poll failure calls onConnectFail.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.HDDeviceRegisteredPollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.HDRegisteredBean;
import com.hihonor.magichome.deviceconnecting.param.controller.HonorHDControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.HDDeviceRegisteredPollingOperatorParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * HD设备配网控制器
 *
 */
public class HonorHDDeviceConnectingController extends AbsBaseDeviceConnectingController<HonorHDControllerParam> {
    /**
     * Keeps the current poller reachable; it is replaced on each restart.
     */
    public HDDeviceRegisteredPollingOperator pollingOperator;

    public HonorHDDeviceConnectingController(HonorHDControllerParam param) {
        super(param);
    }

    private void startConnecting() {
        // nodeId holds the product id until a poll result replaces it.
        nodeId = param.getProductId();
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        startConnectProgress();
        // The observer is registered before polling starts.
        registerDeviceObserver();
        startRegisterPolling();
    }

    public String getRegDeviceId() {
        return deviceId;
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        return false;
    }

    public String getNodeId() {
        return nodeId;
    }

    public final void startRegisterPolling() {
        HDDeviceRegisteredPollingOperatorParam operatorParam = new HDDeviceRegisteredPollingOperatorParam(null,
                param.getProductId(), param.getDeviceName());
        pollingOperator = new HDDeviceRegisteredPollingOperator(operatorParam);
        addOperator(pollingOperator);
        pollingOperator.startOperator(new OperatorCallback<HDRegisteredBean>() {
            @Override
            public void onSuccess(HDRegisteredBean hdRegisteredBean) {
                // A null result is logged and ignored without failing the flow.
                if (hdRegisteredBean == null) {
                    LogUtil.logError(logTag, "data is null");
                    return;
                }
                nodeId = hdRegisteredBean.getNodeId();
                deviceId = hdRegisteredBean.getDeviceId();
                onRegisterSuccess(deviceId);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                onConnectFail();
            }
        });
    }

    @Override
    public void clearFailReason() {
        super.clearFailReason();
        // A retry reruns startConnecting off the calling thread, which creates a new poller.
        ThreadPoolManager.getInstance().execute(this::startConnecting);
    }
}
