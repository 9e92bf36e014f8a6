/*
 * Builds the message broadcast action. Its parameter is a JSON5 RemindVoiceInputInfo that holds a
 * content list and an order. The format text depends on the list size. One entry gives the speak
 * text, the voice phrase and that entry. Several entries add the localized order first and a
 * send-of phrase at the end. No entries leave only the speak text. The view holder checks the same
 * three cases, so the display and the format agree.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;

@Keep
public class TtsMessageAction extends PhoneActionBO {
    public TtsMessageAction() {
        setEventId("TtsMessage");
    }

    public String getBroadCastVoice(Context context) {
        return StringUtil.getLocalizedString(context, R.string.scene_add_action_item_remind_broadcast_voice);
    }

    /**
     * Shows the single entry directly. With zero or several entries, or when the parameter does
     * not parse, it falls back to the localized custom-content label.
     */
    public String getCapsuleViewContent(Context context) {
        RemindVoiceInputInfo item = getParamInfo(getParam());
        if (item != null && ListUtil.size(item.getContentList()) == 1) {
            return item.getContentList().get(0);
        }
        return StringUtil.getLocalizedString(context, R.string.scene_add_custom_content);
    }

    public String getNoticeSendOf(Context context) {
        return StringUtil.getLocalizedString(context, R.string.scene_add_action_item_remind_notice_send_of);
    }


    @Nullable
    public RemindVoiceInputInfo getParamInfo(String param) {
        RemindVoiceInputInfo item = GsonUtil.fromJson5(param, RemindVoiceInputInfo.class);
        return item;
    }

    @Override
    public void updateActionFormat(Context context, String speakText) {
        super.updateActionFormat(context, speakText);

        StringBuilder builder = new StringBuilder();
        builder.append(speakText);
        RemindVoiceInputInfo templates = getParamInfo(getParam());

        List<String> contentList = templates.getContentList();
        // Example: ["a"] gives speak + voice + "a". ["a","b"] gives speak + order text + voice +
        // custom-content label + send-of. An empty list adds nothing after the speak text.
        if (ListUtil.size(contentList) == 1) {
            builder.append(getBroadCastVoice(context)).append(getCapsuleViewContent(context));
        } else if (ListUtil.size(contentList) > 1) {
            // The order text is built by SceneUtil from the stored order value.
            builder.append(SceneUtil.getSetupOrder(context, templates.getOrder()));
            builder.append(getBroadCastVoice(context));
            builder.append(getCapsuleViewContent(context));
            builder.append(getNoticeSendOf(context));
        }

        setActionFormat(builder.toString());
        LogUtil.logWarn("TtsMessageAction", builder.toString());
    }
}
