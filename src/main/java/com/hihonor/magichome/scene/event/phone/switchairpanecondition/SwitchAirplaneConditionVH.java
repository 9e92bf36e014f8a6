/*
 * Base view holder shared by both airplane-mode conditions. It shows a flight-mode device icon and
 * renders a tappable capsule with the current choice, followed by the localized airplane-mode
 * label. It then writes that label into the condition's format. Tapping the capsule opens a
 * single-choice panel seeded from the current event id. A pick overwrites the event id and marks
 * the scene as changed.
 */
package com.hihonor.magichome.scene.event.phone.switchairpanecondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.StringUtil;

public abstract class SwitchAirplaneConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {
    public SwitchAirplaneConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setIcon() {
        super.setIcon();

        // These calls run after the base setup, so they override it: only the device icon stays
        // visible.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_flightmode);
    }

    @Override
    public void render(T data) {
        // The capsule is appended before the label, so the choice text comes first in the row.
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(data),data,bean -> singleChoiceClick(data));
        String conditionText = StringUtil.getLocalizedString(getContext(),R.string.scene_new_condition_system_airplane_mode);
        getCapsuleView().appendText(conditionText);
        // The format becomes the condition name plus this label. For OpenAirplaneMode that is the
        // name for that id followed by the airplane-mode string.
        data.updateConditionFormat(getContext(),conditionText);
    }


    private void singleChoiceClick(PhoneConditionBO bo) {
        // The choice list is chosen from the object's current event id, so it reflects any earlier
        // pick.
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(), SingleChoiceType.getSwitchAirplaneModeConditionChoiceInfo(bo.getEventId()), item -> {
            // The object keeps its class and only its event id changes. Format text built later
            // uses the new id's name.
            bo.setEventId(item.getEventId());
            getSceneContext().setHasChange();
        });
    }
}
