/*
 * Binds the shared action-item layout for the open-WLAN action, while rendering, the on/off choice
 * and the icon come from SwitchWlanVH.
 */
package com.hihonor.magichome.scene.action.phone.switchwlan;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(
    layoutIdStr = "scene_multi_scene_action_item"
)
public class OpenWlanVH extends SwitchWlanVH<OpenWlanAction> {
    private com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding rootView;

    public OpenWlanVH(@NonNull View itemView) {
        super(itemView);
        // getRootView returns the root of this binding, which is the same item view handed to the
        // constructor.
        rootView = com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
