/*
 * Receives message-center pushes, converts each one into a parent-control model for a shared
 * notifier, and forwards a copy to the education launcher through EducationManager.
 */
package com.hihonor.magichome.familyspace;

import com.hihonor.magichome.edu.bean.EduLauncherPushMsgModel;
import com.hihonor.magichome.familyspace.helper.EducationManager;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.FamilyNotifyLogUtils;
import com.hihonor.parentcontrol.parentaar.basesupport.ParentControlPushMsgModel;
import com.hihonor.parentcontrol.parentaar.receiver.ParentControlPushMessageNotifier;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 功能: 负责接收和处理家长管控的推送信息
 */
@ServiceImpl
public class ParentContorlPushReceiver implements IReceiver {
    private static final String TAG = "ParentContorlPushReceiv";
    /**
     * Because the field is static, one notifier is shared by every receiver instance.
     */
    private static final ParentControlPushMessageNotifier mNotifier = new ParentControlPushMessageNotifier();


    private ParentControlPushMsgModel castMode(MsgModel model) {
        ParentControlPushMsgModel sendModel = new ParentControlPushMsgModel();
        sendModel.content = model.content;
        sendModel.notifyID = model.notifyID;
        // Command logging happens only when the id is PARENT_CONTROL_INFO and the content is
        // non-null; other pushes are converted without logging.
        if (sendModel.notifyID != null && sendModel.notifyID.equals("PARENT_CONTROL_INFO")) {
            if (sendModel.content != null) {
                FamilyNotifyLogUtils.dispatchCommandLog(TAG, sendModel.notifyID, sendModel.content);
            }
        }

        //转发给教育桌面
        EduLauncherPushMsgModel eduModel = new EduLauncherPushMsgModel();
        // Every push is forwarded here whatever its id, and before the notifier sees it, since
        // castMode runs inside onNotify.
        eduModel.setContent(model.content);
        eduModel.setNotifyID(model.notifyID);
        EducationManager.getInstance().sendPushMsg(eduModel);
        return sendModel;
    }

    @Override
    public boolean onNotify(MsgModel model) {
        // The boolean result is whatever the notifier returns for the converted model.
        return mNotifier.onNotify(castMode(model));
    }
}
