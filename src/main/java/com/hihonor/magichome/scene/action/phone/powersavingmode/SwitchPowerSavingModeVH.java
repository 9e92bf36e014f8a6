/*
 * Shared row holder for both power saving mode actions. render draws a tappable capsule with the
 * action name, appends the mode label, writes that label into the action's display text and
 * reports an event through HAUtil. Tapping the capsule opens a single choice panel. The pick
 * rewrites the event id on the same action object and marks the scene changed, so later renders
 * and tips follow the new choice. The icon is fixed for every row.
 */
package com.hihonor.magichome.scene.action.phone.powersavingmode;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.LinkedHashMap;

public abstract class SwitchPowerSavingModeVH<T extends PhoneActionBO> extends BaseActionVH<T> {
    public SwitchPowerSavingModeVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T t) {
        // The click lambda captures t, so the panel edits the action bound to this row.
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(t), t, (item) -> singleChoiceClick(t));
        getCapsuleView().appendText(getPowerMode());
        // Uses the same label shown in the capsule, so the stored text matches the screen.
        t.updateActionFormat(getContext(), getPowerMode());
        reportHA();
    }

    private String getPowerMode() {
        int resId;
        // When SysUtil.isMagic80OrAbove is true the power saving wording is used; otherwise the
        // low power wording is used.
        if (SysUtil.isMagic80OrAbove()) {
            resId = R.string.scene_new_condition_system_power_saving_mode;
        } else {
            resId = R.string.scene_new_condition_system_low_power_mode;
        }
        return StringUtil.getLocalizedString(getContext(), resId);
    }

    private void reportHA() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        SceneLayoutContext sceneContext = getSceneContext();
        map.put("eventTag", "050000311");
        map.put("eventDesc", "scene_action");
        if (sceneContext != null) {
            // scene_from is added only when a scene context exists. The create type gives
            // "create", and every other type gives "detail".
            map.put("scene_from", sceneContext.getType() == SceneLayoutContext.TYPE.TYPE_CREATE ? "create" : "detail");
        }
        HAUtil.reportEvent880010100(map);
    }

    private void singleChoiceClick(PhoneActionBO t) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(),
            SingleChoiceType.getSwitchPowerSavingModeActionChoiceInfo(t.getEventId()), (BottomSingleChoiceItemInfo item) -> {
                // Only the id changes, never the class. An open action object can therefore end up
                // holding the close id, and the reverse.
                t.setEventId(item.getEventId());
                getSceneContext().setHasChange();
            });
    }

    @Override
    public boolean isShowActionTips(AbstractActionBO abstractActionBO) {
        // Tips depend on the current event id, not on the row's class, so they appear or vanish
        // after a panel pick.
        return TextUtils.equals(((PhoneActionBO) abstractActionBO).getEventId(), "OpenPowerSavingMode");
    }

    @Override
    public void setActionTips() {
        if (getActionTipsTextView() != null) {
            getActionTipsTextView().setText(R.string.set_open_power_save_mode_tips);
        }
    }

    @Override
    public void setIcon() {
        super.setIcon();
        // The device icon is shown, and the generic icon and its background are hidden, whatever
        // the base setIcon left.
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_power_saving);
    }
}
