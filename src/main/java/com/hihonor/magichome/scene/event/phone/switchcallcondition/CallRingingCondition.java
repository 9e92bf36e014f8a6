/*
 * Phone scene condition for the call-ringing event; it has no device param, and its rendered text
 * becomes its display format.
 */
package com.hihonor.magichome.scene.event.phone.switchcallcondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class CallRingingCondition extends PhoneConditionBO {
    public CallRingingCondition() {
        setEventId("CallRinging");
    }

    @Override
    public void updateConditionFormat(Context context, String format) {
        super.updateConditionFormat(context, format);
        setConditionFormat(format);
    }
}
