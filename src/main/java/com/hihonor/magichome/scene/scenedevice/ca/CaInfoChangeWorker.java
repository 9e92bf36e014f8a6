/*
 * Handles silent push messages whose notifyID is "DEV_DYNAMIC_FUNC_CHANGE". It reads deviceId and
 * prdId from the JSON content and, when both are present, has CAInfoRepo drop and re-download that
 * device's CA data.
 */
package com.hihonor.magichome.scene.scenedevice.ca;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.magichome.messaging.push.manager.message.work.ISilenceMsgWorker;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class CaInfoChangeWorker implements ISilenceMsgWorker {
    private static final String TAG = "CaInfoChangeWorker";
    @Override
    public boolean accepts(MsgModel msg) {
        return "DEV_DYNAMIC_FUNC_CHANGE".equals(msg.notifyID);
    }

    @Override
    public void handle(MsgModel msg) {
        JsonObject json = null;
        try {
            json = GsonUtil.parseJsonObject(msg.content);
        } catch (Exception e) {
            // A parse failure is only logged; the null check below then ends handling.
            LogUtil.logInfo(TAG, "msg content error");
        }
        if (json == null) {
            return;
        }
        String devId = "";
        String prdId = "";
        if (json.has("deviceId")) {
            devId = json.get("deviceId").getAsString();
        }
        if (json.has("prdId")) {
            prdId = json.get("prdId").getAsString();
        }
        // Both IDs are required, since refresh clears the cache and blacklist entries keyed by
        // each.
        if (!TextUtils.isEmpty(prdId) && !TextUtils.isEmpty(devId)) {
            CAInfoRepo.getInstance().refresh(prdId, devId);
        }
    }
}
