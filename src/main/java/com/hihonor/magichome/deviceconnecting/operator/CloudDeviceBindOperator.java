/*
 * Asks HomeDataRepository.reportUidAndDevice to bind the cloud device id to the bind token, then
 * turns the reply into a default success or failure for the operator. doOperate starts the request
 * and reports the bind_nfc_tag stage; onBindResponse and onBindError receive the result. Each
 * result is reported as bind_nfc_tag_suc or bind_nfc_tag_fail stages on DeviceConnectingHAManager
 * before notifyDefaultSuccess or notifyDefaultFail is called.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.CloudDeviceBindOperatorParam;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * 云侧绑定设备，NFC标签绑定云侧设备
 */
public class CloudDeviceBindOperator extends AbsBaseOperator<CloudDeviceBindOperatorParam, Void> {
    public CloudDeviceBindOperator(CloudDeviceBindOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public boolean isInvalidCommonParam() {
        // A null param fails through notifyDefaultFail without reporting any HA stage.
        if (operatorParam != null) {
            return false;
        }
        // 非法检查
        LogUtil.error(tag, "isInvalidCommonParam");
        notifyDefaultFail();
        return true;
    }

    @Override
    public void doOperate(OperatorCallback<Void> callback) {
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
            "bind_nfc_tag", "0", null);
        // Both ids are masked at the edges before being logged.
        LogUtil.info(tag, "bindUIDAndDeviceId start mUid&regDeviceId: " + SecurityUtil
                .maskEdges(operatorParam.getCloudDeviceId()) + ", " + SecurityUtil
                .maskEdges(operatorParam.getBindToken()));
        // The response and error handlers are passed as lambdas and are the only paths that finish
        // this operator.
        HomeDataRepository.getInstance()
                .reportUidAndDevice(operatorParam.getCloudDeviceId(), operatorParam.getBindToken(), 1,
                    entity -> onBindResponse(entity), throwable -> onBindError(throwable));
    }

    public final void onBindResponse(ResponseEntity entity) throws Throwable {
        String errorCode = entity.getErrorCode();
        LogUtil.info(tag, "bindUIDAndDeviceId errorCode = " + errorCode);
        // Only error code "0" counts as success; any other code, including null, is reported as a
        // failure that carries the code.
        if ("0".equals(errorCode)) {
            DeviceConnectingHAManager.getInstance()
                    .reportRegisterStage(1,
                        "bind_nfc_tag_suc", "0", null);
            notifyDefaultSuccess();
        } else {
            DeviceConnectingHAManager.getInstance()
                    .reportRegisterStage(1,
                        "bind_nfc_tag_fail", "0",
                        DeviceConnectingHAManager.buildErrMsgMap("errorCode = " + errorCode));
            notifyDefaultFail();
        }
    }

    public final void onBindError(Throwable throwable) throws Throwable {
        LogUtil.errorWithThrowable(tag, "bindUIDAndDeviceId Throwable ", throwable);
        String errorMsg = "throwable is null";
        // A null throwable is reported with the placeholder message "throwable is null".
        if (throwable != null) {
            errorMsg = throwable.getMessage();
        }
        DeviceConnectingHAManager.getInstance()
                .reportRegisterStage(1,
                    "bind_nfc_tag_fail", "0",
                    DeviceConnectingHAManager.buildErrMsgMap(errorMsg));
        notifyDefaultFail();
    }
}
