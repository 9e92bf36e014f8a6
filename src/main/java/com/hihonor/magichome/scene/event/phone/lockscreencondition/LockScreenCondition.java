/*
 * Condition model for the lock-screen event; the constructor only sets the starting event id,
 * which the shared view holder may switch later.
 */
package com.hihonor.magichome.scene.event.phone.lockscreencondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class LockScreenCondition extends PhoneConditionBO {
    public LockScreenCondition() {
        setEventId("LockScreen");
    }

    @Override
    public void updateConditionFormat(Context context, String text) {
        super.updateConditionFormat(context, text);
        // Keeps the rendered capsule text as the format after the base class update has run.
        setConditionFormat(text);
    }
}
