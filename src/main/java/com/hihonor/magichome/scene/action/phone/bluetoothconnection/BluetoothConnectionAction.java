/*
 * Phone scene action with event id "BluetoothConnection". It counts as unedited while its JSON
 * param holds no Bluetooth address, and its display format is exactly the text the view holder
 * passes in.
 */
package com.hihonor.magichome.scene.action.phone.bluetoothconnection;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;

@Keep
public class BluetoothConnectionAction extends PhoneActionBO {

    public BluetoothConnectionAction() {
        setEventId("BluetoothConnection");
    }

    @Override
    public boolean hasUnEdited() {
        return SceneUtil.bluetoothAddressIsEmpty(getParam());
    }

    @Override
    public void updateActionFormat(Context context, String name) {
        super.updateActionFormat(context, name);
        setActionFormat(name);
        hasUnEdited();
    }
}
