/*
 * Presents an invitation to join a home, parsed with Gson into a HomeShareConfirmMsg. On tap it
 * opens the family share page with the invite's share code, owner details, avatar, home id and the
 * same text shown as the title. The entry becomes deletable once the invite's operateUntil time
 * has passed.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.messaging.MQTT.HomeShareConfirmMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.SecurityUtil;

public class HomeMemAddConfirmProcessor extends AbsMsgProcessor {
    public final HomeShareConfirmMsg shareMsg;
    public final Lazy<String> msgText;

    public HomeMemAddConfirmProcessor(String moduleMsgBody, String moduleMsgDetail) {
        super(moduleMsgBody, moduleMsgDetail);
        this.shareMsg = new Gson().fromJson(moduleMsgBody, HomeShareConfirmMsg.class);
        msgText = new LazyImpl<>(() -> buildMessage());
    }

    @Override
    public void execute(Context context) {
        // msgDesc reuses msgText, so the page receives exactly the title string.
        ARouter.getInstance().build("/my/family_share")
                .withString("shareCode", shareMsg.getShareCode())
                .withString("userNickname", shareMsg.getOwnerNickname())
                .withString("userAccount", shareMsg.getOwnerAccount())
                .withString("msgDesc", msgText.get())
                .withString("avatar", shareMsg.getAvatar())
                .withString("homeId", shareMsg.getHomeId())
                .navigation(context);
    }

    @Override
    public String getContent() {
        if (this.shareMsg == null) {
            return super.getContent();
        }
        return shareMsg.getAvatar();
    }

    @Override
    public String getTitle() {
        return msgText.get();
    }

    private String buildMessage() {
        Context context = Server.appInfo.get().getContext();
        // SecurityUtil.chooseOrMaskEmail gets the owner account and nickname, and its result fills
        // the first placeholder. The home name fills the second.
        return String.format(context.getString(R.string.homepage_msg_invite_confirm_text),
                SecurityUtil.chooseOrMaskEmail(shareMsg.getOwnerAccount(), shareMsg.getOwnerNickname()),
                shareMsg.getHomeName());
    }

    @Override
    public String getLabel() {
        return Server.appInfo.get().getContext().getString(R.string.msg_received_new_home_share);
    }

    @Override
    public boolean isDeletable() {
        // operateUntil is compared in seconds
        if (shareMsg != null && shareMsg.getOperateUntil() != 0L) {
            // The clock's milliseconds are cut to whole seconds first. For operateUntil 1000 and a
            // clock of 1000500 ms, 1000 < 1000 is false, so the entry is not yet deletable.
            return shareMsg.getOperateUntil() < System.currentTimeMillis() / 1000L;
        }
        // A missing message or an operateUntil of 0 leaves the choice to the base class.
        return super.isDeletable();
    }

}
