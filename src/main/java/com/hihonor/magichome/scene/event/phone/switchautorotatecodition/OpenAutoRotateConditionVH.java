/*
 * View holder for the open auto-rotate condition, bound to the scene_multi_scene_condition_item
 * layout. It wraps the item view in a view binding and exposes that binding's root as the root
 * view; rendering and clicks come from SwitchAutoRotateConditionVH.
 */
package com.hihonor.magichome.scene.event.phone.switchautorotatecodition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class OpenAutoRotateConditionVH extends SwitchAutoRotateConditionVH<OpenAutoRotateCondition> {
    /**
     * View binding over the inflated item view; getRootView reads its root.
     */
    private SceneMultiSceneConditionItemBinding rootView;

    public OpenAutoRotateConditionVH(@NonNull View itemView) {
        super(itemView);
        // Assigned after the super constructor returns, so the field is set only once construction
        // of the base class is done.
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
