/*
 * Phone additional-condition model for ring-mode conditions. The constructor fixes the event id
 * "RingerModeList", the id fillSceneData searches for. The format override only delegates to the
 * base class.
 */
package com.hihonor.magichome.scene.template.ringmode;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;

@Keep
public class RingerModeListAddC extends PhoneAdditionalConditionBO {


    public RingerModeListAddC() {
        super();
        setEventId("RingerModeList");
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String color) {
        super.updateAdditionalConditionFormat(context, color);
    }
}
