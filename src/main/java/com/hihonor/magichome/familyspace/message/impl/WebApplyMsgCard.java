/*
 * Recognises family messages whose notify ID is "DYNAMIC_CONTROL_INFO" and whose JSON content
 * parses to an EduParentHelperMsg with requestType 1104, and turns them into web-apply card item
 * data. isSupport only filters. createItemData parses the content again, then parses the nested
 * message field a second time to pull out the URL.
 */
package com.hihonor.magichome.familyspace.message.impl;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.message.IMessageCard;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.MsgWebApplyCardVH;
import com.hihonor.magichome.home.family.bean.EduParentHelperMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.msgcenter_api.bean.WebApplyDetailMsg;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class WebApplyMsgCard implements IMessageCard {

    @Override
    public boolean isSupport(MsgModel msg) {
        // The plain string comparison runs first, so the JSON parse happens only for messages with
        // this notify ID.
        if (!TextUtils.equals(msg.notifyID, "DYNAMIC_CONTROL_INFO")) {
            return false;
        }
        EduParentHelperMsg eduParentHelperMsg = GsonUtil.fromJson5(msg.content, EduParentHelperMsg.class);

        // Content that fails to parse yields null here, and the card declines the message.
        if (eduParentHelperMsg == null) {
            return false;
        }
        return eduParentHelperMsg.requestType == 1104;
    }

    @Override
    public MessageLItemData createItemData(FamilyMessage in) {
        if (in == null) {
            return null;
        }

        MsgWebApplyCardVH.ItemViewData itemViewData = new MsgWebApplyCardVH.ItemViewData();
        itemViewData.msgId = in.msgId;
        itemViewData.time = in.time;
        EduParentHelperMsg eduParentHelperMsg =
                GsonUtil.fromJson5(in.msgContent.content, EduParentHelperMsg.class);
        // A failed parse returns null, so the caller gets no item and the partly filled
        // itemViewData is dropped.
        if (eduParentHelperMsg == null) {
            return null;
        }

        itemViewData.familyId = eduParentHelperMsg.familyId;
        itemViewData.bindUserId =
                StringUtil.buildUserIdWithImId(eduParentHelperMsg.fromUserId, eduParentHelperMsg.fromImId);
        WebApplyDetailMsg secondDealMsgMsg =
                GsonUtil.fromJson5(eduParentHelperMsg.message, WebApplyDetailMsg.class);
        if (secondDealMsgMsg == null) {
            return null;
        }
        itemViewData.url = secondDealMsgMsg.url;
        itemViewData.requestId = eduParentHelperMsg.requestId;
        itemViewData.fromNickName = eduParentHelperMsg.fromNickName;
        itemViewData.requestType = eduParentHelperMsg.requestType;
        itemViewData.message = eduParentHelperMsg.message;
        return itemViewData;
    }
}
