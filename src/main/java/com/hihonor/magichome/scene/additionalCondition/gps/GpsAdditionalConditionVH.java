/*
 * View holder for a GPS condition list item. The layout binding is created once in the
 * constructor. render delegates to the capsule view using the holder's scene context and capsule
 * text view. setIcon shows the device icon with an in-range or out-of-range drawable and hides the
 * generic icon and its background.
 */
package com.hihonor.magichome.scene.additionalCondition.gps;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class GpsAdditionalConditionVH extends BaseAdditionalConditionVH<GpsAdditionalConditionBO> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    @Override
    public void render(GpsAdditionalConditionBO item) {
        GpsAdditionalConditionCapsuleView.render(getSceneContext(), getCapsuleView(), item);
    }

    public GpsAdditionalConditionVH(@NonNull View itemView) {
        super(itemView);
        // The binding is kept so getRootView can return its root view.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("gps");
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("gps");
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setIcon() {
        // These visibility and image settings run after super.setIcon, so they are the last ones
        // applied here.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        // The drawable follows the condition's isInRange value: in-range and out-of-range each get
        // their own icon.
        getDeviceIcon().setImageResource(getItemData().getIsInRange() ? R.drawable.ic_scene_gps_in : R.drawable.ic_scene_gps_out);
    }
}
