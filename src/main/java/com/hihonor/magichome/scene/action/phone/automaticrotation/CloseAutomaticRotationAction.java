/*
 * Scene action for turning automatic rotation off, whose event id decides which choice is
 * preselected and what display text is built.
 */
package com.hihonor.magichome.scene.action.phone.automaticrotation;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class CloseAutomaticRotationAction extends PhoneActionBO {
    public CloseAutomaticRotationAction(){
        setEventId("CloseAutomaticRotation");
    }

    @Override
    public void updateActionFormat(Context context, String auto) {
        super.updateActionFormat(context, auto);
        // Runs after the super call and replaces its format with the action name for the current
        // event id followed by the passed label, which is the localized rotation string from
        // SwitchAutomaticRotationVH.
        String actionFormat = SingleChoiceType.getActionName(getEventId()) + auto;
        setActionFormat(actionFormat);
    }
}
