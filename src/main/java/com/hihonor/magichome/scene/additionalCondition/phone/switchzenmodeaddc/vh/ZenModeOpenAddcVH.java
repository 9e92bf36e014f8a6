/*
 * Concrete holder for the zen-mode open condition on the shared global-condition item layout. Like
 * the close variant, it differs only in its condition type and keeps a view binding whose root
 * getRootView returns.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.ZenModeOpenAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 开勿扰模式
 *
 */
@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class ZenModeOpenAddcVH extends SwitchZenModeAddcVH<ZenModeOpenAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public ZenModeOpenAddcVH(@NonNull View itemView) {
        super(itemView);
        // Wraps the itemView already passed to super(), so the binding and the base holder share
        // one view tree.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
