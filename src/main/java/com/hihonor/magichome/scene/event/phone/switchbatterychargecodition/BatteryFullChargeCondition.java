/*
 * Condition model for the fully-charged phone event. The constructor sets the event id
 * "BatteryFullCharge", and updateConditionFormat builds the display text as the supplied battery
 * label followed by the name looked up for the current event id.
 */
package com.hihonor.magichome.scene.event.phone.switchbatterychargecodition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class BatteryFullChargeCondition extends PhoneConditionBO {
    public BatteryFullChargeCondition() {
        setEventId("BatteryFullCharge");
    }

    @Override
    public void updateConditionFormat(Context context, String batteryStr) {
        super.updateConditionFormat(context, batteryStr);
        setConditionFormat(batteryStr + SingleChoiceType.getConditionName(getEventId()));
    }
}
