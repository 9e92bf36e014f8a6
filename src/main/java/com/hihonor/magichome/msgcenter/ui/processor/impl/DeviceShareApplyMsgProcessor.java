/*
 * Shows another user's request to share a device. Gson maps the content to DevShareApplyMsg. The
 * title names the requester by nickname, or by account when the nickname is empty, plus the device
 * name, and is built once on the first getTitle call. Clicking passes the requester's user id,
 * share code, account, avatar, nickname and device name to the share-apply screen.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.messaging.MQTT.DevShareApplyMsg;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.utils.LogUtil;

public class DeviceShareApplyMsgProcessor extends AbsMsgProcessor {
    private static final String TAG = "DeviceShareApplyMsgProcessor";
    public final DevShareApplyMsg applyMsg;
    public final Lazy<String> description;

    public DeviceShareApplyMsgProcessor(String content, String meta) {
        super(content, meta);
        applyMsg = new Gson().fromJson(content, DevShareApplyMsg.class);
        // Deferred so the context lookup and formatting happen only on the first getTitle call;
        // buildApplyText reads applyMsg without a null check.
        description = new LazyImpl<>(this::buildApplyText);
    }

    private String buildApplyText() {
        DevShareApplyMsg that = applyMsg;
        Context context = Server.appInfo.get().getContext();
        return context.getString(R.string.mine_msg_parse_device_share_apply, firstNonEmpty(that.getNickname(), that.getAccount()), that.getDevName());
    }

    /**
     * Returns fallback for a null or empty primary, even when fallback is itself empty.
     */
    private static String firstNonEmpty(String primary, String fallback) {
        return TextUtils.isEmpty(primary) ? fallback : primary;
    }

    @Override
    public void execute(Context context) {
        LogUtil.logDebug(TAG, "clickQuery");
        // Each field goes across as a separate string extra; with no parsed message nothing opens
        // and only a warning is logged.
        if (applyMsg != null) {
            ARouter.getInstance().build("/my/share_apply_process")
                    .withString("userId", applyMsg.getUserId())
                    .withString("shareCode", applyMsg.getShareCode())
                    .withString("account", applyMsg.getAccount())
                    .withString("avatar", applyMsg.getAvatar())
                    .withString("nickName", applyMsg.getNickname())
                    .withString("devName", applyMsg.getDevName())
                    .navigation(context);
        } else {
            LogUtil.logWarn(TAG, "clickQuery mDeviceShareMsg is null");
        }
    }

    @Override
    public String getContent() {
        // The requester's avatar stands in for content; the base content is used only when parsing
        // produced no message.
        return applyMsg == null ? super.getContent() : applyMsg.getAvatar();
    }

    @Override
    public String getTitle() {
        return description.get();
    }

    @Override
    public String getLabel() {
        LogUtil.logDebug(TAG, "getTitle");
        Context context = Server.appInfo.get().getContext();
        return context.getString(R.string.magichome_device_share_apply);
    }
}
