/*
 * Shows a child-watch share confirmation entry. The parsed WatchShareConfirmMsg provides only the
 * avatar used as content. The title and label come from localized resources through the
 * application context, click handling is empty, and the entry is deletable.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.messaging.MQTT.WatchShareConfirmMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;

/**
 * 儿童腕表相关
 *
 */
public class ChildWatchConfirmProcessor extends AbsMsgProcessor {
    public final WatchShareConfirmMsg confirmMsg;


    public ChildWatchConfirmProcessor(String content, String extraInfo) {
        super(content, extraInfo);
        confirmMsg = GsonUtil.fromJson5(content, WatchShareConfirmMsg.class);
    }

    @Override
    public void execute(Context context) {

    }

    @Override
    public String getContent() {
        // Returns null for an unparsed payload rather than failing.
        return KExt.mapIfNotNull(confirmMsg, WatchShareConfirmMsg::getAvatar);
    }

    @Override
    public String getTitle() {
        return Server.appInfo.get().getContext().getString(R.string.cw_share_confirm_decs);
    }

    @Override
    public String getLabel() {
        return Server.appInfo.get().getContext().getString(R.string.cw_share_title);
    }


    @Override
    public boolean isDeletable() {
        return true;
    }
}
