/*
 * Fallback phone action whose event id is fixed to default.
 */
package com.hihonor.magichome.scene.action.phone.base;

import androidx.annotation.Keep;

@Keep
public class DefaultPhoneAction extends PhoneActionBO {
    public DefaultPhoneAction(){
        setEventId("default");
    }
}
