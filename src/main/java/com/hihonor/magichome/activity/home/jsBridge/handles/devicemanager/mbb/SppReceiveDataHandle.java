/*
 * Bridge handler that subscribes the JS caller to data pushed by an SPP device. handle registers a
 * notify listener under the fixed key MbbH5SppManager on the device's channel; every later event
 * that passes the category check has its raw payload parsed, turned into a hex string and sent
 * through the same callback with code SUCCESS. Other events are ignored, and a failure while
 * reaching the channel or registering answers HONORCONNECT_DEV_FAIL.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.mbbconnect.common.event.ParseResultEvent;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class SppReceiveDataHandle extends BridgeHandler {

    private static final String TAG = SppReceiveDataHandle.class.getSimpleName();

    public final String macAddress;

    public DeviceDetailActivity.SppConnectedCheckHelper connectedCheckHelper;

    public SppReceiveDataHandle(String macAddress,
                                DeviceDetailActivity.SppConnectedCheckHelper sppConnectedCheckHelper) {
        this.macAddress = macAddress;
        connectedCheckHelper = sppConnectedCheckHelper;
    }

    @Override
    public void handle(Context context, String data, final CallBackFunction function) {
        JSONObject result = new JSONObject();
        try {
            LogUtil.logInfo(TAG, "receiveSppData mac:"
                + SecurityUtil.maskLeadingSixtyPercent(macAddress));

            // Registration is the only step done in this call: no answer is sent here, and the
            // callback is answered once per matching event, so one call can produce many answers.
            BleSppNewManager.inst().getAliveSource(macAddress).getChannel()
                    .registerNotifyListener("MbbH5SppManager", (ParseResultEvent event) -> {
                        // only events of category 61 with sub category 1 carry SPP payload data
                        if (event.getSubCategory() == 1 && event.getCategory() == 61) {
                            // The event payload is parsed first; the hex string is built from the
                            // parsed bytes, not the raw payload.
                            byte[] parseData = DeviceManageMbbLayer.
                                    parseRawPayload(event.getPayload());
                            LogUtil.logInfo(TAG, "receiveSppData onReceive data : "
                                    + StringUtil.bytesToHex(parseData));
                            // The same result object is reused across events, so each answer
                            // carries only the latest payload under data.
                            result.put("data", StringUtil.bytesToHex(parseData));
                            respondWithError(JsErrorCode.SUCCESS, result, function);
                        }
                    });
        } catch (Exception exception) {
            LogUtil.logInfo(TAG, "writeSppData writeData error: " + exception.getMessage());
            // The failure answer carries no result object.
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
        }
    }
}
