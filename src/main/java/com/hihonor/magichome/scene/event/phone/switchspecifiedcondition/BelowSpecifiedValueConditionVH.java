/*
 * Binds a list row for BelowSpecifiedValueCondition items: the constructor wraps the inflated item
 * view in the shared condition-item binding, and getRootView hands its root to
 * SwitchVolumeConditionVH, which does all drawing and tap handling.
 */
package com.hihonor.magichome.scene.event.phone.switchspecifiedcondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class BelowSpecifiedValueConditionVH extends SwitchVolumeConditionVH<BelowSpecifiedValueCondition> {

    private SceneMultiSceneConditionItemBinding rootView;

    public BelowSpecifiedValueConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
