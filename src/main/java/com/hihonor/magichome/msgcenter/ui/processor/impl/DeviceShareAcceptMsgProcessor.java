/*
 * Shows a notice that a device-share request was accepted. Gson maps the content to
 * DevShareAcceptMsg, the title is built once from the nickname and device name, and the avatar is
 * returned as content. Clicking only logs, and the entry is deletable in every case.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.messaging.MQTT.DevShareAcceptMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.LogUtil;

public class DeviceShareAcceptMsgProcessor extends AbsMsgProcessor {
    private static final String TAG = "DeviceShareAcceptMsgProcessor";
    public final DevShareAcceptMsg acceptMsg;
    public final Lazy<String> description;

    public DeviceShareAcceptMsgProcessor(String content, String meta) {
        super(content, meta);
        acceptMsg = new Gson().fromJson(content, DevShareAcceptMsg.class);
        // Deferred until the first getTitle call; buildAcceptText reads acceptMsg without a null
        // check.
        description = new LazyImpl<>(this::buildAcceptText);
    }

    private String buildAcceptText() {
        DevShareAcceptMsg that = acceptMsg;
        Context context = Server.appInfo.get().getContext();
        return context.getString(R.string.mine_msg_parse_device_share_apply_accept, that.getNickname(), that.getDevName());
    }

    @Override
    public void execute(Context context) {
        LogUtil.logDebug(TAG, "clickQuery");
    }

    @Override
    public String getContent() {
        // The sender's avatar stands in for content; the base content is used only when parsing
        // produced no message.
        return acceptMsg == null ? super.getContent() : acceptMsg.getAvatar();
    }

    @Override
    public String getTitle() {
        return description.get();
    }

    @Override
    public String getLabel() {
        LogUtil.logDebug(TAG, "getTitle");
        Context context = Server.appInfo.get().getContext();
        return context.getString(R.string.device_share);
    }

    @Override
    public boolean isDeletable() {
        // Returns true without consulting the base class or any field of the message.
        return true;
    }
}
