/*
 * Phone scene action whose event id asks for airplane mode to be turned off; its display text is
 * the action name followed by the airplane mode label.
 */
package com.hihonor.magichome.scene.action.phone.switchairpaneaction;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * close AirplaneAction
 */
@Keep
public class CloseAirplaneAction extends PhoneActionBO {
    public CloseAirplaneAction() {
        setEventId("CloseAirplaneAction");
    }

    @Override
    public void updateActionFormat(Context context, String port) {
        super.updateActionFormat(context, port);
        // Set after the base call, so this is the text kept. The name follows the current event
        // id, which the choice panel can switch, and it is joined to the label directly.
        setActionFormat(SingleChoiceType.getActionName(getEventId()) + port);
    }

}
