/*
 * Handles silent "WATCH_CONTACT_MSG" and "WATCH_PHOTO_MSG" messages. Both read deviceId and
 * clientId from the content's "route" object and resolve the device's node id through
 * HomeRepository. They then pass all three to WatchManager: contact messages to
 * navigateToContacts, photo messages to buildMemberBundle.
 */
package com.hihonor.magichome.messaging.push.manager.message.work;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.base.manager.WatchManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DevShr2Worker implements ISilenceMsgWorker {
    private static final String TAG = "DevShr2Worker";

    /**
     * accepts checks membership in this fixed list, so a null or unlisted notifyID is rejected and
     * handle only sees these two ids.
     */
    public final List<String> supportedNotifyIds = Arrays.asList("WATCH_CONTACT_MSG", "WATCH_PHOTO_MSG");

    @Override
    public boolean accepts(MsgModel msgModel) {
        return supportedNotifyIds.contains(msgModel.notifyID);
    }

    @Override
    public void handle(MsgModel msgModel) {
        String content = msgModel.content;
        LogUtil.logDebug(TAG, "parseAlarmMsg: content:" + content);
        String notifyID = msgModel.notifyID;

        if ("WATCH_CONTACT_MSG".equals(notifyID)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                jsonObject = jsonObject.optJSONObject("route");
                // A missing or non-object "route" ends handling silently. A missing deviceId or
                // clientId becomes an empty string through optString and is still passed on.
                if (jsonObject == null) return;

                String deviceId = jsonObject.optString("deviceId");
                String clientId = jsonObject.optString("clientId");
                String nodeId = HomeRepository.getInstance(HonorApplication.getAppContext()).getNodeIdByDevId(deviceId);
                WatchManager.getInstance().navigateToContacts(nodeId, deviceId, clientId);
            } catch (JSONException e) {
                // Unparseable content is logged and dropped without any navigation.
                LogUtil.logInfo(TAG, "goWatchMemberManger JSONException");
            }
        } else if ("WATCH_PHOTO_MSG".equals(notifyID)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                jsonObject = jsonObject.optJSONObject("route");
                if (jsonObject == null) return;

                String deviceId = jsonObject.optString("deviceId");
                String clientId = jsonObject.optString("clientId");
                String nodeId = HomeRepository.getInstance(HonorApplication.getAppContext()).getNodeIdByDevId(deviceId);
                WatchManager.getInstance().buildMemberBundle(nodeId, deviceId, clientId);
            } catch (JSONException e) {
                // Same handling as the contact branch: malformed content is only logged.
                LogUtil.logInfo(TAG, "goWatchMemberManger JSONException");
            }
        }
    }
}
