/*
 * Builds the countdown broadcast action. The constructor fixes its event id. Its parameter string
 * is parsed as JSON5 into a RemindVoiceInputInfo. updateActionFormat joins the caller's speak
 * text, a localized distance phrase, the parsed title and a localized countdown phrase into the
 * action's format text. The view holder uses the same getters, so the capsule row and the stored
 * format use the same pieces in the same order.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

@Keep
public class TtsCountdownAction extends PhoneActionBO {
    public TtsCountdownAction() {
        // Set here so each new instance carries the countdown event id.
        setEventId("TtsCountdown");
    }

    public String getBroadCastCountdown(Context context) {
        return StringUtil.getLocalizedString(context, R.string.scene_add_action_item_remind_broadcast_countdown);
    }

    public String getBroadCastDistance(Context context) {
        return StringUtil.getLocalizedString(context, R.string.scene_add_action_item_remind_broadcast_countdown_distance);
    }

    /**
     * Returns an empty string when parsing yields null, so the format builder never appends the
     * text "null".
     */
    public String getCapsuleViewContent() {
        RemindVoiceInputInfo item = getParamInfo(getParam());
        if (item != null) {
            return item.getTitle();
        }
        return "";
    }


    @Nullable
    public RemindVoiceInputInfo getParamInfo(String param) {
        // Parses on every call and keeps no cache, so the result always follows the current
        // parameter string.
        RemindVoiceInputInfo item = GsonUtil.fromJson5(param, RemindVoiceInputInfo.class);
        return item;
    }

    @Override
    public void updateActionFormat(Context context, String speakText) {
        super.updateActionFormat(context, speakText);

        // Order matters: speak "S", distance "D", title "T" and countdown "C" give "SDTC".
        StringBuilder builder = new StringBuilder();
        builder.append(speakText);
        builder.append(getBroadCastDistance(context));
        builder.append(getCapsuleViewContent());
        builder.append(getBroadCastCountdown(context));

        setActionFormat(builder.toString());
        LogUtil.logWarn("TtsCountdownAction",builder.toString());
    }
}
