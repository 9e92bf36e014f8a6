/*
 * Phone scene action for playing the next track, with a stored format made of the action name for
 * its event id followed by the given display text.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

/**
 * 音乐-播放下一首音乐
 */
@Keep
public class PlayNextMusicAction extends PhoneActionBO {

    public PlayNextMusicAction() {
        this.setEventId("PlayNextMusic");
    }

    @Override
    public void updateActionFormat(Context context, String actionFormat) {
        super.updateActionFormat(context, actionFormat);
        // Uses the event id as it stands now, which a single-choice pick may have changed.
        setActionFormat(SingleChoiceType.getActionName(getEventId()) + actionFormat);
    }
}
