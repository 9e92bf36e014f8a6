/*
 * Condition object for ZenMode opening. It starts with event id "ZenModeOpen", the same string
 * ZenModeOpenRender returns from getType, and keeps whatever format text it is given.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;

/**
 * 勿扰模式-开启
 */
@Keep
public class ZenModeOpenAddC extends PhoneAdditionalConditionBO {

    /**
     * 默认进行赋值
     */
    public ZenModeOpenAddC() {
        setEventId("ZenModeOpen");
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String addConditionFormat) {
        super.updateAdditionalConditionFormat(context, addConditionFormat);
        // After the superclass update, the incoming string is stored unchanged as the format.
        setAdditionalConditionFormat(addConditionFormat);

    }
}
