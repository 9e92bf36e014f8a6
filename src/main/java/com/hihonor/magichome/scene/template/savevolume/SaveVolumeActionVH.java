/*
 * View holder for a save-volume row in the scene action list. It binds the shared multi-scene item
 * layout and reports the phone service icon and background. After binding it hides the row, and
 * render does nothing.
 */
package com.hihonor.magichome.scene.template.savevolume;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class SaveVolumeActionVH extends BaseActionVH<SaveVolumeAction> {
    public SceneMultiSceneActionItemBinding binding;

    public SaveVolumeActionVH(@NonNull View itemView) {
        super(itemView);
        binding = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_app_service");
    }

    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("phone_app_service");
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void render(SaveVolumeAction data) {
    }

    @Override
    public void bind(@NonNull SaveVolumeAction data) {
        super.bind(data);
        // This runs after super.bind, so whatever the base class set up stays in place, but the
        // row takes no space in the list because it uses GONE, not INVISIBLE.
        binding.getRoot().setVisibility(View.GONE);
    }
}
