/*
 * Shared view holder for the open and close flashlight actions. render shows the action as a
 * tappable black capsule followed by the localized flashlight label, then stores the display
 * format on the action. Tapping the capsule opens a single-choice sheet built from the action's
 * current event id. Picking an option replaces that id and marks the scene as changed. setIcon
 * replaces the generic icon with the flashlight device icon.
 */
package com.hihonor.magichome.scene.action.phone.switchflashlightitem;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 手机智能配置(打开|关闭)手电筒 的base viewHolder
 * 本质是一个capsuleTextView,展示单选 手机智能配置打开|关闭手电筒
 * {@link BaseActionVH}
 */
public abstract class SwitchFlashlightItemVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    @Override
    public void render(T bo) {
        // The lambda ignores its own argument and uses the captured bo, so the sheet always edits
        // the action being rendered.
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bo), bo, actionBo -> singleChoiceClick(bo));
        getCapsuleView().appendText(getFlashlight());
        // The label is passed as the times argument, so the stored format is the action name
        // followed directly by the label with no separator: name "N" and label "L" give "NL".
        bo.updateActionFormat(getContext(), getFlashlight());
    }

    public SwitchFlashlightItemVH(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * @return Flashlight name
     */
    private String getFlashlight() {
        // The label is looked up each time through StringUtil with the current context, and render
        // calls this twice.
        return StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_system_flashlight);
    }

    /**
     * 单选框点击事件
     *
     * @param bo 通用actionBO
     */
    private void singleChoiceClick(PhoneActionBO bo) {
        // The sheet's options come from SingleChoiceType for the current event id, so reopening it
        // reflects any earlier choice.
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchFlashlightItemActionChoiceInfo(bo.getEventId()),
                infoBean -> {
                    // Only the id changes, and the action object keeps its class;
                    // updateActionFormat reads the id at call time, so a later call uses the new
                    // choice's name.
                    bo.setEventId(infoBean.getEventId());
                    // This marks the scene as modified after the id has been replaced.
                    getSceneContext().setHasChange();
                });
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // Because this runs after super.setIcon, these visibilities override whatever the base
        // set: only the device icon remains visible, showing the flashlight drawable.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_flashlight);
    }
}
