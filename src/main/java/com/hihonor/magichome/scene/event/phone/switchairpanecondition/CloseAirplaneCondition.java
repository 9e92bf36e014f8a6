/*
 * Model for the airplane mode being switched off. The constructor sets its event id, and its
 * display format is that id's condition name followed by the text the caller passes in.
 */
package com.hihonor.magichome.scene.event.phone.switchairpanecondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class CloseAirplaneCondition extends PhoneConditionBO {
    public CloseAirplaneCondition() {
        setEventId("CloseAirplaneMode");
    }

    @Override
    public void updateConditionFormat(Context context, String paramName) {
        super.updateConditionFormat(context, paramName);
        // The prefix comes from the current event id, not from the class. If a choice has changed
        // the id, the prefix changes with it.
        setConditionFormat(SingleChoiceType.getConditionName(getEventId()) + paramName);
    }
}
