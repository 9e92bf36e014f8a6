/*
 * Phone scene action for playing the last played music; unlike its sibling music actions, it
 * stores the given text as the format with no action-name prefix.
 */
package com.hihonor.magichome.scene.action.phone.switchmusic;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;

/**
 * 音乐-播放上次播放的音乐
 */
@Keep
public class PlayLastMusicAction extends PhoneActionBO {

    public PlayLastMusicAction() {
        this.setEventId("PlayLastMusic");
    }

    @Override
    public void updateActionFormat(Context context, String actionFormat) {
        super.updateActionFormat(context, actionFormat);
        setActionFormat(actionFormat);
    }
}
