/*
 * Condition model whose event ID is fixed to "AlarmVolumeHigher" on construction. It reports
 * itself as unedited until a volume value can be read from its parameter, and keeps the format
 * string it is given as is.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class AlarmVolumeHigherAddC extends PhoneAdditionalConditionBO {
    public AlarmVolumeHigherAddC(){
        super();
        setEventId("AlarmVolumeHigher");
    }

    @Override
    public boolean hasUnEdited() {
        // TextUtils.isEmpty is true for both null and "", so a missing value and an empty one both
        // count as unedited.
        return TextUtils.isEmpty(SceneUtil.getVolumeValue(getParam()));
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String additionalConditionFormatStr) {
        super.updateAdditionalConditionFormat(context, additionalConditionFormatStr);
        setAdditionalConditionFormat(additionalConditionFormatStr);
        hasUnEdited();
    }
}
