/*
 * Builds the current-time broadcast action. It fixes its event id and stores the speak text it
 * receives unchanged as its format, so callers must already include any time phrase.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;

@Keep
public class TtsCurrentTimeAction extends PhoneActionBO {
    public TtsCurrentTimeAction() {
        setEventId("TtsCurrentTime");
    }

    @Override
    public void updateActionFormat(Context context, String speakText) {
        super.updateActionFormat(context, speakText);

        setActionFormat(speakText);
    }
}
