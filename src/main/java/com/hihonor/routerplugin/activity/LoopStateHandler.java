/*
 * Handler tied to RouterCfgBackupActivity that drives backup-state polling and the check
 * animations. A message whose what is not 1000 polls again through mActivityAid and counts the
 * poll in mLoopCount. A message with what 1000 switches on arg1 to start an animation, loop again,
 * or update the cipher status. A null instance or message is ignored.
 */
package com.hihonor.routerplugin.activity;

import android.os.Message;

import com.hihonor.comp.common.lib.handler.StaticHandler;
import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * 查询备份逻辑
 */
class LoopStateHandler extends StaticHandler<RouterCfgBackupActivity> {
    private static final String TAG = "LoopStateHandler";

    public LoopStateHandler(RouterCfgBackupActivity instance) {
        super(instance);
    }

    @Override
    public void handleMessage(RouterCfgBackupActivity instance, Message msg) {
        if (instance == null || msg == null) {
            return;
        }

        // Any message other than 1000 triggers another poll of the backup state
        if (msg.what != 1000) {
            instance.mActivityAid.loopCfgState();
            instance.mLoopCount++;
            return;
        }

        // arg1 values 4, 8 and above, and negative values reach the default branch and are only
        // logged.
        switch (msg.arg1) {
            case 0:
                instance.startWanCheckAnim();
                break;
            case 1:
                instance.startWifiCheckAnim();
                break;
            case 2:
                instance.startSecureCheckAnim();
                break;
            case 3:
                instance.startMoreSettingCheckAnim();
                break;
            case 5:
                instance.loopBackUpState();
                break;
            case 6:
                // This is the only case that passes the message itself on, to a static method of
                // the activity.
                RouterCfgBackupActivity.startCipherBounceAnim(instance, msg);
                break;
            case 7:
                instance.updateCipherStatus(false);
                break;
            default:
                LogUtil.warn(TAG, "default");
                break;
        }
    }

}
