/*
 * Condition object for ZenMode closing. It starts with event id "ZenModeClose", the same string
 * ZenModeCloseRender returns from getType, and keeps whatever format text it is given.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;

/**
 * 勿扰模式-关闭
 */
@Keep
public class ZenModeCloseAddC extends PhoneAdditionalConditionBO {

    /**
     * 默认进行赋值
     */
    public ZenModeCloseAddC() {
        setEventId("ZenModeClose");
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String addConditionFormat) {
        super.updateAdditionalConditionFormat(context, addConditionFormat);
        // After the superclass update, the incoming string is stored unchanged as the format.
        setAdditionalConditionFormat(addConditionFormat);

    }
}
