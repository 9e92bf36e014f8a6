/*
 * View holder for the single use-time row. The shared use-time holder renders it; this class binds
 * the row and names the app-selection input type.
 */
package com.hihonor.magichome.scene.event.phone.switchapp;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class SingleUseTimeConditionVH extends SwitchUseTimeConditionVH<SingleUseTimeCondition> {


    /**
     * Row binding built in the constructor and used by getRootView.
     */
    private SceneMultiSceneConditionItemBinding rootView;

    public SingleUseTimeConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    /**
     * Shared with the cumulative use-time holder. The open and exit app holders return
     * appSelection_all.
     */
    @Override
    public String getInputType() {
        return "appSelection_from_action";
    }




}
