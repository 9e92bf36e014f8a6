/*
 * View holder for the open-location action. Rendering, clicks and icons are inherited from
 * SwitchLocationVH; this class only binds the shared action item layout.
 */
package com.hihonor.magichome.scene.action.phone.switchlocation;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 打开定位
 * 系统属性条件 定位服务状态变化--定位服务打开
 * {@link OpenLocationVH}
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class OpenLocationVH extends SwitchLocationVH<OpenLocationAction> {

    private SceneMultiSceneActionItemBinding rootView;

    public OpenLocationVH(@NonNull View itemView) {
        super(itemView);
        // The binding is created only after the super(itemView) call, which Java requires to come
        // first.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        // This returns the binding's root, the same itemView that was given to bind.
        return rootView.getRoot();
    }
}
