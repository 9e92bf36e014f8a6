/*
 * Phone scene condition that starts with event id "OpenMobileData" and builds its display text
 * from whatever event id it currently holds.
 */
package com.hihonor.magichome.scene.event.phone.switchmobileconditiondata;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

/**
 * 打开数据事件
 */
@Keep
public class OpenMobileDataCondition extends PhoneConditionBO {
    public OpenMobileDataCondition() {
        super();
        setEventId("OpenMobileData");
    }

    @Override
    public void updateConditionFormat(Context context, String textContent) {
        super.updateConditionFormat(context, textContent);
        // The name comes from getEventId(), so it follows a new id set from the choice panel.
        // textContent is appended directly with no separator.
        setConditionFormat(SingleChoiceType.getConditionName(getEventId()) + textContent);
    }
}
