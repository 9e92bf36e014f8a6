/*
 * List row holder for the WLAN-on condition. It binds the item view to the condition item layout
 * binding and hands back its root, while the drawing comes from SwitchWlanConditionVH.
 */
package com.hihonor.magichome.scene.event.phone.switchwlancondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class OpenWlanConditionVH extends SwitchWlanConditionVH<OpenWlanCondition> {

    public OpenWlanConditionVH(@NonNull View itemView) {
        super(itemView);
        // Assigned only after super(itemView) returns, so rootView is still null while the base
        // constructor runs.
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    private SceneMultiSceneConditionItemBinding rootView;

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

}
