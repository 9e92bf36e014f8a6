/*
 * Additional condition whose event id is fixed to SpeechVolumeLess when it is built. It counts as
 * unedited while no volume value can be read from its param.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class SpeechVolumeLessAddC extends PhoneAdditionalConditionBO {

    public SpeechVolumeLessAddC(){
        setEventId("SpeechVolumeLess");
    }

    @Override
    public boolean hasUnEdited() {
        return TextUtils.isEmpty(SceneUtil.getVolumeValue(this.getParam()));
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String name) {
        super.updateAdditionalConditionFormat(context, name);
        // Replaces whatever format the superclass set with the full display text passed in by the
        // caller.
        setAdditionalConditionFormat(name);
        hasUnEdited();
    }

}
