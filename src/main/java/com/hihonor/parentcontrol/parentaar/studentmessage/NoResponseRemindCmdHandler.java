/*
 * Handles a no-response reminder for a student device. It reads the student name, ids and duration
 * from the JSON message, and stops unless the no-response switch for that student is on. It then
 * builds the reminder text from the name and a formatted remaining time, reports an event code,
 * starts volume control with the no-action sound, posts the notification and signals a data
 * update. The shared NoOperationHelper instance supplies both switches and the time formatting.
 */
package com.hihonor.parentcontrol.parentaar.studentmessage;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.GuardType;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.helper.NoOperationHelper;
import com.hihonor.parentcontrol.parentaar.presenter.AudioFocusHelper;
import com.hihonor.parentcontrol.parentaar.presenter.NotificationPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：收到 无人应答 提醒命令的处理类
 */
public class NoResponseRemindCmdHandler implements StudentMessageHandler {
    private static final String TAG = "NoResponseRemindCmdHandler";

    @Override
    public void handleCommand(Context context, String messageObj, String userId) {
        if (context == null || messageObj == null) {
            Logger2.error(TAG, "context or messageObj is null.");
            return;
        }

        String userName = null;
        String studentId = "";
        String imId = "";
        int duration = 0;

        NoOperationHelper noOperationHelper = NoOperationHelper.getInstance();
        try {
            JSONObject msgJsonObj = new JSONObject(messageObj);
            userName = msgJsonObj.getString("userName");
            studentId = msgJsonObj.getString("studentId");
            imId = msgJsonObj.getString("imId");
            duration = msgJsonObj.getInt("duration");
            // Despite its name, the userId argument is used as the display name, and it replaces
            // the name from the message when it is non-empty.
            if (!TextUtils.isEmpty(userId)) {
                userName = userId;
            }
            if (TextUtils.isEmpty(studentId)) {
                Logger2.error(TAG, "processStudentCommand userId is null.");
                return;
            }
            // The switch is checked only after the student id is known, because it is looked up by
            // student id and im id.
            if (!noOperationHelper.getNoResponseSwitch(true, studentId, imId)) {
                Logger2.error(TAG, "processStudentCommand switch is off");
                return;
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "processStudentCommand occur JSONException.");
        }

        String formatTime = noOperationHelper.formatRemainingTime(context, studentId, imId, duration);
        // The text takes two arguments: the display name and the remaining time formatted in the
        // step above.
        String text = context.getResources().getString(R.string.no_action_ntf_new, userName, formatTime);
        ReporterUtils.reportCodeOnly(800001348);

        boolean isEnforceRemindSwitchOn = noOperationHelper.getEnforceRemindSwitch(studentId, imId, false);
        AudioFocusHelper.startVolumeControl(context, isEnforceRemindSwitchOn, GuardType.NO_ACTION.getRawRes());
        NotificationPresenter.sendNoActionNtf(context, GuardType.NO_ACTION, text, studentId, imId);
        DataExportService.notifyDataUpdate();
        Logger2.info(TAG, "processStudentCommand isEnforceRemindSwitchOn = " + isEnforceRemindSwitchOn);
    }
}
