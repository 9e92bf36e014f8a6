package com.hihonor.magichome.launcher;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message-centre receiver of the launcher cards: a device event (DEV_EVT, whose content names the
 * device by "devId") marks the device unread, and its card shows the dot.
 */
@ServiceImpl
public class LauncherCardReceiver implements IReceiver {
    private static final String TAG = "LauncherCardReceiver";

    @Override
    public boolean onNotify(MsgModel msgItem) {
        if (msgItem == null || !"DEV_EVT".equals(msgItem.notifyID) || TextUtils.isEmpty(msgItem.content)) {
            return false;
        }
        try {
            String devId = new JSONObject(msgItem.content).optString("devId");
            if (!TextUtils.isEmpty(devId)) {
                WidgetBadgeDotController.getInstance().getUnreadDevIds().add(devId);
                WidgetBadgeDotController.getInstance().triggerCheckUnreadForDevice(devId);
            }
        } catch (JSONException e) {
            LogUtil.logWarn(TAG, "onNotify: content is not json");
        }
        return false;
    }
}
