/*
 * Condition model identified by the event ID "CallVolumeHigher". It stays unedited while its
 * parameter yields no volume value, and when given a format string it runs the parent's handling
 * and then stores that string unchanged.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class CallVolumeHigherAddC extends PhoneAdditionalConditionBO {
    public CallVolumeHigherAddC(){
        super();
        setEventId("CallVolumeHigher");
    }

    @Override
    public boolean hasUnEdited() {
        // Null and "" both make TextUtils.isEmpty true, so a missing value and an empty one are
        // treated the same.
        return TextUtils.isEmpty(SceneUtil.getVolumeValue(getParam()));
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String additionalConditionFormatStr) {
        super.updateAdditionalConditionFormat(context, additionalConditionFormatStr);
        setAdditionalConditionFormat(additionalConditionFormatStr);
        hasUnEdited();
    }
}
