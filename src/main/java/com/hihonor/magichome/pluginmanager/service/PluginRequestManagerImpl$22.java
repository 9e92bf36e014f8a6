package com.hihonor.magichome.pluginmanager.service;

import android.os.Bundle;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Text-check callback for the device-test rename. Replies go to requestId with the caller's bundle
 * unchanged.
 */
class PluginRequestManagerImpl$22 implements TextIdentifyCallback {
    public final PluginRequestManagerImpl this$0;
    public final String requestId;
    public final Bundle bundle;
    public final String nodeId;
    public final String deviceName;

    public PluginRequestManagerImpl$22(PluginRequestManagerImpl impl, String requestId, Bundle bundle, String nodeId, String deviceName) {
        this.this$0 = impl;
        this.requestId = requestId;
        this.bundle = bundle;
        this.nodeId = nodeId;
        this.deviceName = deviceName;
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        // "100025" means the text check rejected the device name
        if ("100025".equals(responseEntity.getErrorCode())) {
            // A rejected name ends with 5423 and skips the repository.
            PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5423, this.bundle);
            return;
        }
        try {
            PluginRequestManagerImpl.getRepository(this.this$0).updateDeviceName(this.nodeId, "", this.deviceName, new PluginRequestManagerImpl$22$1(this), "control_native");
        } catch (DeviceException e) {
            LogUtil.logError("PluginRequestManagerTag", "setDeviceNameForDeviceTest Exception, e = " + e.getMessage());
            // A DeviceException thrown here gives 5425, the same code as a failed rename callback.
            PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5425, this.bundle);
        }
    }

    @Override
    public void onFail(String message) {
        // A failed check also answers 5423, so the caller cannot tell it apart from a rejection.
        PluginRequestManagerImpl.callNotifyListener(this.this$0, this.requestId, 5423, this.bundle);
    }
}
