/*
 * View holder for ScreenStateShinyAddC conditions, tied through the annotation to the common
 * condition item layout; the switch-screen base does the rendering and this class supplies only
 * the bound root view.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateShinyAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class ScreenStateShinyAddcVH extends SwitchScreenAddcVH<ScreenStateShinyAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public ScreenStateShinyAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        // Returns the view that was bound in the constructor, which is the itemView the holder was
        // created with.
        return rootView.getRoot();
    }
}
