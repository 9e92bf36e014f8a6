/*
 * Ringer-mode action whose display text is a device name followed by the localized name looked up
 * from its event ID.
 */
package com.hihonor.magichome.scene.action.phone.switchringer;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class RingerModeNormalAction extends PhoneActionBO {

    public RingerModeNormalAction() {
        // SingleChoiceType uses this event ID to look up the action's display name.
        setEventId("RingerModeNormal");
    }

    @Override
    public void updateActionFormat(Context context, String actionDeviceName) {
        super.updateActionFormat(context, actionDeviceName);
        // Replaces the format the base call just set; the two parts are joined with no separator.
        setActionFormat(actionDeviceName + SingleChoiceType.getActionName(getEventId()));
    }
}
