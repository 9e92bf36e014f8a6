/*
 * Phone additional condition whose event id is set to ScreenStateClose on construction, keeping
 * the inherited format handling.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;

@Keep
public class ScreenStateCloseAddC extends PhoneAdditionalConditionBO {
    public ScreenStateCloseAddC() {
        setEventId("ScreenStateClose");
    }
}
