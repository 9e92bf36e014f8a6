/*
 * Renders a section heading row in the scene editor. Each bind first sets the heading's minimum
 * height, then chooses a string resource from the item's type.
 */
package com.hihonor.magichome.scene.createScene.ui.sceneconnecttitle;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.resource.R;
import com.hihonor.magichome.scene.databinding.SceneSceneConnectTitleVhBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_scene_connect_title_vh")
public class SceneConnectTitleVH extends LVH<SceneConnectTitleItem> {
    /**
     * Generated binding for the row layout; it is created once per holder and reused on every
     * bind.
     */
    public SceneSceneConnectTitleVhBinding binding;

    public SceneConnectTitleVH(@NonNull View itemView) {
        super(itemView);
        binding = SceneSceneConnectTitleVhBinding.bind(itemView);
    }

    @Override
    public void bind(@NonNull SceneConnectTitleItem item) {
        super.bind(item);
        // The height is set before the text. Rows of every type go through both steps, so a
        // recycled holder never keeps an earlier row's height.
        adjustMinHeight(item);
        if (item.getType().equals("event")) {
            binding.capabilityTitle.setText(R.string.when_the_following_happens);
        } else if (item.getType().equals("action")) {
            binding.capabilityTitle.setText(R.string.just_do_the_following);
        } else if (item.getType().equals("condition")) {
            binding.capabilityTitle.setText(R.string.and_meet_all_conditions);
        } else {
            // An unknown type gets empty text, so a reused holder does not keep the heading of a
            // previous row.
            binding.capabilityTitle.setText("");
        }
    }

    /**
     * "event" rows get the dp_40 minimum height and every other type gets dp_28; both are
     * converted to whole pixels for the current density.
     */
    public final void adjustMinHeight(@NonNull SceneConnectTitleItem item) {
        if (item.getType().equals("event")) {
            binding.capabilityTitle.setMinHeight(getContext().getResources()
                .getDimensionPixelSize(com.hihonor.magichome.scene.R.dimen.dp_40));
        } else {
            binding.capabilityTitle.setMinHeight(getContext().getResources()
                .getDimensionPixelSize(com.hihonor.magichome.scene.R.dimen.dp_28));
        }
    }
}
