/*
 * List item view holder for CloseNfcCondition, bound to the scene_multi_scene_condition_item
 * layout. Rendering, the choice click and the icon come from SwitchNfcConditionVH.
 */
package com.hihonor.magichome.scene.event.phone.switchnfc;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 关NFC异常条件视图
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class CloseNfcConditionVH extends SwitchNfcConditionVH<CloseNfcCondition> {
    public CloseNfcConditionVH(@NonNull View itemView) {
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
