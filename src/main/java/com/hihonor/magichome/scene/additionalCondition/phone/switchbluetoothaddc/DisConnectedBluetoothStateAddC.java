/*
 * Models a Bluetooth-state extra condition that carries no device choice; its display text is set
 * straight from the value it is given.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;

/**
 * 蓝牙连接状态 extra condition item.
 *
 */
@Keep
public class DisConnectedBluetoothStateAddC extends PhoneAdditionalConditionBO {
    public DisConnectedBluetoothStateAddC() {
        setEventId("DisconnecteBluetoothState");
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String value) {
        super.updateAdditionalConditionFormat(context, value);
        // No label is prefixed here. DisconnectBluetoothStateRender already passes the label as
        // the value.
        setAdditionalConditionFormat(value);
    }
}
