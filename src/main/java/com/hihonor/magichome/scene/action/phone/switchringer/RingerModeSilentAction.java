/*
 * Ringer-mode action for the silent choice, showing a device name joined to the localized name for
 * its event ID.
 */
package com.hihonor.magichome.scene.action.phone.switchringer;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class RingerModeSilentAction extends PhoneActionBO {

    public RingerModeSilentAction() {
        // The event ID keys the name lookup in SingleChoiceType and is what the ringer picker
        // later rewrites.
        setEventId("RingerModeSilent");
    }

    @Override
    public void updateActionFormat(Context context, String actionDeviceName) {
        super.updateActionFormat(context, actionDeviceName);
        // The base update runs first, and this plain concatenation then replaces its format.
        setActionFormat(actionDeviceName + SingleChoiceType.getActionName(getEventId()));
    }
}
