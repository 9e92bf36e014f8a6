/*
 * Scene action carrying the close eye protection event id; its display text puts the action name
 * for that id before the caller's text.
 */
package com.hihonor.magichome.scene.action.phone.switcheyesprotection;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class CloseEyesProtectionAction extends PhoneActionBO {
    public CloseEyesProtectionAction() {
        super();
        setEventId("CloseEyesProtectionMode");
    }

    @Override
    public void updateActionFormat(Context context, String what) {
        super.updateActionFormat(context, what);
        setActionFormat(SingleChoiceType.getActionName(getEventId()) + what);
    }
}
