/*
 * Models the phone scene action that turns Bluetooth off, with event ID "CloseBluetooth". Its
 * display format is the action name followed by the given text.
 */
package com.hihonor.magichome.scene.action.phone.switchbluetooth;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;

@Keep
public class CloseBluetoothAction extends PhoneActionBO {

    public CloseBluetoothAction() {
        setEventId("CloseBluetooth");
    }

    @Override
    public void updateActionFormat(Context context, String actionFormat) {
        super.updateActionFormat(context, actionFormat);
        // SwitchBluetoothVH passes the localized Bluetooth label, giving action name plus label.
        actionFormat = SingleChoiceType.getActionName(getEventId()) + actionFormat;
        setActionFormat(actionFormat);
    }
}
