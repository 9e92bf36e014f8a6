/*
 * Answers the getOpenId bridge call synchronously. It fetches the open id from GetOpenIdOperator,
 * returns it to the page under the openId key with the success code, and records analytics before
 * and after the call; the last record carries the id as detail.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.account;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.operator.GetOpenIdOperator;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 获取OpenId
 *
 */
public class GetOpenIdHandle extends BridgeHandler {
    private static final String TAG = GetOpenIdHandle.class.getSimpleName();

    public String nodeId;

    public GetOpenIdHandle(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {

        ApiHAManager.reportJsApi(new ApiHAParam("1", "getOpenId", nodeId));
        // The value goes into the response exactly as returned, with no checks.
        String openId = new GetOpenIdOperator().getOpenId();

        JSONObject jsonExtra = new JSONObject();
        jsonExtra.put("openId", openId);

        respondWithError(JsErrorCode.SUCCESS, jsonExtra, function);

        ApiHAParam param = new ApiHAParam("3", "getOpenId", nodeId);
        param.setDetail(LogUtil.formatMessage("openId={}", openId));
        ApiHAManager.reportJsApi(param);

    }
}
