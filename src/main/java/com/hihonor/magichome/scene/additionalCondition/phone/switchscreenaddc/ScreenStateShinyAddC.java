/*
 * Phone additional condition for the screen-shiny event, whose format update keeps the caller's
 * text as the stored format.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;

@Keep
public class ScreenStateShinyAddC extends PhoneAdditionalConditionBO {

    public ScreenStateShinyAddC() {
        setEventId("ScreenStateShiny");
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String oldAdditionalConditionFormat) {
        // The parent call runs first, so the passed text then replaces any format that call
        // stored.
        super.updateAdditionalConditionFormat(context, oldAdditionalConditionFormat);
        setAdditionalConditionFormat(oldAdditionalConditionFormat);
    }
}
