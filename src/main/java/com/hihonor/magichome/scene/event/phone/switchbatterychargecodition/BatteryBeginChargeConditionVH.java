/*
 * Row view holder for the begin-charging condition. It binds the shared condition-item layout
 * through view binding and leaves rendering, the choice panel and the battery icon to
 * SwitchBatteryChargeConditionVH.
 */
package com.hihonor.magichome.scene.event.phone.switchbatterychargecodition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * This layout name must match the one that BatteryBeginChargeCondition_vh_creator resolves and
 * inflates.
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class BatteryBeginChargeConditionVH extends SwitchBatteryChargeConditionVH<BatteryBeginChargeCondition> {

    private SceneMultiSceneConditionItemBinding rootView;

    public BatteryBeginChargeConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
