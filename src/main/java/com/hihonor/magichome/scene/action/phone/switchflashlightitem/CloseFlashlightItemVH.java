/*
 * View holder for the close-flashlight action. Rendering, click handling and icon setup all come
 * from SwitchFlashlightItemVH; this class only binds the shared action item layout.
 */
package com.hihonor.magichome.scene.action.phone.switchflashlightitem;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 关闭手电筒
 * 关闭手电筒 无业务逻辑
 * {@link CloseFlashlightItemVH}
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class CloseFlashlightItemVH extends SwitchFlashlightItemVH<CloseFlashlightItemAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public CloseFlashlightItemVH(@NonNull View itemView) {
        super(itemView);
        // The binding is created after super(itemView), because Java requires the super call to
        // come first, and getRootView depends on this binding.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        // This returns the binding's root, which is the itemView that was passed to bind.
        return rootView.getRoot();
    }
}
