/*
 * Turns a home-deletion message, parsed with Gson into a HomeCreateMsg, into a message-center
 * entry labeled as a home-deletion notice. Tapping the entry opens the family manager page.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.messaging.MQTT.HomeCreateMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;

public class HomeDelProcessor extends AbsMsgProcessor {
    public final HomeCreateMsg homeMsg;
    public final Lazy<String> msgText;

    public HomeDelProcessor(String moduleMsgBody, String moduleMsgDetail) {
        super(moduleMsgBody, moduleMsgDetail);
        this.homeMsg = new Gson().fromJson(moduleMsgBody, HomeCreateMsg.class);
        // The title is formatted by buildMessage through msgText.get(), using the app context from
        // Server.
        msgText = new LazyImpl<>(() -> buildMessage());
    }

    @Override
    public void execute(Context context) {
        ARouter.getInstance().build("/family/manager").navigation(context);
    }

    @Override
    public String getContent() {
        // Gson returns null for a null or empty body, and the base class supplies the content in
        // that case.
        if (this.homeMsg == null) {
            return super.getContent();
        }
        return homeMsg.getAvatar();
    }

    @Override
    public String getTitle() {
        return msgText.get();
    }

    @Override
    public String getLabel() {
        return Server.appInfo.get().getContext().getString(R.string.home_delete_notify);
    }

    private String buildMessage() {
        // Shows the owner's nickname, or the owner's account when the nickname is null or empty,
        // followed by the home name.
        return Server.appInfo.get().getContext().getString(R.string.mine_msg_parse_home_delete, pickNonEmpty(homeMsg.getOwnerNickname(), homeMsg.getOwnerAccount()), homeMsg.getHomeName());
    }

    private static String pickNonEmpty(String ownerNickName, String ownerAccount) {
        return TextUtils.isEmpty(ownerNickName) ? ownerAccount : ownerNickName;
    }
}
