/*
 * Builds view data for MsgLocationLimitCardVH from messages under notifyID PARENT_CONTROL_INFO
 * whose body command is "1005". Both isSupport and createItemData parse the JSON body as
 * FamilyNotifyMsgEntityTemp. createItemData copies the family id, a combined user id, the address
 * and the geofence name into the item, or returns null if the message or the parsed body is null.
 */
package com.hihonor.magichome.familyspace.message.impl;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.message.IMessageCard;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.MsgLocationLimitCardVH;
import com.hihonor.magichome.home.family.bean.FamilyNotifyMsgEntityTemp;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 围栏消息卡片
 */
@ServiceImpl
public class LocationLimitMsgCard implements IMessageCard {

    @Override
    public MessageLItemData createItemData(FamilyMessage familyMsg) {
        if (familyMsg == null) {
            return null;
        }
        MsgLocationLimitCardVH.ItemViewData item = new MsgLocationLimitCardVH.ItemViewData();
        item.msgId = familyMsg.msgId;
        item.time = familyMsg.time;

        FamilyNotifyMsgEntityTemp bodyItem =
                GsonUtil.fromJson5(familyMsg.msgContent.content, FamilyNotifyMsgEntityTemp.class);
        if (bodyItem == null) {
            return null;
        }

        item.familyId = bodyItem.getFamilyId();
        // The user id is composed by StringUtil.buildUserIdWithImId from the bind user id and the
        // IM id together.
        item.bindUserId = StringUtil.buildUserIdWithImId(bodyItem.getBindUserId(), bodyItem.getImId());
        item.address = bodyItem.getAddress();
        item.geofenceName = bodyItem.getGeofenceName();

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

        // The commands "1003" and "1004" under the same notifyID go to NoWorkHintMsgCard and
        // AntiFraudReminderMsgCard, so this string must stay distinct from theirs.
        return TextUtils.equals(bodyItem.getCommand(), "1005");
    }
}
