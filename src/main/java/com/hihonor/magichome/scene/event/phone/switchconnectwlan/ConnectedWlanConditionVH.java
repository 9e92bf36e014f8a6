/*
 * Row view holder for the connect-WLAN condition, bound to the shared condition item layout; the
 * generic parent renders the capsule, and this class only supplies the root view and the leading
 * label text.
 */
package com.hihonor.magichome.scene.event.phone.switchconnectwlan;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * desc：条件-连接网络
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class ConnectedWlanConditionVH extends SwitchConnectWlanConditionVH<ConnectedWlanCondition> {

    /**
     * View binding over the inflated row, created once per holder and kept for its lifetime.
     */
    private SceneMultiSceneConditionItemBinding rootView;

    public ConnectedWlanConditionVH(@NonNull View itemView) {
        super(itemView);
        // Binding runs after the super constructor, so getRootView returns the bound root only
        // once construction finishes.
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public String getText() {
        // Label shown before the network capsule and prefixed to the condition's format text.
        return getContext().getString(R.string.scene_new_condition_system_wlan_connect);
    }
}
