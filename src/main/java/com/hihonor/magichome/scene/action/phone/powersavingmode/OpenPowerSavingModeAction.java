/*
 * Phone scene action whose event id asks for power saving mode to be turned on; its display text
 * is the action name followed by the power mode label.
 */
package com.hihonor.magichome.scene.action.phone.powersavingmode;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class OpenPowerSavingModeAction extends PhoneActionBO {
    public OpenPowerSavingModeAction() {
        setEventId("OpenPowerSavingMode");
    }

    @Override
    public void updateActionFormat(Context context, String powerMode) {
        super.updateActionFormat(context, powerMode);
        // Set after the base call, so this text is what remains. The name comes from the event id
        // current at call time, which the choice panel may have switched, and it is joined to the
        // label with no separator.
        setActionFormat(SingleChoiceType.getActionName(getEventId()) + powerMode);
    }
}
