/*
 * Shows a child-watch share denial in the message center. The payload is parsed into a
 * WatchShareConfirmDenyMsg whose avatar becomes the entry content, while the title and label are
 * fixed localized strings. Clicking does nothing, and the entry may be deleted.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.messaging.MQTT.WatchShareConfirmDenyMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;

/**
 * 儿童腕表相关
 *
 */
public class ChildWatchConfirmDenyProcessor extends AbsMsgProcessor {
    public final WatchShareConfirmDenyMsg denyMsg;


    public ChildWatchConfirmDenyProcessor(String content, String extraInfo) {
        super(content, extraInfo);
        denyMsg = GsonUtil.fromJson5(content, WatchShareConfirmDenyMsg.class);
    }

    @Override
    public void execute(Context context) {

    }

    @Override
    public String getContent() {
        // Yields null instead of throwing when the payload did not parse.
        return KExt.mapIfNotNull(denyMsg, WatchShareConfirmDenyMsg::getAvatar);
    }

    @Override
    public String getTitle() {
        return Server.appInfo.get().getContext().getString(R.string.cw_share_confirm_deny_decs);
    }

    @Override
    public String getLabel() {
        return Server.appInfo.get().getContext().getString(R.string.cw_share_title);
    }


    @Override
    public boolean isDeletable() {
        // Deletion is allowed without any check on the parsed message.
        return true;
    }
}
