/*
 * Close-airplane-mode view holder for the condition list. The shared airplane holder supplies the
 * icon, the capsule rendering and the mode choice panel; this class only binds the row layout and
 * returns its root.
 */
package com.hihonor.magichome.scene.event.phone.switchairpanecondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class CloseAirplaneActionVH extends SwitchAirplaneConditionVH<CloseAirplaneCondition> {


    /**
     * Binding over the inflated row, created once in the constructor so that getRootView can
     * return its root.
     */
    private SceneMultiSceneConditionItemBinding rootView;

    public CloseAirplaneActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
