/*
 * Row view holder for the call-ringing condition. It binds the shared item layout, shows a phone
 * icon and renders the condition as plain text with no tappable capsule.
 */
package com.hihonor.magichome.scene.event.phone.switchcallcondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class CallRingingConditionVH extends BaseConditionLVH<CallRingingCondition> {
    private SceneMultiSceneConditionItemBinding rootView;

    @Override
    public void render(CallRingingCondition value) {
        // The base class's capsule content for this condition is shown as plain text, and the same
        // text is saved as its format.
        getCapsuleView().appendText(getCapsuleViewContent(value));
        value.updateConditionFormat(getContext(),getCapsuleViewContent(value));
    }

    public CallRingingConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // Only the device icon is shown, with the phone drawable; the generic icon and its
        // background are hidden.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_phone_cell);
    }
}
