/*
 * List item view holder for OpenMobileDataCondition, bound to the scene_multi_scene_condition_item
 * layout. Rendering, the choice click and the icon come from SwitchMobileDataConditionVH.
 */
package com.hihonor.magichome.scene.event.phone.switchmobileconditiondata;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 打开移动数据异常条件视图
 *
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class OpenMobileDataVH extends SwitchMobileDataConditionVH<OpenMobileDataCondition> {
    public OpenMobileDataVH(@NonNull View itemView) {
        super(itemView);
        // This binding is assigned only after the super constructor returns. getRootView depends
        // on it.
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    private SceneMultiSceneConditionItemBinding rootView;
}
