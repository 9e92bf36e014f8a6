/*
 * Handles a student leaving a geofence. It parses the JSON message for the student name, rule id,
 * student id and im id. When the required values are present, it starts volume control with the
 * anti-lost sound, signals a data update, posts the anti-lost notification and reports an event
 * code. Returning early on a missing student id, a missing name or a zero rule id keeps the
 * notification from going out without the values it shows.
 */
package com.hihonor.parentcontrol.parentaar.studentmessage;

import android.content.Context;
import android.text.TextUtils;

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
 * 功能描述：离开电子围栏
 */
public class GeoFenceOutCmdHandler implements StudentMessageHandler {
    private static final String TAG = "GeoFenceOutCmdHandler";

    @Override
    public void handleCommand(Context context, String messageObj, String userName) {
        int geoFenceRuleId = 0;
        String studentName = "";
        String studentId = "";
        String imId = "";
        try {
            JSONObject msgJsonObj = new JSONObject(messageObj);
            studentName = msgJsonObj.getString("userName");
            geoFenceRuleId = msgJsonObj.getInt("geofence_rule_id");
            studentId = msgJsonObj.getString("geofence_student_id");
            imId = msgJsonObj.getString("imId");
            // A non-empty name passed in by the caller wins; the name from the message is used
            // only when the argument is empty, e.g. argument "" and message userName "Tom" gives
            // "Tom".
            if (TextUtils.isEmpty(userName)) {
                userName = studentName;
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "GeoFenceOutCmdHandler processStudentCommand error:" + e.getLocalizedMessage());
            userName = studentName;
        }
        if (TextUtils.isEmpty(studentId)) {
            Logger2.error(TAG, "processStudentCommand studentId is null.");
            return;
        }

        // Zero is the initial value, so this check also catches a message whose rule id was never
        // read.
        if (TextUtils.isEmpty(userName) || geoFenceRuleId == 0) {
            return;
        }
        boolean isEnforceRemindSwitchOn = SharedPreferencesUtils.getBooleanValueByUserId(
                context, studentId, imId, "geofence_enforce_remind_switch");
        AudioFocusHelper.startVolumeControl(context, isEnforceRemindSwitchOn,
                GuardType.ANTI_LOST.getRawRes());
        DataExportService.notifyDataUpdate();
        NotificationPresenter.sendAntiLostNtf(context, userName, geoFenceRuleId, studentId, imId);
        ReporterUtils.reportCodeOnly(800001342);
        Logger2.info(TAG, "sendAntiLostNtf isEnforceRemindSwitchOn " + isEnforceRemindSwitchOn);
    }
}
