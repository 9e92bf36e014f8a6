/*
 * Handles an anti-fraud reminder. It parses the fraud type, phone number, app name, student name
 * and ids from the JSON message, then signals a data update. It picks the reminder text by type
 * and, when that type's required field is present, reports an event code, starts volume control
 * with the anti-fraud sound according to the stored enforce-remind switch, and posts the
 * notification. handleCommand checks identity; sendPreventFraudNotification decides whether to
 * notify and with what text.
 */
package com.hihonor.parentcontrol.parentaar.studentmessage;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.GuardType;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.presenter.AudioFocusHelper;
import com.hihonor.parentcontrol.parentaar.presenter.NotificationPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：收到 防诈提醒 命令的处理类
 */
public class PreventFraudRemindCmdHandler implements StudentMessageHandler {
    private static final String TAG = "PreventFraudRemindCmdHandler";

    @Override
    public void handleCommand(Context context, String messageObj, String userName) {
        if (context == null || messageObj == null) {
            Logger2.error(TAG, "context or messageObj is null.");
            return;
        }

        // The value -1 matches no case in the type switch, so a message whose type was never read
        // ends in the default branch and sends nothing.
        int preventFraudType = -1;
        String preventFraudPhoneNumber = null;
        String preventFraudAppName = null;
        String studentName = null;
        String studentId = "";
        String imId = "";

        try {
            JSONObject msgJsonObj = new JSONObject(messageObj);
            preventFraudType = msgJsonObj.getInt("type");
            preventFraudPhoneNumber = msgJsonObj.getString("phoneNumber");
            preventFraudAppName = msgJsonObj.getString("appName");
            studentName = msgJsonObj.getString("userName");
            studentId = msgJsonObj.getString("userId");
            imId = msgJsonObj.getString("imId");
            // A non-empty name passed in by the caller replaces the name from the message in the
            // reminder text.
            if (!TextUtils.isEmpty(userName)) {
                studentName = userName;
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "processStudentCommand occur JSONException.");
        }
        // Either id is enough to go on; the command stops only when both are empty.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "processStudentCommand userId is null.");
            return;
        }
        // The data update is signalled here, before the type checks, so it happens even when no
        // notification is sent afterwards.
        DataExportService.notifyDataUpdate();
        sendPreventFraudNotification(context, preventFraudType, preventFraudPhoneNumber, preventFraudAppName,
                studentName, studentId, imId);
    }

    private void sendPreventFraudNotification(
            Context context, int preventFraudType, String preventFraudPhoneNumber, String preventFraudAppName,
            String studentName, String studentId, String imId) {
        String text;
        // Type 1 selects the install-app text and needs an app name; types 2 and 3 select the
        // message and call texts and need a phone number. The number and app name are only checked
        // for presence and are not put into the text, which takes just the student name.
        switch (preventFraudType) {
            case 1:
                if (TextUtils.isEmpty(preventFraudAppName)) {
                    Logger2.warn(TAG, "preventFraudAppName is null.");
                    return;
                }
                text = context.getResources().getString(R.string.anti_fraud_install_app, studentName);
                break;
            case 2:
                if (TextUtils.isEmpty(preventFraudPhoneNumber)) {
                    Logger2.warn(TAG, "sms preventFraudPhoneNumber is null.");
                    return;
                }
                text = context.getResources().getString(R.string.anti_fraud_send_message, studentName);
                break;
            case 3:
                if (TextUtils.isEmpty(preventFraudPhoneNumber)) {
                    Logger2.warn(TAG, "call preventFraudPhoneNumber is null.");
                    return;
                }
                text = context.getResources().getString(R.string.anti_fraud_call_phone, studentName);
                break;
            default:
                Logger2.warn(TAG, "invalid prevent fraud type.");
                return;
        }
        ReporterUtils.reportCodeOnly(800001345);
        // The switch is read by student id and im id under its own preference key, and is passed
        // on to startVolumeControl together with the anti-fraud sound.
        boolean isEnforceRemindSwitchOn =
                SharedPreferencesUtils.getBooleanValueByUserId(
                        context, studentId, imId, "prevent_fraud_enforce_remind_switch");
        AudioFocusHelper.startVolumeControl(
                context, isEnforceRemindSwitchOn, GuardType.ANTI_FRAUD.getRawRes());
        NotificationPresenter.sendAntiFraudNtf(context, GuardType.ANTI_FRAUD, text, studentId, imId);
        Logger2.info(TAG, "sendPreventFraudNotification preventFraudType = " + preventFraudType +
                ", isEnforceRemindSwitchOn = " + isEnforceRemindSwitchOn);
    }
}
