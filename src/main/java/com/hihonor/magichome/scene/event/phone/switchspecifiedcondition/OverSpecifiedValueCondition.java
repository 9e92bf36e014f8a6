/*
 * Condition object for an over-value trigger, seeded with event id "OverSpecifiedValue"; it
 * reports itself unedited until its parameter string holds a volume value, and its format text
 * joins the condition name with the caller's text.
 */
package com.hihonor.magichome.scene.event.phone.switchspecifiedcondition;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class OverSpecifiedValueCondition extends PhoneConditionBO {

    public OverSpecifiedValueCondition() {
        super();
        setEventId("OverSpecifiedValue");
    }

    @Override
    public boolean hasUnEdited() {
        // TextUtils.isEmpty is true for both null and "", so a missing value and a blank value
        // both count as unedited.
        String volumeValue = SceneUtil.getVolumeValue(getParam());
        return TextUtils.isEmpty(volumeValue);
    }

    @Override
    public void updateConditionFormat(Context context, String device) {
        super.updateConditionFormat(context, device);
        String result = SingleChoiceType.getConditionName(getEventId()) + device;
        setConditionFormat(result);

        hasUnEdited();
    }
}
