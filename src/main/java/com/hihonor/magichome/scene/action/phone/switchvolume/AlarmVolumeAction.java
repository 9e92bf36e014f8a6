/*
 * Phone action model for the alarm volume setting: it counts as unedited until a volume value can
 * be read from its param, and its format string is the action name looked up by event id followed
 * by the start time.
 */
package com.hihonor.magichome.scene.action.phone.switchvolume;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;

/**
 * 闹钟音量action
 */
@Keep
public class AlarmVolumeAction extends PhoneActionBO {

    public AlarmVolumeAction() {
        super();
        setEventId("AlarmVolume");
    }

    @Override
    public boolean hasUnEdited() {
        // TextUtils.isEmpty covers both a null and an empty volume value, either meaning no volume
        // chosen yet.
        return TextUtils.isEmpty(SceneUtil.getVolumeValue(getParam()));
    }

    @Override
    public void updateActionFormat(Context context, String startTime) {
        super.updateActionFormat(context, startTime);
        setActionFormat(SingleChoiceType.getActionName(getEventId()) + startTime);
        hasUnEdited();
    }
}
