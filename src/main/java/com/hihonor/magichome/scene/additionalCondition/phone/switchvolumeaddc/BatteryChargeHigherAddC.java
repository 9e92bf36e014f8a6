/*
 * Condition model with event ID "BatteryChargeHigher", set at construction. It reads its value
 * through the same volume-value helper as the volume conditions, counts as unedited while that
 * value is null or empty, and stores format strings unchanged.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class BatteryChargeHigherAddC extends PhoneAdditionalConditionBO {
    public BatteryChargeHigherAddC(){
        super();
        // The event ID matches the string returned by BatteryChargeHigherRender.getType.
        setEventId("BatteryChargeHigher");
    }

    @Override
    public boolean hasUnEdited() {
        return TextUtils.isEmpty(SceneUtil.getVolumeValue(getParam()));
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String additionalConditionFormatStr) {
        super.updateAdditionalConditionFormat(context, additionalConditionFormatStr);
        setAdditionalConditionFormat(additionalConditionFormatStr);
        hasUnEdited();
    }
}
