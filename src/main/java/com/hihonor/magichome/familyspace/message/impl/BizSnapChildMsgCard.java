/*
 * Maps messages under notifyID BIZ_SNAP_CHILD to view data for MsgBizSnapChildCardVH. Only the id,
 * the time and the alarm text of the body, parsed as ChildNotifyMsg, are carried over.
 */
package com.hihonor.magichome.familyspace.message.impl;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.message.IMessageCard;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.MsgBizSnapChildCardVH;
import com.hihonor.magichome.home.homepage.homenotice.childnotice.ChildNotifyMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class BizSnapChildMsgCard implements IMessageCard {

    @Override
    public MessageLItemData createItemData(FamilyMessage familyMsg) {
        if (familyMsg == null) {
            return null;
        }
        MsgBizSnapChildCardVH.ItemViewData item = new MsgBizSnapChildCardVH.ItemViewData();
        item.msgId = familyMsg.msgId;
        item.time = familyMsg.time;

        ChildNotifyMsg bodyItem = GsonUtil.fromJson5(familyMsg.msgContent.content, ChildNotifyMsg.class);
        if (bodyItem == null) {
            return null;
        }

        // Unlike the other cards here, this one sets no family id or user id; the description is
        // the only field taken from the body.
        item.desc = bodyItem.getAlarmMsg();

        return item;
    }

    @Override
    public boolean isSupport(MsgModel model) {
        if (!TextUtils.equals(model.notifyID, "BIZ_SNAP_CHILD")) {
            return false;
        }
        ChildNotifyMsg bodyItem = GsonUtil.fromJson5(model.content, ChildNotifyMsg.class);
        // Any body under this notifyID that parses to a non-null ChildNotifyMsg is accepted, with
        // no command or type check.
        return bodyItem != null;
    }
}
