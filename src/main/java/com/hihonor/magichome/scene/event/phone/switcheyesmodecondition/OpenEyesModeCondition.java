/*
 * Phone scene condition with event id "OpenEyesProtectMode"; its display format is the condition
 * name looked up for that id followed by the text the view holder passes.
 */
package com.hihonor.magichome.scene.event.phone.switcheyesmodecondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

/**
 * desc：条件-护眼模式打开
 */
@Keep
public class OpenEyesModeCondition extends PhoneConditionBO {
    {setEventId("OpenEyesProtectMode");}

    @Override
    public void updateConditionFormat(Context context, String value) {
        super.updateConditionFormat(context, value);
        // E.g. looked-up name "X" plus a value "Y" gives "XY"; the lookup uses the current event
        // id, which the picker may rewrite.
        setConditionFormat(SingleChoiceType.getConditionName(getEventId()) + value);
    }
}
