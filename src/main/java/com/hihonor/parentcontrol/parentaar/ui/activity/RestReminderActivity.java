/*
 * Fills the switch-page template for the rest reminder. It names the page texts and the strategy
 * type, reads the stored switch state from RestReminderHelper, and turns a change into a
 * RestReminderPdu.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.datastructure.RestReminderInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.RestReminderPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.helper.RestReminderHelper;

/**
 * The rest reminder: the child is asked to rest after a stretch of use ("restReminder" strategy).
 */
public class RestReminderActivity extends StrategySwitchActivity {
    @Override
    protected int getTitleId() {
        return R.string.rest_reminder_title;
    }

    @Override
    protected int getSummaryId() {
        return R.string.rest_reminder_summary;
    }

    @Override
    protected String getStrategyType() {
        // Must match the type in the query results and the source passed to onRefreshUI, or the
        // page never applies or redraws a change.
        return "restReminder";
    }

    @Override
    protected boolean isSwitchOn() {
        return RestReminderHelper.getInstance().isRestReminderSwitch();
    }

    @Override
    protected StrategyPdu buildPdu(boolean isOn) {
        // The new state goes into the helper before its info is read and the head is filled.
        RestReminderHelper.getInstance().setRestReminderSwitch(isOn);
        RestReminderInfo info = withHead(RestReminderHelper.getInstance().getRestReminderInfo());
        RestReminderPdu pdu = new RestReminderPdu();
        pdu.setRestReminderInfo(info);
        return pdu;
    }
}
