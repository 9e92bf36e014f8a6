/*
 * Turns family messages that arrive under notifyID PARENT_CONTROL_INFO with body command "1004"
 * into view data for MsgAntiFraudReminderCardVH. isSupport parses MsgModel.content as
 * FamilyNotifyMsgEntityTemp to test the command. createItemData parses
 * FamilyMessage.msgContent.content into the same type and copies the family id, a combined user id
 * and the type into the item.
 */
package com.hihonor.magichome.familyspace.message.impl;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.message.IMessageCard;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.MsgAntiFraudReminderCardVH;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntityTemp;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class AntiFraudReminderMsgCard implements IMessageCard {

    @Override
    public MessageLItemData createItemData(FamilyMessage familyMsg) {
        // A null message gives null, and so does a body that parses to null; no partly filled item
        // is returned.
        if (familyMsg == null) {
            return null;
        }
        MsgAntiFraudReminderCardVH.ItemViewData item = new MsgAntiFraudReminderCardVH.ItemViewData();
        item.msgId = familyMsg.msgId;
        item.time = familyMsg.time;

        FamilyNotifyMsgEntityTemp bodyItem =
                GsonUtil.fromJson5(familyMsg.msgContent.content, FamilyNotifyMsgEntityTemp.class);
        if (bodyItem == null) {
            return null;
        }

        item.familyId = bodyItem.getFamilyId();
        // The shown user id is built by StringUtil.buildUserIdWithImId from both the bind user id
        // and the IM id, not from the bind user id alone.
        item.bindUserId = StringUtil.buildUserIdWithImId(bodyItem.getBindUserId(), bodyItem.getImId());
        item.fraudType = bodyItem.getType();

        return item;
    }

    @Override
    public boolean isSupport(MsgModel model) {
        if (!TextUtils.equals(model.notifyID, "PARENT_CONTROL_INFO")) {
            return false;
        }

        FamilyNotifyMsgEntityTemp bodyItem =
                GsonUtil.fromJson5(model.content, FamilyNotifyMsgEntityTemp.class);
        if (bodyItem == null) {
            return false;
        }

        // NoWorkHintMsgCard and LocationLimitMsgCard match the same notifyID with commands "1003"
        // and "1005", so this string alone keeps the three cards apart.
        return TextUtils.equals(bodyItem.getCommand(), "1004");
    }
}
