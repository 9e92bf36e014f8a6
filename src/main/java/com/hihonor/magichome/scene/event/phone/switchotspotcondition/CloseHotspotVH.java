/*
 * Binds a list row for ClosePersonalHotspotCondition items: the constructor wraps the inflated
 * item view in the shared condition-item binding, and getRootView hands its root to
 * SwitchHotspotConditionVH, which does all drawing and tap handling.
 */
package com.hihonor.magichome.scene.event.phone.switchotspotcondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class CloseHotspotVH extends SwitchHotspotConditionVH<ClosePersonalHotspotCondition> {

    private SceneMultiSceneConditionItemBinding rootView;

    public CloseHotspotVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
