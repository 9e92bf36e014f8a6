/*
 * Shows a BatteryChargeHigherAddC condition as a list item. Capsule rendering comes from
 * SwitchVolumeAddcVH. The class binds the shared item layout and overrides setIcon so the row
 * shows a battery picture in place of the volume one.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.BatteryChargeHigherAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class BatteryChargeHigherAddcVH extends SwitchVolumeAddcVH<BatteryChargeHigherAddC> {
    /**
     * Bound in the constructor and read by getRootView.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;


    public BatteryChargeHigherAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }



    /**
     * The root of a binding built from itemView is that itemView.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }


    /**
     * The parent's volume icon setup runs first. The battery drawable is applied last, so it
     * replaces the volume drawable. The repeated visibility calls leave the same state the parent
     * set.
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
