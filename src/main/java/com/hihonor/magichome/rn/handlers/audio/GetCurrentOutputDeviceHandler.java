/*
 * Replies with the name and MAC of the current audio output device from RNAudioRecordHelper. With
 * no device information the reply is SUCCESS with an empty object; otherwise both deviceName and
 * mac are set.
 */
package com.hihonor.magichome.rn.handlers.audio;

import android.content.Context;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.audio.RNAudioRecordHelper;
import com.hihonor.magichome.utils.LogUtil;

public class GetCurrentOutputDeviceHandler extends BridgeHandler {
    private static final String TAG = GetCurrentOutputDeviceHandler.class.getName();

    @Override
    public void handle(Context mContext, String s, final CallBackFunction function) {
        LogUtil.logInfo(TAG, "GetCurrentOutputDeviceHandler!");
        final JSONObject result = new JSONObject();
        Pair<String,String> currentOutputDevice = RNAudioRecordHelper.getInstance(mContext).getCurrentOutputDevice();
        LogUtil.logDebug(TAG, "GetCurrentOutputDeviceHandler currentOutputDevice = " + currentOutputDevice);
        if (currentOutputDevice != null) {
            // An empty name is reported as "phone", while an empty MAC is kept as an empty string.
            if (currentOutputDevice.first.isEmpty()) {
                result.put("deviceName","phone");
            } else {
                result.put("deviceName",currentOutputDevice.first);
            }
            if (currentOutputDevice.second.isEmpty()) {
                result.put("mac","");
            } else {
                result.put("mac",currentOutputDevice.second);
            }
        }
        // The result is always sent with SUCCESS, even when it is empty.
        respondWithError(JsErrorCode.SUCCESS,result,function);
        LogUtil.logInfo(TAG, "GetCurrentOutputDeviceHandler end!");
    }
}
