/*
 * List holder for a close-hotspot action that binds the shared action-item layout and returns its
 * root as the row's root view, while drawing and click handling are inherited from
 * SwitchHotspotVH.
 */
package com.hihonor.magichome.scene.action.phone.switchotspot;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class CloseHotspotVH extends SwitchHotspotVH<ClosePersonalHotspotAction> {
    private SceneMultiSceneActionItemBinding rootView;
    public CloseHotspotVH(@NonNull View itemView) {
        super(itemView);
        // The binding wraps the same itemView passed to the parent, so getRootView hands back that
        // view.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
