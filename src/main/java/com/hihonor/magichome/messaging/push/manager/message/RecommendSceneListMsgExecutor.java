/*
 * Type 3 executor that shows a dialog over the current top activity. Confirming it opens
 * RecommendSceneActivity. The dialog is kept in a field, and since the manager caches this
 * executor, later messages can see whether it is still showing. The message content itself is
 * never read.
 */
package com.hihonor.magichome.messaging.push.manager.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.scene.RecommendSceneActivity;
import com.hihonor.magichome.messaging.push.data.transmission.PushMessage;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 推荐场景列表 Push消息执行器
 */
public class RecommendSceneListMsgExecutor extends BaseMsgExecutor {

    /**
     * Holds the last dialog created. It is used only to skip showing a second one while the first
     * is visible.
     */
    public Dialog dialog;

    /**
     * Synchronized with the isShowing check, so two messages arriving together create at most one
     * visible dialog from this executor.
     */
    @Override
    public synchronized void handle(PushMessage message) {
        //如果dlg显示了，直接返回
        LogUtil.debug(logTag, "create dialog");
        if (dialog != null && dialog.isShowing()) {
            LogUtil.debug(logTag, "mDialog is showing");
            return;
        }
        Context context = ActivityStackManager.getInstance().getTopActivity();
        // With no top activity, nothing is shown and the message is only logged. It is not queued
        // for later.
        if (context != null) {
            dialog = DialogUtil.createCustomDialog(context, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Starts the activity from the captured top activity, so it opens on top of
                    // whichever screen showed the dialog.
                    Intent intent = new Intent(context, RecommendSceneActivity.class);
                    context.startActivity(intent);
                }
            }, null, context.getString(R.string.scene_dialog_tips), context.getString(R.string.scene_push_dialog_see_next), context.getString(R.string.scene_push_dialog_to_add), false, LayoutInflater.from(context).inflate(R.layout.custom_dialog_scene_push, null));
            if (dialog != null) {
                dialog.show();
            }
        } else {
            LogUtil.debug(logTag, "topActivity is null");
        }

    }

}
