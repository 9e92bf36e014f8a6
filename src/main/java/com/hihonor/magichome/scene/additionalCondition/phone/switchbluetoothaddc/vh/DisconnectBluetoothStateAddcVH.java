/*
 * Shows a Bluetooth-state condition as plain capsule text with a Bluetooth device icon. It extends
 * BaseAdditionalConditionVH directly, not SwitchConnectedBluetoothAddcVH, so it does not use the
 * shared Bluetooth capsule renderer. render looks up a display name from the event id, appends it
 * to the capsule and stores the same text as the condition's format.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc.DisConnectedBluetoothStateAddC;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class DisconnectBluetoothStateAddcVH  extends BaseAdditionalConditionVH<DisConnectedBluetoothStateAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;



    @Override
    public void render(DisConnectedBluetoothStateAddC bo) {
        // The name is looked up twice, once for the visible capsule and once for the format stored
        // on bo, so both get the same string.
        getCapsuleView().appendText(SingleChoiceType.getAdditionalName(bo.getEventId()));
        bo.updateAdditionalConditionFormat(getContext(),SingleChoiceType.getAdditionalName(bo.getEventId()));
    }

    public DisconnectBluetoothStateAddcVH(@NonNull View itemView) {
        super(itemView);
        // rootView is null until this line, which runs after the superclass constructor.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setIcon() {
        // super.setIcon() runs first so that the visibility and drawable set below take effect
        // after anything the base applies.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_bluetooth);
    }
}
