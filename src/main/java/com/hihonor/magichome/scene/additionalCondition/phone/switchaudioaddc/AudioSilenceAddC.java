/*
 * Phone additional-condition bean fixed at creation to the AudioSilence event. Its display text is
 * the entry name followed by the choice label for its current event id.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchaudioaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class AudioSilenceAddC extends PhoneAdditionalConditionBO {

    public AudioSilenceAddC() {
        super();
        setEventId("AudioSilence");
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String entryName) {
        super.updateAdditionalConditionFormat(context, entryName);
        // Runs after super, so this text replaces whatever the parent stored.
        setAdditionalConditionFormat(entryName + SingleChoiceType.getAdditionalName(getEventId()));
    }
}
