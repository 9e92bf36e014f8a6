/*
 * Binds the shared global-condition item layout for ScreenStateOpenAddC entries and exposes its
 * root. Icon visibility and capsule rendering are inherited from SwitchScreenAddcVH, so this class
 * differs from its siblings only in its type argument.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchscreenaddc.ScreenStateOpenAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class ScreenStateOpenAddcVH extends SwitchScreenAddcVH<ScreenStateOpenAddC> {
    /**
     * Assigned only in the constructor, after the parent constructor has finished, so it is null
     * during that call and non-null afterwards.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public ScreenStateOpenAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
