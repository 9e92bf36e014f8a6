/*
 * Phone scene condition that starts with event id "OpenNFC" and builds its display text from
 * whatever event id it currently holds.
 */
package com.hihonor.magichome.scene.event.phone.switchnfc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

/**
 * 打开NFC事件
 */
@Keep
public class OpenNfcCondition extends PhoneConditionBO {
    public OpenNfcCondition() {
        super();
        setEventId("OpenNFC");
    }

    @Override
    public void updateConditionFormat(Context context, String textContent) {
        super.updateConditionFormat(context, textContent);
        // The name is looked up from getEventId(), so it follows a new id set from the choice
        // panel. textContent is appended with no separator.
        setConditionFormat(SingleChoiceType.getConditionName(getEventId()) + textContent);
    }
}
