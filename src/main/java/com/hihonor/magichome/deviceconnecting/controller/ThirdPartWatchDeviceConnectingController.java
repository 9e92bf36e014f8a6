/*
 * Configures a third-party watch through one ConfigWatchDeviceOperator built from the watch name,
 * code and device id, then picks a follow-up check from the result. A bound result starts
 * registered polling, and an unbound one starts a bind check with the returned bind info. Error
 * code 167009 switches to a bind status check using buildDeviceName, and any other failure goes to
 * onWatchConfigFail. The operator's nodeId is stored in the inherited field for these follow-ups
 * and for getNodeId.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import android.text.TextUtils;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.bean.WatchConfigInfo;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.ConfigWatchDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.WatchConfigBean;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartWatchControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigWatchDeviceOperatorParam;
import com.hihonor.magichome.utils.ThreadPoolManager;

public class ThirdPartWatchDeviceConnectingController extends AbsBaseDeviceConnectingController<ThirdPartWatchControllerParam> {

    public ThirdPartWatchDeviceConnectingController(ThirdPartWatchControllerParam baseControllerParam) {
        super(baseControllerParam);
    }

    @Override
    public void clearFailReason() {
        super.clearFailReason();
        // A retry runs the full sequence on a pool thread, starting again from the config step.
        ThreadPoolManager.getInstance().execute(this::beginConnecting);
    }


    private void beginConnecting() {
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        // Progress starts before configuration because no separate connect step comes before it
        // here.
        startConnectProgress();
        configureWatchDevice();
    }

    private void configureWatchDevice() {
        // Records stage 1, "config_device", with the HA manager before the operator is built.
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device", "0", null);
        // The first argument is passed as null because this controller holds no DeviceInfo.
        ConfigWatchDeviceOperatorParam operatorParam = new ConfigWatchDeviceOperatorParam(null
                , controllerParam.getWatchName()
                , controllerParam.getWatchCode()
                , controllerParam.getDeviceId());
        IBaseOperator<WatchConfigBean> operator = new ConfigWatchDeviceOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<WatchConfigBean>() {
            @Override
            public void onSuccess(WatchConfigBean data) {
                // nodeId is set before either branch so that both follow-up checks can use it.
                ThirdPartWatchDeviceConnectingController.this.nodeId = data.getNodeId();
                if (data.isBound()) {
                    // Both branches check every 1000 ms for up to 75 times, about 75 seconds.
                    startRegisteredPolling(1000L, 75);
                } else {
                    startDeviceBindCheck(controllerParam.getDeviceId(), data.getNodeId(),
                            data.getBindInfo(), 1000L, 75);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // this error code leads to a bind status check instead of a failure
                if (TextUtils.equals(errorCode, "167009")) {
                    startBindStatusCheck(controllerParam.getDeviceId(), buildDeviceName());
                    return;
                }
                WatchConfigInfo watchConfigInfo = new WatchConfigInfo();
                // Only the error code is carried over, and errorMsg is dropped.
                watchConfigInfo.setErrCode(errorCode);
                onWatchConfigFail(watchConfigInfo);
            }
        });
    }

    /**
     * With name "Band" and id "A1" the result is "A1-Band", while a name that already starts with
     * "A1", such as "A1-Band", is returned unchanged. An empty name gives "", and an empty id
     * gives the name alone.
     */
    public final String buildDeviceName() {
        String name = controllerParam.getWatchName();
        String deviceId = controllerParam.getDeviceId();
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (TextUtils.isEmpty(deviceId)) {
            return name;
        }
        return name.startsWith(deviceId) ? name : deviceId + "-" + name;
    }

    public String getNodeId() {
        return nodeId;
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        // Returns false, so the registered id does not have to match, unlike the Wi-Fi switch
        // controller.
        return false;
    }

    /**
     * Returns the inherited deviceId field, not the watch name or the combined name from
     * buildDeviceName.
     */
    public String getRawDeviceName() {
        return deviceId;
    }

}
