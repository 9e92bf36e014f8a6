/*
 * View holder for RingerModeListAddC conditions. It binds the
 * scene_multi_create_global_condition_item layout but hides the row on every bind, so this
 * condition takes no visible space.
 */
package com.hihonor.magichome.scene.template.ringmode;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class RingerModeListAddcVH extends LVH<RingerModeListAddC> {

    public SceneMultiCreateGlobalConditionItemBinding binding;

    public RingerModeListAddcVH(@NonNull View itemView) {
        super(itemView);
        binding = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public void bind(@NonNull RingerModeListAddC item) {
        super.bind(item);
        // Hidden after super.bind, so the row ends GONE whatever the base bind did.
        binding.getRoot().setVisibility(View.GONE);
    }

}
