/*
 * Binds the shared action-item layout to the telephone volume action, while rendering, the value
 * picker and the icon setup come from SwitchVolumeVH.
 */
package com.hihonor.magichome.scene.action.phone.switchvolume;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(
    layoutIdStr = "scene_multi_scene_action_item"
)
public class TelephoneVolumeVH extends SwitchVolumeVH<TelephoneVolumeAction> {
    private com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding rootView;

    public TelephoneVolumeVH(@NonNull View itemView) {
        super(itemView);
        // The binding wraps the view passed in, so getRootView returns that same inflated item
        // view.
        rootView = com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
