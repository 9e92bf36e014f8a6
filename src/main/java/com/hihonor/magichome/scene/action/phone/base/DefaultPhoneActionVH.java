/*
 * View holder for the fallback phone action that binds the shared action-item layout and shows the
 * action's stored format.
 */
package com.hihonor.magichome.scene.action.phone.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class DefaultPhoneActionVH extends BaseActionVH<DefaultPhoneAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public DefaultPhoneActionVH(@NonNull View v) {
        super(v);
        rootView = SceneMultiSceneActionItemBinding.bind(v);
    }

    @Override
    public void render(DefaultPhoneAction data) {
        // Unlike the rotation holders, it adds plain text only, with no tap handler, format
        // rebuild or analytics event.
        getCapsuleView().appendText(data.getActionFormat());
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }


}
