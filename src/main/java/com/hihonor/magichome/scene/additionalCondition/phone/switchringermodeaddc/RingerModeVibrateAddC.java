/*
 * Condition object for the Vibrate ring mode choice: the constructor fixes its event id, and the
 * format step builds the condition's display text from that id.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class RingerModeVibrateAddC extends PhoneAdditionalConditionBO {
    public RingerModeVibrateAddC() {
        setEventId("RingerModeVibrate");
    }


    @Override
    public void updateAdditionalConditionFormat(Context context, String conditionName) {
        super.updateAdditionalConditionFormat(context, conditionName);
        // Runs after the base call, so this text replaces any format the base set; it is the label
        // followed by the name SingleChoiceType gives the current event id.
        setAdditionalConditionFormat(conditionName + SingleChoiceType.getAdditionalName(getEventId()));
    }
}
