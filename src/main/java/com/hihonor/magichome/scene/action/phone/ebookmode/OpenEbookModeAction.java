/*
 * Phone scene action with event id "OpenEbookMode". Its format is the action name SingleChoiceType
 * gives for the current event id, followed by the passed text. The prefix therefore follows the
 * id, not the class.
 */
package com.hihonor.magichome.scene.action.phone.ebookmode;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class OpenEbookModeAction extends PhoneActionBO {

    public OpenEbookModeAction() {
        this.setEventId("OpenEbookMode");
    }

    @Override
    public void updateActionFormat(Context context, String name) {
        super.updateActionFormat(context, name);
        String actionName = SingleChoiceType.getActionName(getEventId()) + name;
        setActionFormat(actionName);
    }


}
