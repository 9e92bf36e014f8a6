/*
 * Condition model for the Bluetooth-turned-off phone event. The constructor sets the event id
 * "CloseBluetooth", and updateConditionFormat puts the name looked up for the current event id
 * before the supplied state word.
 */
package com.hihonor.magichome.scene.event.phone.switchbluetoothcondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class CloseBluetoothCondition extends PhoneConditionBO {
    public CloseBluetoothCondition() {
        setEventId("CloseBluetooth");
    }

    @Override
    public void updateConditionFormat(Context context, String switchBlueStr) {
        super.updateConditionFormat(context, switchBlueStr);
        setConditionFormat(SingleChoiceType.getConditionName(getEventId()) + switchBlueStr);
    }
}
