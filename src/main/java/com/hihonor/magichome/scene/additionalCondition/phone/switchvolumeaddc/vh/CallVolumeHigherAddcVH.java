/*
 * Shows a CallVolumeHigherAddC condition as a list item; the inherited SwitchVolumeAddcVH handles
 * rendering and the icon, while this class binds the shared item layout and returns its root.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.additionalCondition.phone.switchvolumeaddc.CallVolumeHigherAddC;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class CallVolumeHigherAddcVH extends SwitchVolumeAddcVH<CallVolumeHigherAddC> {
    /**
     * Created from itemView in the constructor and used only by getRootView.
     */
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public CallVolumeHigherAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }



    /**
     * The binding's root is the itemView it was bound to.
     */
    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
