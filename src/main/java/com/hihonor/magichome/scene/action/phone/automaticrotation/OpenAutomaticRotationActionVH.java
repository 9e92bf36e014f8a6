/*
 * View holder for the turn-on rotation action: rendering, clicks and icon come from
 * SwitchAutomaticRotationVH, while this class binds the shared action-item layout.
 */
package com.hihonor.magichome.scene.action.phone.automaticrotation;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class OpenAutomaticRotationActionVH extends SwitchAutomaticRotationVH<OpenAutomaticRotationAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public OpenAutomaticRotationActionVH(@NonNull View v) {
        super(v);
        // Binds the same view the superclass received, so getRootView returns that view.
        rootView = SceneMultiSceneActionItemBinding.bind(v);
    }

    @Override
    public View getRootView() {
        // View-binding root of the shared layout, which is the view passed to the constructor.
        return rootView.getRoot();
    }

}
