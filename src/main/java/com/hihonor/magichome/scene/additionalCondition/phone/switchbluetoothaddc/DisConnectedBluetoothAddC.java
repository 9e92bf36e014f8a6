/*
 * Models the phone scene's extra condition for disconnecting a Bluetooth device. Like the connect
 * item, it keeps a device param and builds display text as its label followed by a value.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;

/**
 * 断开蓝牙 extra condition item.
 *
 */
@Keep
public class DisConnectedBluetoothAddC extends PhoneAdditionalConditionBO {
    public DisConnectedBluetoothAddC() {
        setEventId("DisConnectedBluetooth");
    }

    @Override
    public boolean hasUnEdited() {
        // Counts as unedited while the stored param holds no Bluetooth address.
        return SceneUtil.bluetoothAddressIsEmpty(getParam());
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String value) {
        super.updateAdditionalConditionFormat(context, value);

        // 显示断开蓝牙xxx
        String format = SingleChoiceType.getAdditionalName(getEventId()) + value;
        // The label and value are joined with no separator, so the stored format starts with the
        // event label.
        setAdditionalConditionFormat(format);

        hasUnEdited();
    }
}
