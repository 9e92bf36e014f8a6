/*
 * Extends the text-to-speech action row for calendar broadcasts. After the base render sets up the
 * voice capsule and the spoken prefix, it appends the subclass's broadcast text and a capsule that
 * opens a single-choice picker. Picking an option only changes the model's event id. Each render
 * then writes a value code derived from that event id into the RemindVoiceInputInfo param.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;

public abstract class SwitchTtsCalendarActionVH<T extends PhoneActionBO> extends SwitchTtsVH<T> {
    
    public SwitchTtsCalendarActionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T model) {
        // The base render must run first: it normalizes the param and sets the speak text that
        // getSpeak returns below.
        super.render(model);
        getCapsuleView().appendText(getBroadCastVoice(model, getContext()));
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(model), model,
                t -> singleChoice(model));
        model.updateActionFormat(getContext(), getSpeak());
        // Runs after the base render has rewritten the param, so the value code is set on the
        // normalized JSON.
        setParamValue(model);
    }

    /**
     * 获取播报文案
     *
     * @param model T
     * @param context Context
     * @return String
     */
    public abstract String getBroadCastVoice(T model, Context context);

    /**
     * 设置播报参数
     *
     * @param model T
     */
    private void setParamValue(T model) {
        RemindVoiceInputInfo remindVoiceInputInfo = getParamInfo(model.getParam());
        if (remindVoiceInputInfo == null) {
            return;
        }

        // Event ids map to codes: nearest "0", remaining "2", any other "1". Because this runs on
        // each render, the code follows an event id changed by the picker.
        if ("TtsNearestTodayCalendar".equals(model.getEventId())) {
            remindVoiceInputInfo.setValue("0");
        } else if ("TtsRemainingTodayCalendar".equals(model.getEventId())) {
            remindVoiceInputInfo.setValue("2");
        } else {
            remindVoiceInputInfo.setValue("1");
        }

        model.setParam(GsonUtil.toJson5(remindVoiceInputInfo));
    }

    /**
     * 点击选择日历播报方式
     *
     * @param model T
     */
    private void singleChoice(PhoneActionBO model) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchTtsCalendarActionChoiceInfo(model.getEventId()),
                selectedInfo -> {
                    // The param is not touched here; its value code is updated on the next render
                    // through setParamValue.
                    model.setEventId(selectedInfo.getEventId());
                    getSceneContext().setHasChange();
                });
    }
}
