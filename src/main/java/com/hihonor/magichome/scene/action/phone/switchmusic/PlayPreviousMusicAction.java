/*
 * Phone scene action for playing the previous track, storing as its format the action name for its
 * event id followed by the display text passed in.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 音乐-播放上一首音乐
 */
@Keep
public class PlayPreviousMusicAction extends PhoneActionBO {

    public PlayPreviousMusicAction() {
        this.setEventId("PlayPreviousMusic");
    }

    @Override
    public void updateActionFormat(Context context, String actionFormat) {
        super.updateActionFormat(context, actionFormat);
        // The event id is read at call time, so a single-choice pick made later changes the
        // prefix.
        setActionFormat(SingleChoiceType.getActionName(getEventId()) + actionFormat);
    }
}
