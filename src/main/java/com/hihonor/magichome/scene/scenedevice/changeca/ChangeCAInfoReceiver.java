/*
 * Listens for message-center notices with notify ID DEV_PROFILE_CHANGE, parses their JSON content
 * into a DevProfileMsg, and queues that product and device ID pair in the CA info repository. Any
 * other notify ID, or content that does not parse, returns false.
 */
package com.hihonor.magichome.scene.scenedevice.changeca;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.scene.scenedevice.ca.CAInfoRepo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class ChangeCAInfoReceiver implements IReceiver {

    private static final String TAG = "ChangeCAInfoReceiver";

    @Override
    public boolean onNotify(MsgModel msgModel) {
        if (!TextUtils.equals(msgModel.notifyID, "DEV_PROFILE_CHANGE")) {
            return false;
        }
        DevProfileMsg msg = GsonUtil.fromJson5(msgModel.content, DevProfileMsg.class);
        if (msg == null) {
            return false;
        }
        // The queueing runs on the shared thread pool, so onNotify returns true without waiting
        // for the repository.
        ThreadPoolManager.getInstance().execute(() -> {
            CAInfoRepo.getInstance().addToQueue(msg.getPrdId(), msg.getDevId());
        });
        return true;
    }
}
