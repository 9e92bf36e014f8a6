/*
 * Builds the remaining-today calendar broadcast action, which parses no parameter.
 * updateActionFormat joins the speak text, the localized voice phrase and the action name that
 * SingleChoiceType returns for this action's event id. Its view holder reads the voice phrase
 * through getBroadCastVoice.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.utils.StringUtil;

@Keep
public class TtsRemainingTodayCalendarAction extends PhoneActionBO {
    public TtsRemainingTodayCalendarAction() {
        setEventId("TtsRemainingTodayCalendar");
    }

    public String getBroadCastVoice(Context context) {
        return StringUtil.getLocalizedString(context, R.string.scene_add_action_item_remind_broadcast_voice);
    }

    @Override
    public void updateActionFormat(Context context, String speakText) {
        super.updateActionFormat(context, speakText);

        StringBuilder builder = new StringBuilder();
        // Speak "S", voice "V" and name "N" give "SVN". The constructor's event id decides which
        // name is looked up.
        builder.append(speakText)
                .append(getBroadCastVoice(context))
                .append(SingleChoiceType.getActionName(getEventId()));

        setActionFormat(builder.toString());
    }
}
