package com.hihonor.parentcontrol.parentaar.ui.activity;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.datastructure.NoResponseRemindInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.NoResponseRemindPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.helper.NoOperationHelper;

/**
 * The inactive reminder: the parent is told when the child's phone has not been used for the set
 * time ("noOperation" strategy).
 */
public class NoResponseRemindActivity extends StrategySwitchActivity {
    /** Time used while the child has no stored one; the child rejects a strategy without time. */
    private static final int DEFAULT_HOUR = 2;

    @Override
    protected int getTitleId() {
        return R.string.inactive_reminder;
    }

    @Override
    protected int getSummaryId() {
        return R.string.parent_aar_inactive_reminder_summary;
    }

    @Override
    protected String getStrategyType() {
        return "noOperation";
    }

    @Override
    protected boolean isSwitchOn() {
        return NoOperationHelper.getInstance().getNoResponseSwitch(false, userId, imId);
    }

    @Override
    protected StrategyPdu buildPdu(boolean isOn) {
        NoOperationHelper helper = NoOperationHelper.getInstance();
        helper.setNoResponseSwitch(userId, imId, isOn);
        NoResponseRemindInfo info = withHead(new NoResponseRemindInfo());
        info.setNoResponseSwitchStatus(isOn);
        info.setNoResponseTimeHour(helper.getNoResponseTimeHour(userId, imId, DEFAULT_HOUR));
        info.setNoResponseTimeMinute(helper.getNoResponseTimeMinute(userId, imId, 0));
        info.setNoResponseForceSwithStatus(helper.getEnforceRemindSwitch(userId, imId, false));
        NoResponseRemindPdu pdu = new NoResponseRemindPdu();
        pdu.setNoResponseRemindInfo(info);
        return pdu;
    }
}
