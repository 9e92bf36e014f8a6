/*
 * View holder for the cumulative use-time row. The shared use-time holder handles rendering; this
 * class binds the row and names the app-selection input type.
 */
package com.hihonor.magichome.scene.event.phone.switchapp;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class CumulativeUseTimeConditionVH extends SwitchUseTimeConditionVH<CumulativeUseTimeCondition> {


    /**
     * Binding made from the inflated row in the constructor.
     */
    private SceneMultiSceneConditionItemBinding rootView;

    public CumulativeUseTimeConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    /**
     * The use-time holders return this value, while the open-app and exit-app holders return
     * appSelection_all.
     */
    @Override
    public String getInputType() {
        return "appSelection_from_action";
    }



}
