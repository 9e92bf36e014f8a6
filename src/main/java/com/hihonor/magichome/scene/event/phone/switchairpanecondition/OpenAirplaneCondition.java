/*
 * Model for the airplane mode being switched on. The constructor sets its event id, and the
 * display format joins that id's condition name with the caller's text.
 */
package com.hihonor.magichome.scene.event.phone.switchairpanecondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class OpenAirplaneCondition extends PhoneConditionBO {
    public OpenAirplaneCondition() {
        setEventId("OpenAirplaneMode");
    }

    @Override
    public void updateConditionFormat(Context mHostContext, String value) {
        super.updateConditionFormat(mHostContext, value);
        // For example, if a choice has set the id to CloseAirplaneMode, this object's format
        // starts with that id's name.
        setConditionFormat(SingleChoiceType.getConditionName(getEventId()) + value);

    }

}
