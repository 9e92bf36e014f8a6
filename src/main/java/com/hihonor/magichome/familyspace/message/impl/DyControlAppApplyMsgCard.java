/*
 * Builds view data for MsgDyControlAppApplyCardVH from messages under notifyID
 * DYNAMIC_CONTROL_INFO whose requestType is 1101. The outer body is parsed as EduParentHelperMsg,
 * and its message field, a nested JSON string, is parsed as DyControlAppApplyDetailMsg to get
 * appName. isSupport checks only the notifyID and requestType. createItemData returns null when
 * either parse yields null.
 */
package com.hihonor.magichome.familyspace.message.impl;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.message.IMessageCard;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.MsgDyControlAppApplyCardVH;
import com.hihonor.magichome.home.family.bean.EduParentHelperMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.msgcenter_api.bean.DyControlAppApplyDetailMsg;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DyControlAppApplyMsgCard implements IMessageCard {

    @Override
    public MessageLItemData createItemData(FamilyMessage message) {
        if (message == null) {
            return null;
        }
        MsgDyControlAppApplyCardVH.ItemViewData item = new MsgDyControlAppApplyCardVH.ItemViewData();
        item.msgId = message.msgId;
        item.time = message.time;
        EduParentHelperMsg parentHelperMsg = GsonUtil.fromJson5(message.msgContent.content, EduParentHelperMsg.class);
        if (parentHelperMsg == null) {
            return null;
        }
        item.familyId = parentHelperMsg.familyId;
        item.bindUserId = StringUtil.buildUserIdWithImId(parentHelperMsg.fromUserId, parentHelperMsg.fromImId);
        // DyControlDeviceApplyMsgCard parses this same detail type but reads deviceName, so here
        // the appName field is what matters.
        DyControlAppApplyDetailMsg dyControlAppApplyDetailMsg =
                GsonUtil.fromJson5(parentHelperMsg.message, DyControlAppApplyDetailMsg.class);
        if (dyControlAppApplyDetailMsg == null) {
            return null;
        }
        item.appName = dyControlAppApplyDetailMsg.appName;
        item.requestId = parentHelperMsg.requestId;
        item.fromNickName = parentHelperMsg.fromNickName;
        item.requestType = parentHelperMsg.requestType;
        // The nested JSON is kept unparsed on the item next to the fields pulled from it.
        item.message = parentHelperMsg.message;
        return item;
    }

    @Override
    public boolean isSupport(MsgModel model) {
        if (!TextUtils.equals(model.notifyID, "DYNAMIC_CONTROL_INFO")) {
            return false;
        }
        EduParentHelperMsg msg = GsonUtil.fromJson5(model.content, EduParentHelperMsg.class);
        if (msg == null) {
            return false;
        }
        // AppInstallApplyMsgCard and DyControlDeviceApplyMsgCard share this notifyID with 1106 and
        // 1102, so the requestType alone decides which card handles a message.
        return msg.requestType == 1101;
    }
}
