/*
 * Model for the alarm clock being closed. Unlike the airplane and app conditions, its format is
 * exactly the caller's text, with no condition-name prefix.
 */
package com.hihonor.magichome.scene.event.phone.switchalamclockcondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class CloseAlarmClockCondition extends PhoneConditionBO {
    public CloseAlarmClockCondition() {
        setEventId("CloseAlarmClock");
    }

    @Override
    public void updateConditionFormat(Context context, String paramName) {
        super.updateConditionFormat(context, paramName);

        // Replaces any format set by the base call with the plain text.
        setConditionFormat(paramName);
    }
}
