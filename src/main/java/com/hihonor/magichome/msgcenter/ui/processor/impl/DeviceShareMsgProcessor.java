/*
 * Turns a device-share result message into a message-center entry whose wording depends on the
 * result code and on which side of the share the logged-in user is. The constructor parses the
 * body with Gson into DeviceShareMsg and hands buildMessage to LazyImpl, so getTitle reads the
 * text through msgText.get(). buildMessage takes the account service and app context from Server
 * when it runs. Tapping the entry opens the share page.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.messaging.MQTT.DeviceShareMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.KExt;

public class DeviceShareMsgProcessor extends AbsMsgProcessor {
    public final DeviceShareMsg shareMsg;
    public final Lazy<String> msgText;

    public DeviceShareMsgProcessor(String moduleMsgBody, String moduleMsgDetail) {
        super(moduleMsgBody, moduleMsgDetail);
        // Gson yields null for a null or empty body, which is why getContent checks shareMsg
        // before using it.
        this.shareMsg = new Gson().fromJson(moduleMsgBody, DeviceShareMsg.class);
        // The detail string is captured here and becomes the title when no branch of buildMessage
        // matches.
        msgText = new LazyImpl<>(() -> buildMessage(moduleMsgDetail));
    }

    @Override
    public void execute(Context context) {
        ARouter.getInstance().build("/my/share").withInt("intent_tag_open", 1).navigation(context);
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

    @Override
    public String getLabel() {
        return Server.appInfo.get().getContext().getString(R.string.device_share);
    }

    /**
     * Branches on result code "0" or "1", crossed with whether the login user is the share's
     * recipient or its owner. Within each code the recipient check runs first, and any other
     * combination returns the time argument unchanged.
     */
    public final String buildMessage(String time) {
        String loginUserId = KExt.mapIfNotNull(Server.accountService.get().getAccountInfo(), HonorAccountInfo::getUserId);
        Context context = Server.appInfo.get().getContext();

        int number = shareMsg.getDevIdList() != null ? shareMsg.getDevIdList().size() : 0;
        // Example: resultCode "0", userId equal to the login id, three devices, an empty user
        // nickname and account "a" give the plural accepted text with quantity 3 and arguments
        // "a", 3 and the owner's name.
        if (shareMsg.getResultCode().equals("0") && shareMsg.getUserId().equals(loginUserId)) {
            String ownerNickname = pickNonEmpty(shareMsg.getOwnerNickName(), shareMsg.getOwnerAccount());
            String userNickName = pickNonEmpty(shareMsg.getUserNickname(), shareMsg.getUserAccount());
            if (number <= 1) {
                return context.getString(R.string.mine_msg_parse_has_accepted_v2, userNickName, ownerNickname);
            }
            // The count is both the plural quantity selector and a format argument placed between
            // the two names.
            return context.getResources().getQuantityString(R.plurals.mine_msg_parse_has_accepted_devices_v2, number, userNickName, number, ownerNickname);

        } else if (shareMsg.getResultCode().equals("0") && shareMsg.getOwnerId().equals(loginUserId)) {
            String userNickName = pickNonEmpty(shareMsg.getUserNickname(), shareMsg.getUserAccount());
            if (number <= 1) {
                return context.getString(R.string.mine_msg_parse_accepted_your_shared, userNickName);
            }
            return context.getString(R.string.mine_msg_parse_accepted_your_shared_devices, userNickName, number);
        } else if ("1".equals(shareMsg.getResultCode()) && shareMsg.getUserId().equals(loginUserId)) {
            String ownerNickname = pickNonEmpty(shareMsg.getOwnerNickName(), shareMsg.getOwnerAccount());
            if (number <= 1) {
                return context.getString(R.string.mine_msg_parse_have_refused_device, ownerNickname);
            }
            return context.getResources().getQuantityString(R.plurals.mine_msg_parse_have_refused_devices, number, ownerNickname, number);
        } else if ("1".equals(shareMsg.getResultCode()) && shareMsg.getOwnerId().equals(loginUserId)) {
            String userNickName = pickNonEmpty(shareMsg.getUserNickname(), shareMsg.getUserAccount());
            if (number <= 1) {
                return context.getString(R.string.mine_msg_parse_refused_your_shared_device, userNickName);
            }
            return context.getString(R.string.mine_msg_parse_refused_your_shared_devices, userNickName, number);
        }
        return time;
    }

    /**
     * A null or empty primary falls back, so a blank nickname shows the account instead.
     */
    private static String pickNonEmpty(String primary, String fallback) {
        return TextUtils.isEmpty(primary) ? fallback : primary;
    }

}
