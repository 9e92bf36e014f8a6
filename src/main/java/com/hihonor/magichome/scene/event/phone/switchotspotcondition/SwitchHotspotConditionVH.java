/*
 * Shared row holder for the open and close hotspot conditions. render draws a tappable capsule
 * followed by the localized hotspot label, then has the condition rebuild its format text from
 * that label. Tapping the capsule opens a single-choice panel whose pick rewrites the condition's
 * event id and flags the scene as changed.
 */
package com.hihonor.magichome.scene.event.phone.switchotspotcondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.StringUtil;

public abstract class SwitchHotspotConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T>  {

    public SwitchHotspotConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    private void singleChoiceClick(PhoneConditionBO conditionBO) {
        // The panel is seeded with the current event id, and the callback writes the chosen id
        // into this same condition object.
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(), SingleChoiceType.getSwitchApStateConditionChoiceInfo(conditionBO.getEventId()), bean -> {
            conditionBO.setEventId(bean.getEventId());
            getSceneContext().setHasChange();
        });
    }

    @Override
    public void render(T conditionBO) {
        String content = StringUtil.getLocalizedString(
                getContext(),
                R.string.scene_new_condition_system_hotspot_personal
        );
        // The capsule text comes from the inherited getCapsuleViewContent, which this class does
        // not override.
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(conditionBO), conditionBO, bean -> singleChoiceClick(conditionBO));
        getCapsuleView().appendText(content);

        conditionBO.updateConditionFormat(getContext(), content);
    }

    @Override
    public void setIcon() {
        // Super runs first so that the visibility changes and hotspot image set below take effect
        // over the base setup.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_hotspot_personal);
    }
}
