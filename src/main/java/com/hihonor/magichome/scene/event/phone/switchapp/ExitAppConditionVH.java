/*
 * View holder for the exit-app row. The shared app-switch holder renders it; this class supplies
 * the bound root view and the input type.
 */
package com.hihonor.magichome.scene.event.phone.switchapp;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class ExitAppConditionVH extends SwitchAppConditionVH<ExitAppCondition> {


    /**
     * Row binding created in the constructor. getRootView returns its root.
     */
    private SceneMultiSceneConditionItemBinding rootView;

    public ExitAppConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    /**
     * The open-app holder uses the same value; the use-time holders return
     * appSelection_from_action instead.
     */
    @Override
    public String getInputType() {
        return "appSelection_all";
    }


}
