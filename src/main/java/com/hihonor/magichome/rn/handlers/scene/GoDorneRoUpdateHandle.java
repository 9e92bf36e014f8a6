/*
 * Opens the URI for the package named by OperationalCloudUtils.getIotPackage through
 * AppUtil.openUri, tagging the call with this class's TAG, then answers SUCCESS.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.OperationalCloudUtils;

/**
 * GoDorneRoUpdateHandle
 */
public class GoDorneRoUpdateHandle extends BridgeHandler {
    private static final String TAG = GoDorneRoUpdateHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // The request data is not read, and SUCCESS is sent right after the open call without
        // checking its outcome.
        AppUtil.openUri(context, OperationalCloudUtils.getIotPackage(), TAG);
        //返回结果
        respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
    }
}
