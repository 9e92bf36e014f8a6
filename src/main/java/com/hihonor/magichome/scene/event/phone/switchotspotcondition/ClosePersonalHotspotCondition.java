/*
 * Condition object for the hotspot trigger, seeded by its constructor with event id
 * "CloseApState"; updateConditionFormat turns its current id plus the caller's text into the
 * stored format string.
 */
package com.hihonor.magichome.scene.event.phone.switchotspotcondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class ClosePersonalHotspotCondition extends PhoneConditionBO {
    public ClosePersonalHotspotCondition() {
        super();
        setEventId("CloseApState");
    }

    @Override
    public void updateConditionFormat(Context context, String device) {
        super.updateConditionFormat(context, device);
        // Reads the current id, not the constructor's, because the hotspot picker may rewrite it;
        // name and device text are joined with no separator between them.
        String result = SingleChoiceType.getConditionName(getEventId()) + device;
        setConditionFormat(result);
    }
}
