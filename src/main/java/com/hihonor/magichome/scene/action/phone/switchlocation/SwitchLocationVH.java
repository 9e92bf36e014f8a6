/*
 * Shared view holder for the open and close location actions. render shows a tappable black
 * capsule with the action text, then the localized location-service label, and stores the display
 * format on the action. Tapping the capsule opens a single-choice sheet built from the action's
 * current event id. A pick replaces the id and flags the scene as changed. setIcon shows the
 * location device icon in place of the generic icon.
 */
package com.hihonor.magichome.scene.action.phone.switchlocation;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 手机智能配置(打开|关闭)定位 的base viewHolder
 * 本质是一个capsuleTextView,展示单选 手机智能配置\定位\打开|关闭定位
 * {@link BaseActionVH}
 */
public abstract class SwitchLocationVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    @Override
    public void render(T bo) {
        // The click lambda ignores its argument and calls singleChoiceClick with the captured bo,
        // so the sheet edits exactly the action being rendered.
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bo), bo, actionBo -> singleChoiceClick(bo));
        getCapsuleView().appendText(getLocationService());
        // The label is passed as the times argument, so the format is the action name immediately
        // followed by the label: name "N" and label "L" give "NL", with nothing added between
        // them.
        bo.updateActionFormat(getContext(), getLocationService());

    }

    public SwitchLocationVH(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * @return Location name
     */
    private String getLocationService() {
        // The string is looked up again on each call through StringUtil, and render calls this
        // twice.
        return StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_location);
    }

    /**
     * 单选框点击事件
     *
     * @param bo 通用actionBO
     */
    private void singleChoiceClick(PhoneActionBO bo) {
        // The choice list is taken from SingleChoiceType for the current event id, so the sheet
        // reflects whatever was picked last.
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
                SingleChoiceType.getSwitchLocationActionChoiceInfo(bo.getEventId()),
                infoBean -> {
                    // Only the event id is replaced, and the object's class stays the same;
                    // updateActionFormat reads the id when it is called, so a later call uses the
                    // chosen name.
                    bo.setEventId(infoBean.getEventId());
                    // This marks the scene as modified once the new id is in place.
                    getSceneContext().setHasChange();
                });
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // Because this runs after super.setIcon, these settings override the base visibilities:
        // only the device icon stays visible, showing the location drawable.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_location);
    }

}
