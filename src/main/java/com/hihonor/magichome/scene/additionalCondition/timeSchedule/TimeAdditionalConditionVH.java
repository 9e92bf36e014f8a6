/*
 * List item view holder for a time condition. It binds the
 * scene_multi_create_global_condition_item layout, the same one the creator inflates, and shows
 * the "schedule" icon and background. render delegates to
 * TimeAdditionalConditionCapsuleView.render with the holder's scene context and capsule view, so
 * list items draw a time condition the same way as the registered renderer.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class TimeAdditionalConditionVH extends BaseAdditionalConditionVH<TimeAdditionalConditionBO> {

    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public TimeAdditionalConditionVH(@NonNull View itemView) {
        super(itemView);
        // The binding is created once per holder and supplies the view returned by getRootView.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }


    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("schedule");
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("schedule");
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void render(TimeAdditionalConditionBO timeAdditionalConditionBO) {
        TimeAdditionalConditionCapsuleView.render(getSceneContext(), getCapsuleView(), timeAdditionalConditionBO);
    }
}
