/*
 * Handles the reply to a notification-switch decision report. parseMessageEnable turns the payload
 * into an optional error-code model, and success requires a present model with code 100000.
 */
package com.hihonor.mbbconnect.serviceapi.notificationservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.notificationservice.NotificationServiceMbbLayer;

import java.util.Optional;

/**
 * 通知开关决策上报的结果回调
 */
public class NotificationServiceMbbApi$2 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        Optional<ErrorCodeModel> errorCodeModel = NotificationServiceMbbLayer.parseMessageEnable(data);
        // The presence check comes first, so the code is read only from a present model. A match
        // sends 100000 to onSuccess, and any other code goes to onFailed.
        if (errorCodeModel.isPresent() && errorCodeModel.get().getErrorCode() == 100000) {
            listener.onSuccess(100000);
        } else {
            listener.onFailed(errorCodeModel.get().getErrorCode());
        }
    }

    protected NotificationServiceMbbApi$2() {
        super(null);
    }
}
