/*
 * View holder for the open-ebook-mode action. Rendering, the open/close chooser and analytics all
 * come from SwitchEbookModeVH. This class only binds the shared action item layout and returns its
 * root.
 */
package com.hihonor.magichome.scene.action.phone.ebookmode;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class OpenEbookModeActionVH extends SwitchEbookModeVH<OpenEbookModeAction> {
    private SceneMultiSceneActionItemBinding rootView;

    public OpenEbookModeActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
