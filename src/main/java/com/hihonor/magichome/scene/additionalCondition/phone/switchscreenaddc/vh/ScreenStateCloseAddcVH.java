/*
 * View holder for ScreenStateCloseAddC items, registered against the shared global-condition item
 * layout; icon setup and capsule rendering come from SwitchScreenAddcVH, and this class only binds
 * that layout so the parent can reach its root view.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateCloseAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class ScreenStateCloseAddcVH extends SwitchScreenAddcVH<ScreenStateCloseAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public ScreenStateCloseAddcVH(@NonNull View itemView) {
        super(itemView);
        // This line runs only after super returns, so rootView is still null while the parent
        // constructor runs; bind expects the view IDs of the layout named in the annotation.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
