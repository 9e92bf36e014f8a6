/*
 * Shared row holder for both airplane mode actions. render shows the action name in a tappable
 * capsule followed by the airplane mode label, and copies that label into the action's display
 * text. Tapping opens a single choice panel whose pick rewrites the action's event id and marks
 * the scene changed. Unlike the power saving holder, it reports no event and shows no tips.
 */
package com.hihonor.magichome.scene.action.phone.switchairpaneaction;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.utils.StringUtil;

/**
 * view holder shared by the open and close airplane mode actions
 */
public abstract class SwitchAirplaneVH<T extends PhoneActionBO> extends BaseActionVH<T> {
    public SwitchAirplaneVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T mobileDataAction) {

        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(mobileDataAction), mobileDataAction,
            (item) -> singleChoiceClick(mobileDataAction));
        getCapsuleView().appendText(getAirplaneMode());
        // The label is looked up again here, and both lookups give the same localized string.
        mobileDataAction.updateActionFormat(getContext(), getAirplaneMode());

    }

    private String getAirplaneMode() {
        return StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_airplane_mode);
    }

    private void singleChoiceClick(PhoneActionBO t) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
            SingleChoiceType.getSwitchAirplaneActionChoiceInfo(t.getEventId()), (BottomSingleChoiceItemInfo item) -> {
                // Only the id changes, so the row keeps its class while its name and format follow
                // the pick on the next render.
                t.setEventId(item.getEventId());
                getSceneContext().setHasChange();
            });
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // Same icon swap as the other phone rows, here with the airplane drawable.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_airplane);
    }

}
