/*
 * Model for the "BatteryChargeLess" condition, identified by the event ID set in its constructor.
 * It counts as unedited until the volume-value helper finds a non-empty value in its parameter,
 * and a new format string is stored exactly as passed.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class BatteryChargeLessAddC extends PhoneAdditionalConditionBO {
    public BatteryChargeLessAddC(){
        super();
        setEventId("BatteryChargeLess");
    }

    @Override
    public boolean hasUnEdited() {
        // The check is recomputed from the parameter on each call, so a value set later on the
        // parameter is picked up without any extra flag.
        return TextUtils.isEmpty(SceneUtil.getVolumeValue(getParam()));
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String additionalConditionFormatStr) {
        super.updateAdditionalConditionFormat(context, additionalConditionFormatStr);
        setAdditionalConditionFormat(additionalConditionFormatStr);
        hasUnEdited();
    }
}
