/*
 * Shows the WLAN-disconnected-state condition as a row. It binds the row layout and swaps the
 * default icon for the WLAN device icon. It writes the condition text into both the capsule view
 * and the condition object. It extends BaseAdditionalConditionVH directly, so its text comes from
 * getCapsuleViewContent rather than SwitchConnectedWlanCapsuleView.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.switchwlanaddc.DisconnectWlanStateAddC;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class DisconnectWlanStateAddcVH extends BaseAdditionalConditionVH<DisconnectWlanStateAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;

    public DisconnectWlanStateAddcVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // The base setup runs first. Afterwards only the device icon stays visible, and the
        // default icon and its background are hidden.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_wlan);
    }

    @Override
    public void render(DisconnectWlanStateAddC bo) {
        // getCapsuleViewContent is called twice. One result is shown in the capsule and the other
        // is stored on the condition.
        getCapsuleView().appendText(getCapsuleViewContent(bo));
        // The stored format is built from the same content as the displayed text, so the two
        // match.
        bo.updateAdditionalConditionFormat(getContext(), getCapsuleViewContent(bo));
    }

}
