/*
 * Shows that a device share was removed, with wording chosen by who the current user is. When the
 * current account's user id equals the owner id, the title names the shared-with user; otherwise
 * it names the owner. Gson maps the content to DeviceShareMsg, the title is built once on the
 * first getTitle call, and clicking opens the share list with intent_tag_open set to 1.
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
import com.hihonor.magichome.utils.LogUtil;

public class DeviceShareDelMsgProcessor extends AbsMsgProcessor {
    private static final String TAG = "DeviceShareDelMsgProcessor";
    public final DeviceShareMsg shareMsg;
    public final Lazy<String> description;

    public DeviceShareDelMsgProcessor(String content, String meta) {
        super(content, meta);
        shareMsg = new Gson().fromJson(content, DeviceShareMsg.class);
        description = new LazyImpl<>(this::buildRemoveText);
    }

    private String buildRemoveText() {
        DeviceShareMsg that = shareMsg;
        // The user id is null when there is no account info.
        String userId = KExt.mapIfNotNull(Server.accountService.get().getAccountInfo(), HonorAccountInfo::getUserId);
        Context context = Server.appInfo.get().getContext();
        // equals is called on the owner id, so a null current user id compares false and produces
        // the owner-name wording.
        if (that.getOwnerId().equals(userId)) {
            return context.getString(R.string.mine_msg_parse_remove_your_shared, firstNonEmpty(that.getUserNickname(), that.getUserAccount()));
        } else {
            return context.getString(R.string.mine_msg_parse_remove_your_shared_permission, firstNonEmpty(that.getOwnerNickName(), that.getOwnerAccount()));
        }
    }

    private static String firstNonEmpty(String primary, String fallback) {
        return TextUtils.isEmpty(primary) ? fallback : primary;
    }

    @Override
    public void execute(Context context) {
        LogUtil.logDebug(TAG, "clickQuery");
        ARouter.getInstance().build("/my/share")
                .withInt("intent_tag_open", 1)
                .navigation(context);
    }

    @Override
    public String getContent() {
        // The avatar stands in for content; the base content is used only when parsing produced no
        // message.
        return shareMsg == null ? super.getContent() : shareMsg.getAvatar();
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
}
