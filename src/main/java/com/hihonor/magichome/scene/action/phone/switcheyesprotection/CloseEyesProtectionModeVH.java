/*
 * View holder for the close eye protection action. Rendering, the open/close picker and the icon
 * all come from SwitchEyesProtectionModeVH, while this class only binds the shared item layout so
 * that it can supply getRootView.
 */
package com.hihonor.magichome.scene.action.phone.switcheyesprotection;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class CloseEyesProtectionModeVH extends SwitchEyesProtectionModeVH<CloseEyesProtectionAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public CloseEyesProtectionModeVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
