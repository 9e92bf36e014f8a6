/*
 * Accepts the three family-space education notifyIDs only when the message center can build a
 * processor for the message that yields a non-empty title.
 */
package com.hihonor.magichome.home.homepage.homenotice.receiver.filter;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.melmerix.aroute_extension.service.ServiceImplManager;

/**
 * 家庭空间-教育模式消息过滤器
 */
public class FamilyEduNotifyTypeFilter implements INotifyTypeFilter {
    @Override
    public boolean matches(MsgModel msgModel) {
        // The cheap ID check runs first, so the service lookup and processor creation happen only
        // for these three IDs.
        if (!TextUtils.equals("DYNAMIC_CONTROL_INFO", msgModel.notifyID)
                && !TextUtils.equals("EDULAUNCHER_INFO", msgModel.notifyID)
                && !TextUtils.equals("NEW_DYNAMIC_CONTROL_INFO", msgModel.notifyID)) {
            return false;
        }
        //没有消息处理器或标题为空的消息不匹配
        IMsgCenterService service = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");
        if (service == null) {
            return false;
        }
        // The processor is chosen from both the raw content and the notifyID; a null result means
        // the message does not match.
        AbsMsgProcessor absMsgProcessor = service.getMsgProcessorProvider(msgModel.content, msgModel.notifyID);

        return absMsgProcessor != null && !TextUtils.isEmpty(absMsgProcessor.getTitle());
    }

    @Override
    public String getNotifyType() {
        return "family_space_edu_notify";
    }
}
