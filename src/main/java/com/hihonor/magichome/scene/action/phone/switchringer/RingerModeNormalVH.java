/*
 * View holder for the normal ringer action; SwitchRingerVH does all rendering, and this class only
 * supplies the bound row view.
 */
package com.hihonor.magichome.scene.action.phone.switchringer;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class RingerModeNormalVH extends SwitchRingerVH<RingerModeNormalAction> {

    private SceneMultiSceneActionItemBinding rootView;

    public RingerModeNormalVH(@NonNull View itemView) {
        super(itemView);
        // Binding happens after super because Java runs the superclass constructor first; the
        // binding's root is itemView.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

}
