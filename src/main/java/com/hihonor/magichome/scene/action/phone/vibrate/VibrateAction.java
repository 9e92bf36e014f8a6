/*
 * Describes the phone vibrate scene action. The constructor fixes its event id, and
 * updateActionFormat puts the localized action name for that id in front of the value it is given.
 */
package com.hihonor.magichome.scene.action.phone.vibrate;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 振动
 *
 */
@Keep
public class VibrateAction extends PhoneActionBO {
    public VibrateAction() {
        setEventId("Vibrate");
    }

    @Override
    public void updateActionFormat(Context context, String value) {
        super.updateActionFormat(context, value);
        setActionFormat(SingleChoiceType.getActionName(getEventId()) + value);
    }
}
