/*
 * View holder for the Normal ring mode condition row; it binds the shared global condition item
 * layout and leaves capsule drawing and icon setup to SwitchRingerModeAddcVH.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchringermodeaddc.RingerModeNormalAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * This layout name matches the one RingerModeNormalAddC_vh_creator inflates, so the binding fits
 * the view it receives.
 */
@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class RingerModeNormalAddcVH extends SwitchRingerModeAddcVH<RingerModeNormalAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;
    public RingerModeNormalAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        // Returns the binding's root, which is the itemView given to bind.
        return rootView.getRoot();
    }
}
