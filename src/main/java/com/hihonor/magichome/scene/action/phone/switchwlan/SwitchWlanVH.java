/*
 * Renders a WLAN on/off action as a black capsule followed by the fixed word WLAN, and lets a tap
 * switch between the choices offered for the current event ID. The pick rewrites the action's
 * event ID in place and marks the scene changed, so the next render shows the new choice.
 */
package com.hihonor.magichome.scene.action.phone.switchwlan;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;

public abstract class SwitchWlanVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    @Override
    public void render(T data) {
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(data), data,
                dataTmp -> singleChoiceClick(data));
        getCapsuleView().appendText(getWlan());
        // The format receives only "WLAN" and not the capsule text, so an open action formats as
        // its action name followed by WLAN.
        data.updateActionFormat(getContext(), getWlan());
    }

    private String getWlan() {
        return "WLAN";
    }

    public SwitchWlanVH(@NonNull View itemView) {
        super(itemView);
    }

    private void singleChoiceClick(PhoneActionBO data) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(), SingleChoiceType.getSwitchWlanActionChoiceInfo(data.getEventId()),
                (BottomSingleChoiceItemInfo t) -> {
                    // Only the event ID changes while the object keeps its class, so an
                    // OpenWlanAction can end up carrying the close event ID.
                    data.setEventId(t.getEventId());
                    getSceneContext().setHasChange();
                });
    }

    @Override
    public void setIcon() {
        super.setIcon();
        getIconLayout().setVisibility(View.VISIBLE);
        getIconBg().setVisibility(View.GONE);
        getIcon().setVisibility(View.GONE);

        getDeviceIcon().setVisibility(View.VISIBLE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_wlan);
    }
}
