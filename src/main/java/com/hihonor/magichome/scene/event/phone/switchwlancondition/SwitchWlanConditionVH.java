/*
 * Shared row drawing for WLAN on and off conditions. It shows a tappable capsule with the
 * condition text, then a fixed "WLAN" label. Tapping the capsule opens a single-choice panel, and
 * the picked entry rewrites the condition's event id and marks the scene as changed. Every row
 * also shows the WLAN tip text and the WLAN device icon.
 */
package com.hihonor.magichome.scene.event.phone.switchwlancondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;

public abstract class SwitchWlanConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {
    public SwitchWlanConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T bo) {
        getCapsuleView().appendBlackCapsuleText(this.getCapsuleViewContent(bo), bo, b -> singleChoiceClick(bo));
        getCapsuleView().appendText("WLAN");
        // Goes through the subclass override, so the stored format becomes the name for the
        // current event id followed by "WLAN", matching the text just drawn.
        bo.updateConditionFormat(getContext(), "WLAN");
    }

    /**
     * 单选框点击事件
     */
    private void singleChoiceClick(PhoneConditionBO bo) {
        SingleChoiceServiceImpl.getInstance()
            .showChoiceFragment(getContext(), SingleChoiceType.getSwitchWlanConditionChoiceInfo(bo.getEventId()), info -> {
                // Only the event id is changed in place; the object keeps its class, so an
                // OpenWlanCondition can come to hold a different event id.
                bo.setEventId(info.getEventId());
                getSceneContext().setHasChange();
            });
    }

    @Override
    public boolean isShowConditionTips(T bo) {
        return true;
    }

    @Override
    public void setConditionTips() {
        // When the layout has no tips view, nothing is shown and no error is raised.
        if (getConditionTipsTextView() != null) {
            getConditionTipsTextView().setVisibility(View.VISIBLE);
            getConditionTipsTextView().setText(R.string.scene_condition_system_wlan_tips);
        }
    }

    @Override
    public void setIcon() {
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        // Runs after super.setIcon so these settings win. Only the device icon stays visible, and
        // the generic icon and its background are hidden.
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_wlan);
    }
}
