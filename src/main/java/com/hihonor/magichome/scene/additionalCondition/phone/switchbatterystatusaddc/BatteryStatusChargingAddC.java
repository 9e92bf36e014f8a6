/*
 * Phone additional-condition model whose event id is fixed to "BatteryStatusCharging"; its format
 * update runs the parent's handling and then stores the given condition text as the format.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbatterystatusaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;

@Keep
public class BatteryStatusChargingAddC extends PhoneAdditionalConditionBO {
    public BatteryStatusChargingAddC() {
        // Same string the charging render returns from getType.
        setEventId("BatteryStatusCharging");
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String condition) {
        super.updateAdditionalConditionFormat(context, condition);
        setAdditionalConditionFormat(condition);
    }
}
