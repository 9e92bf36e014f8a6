/*
 * Models the phone scene's extra condition for connecting a Bluetooth device. It tags itself with
 * an event id and builds its display text from that id's label plus a value.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.util.SceneUtil;

/**
 * 连接蓝牙 extra condition item.
 *
 */
@Keep
public class ConnectedBluetoothAddC extends PhoneAdditionalConditionBO {
    public ConnectedBluetoothAddC() {
        // The render returns this same id from getType.
        setEventId("ConnectedBluetooth");
    }

    @Override
    public boolean hasUnEdited() {
        // Counts as unedited while the stored param holds no Bluetooth address.
        return SceneUtil.bluetoothAddressIsEmpty(getParam());
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String value) {
        super.updateAdditionalConditionFormat(context, value);

        // 显示连接蓝牙xxx
        String format = SingleChoiceType.getAdditionalName(getEventId()) + value;
        // The label and value are joined with no separator, e.g. label L and value "Car" give
        // "LCar".
        setAdditionalConditionFormat(format);
    }
}
