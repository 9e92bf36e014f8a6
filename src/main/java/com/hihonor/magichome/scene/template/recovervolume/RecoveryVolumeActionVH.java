/*
 * View holder for recover-volume actions in a scene action list. It binds the shared action-item
 * layout and reports the phone-service icon and background. It hides the whole row on every bind,
 * and render draws nothing, so the action is never shown.
 */
package com.hihonor.magichome.scene.template.recovervolume;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class RecoveryVolumeActionVH extends BaseActionVH<RecoveryVolumeAction> {

    public SceneMultiSceneActionItemBinding binding;

    public RecoveryVolumeActionVH(@NonNull View itemView) {
        super(itemView);
        binding = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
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
    public void bind(@NonNull RecoveryVolumeAction item) {
        super.bind(item);
        // This is set after super.bind, so the row ends up hidden whatever the base bind did.
        // GONE, unlike INVISIBLE, also frees the row's layout space.
        binding.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void render(RecoveryVolumeAction item) {

    }


}
