/*
 * Phone action model for weather broadcasting that keeps the chosen city as JSON in its param
 * string. The city label from getCapsuleViewContent drives both other behaviors:
 * updateActionFormat embeds it between the broadcast phrase and the weather phrase, and
 * hasUnEdited reports true while it still equals the localized "specify location" placeholder.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 智能播报天气action
 */
@Keep
public class TtsWeatherAction extends PhoneActionBO {
    public TtsWeatherAction() {
        super();
        // The same "TtsWeather" key is passed to the city picker by the view holder.
        setEventId("TtsWeather");
    }

    public String getBroadCastVoice(Context context) {
        return StringUtil.getLocalizedString(context, R.string.scene_add_action_item_remind_broadcast_voice);
    }

    public String getBroadCastWeather(Context context) {
        return StringUtil.getLocalizedString(context, R.string.scene_add_action_item_remind_broadcast_broadcast_weather);
    }

    public String getCapsuleViewContent(Context context) {
        // Param is parsed on each call; a null parse result falls back to the placeholder text,
        // which hasUnEdited treats as no city chosen.
        RemindVoiceInputInfo remindVoiceInputInfo = getParamInfo(this.getParam());
        if (remindVoiceInputInfo != null) {
            return remindVoiceInputInfo.getName();
        }
        return StringUtil.getLocalizedString(context, R.string.scene_new_condition_specify_location);
    }

    public RemindVoiceInputInfo getParamInfo(String param) {
        return GsonUtil.fromJson5(param, RemindVoiceInputInfo.class);
    }

    @Override
    public boolean hasUnEdited() {
        // There is no context parameter here, so the application context is used to load the
        // placeholder for the comparison.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        return StringUtil.getLocalizedString(context, R.string.scene_new_condition_specify_location)
                .equals(getCapsuleViewContent(context));
    }

    @Override
    public void updateActionFormat(Context context, String startTime) {
        super.updateActionFormat(context, startTime);
        // Pieces are joined with no separators, for example start time, then voice phrase, then
        // city name, then weather phrase.
        String actionFormat = startTime + getBroadCastVoice(context) + getCapsuleViewContent(context) + getBroadCastWeather(context);
        setActionFormat(actionFormat);
        hasUnEdited();
        LogUtil.logWarn("TtsWeatherAction", new String[]{actionFormat});
    }
}
