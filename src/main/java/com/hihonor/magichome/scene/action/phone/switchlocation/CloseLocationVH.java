/*
 * View holder for the close-location action. All rendering, clicks and icon setup are inherited
 * from SwitchLocationVH; this class only binds the shared action item layout.
 */
package com.hihonor.magichome.scene.action.phone.switchlocation;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 关闭定位
 * 系统属性条件 定位服务状态变化--定位服务关闭
 * {@link CloseLocationVH}
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class CloseLocationVH extends SwitchLocationVH<CloseLocationAction> {

    private SceneMultiSceneActionItemBinding rootView;

    public CloseLocationVH(@NonNull View itemView) {
        super(itemView);
        // The binding is assigned after the required super(itemView) call, and getRootView reads
        // it.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        // This returns the binding's root, which is the itemView that was passed to bind.
        return rootView.getRoot();
    }
}
