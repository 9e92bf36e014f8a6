/*
 * Represents the disconnected-WLAN state condition, with the event id "DisconnectWlanState". It
 * carries no network name, and its format is only the text it is given.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;

@Keep
public class DisconnectWlanStateAddC extends PhoneAdditionalConditionBO {

    public DisconnectWlanStateAddC() {
        setEventId("DisconnectWlanState");
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String additionalName) {
        super.updateAdditionalConditionFormat(context, additionalName);
        // Unlike the other WLAN conditions, no event name is added in front, because
        // DisconnectWlanStateRender already passes that name as the text.
        setAdditionalConditionFormat(additionalName);
    }
}
