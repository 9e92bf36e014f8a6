/*
 * Models the close-WLAN phone action, fixing its event ID at construction and formatting it as the
 * action name directly followed by the content the view holder passes in.
 */
package com.hihonor.magichome.scene.action.phone.switchwlan;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class CloseWlanAction extends PhoneActionBO {

    public CloseWlanAction() {
        super();
        setEventId("CloseWLAN");
    }

    @Override
    public void updateActionFormat(Context context, String actionContent) {
        super.updateActionFormat(context, actionContent);
        String eventType = SingleChoiceType.getActionName(getEventId());
        setActionFormat(eventType + actionContent);
    }
}
