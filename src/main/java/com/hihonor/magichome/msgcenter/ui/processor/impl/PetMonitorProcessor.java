/*
 * Shows a pet-monitor device event in the message center. The constructor keeps the raw JSON and a
 * lenient parse of it. A click opens the device's detail page with that raw JSON and the inherited
 * message id and type. The title is resolved from the message's display fields, unless
 * cachedDisplay already holds text.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.messaging.MQTT.PetMonitorMsg;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter.utils.DevMassageUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class PetMonitorProcessor extends AbsMsgProcessor {
    private static final String TAG = "DevEventProcessor";
    public final PetMonitorMsg devMsg;
    public String msgJson;
    /**
     * getTitle returns this whenever it is non-empty. It starts empty.
     */
    public String cachedDisplay = "";
    public PetMonitorProcessor(String messageJson, String deviceType) {
        super(messageJson, deviceType);
        this.msgJson = messageJson;
        devMsg = GsonUtil.fromJson5(messageJson, PetMonitorMsg.class);
    }


    @Override
    public void execute(Context context) {
        LogUtil.logInfo(TAG, "deviceLog_msg clickQuery: ");
        // A missing message or device id means the click only logs and returns.
        if (devMsg == null) {
            LogUtil.logInfo(TAG, "deviceLog_msg clickQuery: devInfo is null");
            return;
        }
        if (TextUtils.isEmpty(devMsg.deviceId)) {
            LogUtil.logInfo(TAG, "deviceLog_msg clickQuery: devInfo devId is null");
            return;
        }
        LogUtil.logInfo(TAG, "deviceLog_msg clickQuery: openDeviceDetailPage ");
        // The unparsed JSON is passed along with the base class's msgId and msgType, so the detail
        // page receives the full event.
        Server.deviceService.get().openDeviceDetailPage(context, devMsg.deviceId, this.msgJson, this.msgId, this.msgType);
    }

    @Override
    public String getTitle() {
        // When cachedDisplay is empty, the text is resolved again on each call and is not stored.
        // A null message returns the empty cachedDisplay.
        if (TextUtils.isEmpty(cachedDisplay)) {
            if (devMsg != null) {
                // Passes the CN, EN and generic display strings, plus null as the last argument,
                // to DevMassageUtils.resolveMsgDesc.
                return DevMassageUtils.resolveMsgDesc(devMsg.msgDisplayCN,devMsg.msgDisplayEN,devMsg.msgDisplay,null);
            }
        }
        return cachedDisplay;
    }

    @Override
    public String getLabel() {
        // This message type has no label.
        return "";
    }
}
