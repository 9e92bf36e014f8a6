/*
 * Phone condition for WLAN being switched on, starting with event id "OpenWlan".
 */
package com.hihonor.magichome.scene.event.phone.switchwlancondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class OpenWlanCondition extends PhoneConditionBO {

    public OpenWlanCondition() {
        setEventId("OpenWlan");
    }

    @Override
    public void updateConditionFormat(Context context, String s) {
        super.updateConditionFormat(context, s);
        // Overrides the base format with the name for the current event id, which the choice panel
        // may have changed, followed by suffix s.
        setConditionFormat(SingleChoiceType.getConditionName(getEventId()) + s);
    }
}
