/*
 * Phone scene action that locks the screen. Its display text is exactly the string passed in, with
 * no action name prefix and no call to the base update.
 */
package com.hihonor.magichome.scene.action.phone.screen;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;

/**
 * lock screen action
 */
@Keep
public class LockScreenAction extends PhoneActionBO {
    public LockScreenAction() {
        setEventId("LockScreen");
    }

    @Override
    public void updateActionFormat(Context context, String port) {
        setActionFormat(port);
    }
}
