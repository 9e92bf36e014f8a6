/*
 * Shows an incoming-call condition in the global-condition item layout. render appends the display
 * name looked up from the event id to the capsule and stores the same text as the condition's
 * format. setIcon swaps the generic icon and its background for a phone device icon.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchcallingaddc.vh;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.switchcallingaddc.CallingInAddC;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.BaseAdditionalConditionVH;
import com.hihonor.magichome.scene.databinding.SceneMultiCreateGlobalConditionItemBinding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_create_global_condition_item")
public class CallingInAddcVH  extends BaseAdditionalConditionVH<CallingInAddC> {
    private SceneMultiCreateGlobalConditionItemBinding rootView;



    @Override
    public void render(CallingInAddC bo) {
        getCapsuleView().appendText(SingleChoiceType.getAdditionalName(bo.getEventId()));
        // The second lookup yields the same name as the line above, so the capsule text and the
        // stored format match.
        bo.updateAdditionalConditionFormat(getContext(),SingleChoiceType.getAdditionalName(bo.getEventId()));
    }

    public CallingInAddcVH(@NonNull View itemView) {
        super(itemView);
        // rootView is null until this line, which runs after the superclass constructor.
        rootView = SceneMultiCreateGlobalConditionItemBinding.bind(itemView);
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setIcon() {
        // super.setIcon() runs first so that the visibility and drawable set below take effect
        // after anything the base applies.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_phone_cell);
    }
}
