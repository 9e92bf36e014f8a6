/*
 * Model for the "AlarmVolumeLess" condition: the event ID is set in the constructor, editing
 * counts as incomplete until a volume value is present in the parameter, and format updates keep
 * the caller's raw string.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class AlarmVolumeLessAddC extends PhoneAdditionalConditionBO {
    public AlarmVolumeLessAddC(){
        super();
        setEventId("AlarmVolumeLess");
    }

    @Override
    public boolean hasUnEdited() {
        return TextUtils.isEmpty(SceneUtil.getVolumeValue(getParam()));
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String additionalConditionFormatStr) {
        // The parent handles the update first; the setter below runs after it, so if the parent
        // also stores a format, this raw argument is the value kept.
        super.updateAdditionalConditionFormat(context, additionalConditionFormatStr);
        setAdditionalConditionFormat(additionalConditionFormatStr);
        hasUnEdited();
    }
}
