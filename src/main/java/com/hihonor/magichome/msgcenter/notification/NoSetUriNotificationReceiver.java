/*
 * Handles pushed system notifications that have no link by running their message processor at once
 * on the current top activity, then marking the message read. onNotify filters on the source tag
 * and builds a processor from the message content and its ids. It returns early when there is no
 * processor, when the processor is pinned, or when no activity is on top; pinned messages are
 * marked read without being run. Every path returns false.
 */
package com.hihonor.magichome.msgcenter.notification;

import android.app.Activity;

import com.hihonor.magichome.msgcenter.ui.processor.AbsMsgProcessor;
import com.hihonor.magichome.msgcenter.ui.processor.MsgProcessorProvider;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.IMsgStatusService;
import com.hihonor.magichome.msgcenter_api.IReceiver;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 未设置uri的接收器，接收后直接执行
 */
@ServiceImpl
public class NoSetUriNotificationReceiver implements IReceiver {
    private static final String TAG = "NoSetUriNotificationReceiver";

    /**
     * Looked up once per instance from the service registry, at path /service/msg/center. It may
     * be null, and markMsgRead checks for that before use.
     */
    private final IMsgCenterService mMsgCenterService;

    {
        mMsgCenterService = (IMsgCenterService) ServiceImplManager.inst()
                .getService("/service/msg/center");
    }

    @Override
    public boolean onNotify(MsgModel msgModel) {
        if (msgModel == null) {
            return false;
        }
        //不是系统推送消息，不处理
        if (!"PushSystemNotificationSupplier".equals(msgModel.extraSourceTag)) {
            return false;
        }
        // When no processor is produced for these ids, the message is neither run nor marked read.
        MsgProcessorProvider provider = new MsgProcessorProvider(msgModel.content);
        AbsMsgProcessor msgProcessor = provider.createProcessorWithMsgId(msgModel.notifyID, msgModel.msgId);
        if (msgProcessor == null) {
            LogUtil.logInfo(TAG, "onNotify: processor is null");
            return false;
        }

        // A pinned processor is not executed, but its message is still marked read.
        if (msgProcessor.isPinned()) {
            LogUtil.logInfo(TAG, "onNotify: processor is xiaotun msg");
            markMsgRead(msgModel);
            return false;
        }

        // Running the processor needs a live activity. With none on top, the message is neither
        // run nor marked read.
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity == null) {
            LogUtil.logInfo(TAG, "onNotify: topActivity is null");
            return false;
        }

        LogUtil.logInfo(TAG, "onNotify: clickQuery " + SecurityUtil.maskContact(msgModel.msgId));

        // The source tag is set before execute, so the processor has it while it runs.
        msgProcessor.setExtraInfo(msgModel.extraSourceTag);
        msgProcessor.execute(topActivity);

        markMsgRead(msgModel);
        return false;
    }

    private void markMsgRead(MsgModel msgModel) {
        if (mMsgCenterService == null) {
            return;
        }
        IMsgStatusService statusService = mMsgCenterService.getStatusService();
        if (statusService == null) {
            return;
        }
        // subscribe() with no callbacks starts the read check without waiting for or handling its
        // result.
        statusService.checkMsgRead(msgModel.msgId).subscribe();
    }
}
