/*
 * Shows a BatteryChargeLessAddC condition as a list item, with the capsule rendered by
 * SwitchVolumeAddcVH. The class binds the shared item layout and overrides setIcon so a battery
 * image replaces the inherited volume image.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.BatteryChargeLessAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class BatteryChargeLessAddcVH extends SwitchVolumeAddcVH<BatteryChargeLessAddC> {
    /**
     * Assigned in the constructor; getRootView reads it afterwards.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;


    public BatteryChargeLessAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }


    /**
     * Gives back the binding's root, the same view passed to bind.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }


    /**
     * Calling super first lets the volume setup run. The final setImageResource then swaps in the
     * battery drawable. The visibility lines only restate what the parent already applied.
     */
    @Override
    public void setIcon() {
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_battery);
    }
}
