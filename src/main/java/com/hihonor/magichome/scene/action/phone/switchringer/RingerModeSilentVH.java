/*
 * View holder for the silent ringer action; SwitchRingerVH handles rendering and clicks, and this
 * class only exposes the bound row.
 */
package com.hihonor.magichome.scene.action.phone.switchringer;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class RingerModeSilentVH extends SwitchRingerVH<RingerModeSilentAction> {

    private SceneMultiSceneActionItemBinding rootView;

    public RingerModeSilentVH(@NonNull View itemView) {
        super(itemView);
        // The binding wraps itemView itself, so getRootView returns the same view passed in.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
