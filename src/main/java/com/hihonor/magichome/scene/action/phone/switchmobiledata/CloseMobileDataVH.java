/*
 * View holder for the close mobile data action row; it binds the shared action item layout and
 * returns its root, while rendering, choice handling and icon setup come from SwitchMobileDataVH.
 */
package com.hihonor.magichome.scene.action.phone.switchmobiledata;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class CloseMobileDataVH extends SwitchMobileDataVH<CloseMobileDataAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public CloseMobileDataVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
