/*
 * Holds the telephone volume action, fixing its event ID at construction and formatting it as the
 * action name directly followed by the rendered content.
 */
package com.hihonor.magichome.scene.action.phone.switchvolume;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class TelephoneVolumeAction extends PhoneActionBO {

    public TelephoneVolumeAction() {
        super();
        setEventId("TelephoneVolume");
    }

    @Override
    public boolean hasUnEdited() {
        // The action counts as unedited until a volume value is picked and written into its param,
        // which is also what turns its capsule from blue to black.
        String value = SceneUtil.getVolumeValue(getParam());
        return TextUtils.isEmpty(value);
    }

    @Override
    public void updateActionFormat(Context context, String actionContent) {
        super.updateActionFormat(context, actionContent);
        String eventType = SingleChoiceType.getActionName(getEventId());
        setActionFormat(eventType + actionContent);
        hasUnEdited();
    }
}
