/*
 * Ringer-mode action for the vibrate choice; its text is a device name joined to the localized
 * name for its event ID.
 */
package com.hihonor.magichome.scene.action.phone.switchringer;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class RingerModeVibrateAction extends PhoneActionBO {

    public RingerModeVibrateAction() {
        // This event ID selects the display name and the initially marked picker option.
        setEventId("RingerModeVibrate");
    }

    @Override
    public void updateActionFormat(Context context, String actionDeviceName) {
        super.updateActionFormat(context, actionDeviceName);
        // Runs after super, so this text wins; no separator is inserted between the parts.
        setActionFormat(actionDeviceName + SingleChoiceType.getActionName(getEventId()));
    }
}
