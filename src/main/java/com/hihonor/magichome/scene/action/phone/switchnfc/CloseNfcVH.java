/*
 * List holder for a close-NFC action that binds the shared action-item layout and returns its root
 * as the row's root view, while drawing and click handling are inherited from SwitchNfcVH.
 */
package com.hihonor.magichome.scene.action.phone.switchnfc;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class CloseNfcVH extends SwitchNfcVH<CloseNfcAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public CloseNfcVH(@NonNull View itemView) {
        super(itemView);
        // The binding wraps the same itemView passed to the parent, so getRootView hands back that
        // view.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
