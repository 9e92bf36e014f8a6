/*
 * View holder for divider rows. It binds the layout's views but adds nothing beyond the base bind,
 * so the row's appearance comes only from the inflated layout.
 */
package com.hihonor.magichome.scene.createScene.ui.scenedivideline;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneSceneDivideLineVhBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_scene_divide_line_vh")
public class SceneDivideLineVH extends LVH<SceneDivideLineItem> {

    private static final String TAG = "SceneDivideLineVH";

    public SceneSceneDivideLineVhBinding binding;

    public SceneDivideLineVH(@NonNull View itemView) {
        super(itemView);
        binding = SceneSceneDivideLineVhBinding.bind(itemView);
    }

    @Override
    public void bind(@NonNull SceneDivideLineItem item) {
        // Nothing in the view depends on the item, so the base bind is all that runs.
        super.bind(item);
    }
}
