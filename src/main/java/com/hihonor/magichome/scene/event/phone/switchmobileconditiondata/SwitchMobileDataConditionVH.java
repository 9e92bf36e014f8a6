/*
 * Shared view holder for both mobile data conditions. render writes a black capsule for the
 * condition, then the localized scene_new_condition_system_mobile text, and stores the combined
 * format on the condition. Tapping the capsule opens a single choice panel seeded from the current
 * event id. A pick overwrites that id and flags the scene as changed. setIcon shows only the
 * device icon, using the mobile data drawable.
 */
package com.hihonor.magichome.scene.event.phone.switchmobileconditiondata;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 打开移动数据异常和关闭移动数据异常条件抽象视图
 */
public abstract class SwitchMobileDataConditionVH<T extends PhoneConditionBO> extends BaseConditionLVH<T> {

    public SwitchMobileDataConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(final T bo) {
        // The lambda captures this bo, so the panel edits the very object that was rendered.
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bo), bo,
            bean -> singleChoiceClick(bo));

        String textContent = StringUtil.getLocalizedString(
            this.getContext(), R.string.scene_new_condition_system_mobile);
        getCapsuleView().appendText(textContent);
        // Runs after the text is appended and uses the event id as it is at render time. The
        // choice callback does not call this method, so the format is rebuilt only on the next
        // render.
        bo.updateConditionFormat(getContext(), textContent);
    }

    private void singleChoiceClick(PhoneConditionBO bo) {
        SingleChoiceServiceImpl.getInstance()
            .showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchMobileDataConditionChoiceInfo(bo.getEventId()),
                t -> {
                    // Only the id changes. An OpenMobileDataCondition can end up holding the close
                    // id, and its format then follows that id.
                    bo.setEventId(t.getEventId());
                    getSceneContext().setHasChange();
                });
    }

    @Override
    public void setIcon() {
        // super.setIcon runs first so the visibility and image set below override whatever it set.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_mobile_data);
    }
}
