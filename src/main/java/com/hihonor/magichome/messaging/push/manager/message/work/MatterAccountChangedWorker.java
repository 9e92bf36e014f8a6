/*
 * Turns a MATTER_ACCOUNT_CHANGED push into a MatterAccountChangedEvent for SimpleEventBus
 * observers; the content is never read, so every matching push yields the same event with no data.
 */
package com.hihonor.magichome.messaging.push.manager.message.work;

import android.text.TextUtils;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.MatterAccountChangedEvent;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 收到Matter账号变更消息后发送变更事件。
 *
 */
public class MatterAccountChangedWorker implements ISilenceMsgWorker {
    private static final String TAG = "MatterAccountChangedWorker";
    @Override
    public boolean accepts(MsgModel msgModel) {
        return TextUtils.equals("MATTER_ACCOUNT_CHANGED", msgModel.notifyID);
    }

    @Override
    public void handle(MsgModel msgModel) {
        LogUtil.info(TAG, "MatterAccountChangedWorker execute");
        SimpleEventBus.notifyObservers(new MatterAccountChangedEvent());
    }
}
