/*
 * Scene action for setting screen brightness, identified by its fixed event id; its display text
 * is the caller's text followed by the action name for that id.
 */
package com.hihonor.magichome.scene.action.phone.switchbrightnessscale;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class BrightnessScaleAction extends PhoneActionBO {

    public BrightnessScaleAction() {
        super();
        setEventId("BrightnessScale");
    }

    @Override
    public boolean hasUnEdited() {
        // Counts as unedited while no value can be read from the param string.
        return TextUtils.isEmpty(SceneUtil.getVolumeValue(getParam()));
    }

    @Override
    public void updateActionFormat(Context context, String what) {
        super.updateActionFormat(context, what);
        setActionFormat(what + SingleChoiceType.getActionName(getEventId()));
        hasUnEdited();
    }
}
