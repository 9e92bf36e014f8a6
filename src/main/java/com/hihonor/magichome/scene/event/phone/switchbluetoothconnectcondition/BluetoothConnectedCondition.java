/*
 * Phone scene condition for a Bluetooth connection event, with the chosen device kept as a JSON
 * param. It counts as unedited while that param holds no Bluetooth address.
 */
package com.hihonor.magichome.scene.event.phone.switchbluetoothconnectcondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

@Keep
public class BluetoothConnectedCondition extends PhoneConditionBO {
    public BluetoothConnectedCondition() {
        setEventId("BluetoothConnected");
    }

    @Override
    public boolean hasUnEdited() {
        return SceneUtil.bluetoothAddressIsEmpty(getParam());
    }

    @Override
    public void updateConditionFormat(Context context, String format) {
        super.updateConditionFormat(context, format);
        // Stores the rendered text, the label plus the device name, as this condition's display
        // format.
        setConditionFormat(format);
        hasUnEdited();
    }
}
