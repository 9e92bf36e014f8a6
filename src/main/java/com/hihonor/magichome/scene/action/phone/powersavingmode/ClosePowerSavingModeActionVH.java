/*
 * Row holder for the close power saving mode action. It inherits render, the choice panel, the
 * tips and the icon from SwitchPowerSavingModeVH, and only supplies the bound item layout as its
 * root view.
 */
package com.hihonor.magichome.scene.action.phone.powersavingmode;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class ClosePowerSavingModeActionVH extends SwitchPowerSavingModeVH<ClosePowerSavingModeAction> {
    public ClosePowerSavingModeActionVH(@NonNull View itemView) {
        super(itemView);
        // Binds the view that the creator already inflated. The field is declared below but
        // assigned here, after the super constructor has returned.
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    private SceneMultiSceneActionItemBinding rootView;

    @Override
    public View getRootView() {
        // With bind(itemView), the root is the itemView passed to the constructor.
        return rootView.getRoot();
    }
}
