/*
 * Condition model with the fixed event ID "MediaVolumeHigher". It is unedited while no volume
 * value can be read from its parameter, and keeps any format string it receives exactly as given,
 * after the parent's own handling.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class MediaVolumeHigherAddC extends PhoneAdditionalConditionBO {
    public MediaVolumeHigherAddC(){
        super();
        setEventId("MediaVolumeHigher");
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
