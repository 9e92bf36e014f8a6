/*
 * Outgoing-call condition whose event id "CallingOut" matches CallingOutRender.getType.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchcallingaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;

@Keep
public class CallingOutAddC extends PhoneAdditionalConditionBO {

    public CallingOutAddC() {
        setEventId("CallingOut");
    }

    @Override
    public void updateAdditionalConditionFormat(Context context,String text) {
        super.updateAdditionalConditionFormat(context,text);
        // Runs after the superclass update, so the final format is exactly the text passed in.
        setAdditionalConditionFormat(text);
    }
}
