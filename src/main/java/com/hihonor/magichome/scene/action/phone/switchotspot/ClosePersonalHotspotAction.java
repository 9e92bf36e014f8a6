/*
 * A phone action that switches the personal hotspot off, identified by the event id it sets when
 * constructed.
 */
package com.hihonor.magichome.scene.action.phone.switchotspot;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 关闭个人热点的动作
 *
 */
@Keep
public class ClosePersonalHotspotAction extends PhoneActionBO {

    public ClosePersonalHotspotAction() {
        setEventId("ClosePersonalHotspot");
    }

    @Override
    public void updateActionFormat(Context context, String target) {
        super.updateActionFormat(context, target);
        // Replaces the text the parent set with the action name looked up by the current event id,
        // followed directly by target with no separator in between.
        setActionFormat(SingleChoiceType.getActionName(this.getEventId()) + target);
    }
}
