/*
 * Concrete holder for the zen-mode close condition, bound to the shared global-condition item
 * layout. It only adds a view binding over the item view and exposes that binding's root,
 * inheriting rendering and icon setup from its parent.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchzenmodeaddc.ZenModeCloseAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 关勿扰模式
 */
@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class ZenModeCloseAddcVH extends SwitchZenModeAddcVH<ZenModeCloseAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public ZenModeCloseAddcVH(@NonNull View itemView) {
        super(itemView);
        // Bound after super() so the binding wraps the same itemView the base holder received.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
