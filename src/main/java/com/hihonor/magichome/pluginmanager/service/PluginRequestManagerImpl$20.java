package com.hihonor.magichome.pluginmanager.service;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * Callback of the text check on a new device name. The name is written through the repository only
 * after the check passes. Every reply carries requestId, nodeId and deviceCode.
 */
class PluginRequestManagerImpl$20 implements TextIdentifyCallback {
    public final PluginRequestManagerImpl this$0;
    public final DeviceInfo deviceInfo;
    public final String requestId;
    public final String nodeId;
    public final String deviceCode;
    public final String deviceName;
    public final String reportValue;

    public PluginRequestManagerImpl$20(PluginRequestManagerImpl impl, DeviceInfo deviceInfo, String requestId, String nodeId, String deviceCode, String deviceName, String reportValue) {
        this.this$0 = impl;
        this.deviceInfo = deviceInfo;
        this.requestId = requestId;
        this.nodeId = nodeId;
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.reportValue = reportValue;
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        // "100025" means the text check rejected the device name
        if ("100025".equals(responseEntity.getErrorCode())) {
            // A rejected name is reported as 5009 with the server's code and description, and the
            // repository is never called.
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setPostDeviceName", this.deviceInfo.getProdId(), "identify deviceName:" + this.deviceName, responseEntity.getErrorCode()));
            PluginRequestManagerImpl.callNotifyAfterSetPostDeviceName(this.this$0, this.requestId, 5009, responseEntity.getErrorCode(), responseEntity.getErrorDesc(), this.nodeId, this.deviceCode);
            return;
        }
        try {
            // Any error code other than 100025 counts as a pass. A DeviceException thrown here
            // also ends as 5016, the same code the rename callback uses for a failure.
            PluginRequestManagerImpl.getRepository(this.this$0).updateDeviceName(this.nodeId, "", this.deviceName, new PluginRequestManagerImpl$20$1(this), "control_native");
        } catch (DeviceException e) {
            // The node id is masked before it goes into the log.
            LogUtil.logError("PluginRequestManagerTag", "update device exception, nodeId=" + SecurityUtil.maskEdges(this.nodeId) + ", e = " + e.getMessage());
            String errorCode = "";
            String errorMsg;
            // Without an error code object, both the code and the message stay empty strings.
            if (e.getErrorCode() != null) {
                errorCode = String.valueOf(e.getErrorCode().getErrorCode());
                errorMsg = e.getErrorCode().getErrorMsg();
            } else {
                errorMsg = errorCode;
            }
            PluginRequestManagerImpl.callNotifyAfterSetPostDeviceName(this.this$0, this.requestId, 5016, errorCode, errorMsg, this.nodeId, this.deviceCode);
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setPostDeviceName", this.deviceInfo.getProdId(), "Exception:" + errorMsg));
        }
    }

    @Override
    public void onFail(String message) {
        // A failed check, as opposed to a rejection, replies 5010 and passes the message as both
        // the error code and the error text.
        ApiHAManager.reportNativeApi(new ApiHAParam("2", "setPostDeviceName", this.deviceInfo.getProdId(), "onFail message:" + message));
        PluginRequestManagerImpl.callNotifyAfterSetPostDeviceName(this.this$0, this.requestId, 5010, message, message, this.nodeId, this.deviceCode);
    }
}
