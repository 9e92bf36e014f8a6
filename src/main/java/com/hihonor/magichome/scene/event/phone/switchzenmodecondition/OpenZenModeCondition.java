/*
 * Phone condition for Do Not Disturb being switched on, starting with event id "OpenZenMode".
 */
package com.hihonor.magichome.scene.event.phone.switchzenmodecondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class OpenZenModeCondition extends PhoneConditionBO {

    public OpenZenModeCondition() {
        setEventId("OpenZenMode");
    }

    @Override
    public void updateConditionFormat(Context context, String s) {
        super.updateConditionFormat(context, s);
        // Runs after the base call, so it replaces the base format with the name looked up for the
        // current event id followed by suffix s.
        setConditionFormat(SingleChoiceType.getConditionName(getEventId()) + s);
    }
}
