/*
 * Builds view data for MsgNoWorkHintCardVH from messages under notifyID PARENT_CONTROL_INFO whose
 * body command is "1003". The JSON body is parsed as FamilyNotifyMsgEntityTemp in both methods.
 * createItemData copies the family id, a combined user id and the no-operation time, or returns
 * null if the message or the parsed body is null.
 */
package com.hihonor.magichome.familyspace.message.impl;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.message.IMessageCard;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.MsgNoWorkHintCardVH;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntityTemp;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 无操作提示消息
 */
@ServiceImpl
public class NoWorkHintMsgCard implements IMessageCard {

    @Override
    public MessageLItemData createItemData(FamilyMessage familyMsg) {
        if (familyMsg == null) {
            return null;
        }
        MsgNoWorkHintCardVH.ItemViewData item = new MsgNoWorkHintCardVH.ItemViewData();
        item.msgId = familyMsg.msgId;
        item.time = familyMsg.time;

        FamilyNotifyMsgEntityTemp bodyItem =
                GsonUtil.fromJson5(familyMsg.msgContent.content, FamilyNotifyMsgEntityTemp.class);
        if (bodyItem == null) {
            return null;
        }

        item.familyId = bodyItem.getFamilyId();
        item.bindUserId = StringUtil.buildUserIdWithImId(bodyItem.getBindUserId(), bodyItem.getImId());
        // The no-operation time is copied as the body reports it, with no conversion here.
        item.noOperationTime = bodyItem.getNoOperationTime();

        return item;
    }

    @Override
    public boolean isSupport(MsgModel model) {
        if (!TextUtils.equals(model.notifyID,
                "PARENT_CONTROL_INFO")) {
            return false;
        }

        FamilyNotifyMsgEntityTemp bodyItem =
                GsonUtil.fromJson5(model.content, FamilyNotifyMsgEntityTemp.class);
        if (bodyItem == null) {
            return false;
        }

        // Under this notifyID, "1004" and "1005" are claimed by the anti-fraud and geofence cards.
        // A null command never equals "1003", so it is rejected.
        return TextUtils.equals(bodyItem.getCommand(), "1003");
    }
}
