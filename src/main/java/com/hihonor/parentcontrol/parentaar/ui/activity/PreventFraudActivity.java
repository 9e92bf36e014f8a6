package com.hihonor.parentcontrol.parentaar.ui.activity;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.datastructure.PreventFraudInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.PreventFraudPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

/**
 * The anti-fraud reminder: the parent is told when the child meets a likely fraud ("antiScam"
 * strategy).
 */
public class PreventFraudActivity extends StrategySwitchActivity {
    @Override
    protected int getTitleId() {
        return R.string.anti_fraud_reminder;
    }

    @Override
    protected int getSummaryId() {
        return R.string.parent_aar_anti_fraud_reminder_summary;
    }

    @Override
    protected String getStrategyType() {
        return "antiScam";
    }

    @Override
    protected boolean isSwitchOn() {
        return SharedPreferencesUtils.getBooleanValueByUserId(this, userId, imId, "prevent_fraud_switch");
    }

    @Override
    protected StrategyPdu buildPdu(boolean isOn) {
        SharedPreferencesUtils.setBooleanValueByUserId(this, userId, imId, "prevent_fraud_switch", isOn);
        PreventFraudInfo info = withHead(new PreventFraudInfo());
        info.setPreventFraudSwitchStatus(isOn);
        info.setPreventFraudForceSwitchStatus(SharedPreferencesUtils.getBooleanValueByUserId(this, userId, imId,
            "prevent_fraud_enforce_remind_switch"));
        PreventFraudPdu pdu = new PreventFraudPdu();
        pdu.setPreventFraudInfo(info);
        return pdu;
    }
}
