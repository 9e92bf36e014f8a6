/*
 * Builds view data for MsgAppInstallApplyCardVH from messages under notifyID DYNAMIC_CONTROL_INFO
 * whose requestType is 1106. The content is decoded in two steps: the outer body as
 * EduParentHelperMsg, then its message string as AppInstallApplyDetailMsg, which supplies only
 * appName. isSupport checks only the notifyID and the outer requestType. A message it accepts can
 * still yield null from createItemData if the nested detail fails to parse.
 */
package com.hihonor.magichome.familyspace.message.impl;

import android.text.TextUtils;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.message.IMessageCard;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.MsgAppInstallApplyCardVH;
import com.hihonor.magichome.home.family.bean.EduParentHelperMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.msgcenter_api.bean.AppInstallApplyDetailMsg;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class AppInstallApplyMsgCard implements IMessageCard {

    @Override
    public MessageLItemData createItemData(FamilyMessage message) {
        if (message == null) {
            return null;
        }
        MsgAppInstallApplyCardVH.ItemViewData item = new MsgAppInstallApplyCardVH.ItemViewData();
        item.msgId = message.msgId;
        item.time = message.time;
        EduParentHelperMsg parentHelperMsg = GsonUtil.fromJson5(message.msgContent.content, EduParentHelperMsg.class);
        if (parentHelperMsg == null) {
            return null;
        }
        item.familyId = parentHelperMsg.familyId;
        item.bindUserId = StringUtil.buildUserIdWithImId(parentHelperMsg.fromUserId, parentHelperMsg.fromImId);
        // The detail is a JSON string nested in the outer message field. If it parses to null, the
        // whole item is dropped, even though the family and user ids were already set.
        AppInstallApplyDetailMsg appInstallApplyDetailMsg =
                GsonUtil.fromJson5(parentHelperMsg.message, AppInstallApplyDetailMsg.class);
        if (appInstallApplyDetailMsg == null) {
            return null;
        }
        item.appName = appInstallApplyDetailMsg.appName;
        item.requestId = parentHelperMsg.requestId;
        item.fromNickName = parentHelperMsg.fromNickName;
        item.requestType = parentHelperMsg.requestType;
        // The nested JSON is also kept unparsed on the item, next to the appName taken from it.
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
        // DyControlAppApplyMsgCard and DyControlDeviceApplyMsgCard check the same notifyID with
        // 1101 and 1102. For example, requestType 1102 returns false here and is claimed by the
        // device card.
        return msg.requestType == 1106;
    }
}
