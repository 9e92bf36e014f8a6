/*
 * Decides whether a message is a device-sharing notice: seven share-related notifyIDs always
 * match, and a DEV_EVT message matches only when its JSON content carries eventType 1.
 */
package com.hihonor.magichome.home.homepage.homenotice.receiver.filter;

import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备分享消息
 */
public class DeviceShareNotifyTypeFilter implements INotifyTypeFilter {
    private static final String TAG = "DeviceShareNotifyTypeFi";

    @Override
    public boolean matches(MsgModel msgModel) {
        // Stays 0 when the content is not valid JSON, and optInt also yields 0 when the key is
        // absent, so such DEV_EVT messages do not match.
        int eventType = 0;
        try {
            JSONObject jsonObject = new JSONObject(msgModel.content);
            eventType = jsonObject.optInt("eventType");
        } catch (JSONException e) {
            LogUtil.logDebug(TAG, "onNotify: error");
        }

        if (!msgModel.notifyID.equals("HOME_DEV_SHR_CONFIRM")
                && !msgModel.notifyID.equals("HOME_DEV_SHR_OWNER_CONFIRM")
                && !msgModel.notifyID.equals("HOME_DEV_SHR")
                && !msgModel.notifyID.equals("HOME_DEV_SHR2") &&
                !"DEV_SHR_APPLY".equals(msgModel.notifyID) &&
                !"DEV_SHR_ACCEPT".equals(msgModel.notifyID) &&
                !"DEV_SHR_REJECT".equals(msgModel.notifyID)) {
            LogUtil.logInfo(TAG, "eventType value is " + eventType);
            // Example: DEV_EVT with content {"eventType":1} returns true, while eventType 2 or
            // unparsable content returns false.
            return msgModel.notifyID.equals("DEV_EVT") && eventType == 1;
        } else {
            return true;
        }
    }

    @Override
    public String getNotifyType() {
        return "deviceShare";
    }
}
