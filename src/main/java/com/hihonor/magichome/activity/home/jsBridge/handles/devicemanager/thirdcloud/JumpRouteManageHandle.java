/*
 * Serves a JS bridge call by opening TransDialogToastActivity with dialog type "4", bracketed by
 * API reports "1" and "3" for this product id. The request data is ignored and the callback is
 * never called, so the page gets no answer from this handler. Stage 3 is reported as soon as the
 * launch call returns.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud;

import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.activity.TransDialogToastActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;

public class JumpRouteManageHandle extends BridgeHandler {
    private static final String TAG = JumpRouteManageHandle.class.getSimpleName();
    public final String prodId;

    public JumpRouteManageHandle(String prodId) {
        this.prodId = prodId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "jumpRouteManage", prodId));
        Intent intent = new Intent(context, TransDialogToastActivity.class);
        intent.putExtra("trans_dialog_type", "4");
        IntentHelper.startActivitySafe(context, intent, TAG);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "jumpRouteManage", prodId));
    }
}
