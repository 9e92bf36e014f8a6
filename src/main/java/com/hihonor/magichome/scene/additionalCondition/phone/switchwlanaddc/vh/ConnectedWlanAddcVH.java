/*
 * Binds the list row for the WLAN-connected condition. Icon setup and capsule text come from
 * SwitchConnectedWlanAddcVH; this class only binds the row layout and returns its root.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.ConnectedWlanAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * @Desc 连接上WLan时候
 */
@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class ConnectedWlanAddcVH extends SwitchConnectedWlanAddcVH<ConnectedWlanAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public ConnectedWlanAddcVH(@NonNull View itemView) {
        super(itemView);
        // The binding is assigned after super(itemView) returns, so rootView is still null while
        // the superclass constructor runs.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
