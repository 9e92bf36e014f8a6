/*
 * View holder for the open-flashlight action. Rendering, clicks and icons are inherited from
 * SwitchFlashlightItemVH; this class only binds the shared action item layout.
 */
package com.hihonor.magichome.scene.action.phone.switchflashlightitem;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 打开手电筒
 * 打开手电筒 无业务逻辑
 * {@link OpenFlashlightItemVH }
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class OpenFlashlightItemVH extends SwitchFlashlightItemVH<OpenFlashlightItemAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public OpenFlashlightItemVH(@NonNull View itemView) {
        super(itemView);
        // The super(itemView) call must come first, so the binding is set up only after the base
        // constructor has run.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        // This returns the root of the binding, which is the same itemView given to bind.
        return rootView.getRoot();
    }
}
