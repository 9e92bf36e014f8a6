/*
 * List row holder for the zen-mode-off condition. It binds the item view to the condition item
 * layout binding and hands back its root, while the drawing comes from SwitchZenModeConditionVH.
 */
package com.hihonor.magichome.scene.event.phone.switchzenmodecondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class CloseZenModeConditionVH extends SwitchZenModeConditionVH<CloseZenModeCondition> {

    public CloseZenModeConditionVH(@NonNull View itemView) {
        super(itemView);
        // Assigned only after super(itemView) returns, so rootView is still null while the base
        // constructor runs.
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    private SceneMultiSceneConditionItemBinding rootView;

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

}
