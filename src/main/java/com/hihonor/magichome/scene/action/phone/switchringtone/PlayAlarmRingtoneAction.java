/*
 * Scene action that plays a chosen ringtone, stored as a JSON RingtoneInfo parameter. hasUnEdited
 * parses that parameter and reports whether a usable ringtone URI is still missing, re-resolving
 * the stored title through PhoneCellRingtoneManager.
 */
package com.hihonor.magichome.scene.action.phone.switchringtone;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInfo;
import com.hihonor.magichome.scene.createScene.PhoneCellRingtoneManager;
import com.hihonor.magichome.utils.GsonUtil;

@Keep
public class PlayAlarmRingtoneAction extends PhoneActionBO {

    public PlayAlarmRingtoneAction() {
        setEventId("PlayAlarmRingtone");
    }

    @Override
    public boolean hasUnEdited() {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // A parameter that fails to parse gives null, which counts as unedited.
        RingtoneInfo ringtoneInfo = GsonUtil.fromJson5(getParam(), RingtoneInfo.class);
        // The URI is replaced only when title and URI are both set, using the lookup with the
        // constant 4; the change stays on this local object.
        if (ringtoneInfo != null && !TextUtils.isEmpty(ringtoneInfo.getTitle())
                && !TextUtils.isEmpty(ringtoneInfo.getUri())) {
            ringtoneInfo.setUri(PhoneCellRingtoneManager.getInstance(context)
                    .getUriByTitle(4, ringtoneInfo.getTitle()));
        }
        // Example: a title with an empty URI skips the lookup and returns true; with both set, the
        // result follows the URI the lookup returns.
        return ringtoneInfo == null || TextUtils.isEmpty(ringtoneInfo.getUri());
    }

    @Override
    public void updateActionFormat(Context context, String actionDeviceName) {
        super.updateActionFormat(context, actionDeviceName);
        // Unlike the ringer actions, no event-based name is appended; the format is the device
        // name alone.
        setActionFormat(actionDeviceName);
        hasUnEdited();
    }
}
