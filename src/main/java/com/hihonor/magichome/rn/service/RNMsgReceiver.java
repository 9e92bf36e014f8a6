/*
 * Message-center receiver that logs every notified MsgModel and forwards it to RNMsgDispatcher;
 * onNotify always returns false.
 */
package com.hihonor.magichome.rn.service;

import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class RNMsgReceiver implements IReceiver {
    private static final String TAG = "RNMsgReceiver";

    @Override
    public boolean onNotify(MsgModel model) {
        LogUtil.logInfo(TAG, model.toString());
        RNMsgDispatcher.getInstance().dispatch(model);
        return false;
    }
}
