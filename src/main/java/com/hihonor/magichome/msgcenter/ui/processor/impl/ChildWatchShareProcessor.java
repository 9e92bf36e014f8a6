/*
 * Presents an invitation to share a child watch. The parsed WatchShareMsg feeds the avatar
 * content, a formatted title and the device id used on click. The title is built through a lazy
 * value from a localized template. Clicking opens the child-watch member management screen for
 * that device.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.messaging.MQTT.WatchShareMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;

/**
 * 儿童腕表相关
 *
 */
public class ChildWatchShareProcessor extends AbsMsgProcessor {
    public final WatchShareMsg shareMsg;

    public final Lazy<String> content = new LazyImpl<>(this::buildContent);


    public ChildWatchShareProcessor(String content, String extraInfo) {
        super(content, extraInfo);
        shareMsg = GsonUtil.fromJson5(content, WatchShareMsg.class);
    }

    /**
     * Fills the template's first argument with the sharer's account and the second with the
     * nickname. A null message yields a null title.
     */
    private String buildContent() {
        if (shareMsg == null) {
            return null;
        }
        return String.format(Server.appInfo.get().getContext().getString(R.string.magichome_wshare_with_you_devices),
                shareMsg.getAccount(),
                shareMsg.getNickName());
    }

    @Override
    public void execute(Context context) {
        // If the payload did not parse, a null device id is still passed on to the device service.
        String deviceId = KExt.mapIfNotNull(shareMsg, WatchShareMsg::getDevId);
        Server.deviceService.get().openChildWatchMemberManger(context, deviceId);
    }

    @Override
    public String getContent() {
        return KExt.mapIfNotNull(shareMsg, WatchShareMsg::getAvatar);
    }

    @Override
    public String getTitle() {
        return content.get();
    }

    @Override
    public String getLabel() {
        return Server.appInfo.get().getContext().getString(R.string.cw_share_title);
    }

}
