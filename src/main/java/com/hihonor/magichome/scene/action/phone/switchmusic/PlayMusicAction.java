/*
 * Phone scene action for playing music, whose stored format is the action name for its current
 * event id followed by the display text it receives.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 音乐-播放
 */
@Keep
public class PlayMusicAction extends PhoneActionBO {

    public PlayMusicAction() {
        this.setEventId("PlayMusic");
    }

    @Override
    public void updateActionFormat(Context context, String actionFormat) {
        super.updateActionFormat(context, actionFormat);
        // Event id is read at call time, so a later single-choice pick changes this prefix.
        setActionFormat(SingleChoiceType.getActionName(getEventId()) + actionFormat);
    }
}
