/*
 * Builds view data for DeviceUnLockApplyCardVH from messages under notifyID
 * NEW_DYNAMIC_CONTROL_INFO whose requestType is 1107. The outer body is parsed as
 * EduParentHelperMsg, and its message field, a nested JSON string, is parsed as
 * AppInstallApplyDetailMsg to get appName. Each parse that yields null makes createItemData return
 * null, while isSupport looks only at the outer body.
 */
package com.hihonor.magichome.familyspace.message.impl;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.message.IMessageCard;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.DeviceUnLockApplyCardVH;
import com.hihonor.magichome.home.family.bean.EduParentHelperMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.msgcenter_api.bean.AppInstallApplyDetailMsg;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DeviceUnLockApplyMsgCard implements IMessageCard {

    @Override
    public MessageLItemData createItemData(FamilyMessage message) {
        if (message == null) {
            return null;
        }
        DeviceUnLockApplyCardVH.ItemViewData item = new DeviceUnLockApplyCardVH.ItemViewData();
        item.msgId = message.msgId;
        item.time = message.time;
        EduParentHelperMsg parentHelperMsg = GsonUtil.fromJson5(message.msgContent.content, EduParentHelperMsg.class);
        if (parentHelperMsg == null) {
            return null;
        }
        item.familyId = parentHelperMsg.familyId;
        item.bindUserId = StringUtil.buildUserIdWithImId(parentHelperMsg.fromUserId, parentHelperMsg.fromImId);
        // This reuses the app-install detail type for the nested payload, so appName is the only
        // detail field that reaches the item.
        AppInstallApplyDetailMsg appInstallApplyDetailMsg =
                GsonUtil.fromJson5(parentHelperMsg.message, AppInstallApplyDetailMsg.class);
        if (appInstallApplyDetailMsg == null) {
            return null;
        }
        item.appName = appInstallApplyDetailMsg.appName;
        item.requestId = parentHelperMsg.requestId;
        item.fromNickName = parentHelperMsg.fromNickName;
        item.requestType = parentHelperMsg.requestType;
        // The raw nested JSON string is stored as well as the extracted fields.
        item.message = parentHelperMsg.message;
        return item;
    }

    @Override
    public boolean isSupport(MsgModel model) {
        // This notifyID is not the DYNAMIC_CONTROL_INFO used by the app, device and install
        // request cards. A 1107 request under that id matches none of them.
        if (!TextUtils.equals(model.notifyID, "NEW_DYNAMIC_CONTROL_INFO")) {
            return false;
        }
        EduParentHelperMsg msg = GsonUtil.fromJson5(model.content, EduParentHelperMsg.class);
        if (msg == null) {
            return false;
        }
        return msg.requestType == 1107;
    }
}
