/*
 * Holder for CloseBrightnessDarkAction rows. Rendering, icon setup and the choice dialog all come
 * from SwitchBrightnessDarkVH, so this class only binds the shared action-item layout and exposes
 * its root.
 */
package com.hihonor.magichome.scene.action.phone.switchbrightnessdark;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class CloseBrightnessDarkVH extends SwitchBrightnessDarkVH<CloseBrightnessDarkAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public CloseBrightnessDarkVH(@NonNull View sceneView) {
        super(sceneView);
        // The binding wraps sceneView itself, so getRoot returns the same view the creator
        // inflated.
        rootView = SceneMultiSceneActionItemBinding.bind(sceneView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
