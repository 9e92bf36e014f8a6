/*
 * Returns a message content string, supplied at construction, to the page. handle() parses the
 * string as one JSON object and sends it with JsErrorCode.SUCCESS, reporting "1" and "3" under
 * "jumpToDevPage". The request data is not read.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devmsg;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 跳转到设备消息
 */
public class GetMsgContentHandle extends BridgeHandler {

    private static final String TAG = "GetMsgContentHandle";
    public final String msgContent;
    public final String haDeviceId;

    /**
     * 设置推送消息内容
     *
     * @param msgContent 消息内容
     * @param haDeviceId 设备厂商+型号
     */
    public GetMsgContentHandle(final String msgContent, final String haDeviceId) {
        this.msgContent = msgContent;
        this.haDeviceId = haDeviceId;
    }

    @Override
    public void handle(final Context context, final String requestData, final CallBackFunction toJs) {
        // With null content the method only logs and returns; no report is sent and toJs is not
        // called.
        if (msgContent == null) {
            LogUtil.logInfo(TAG, "msgContent=null");
            return;
        } else {
            ApiHAManager.reportJsApi(new ApiHAParam("1",
                    "jumpToDevPage", haDeviceId));
            LogUtil.logInfo(TAG, "msgContent not null");
            // The whole string is parsed as one object, so content such as {"title":"x"} is sent
            // back as a JSONObject with the key title as the reply body.
            JSONObject jsonObject = JSON.parseObject(msgContent);
            respondWithError(JsErrorCode.SUCCESS, jsonObject, toJs);
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                    "jumpToDevPage", haDeviceId));
        }
    }
}
