/*
 * View holder for the close zen mode action row; it binds the shared action item layout and
 * returns its root, while rendering, choice handling and icon setup come from SwitchZenModeVH.
 */
package com.hihonor.magichome.scene.action.phone.switchmode;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class CloseZenModeVH extends SwitchZenModeVH<CloseZenModeAction> {
    private final SceneMultiSceneActionItemBinding rootView;

    public CloseZenModeVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
