/*
 * Serves as the fallback phone condition for unrecognised event ids.
 */
package com.hihonor.magichome.scene.event.phone.base;

import androidx.annotation.Keep;

@Keep
public class DefaultPhoneCondition extends PhoneConditionBO{
    public DefaultPhoneCondition() {
        setEventId("default");
    }
}
