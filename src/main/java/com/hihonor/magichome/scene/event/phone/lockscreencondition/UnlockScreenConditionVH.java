/*
 * View holder for UnlockScreenCondition that reuses the shared lock/unlock rendering and binds the
 * common condition item layout named in its annotation.
 */
package com.hihonor.magichome.scene.event.phone.lockscreencondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class UnlockScreenConditionVH extends SwitchLockScreenConditionVH<UnlockScreenCondition> {

    private SceneMultiSceneConditionItemBinding rootView;

    public UnlockScreenConditionVH(@NonNull View itemView) {
        super(itemView);
        // The binding is made once per holder so getRootView can return its root directly.
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
