/*
 * Runs alarm rule work queued through JobIntentService. enqueue puts an intent on the job with id
 * 1000. onHandleWork reads the action and the rule id, user id and IM id extras. The action string
 * picks which method of the AlertAlarmBehavior created in onCreate receives them, and unknown
 * actions are only logged.
 */
package com.hihonor.parentcontrol.parentaar.service;

import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.hihonor.parentcontrol.parentaar.behavior.AlertAlarmBehavior;
import com.hihonor.parentcontrol.parentaar.interfaces.RetCodeHandler;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * Handles alarm rule work: set, set next and delete.
 */
public class AlarmRuleIntentService extends JobIntentService {
    private RetCodeHandler ruleOperations;

    /**
     * Enqueues alarm rule work with job id 1000
     *
     * @param context Context
     * @param intent Intent
     */
    public static void enqueue(Context context, Intent intent) {
        // JobIntentService requires the same job id for every enqueue to one service class, so
        // every caller uses 1000.
        JobIntentService.enqueueWork(context, AlarmRuleIntentService.class, 1000, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ruleOperations = new AlertAlarmBehavior();
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        Logger2.debug("AlarmRuleIntentService", "onHandleWork");
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        int alarmRuleId = -1;
        String usrId = "";
        String imId = "";
        // If unparcelling throws, values read before the exception stay and the rest keep their
        // defaults (-1 and empty strings), and dispatch still goes ahead with them; an absent
        // string extra gives null instead.
        try {
            alarmRuleId = intent.getIntExtra("alarmRuleId", -1);
            usrId = intent.getStringExtra("userId");
            imId = intent.getStringExtra("imId");
        } catch (BadParcelableException exp) {
            Logger2.error("AlarmRuleIntentService", "onHandleIntent -> BadParcelableException");
        }

        Logger2.debug("AlarmRuleIntentService", ("action=" + action) + ", alertRuleId=" + alarmRuleId);
        if ("alarm.set".equals(action)) {
            // Set passes only the rule id.
            ruleOperations.onCodeCheck(alarmRuleId);
        } else if ("alarm.setNext".equals(action)) {
            ruleOperations.onCodeResult(alarmRuleId);
        } else if ("alarm.delete".equals(action)) {
            // Delete is the only action that also needs the user and IM ids.
            ruleOperations.onCodeWithIds(alarmRuleId, usrId, imId);
        } else {
            Logger2.warn("AlarmRuleIntentService", "onHandleIntent -> unknown action : " + action);
        }
    }
}
