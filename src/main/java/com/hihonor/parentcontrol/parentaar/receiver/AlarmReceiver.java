/*
 * Handles the location-alert alarm broadcast. It first queues a request for the rule's next alarm
 * through AlarmRuleIntentService, then starts LocationAlertService with the rule id, user id and
 * im id copied from the incoming intent. Null arguments and any other action are logged and
 * ignored.
 */
package com.hihonor.parentcontrol.parentaar.receiver;

import static com.hihonor.parentcontrol.parentaar.tools.Logger2.debug;
import static com.hihonor.parentcontrol.parentaar.tools.Logger2.info;
import static com.hihonor.parentcontrol.parentaar.tools.Logger2.warn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.parentcontrol.parentaar.service.AlarmRuleIntentService;
import com.hihonor.parentcontrol.parentaar.service.LocationAlertService;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            warn("AlarmReceiver", "onReceive ->> get null parameters.");
            return;
        }

        String action = intent.getAction();
        info("AlarmReceiver", "onReceive ->> get action: " + action);

        if ("receiver.AlarmReceiver.action_location_alert".equals(action)) {
            // reset alarm before executing logic
            int ruleId = intent.getIntExtra("alarmRuleId", -1);
            String userId = intent.getStringExtra("userId");
            String imId = intent.getStringExtra("imId");
            scheduleNextAlarm(context, ruleId);

            Intent mIntent = new Intent(context, LocationAlertService.class);
            mIntent.putExtra("alarmRuleId", ruleId);
            mIntent.putExtra("userId", userId);
            mIntent.putExtra("imId", imId);
            context.startService(mIntent);
            info("AlarmReceiver", "@Start LocationAlertService with ruleId:" + ruleId);
        } else {
            warn("AlarmReceiver", "onReceive -> unknown action : " + action);
        }
    }

    /**
     * Sends an "alarm.setNext" intent that carries only the rule id to the queued service.
     */
    private void scheduleNextAlarm(Context context, int ruleId) {
        debug("AlarmReceiver", "scheduleNextAlarm for ruleId:" + ruleId);
        Intent mIntent = new Intent();
        mIntent.setAction("alarm.setNext");
        mIntent.putExtra("alarmRuleId", ruleId);
        AlarmRuleIntentService.enqueue(context, mIntent);
    }
}
