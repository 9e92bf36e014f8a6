/*
 * View holder for ScreenStateDimAddC conditions that uses the same item layout as the other
 * screen-state holders. It binds that layout to hand its root view to the switch-screen base,
 * which handles icon and capsule display.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateDimAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class ScreenStateDimAddcVH extends SwitchScreenAddcVH<ScreenStateDimAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public ScreenStateDimAddcVH(@NonNull View itemView) {
        super(itemView);
        // bind wraps the passed itemView without inflating anything new, so getRoot below returns
        // that same view; it fails if the view lacks the layout's required IDs.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
