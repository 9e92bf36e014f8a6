/*
 * Builds view data for MsgSubmitSubjectResultCardVH from messages under notifyID EDULAUNCHER_INFO
 * whose command is "1204". Only the outer body is parsed, as EduParentHelperMsg, to take the
 * family id and a combined user id. The whole raw body is stored for later use, and the nested
 * message field is not parsed.
 */
package com.hihonor.magichome.familyspace.message.impl;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.message.IMessageCard;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.MsgSubmitSubjectResultCardVH;
import com.hihonor.magichome.home.family.bean.EduParentHelperMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class SubmitSubjectResultMsgCard implements IMessageCard {
    @Override
    public MessageLItemData createItemData(FamilyMessage familyMsg) {
        if (familyMsg == null) {
            return null;
        }

        MsgSubmitSubjectResultCardVH.ItemViewData item = new MsgSubmitSubjectResultCardVH.ItemViewData();
        item.msgId = familyMsg.msgId;
        item.time = familyMsg.time;

        EduParentHelperMsg msg = GsonUtil.fromJson5(familyMsg.msgContent.content, EduParentHelperMsg.class);
        if (msg == null) {
            return null;
        }
        item.familyId = msg.familyId;
        item.bindUserId = StringUtil.buildUserIdWithImId(msg.fromUserId, msg.fromImId);
        // The full outer JSON string is stored, so any detail beyond the ids must be read from it
        // later.
        item.msgContent = familyMsg.msgContent.content;
        return item;
    }

    @Override
    public boolean isSupport(MsgModel model) {
        if (!TextUtils.equals(model.notifyID, "EDULAUNCHER_INFO")) {
            return false;
        }
        EduParentHelperMsg msg = GsonUtil.fromJson5(model.content, EduParentHelperMsg.class);
        if (msg == null) {
            return false;
        }
        // StudyTaskMsgCard claims "1201" to "1203" under the same notifyID, so "1204" alone routes
        // here. A null command is rejected by the null-safe comparison.
        return TextUtils.equals("1204", msg.command);
    }
}
