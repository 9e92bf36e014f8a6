/*
 * Shows a rejected device-share application as a message-center entry built from a
 * DevShareRejectMsg that Gson parses out of the body. The title comes through msgText from
 * buildMessage, tapping only logs, and the entry is always deletable.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.messaging.MQTT.DevShareRejectMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.LogUtil;

public class DeviceShareRejectMsgProcessor extends AbsMsgProcessor {
    private static final String TAG = "DeviceShareDelMsgProcessor";
    public final DevShareRejectMsg rejectMsg;
    public final Lazy<String> msgText;

    public DeviceShareRejectMsgProcessor(String moduleMsgBody, String moduleMsgDetail) {
        super(moduleMsgBody, moduleMsgDetail);
        this.rejectMsg = new Gson().fromJson(moduleMsgBody, DevShareRejectMsg.class);
        // buildMessage runs through msgText.get() when getTitle asks, reading the app context from
        // Server.
        msgText = new LazyImpl<>(() -> buildMessage());
    }

    @Override
    public void execute(Context context) {
        LogUtil.logDebug(TAG, "clickQuery");
    }

    @Override
    public boolean isDeletable() {
        return true;
    }

    @Override
    public String getContent() {
        // Gson gives null for a null or empty body, and the base class supplies the content in
        // that case.
        if (this.rejectMsg == null) {
            return super.getContent();
        }
        return rejectMsg.getAvatar();
    }

    @Override
    public String getTitle() {
        return msgText.get();
    }

    private String buildMessage() {
        // Formats the reject text with the sender's nickname first and the device name second.
        return Server.appInfo.get().getContext().getString(R.string.mine_msg_parse_device_share_apply_reject, rejectMsg.getNickname(), rejectMsg.getDevName());
    }

    @Override
    public String getLabel() {
        LogUtil.logDebug(TAG, "getTitle");
        return Server.appInfo.get().getContext().getString(R.string.device_share);
    }


}
