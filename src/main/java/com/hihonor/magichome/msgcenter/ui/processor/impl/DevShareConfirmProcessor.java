/*
 * Presents a device-share invitation. Gson maps the content to DevShareConfirmMsg2. The title is
 * built once, on the first getTitle call, from the sender name and either the first device name or
 * the device count. Clicking opens the share screen with the home id, the sharer's avatar serves
 * as content, and deletability follows the message's operate-until deadline.
 */
package com.hihonor.magichome.msgcenter.ui.processor.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.messaging.MQTT.DevShareConfirmMsg2;
import com.hihonor.magichome.messaging.MQTT.DeviceBaseInfo2;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;

import java.util.List;

public class DevShareConfirmProcessor extends AbsMsgProcessor {
    public final DevShareConfirmMsg2 shareMsg;
    public final Lazy<String> description;

    public DevShareConfirmProcessor(String content, String meta) {
        super(content, meta);
        shareMsg = new Gson().fromJson(content, DevShareConfirmMsg2.class);
        // Lazy, so the context lookup and formatting run only on the first getTitle call;
        // buildShareText reads shareMsg without a null check.
        description = new LazyImpl<>(this::buildShareText);
    }

    public static String firstNonEmpty(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * Returns an empty string when the list is missing or empty, or when the first device has no
     * name; later devices are never consulted.
     */
    public static String getFirstDevName(DevShareConfirmMsg2 msg) {
        List<DeviceBaseInfo2> list = msg.getDevInfoList();
        if (list == null || list.size() == 0) {
            return "";
        }
        DeviceBaseInfo2 baseInfo = list.get(0);
        if (!TextUtils.isEmpty(baseInfo.getDevName())) {
            return baseInfo.getDevName();
        }
        return "";
    }

    private String buildShareText() {
        DevShareConfirmMsg2 that = shareMsg;
        // A null device list counts as 0. With 0 or 1 devices the title names the first device;
        // with 3 it uses the plural string with the count 3. The nickname wins over the account.
        int deviceCount = that.getDevInfoList() != null ? that.getDevInfoList().size() : 0;
        String sender = firstNonEmpty(that.getOwnerNickname(), that.getOwnerAccount());
        Context context = Server.appInfo.get().getContext();
        if (deviceCount <= 1) {
            return context.getString(R.string.mine_msg_parse_shared_with_you, sender, getFirstDevName(that));
        } else {
            return context.getString(R.string.mine_msg_parse_shared_with_you_devices, sender, deviceCount);
        }
    }

    @Override
    public void execute(Context context) {
        ARouter.getInstance().build("/my/device_share")
                .withString("mMsgContent", homeId)
                .navigation(context);
    }

    @Override
    public String getContent() {
        // The base content is used only when parsing produced no message.
        return shareMsg == null ? super.getContent() : shareMsg.getAvatar();
    }

    @Override
    public String getTitle() {
        return description.get();
    }

    @Override
    public String getLabel() {
        Context context = Server.appInfo.get().getContext();
        return context.getString(R.string.msg_received_new_device_share);
    }

    @Override
    public boolean isDeletable() {
        if (shareMsg == null || shareMsg.getOperateUntil() == 0) {
            return super.isDeletable();
        }
        // operateUntil is compared in seconds, so the entry becomes deletable only once that
        // moment has passed; a missing message or a value of 0 defers to the base class.
        return shareMsg.getOperateUntil() < System.currentTimeMillis() / 1000;
    }
}
