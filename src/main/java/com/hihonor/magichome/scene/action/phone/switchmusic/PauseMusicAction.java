/*
 * Phone scene action for pausing music, whose stored action format is the action name for its
 * event id followed by the display text it is handed.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 音乐-暂停播放
 */
@Keep
public class PauseMusicAction extends PhoneActionBO {

    public PauseMusicAction() {
        this.setEventId("PauseMusic");
    }

    @Override
    public void updateActionFormat(Context context, String actionFormat) {
        super.updateActionFormat(context, actionFormat);
        // Reads the current event id, which a single-choice pick in SwitchMusicVH can change after
        // construction.
        setActionFormat(SingleChoiceType.getActionName(getEventId()) + actionFormat);
    }
}
