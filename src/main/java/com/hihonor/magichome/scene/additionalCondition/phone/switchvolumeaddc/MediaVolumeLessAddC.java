/*
 * Model for the "MediaVolumeLess" condition. The event ID is set once in the constructor, the
 * unedited check reads the volume value from the current parameter each time, and format updates
 * store the caller's string unchanged after the parent's handling.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class MediaVolumeLessAddC extends PhoneAdditionalConditionBO {
    public MediaVolumeLessAddC(){
        super();
        setEventId("MediaVolumeLess");
    }

    @Override
    public boolean hasUnEdited() {
        // Both a null value and an empty one return true, so the condition counts as unedited
        // until a non-empty volume value is present.
        return TextUtils.isEmpty(SceneUtil.getVolumeValue(getParam()));
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String additionalConditionFormatStr) {
        super.updateAdditionalConditionFormat(context, additionalConditionFormatStr);
        setAdditionalConditionFormat(additionalConditionFormatStr);
        hasUnEdited();
    }
}
