/*
 * Shared base for the connected and disconnected Bluetooth condition holders. render hands the
 * scene context, capsule view and condition to SwitchConnectedBluetoothCapsuleView, and setIcon
 * shows the Bluetooth device icon. Subclasses supply only the typed condition and getRootView from
 * their own binding.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.SwitchConnectedBluetoothCapsuleView;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;

public abstract class SwitchConnectedBluetoothAddcVH<T extends PhoneAdditionalConditionBO> extends BaseAdditionalConditionVH<T>{

    @Override
    public void render(T bo) {
        // Capsule content is built by the shared static renderer, so both subclasses produce their
        // text the same way.
        SwitchConnectedBluetoothCapsuleView.render(getSceneContext(),getCapsuleView(),bo);
    }

    public SwitchConnectedBluetoothAddcVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setIcon() {
        // Calling super first lets the device-icon settings below take effect after the base's
        // icon setup.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_bluetooth);
    }
}
