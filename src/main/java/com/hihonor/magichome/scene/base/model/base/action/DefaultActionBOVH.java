/*
 * View holder that shows a default action as text. The layout binding is made once in the
 * constructor, and render appends the action's format string to the capsule view supplied by
 * BaseActionVH.
 */
package com.hihonor.magichome.scene.base.model.base.action;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * The type Default action 业务动作.
 */

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class DefaultActionBOVH extends BaseActionVH<DefaultActionBo> {

    private final SceneMultiSceneActionItemBinding rootView;

    public DefaultActionBOVH(@NonNull View itemView) {
        super(itemView);
        // Binding here, on the inflated item view, lets getRootView and render reuse it without
        // looking up views again.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void render(DefaultActionBo data) {
        getCapsuleView().appendText(data.getActionFormat());
    }
}
