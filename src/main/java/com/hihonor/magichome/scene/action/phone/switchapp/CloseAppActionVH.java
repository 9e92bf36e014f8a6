/*
 * List view holder for the app-closing action. It binds the shared action-item layout and returns
 * the binding root, where the inherited render looks up the tips text view.
 */
package com.hihonor.magichome.scene.action.phone.switchapp;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * Names the same layout string that CloseAppAction_vh_creator resolves.
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class CloseAppActionVH extends SwitchAppActionVH<CloseAppAction> {

    private SceneMultiSceneActionItemBinding rootView;

    public CloseAppActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
