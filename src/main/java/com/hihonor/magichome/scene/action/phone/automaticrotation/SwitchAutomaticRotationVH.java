/*
 * Shared rendering for the on and off rotation actions. render fills the capsule with a tappable
 * choice text and the rotation label, rebuilds the action's format from that label, and sends an
 * analytics event. Tapping the choice opens a single-choice panel, and the picked event id is
 * written back into the action, so a holder can turn an on action into an off one. setIcon swaps
 * the generic icon for a display icon.
 */
package com.hihonor.magichome.scene.action.phone.automaticrotation;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.LinkedHashMap;

public abstract class SwitchAutomaticRotationVH<T extends PhoneActionBO> extends BaseActionVH<T> {

    public SwitchAutomaticRotationVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T data) {
        // The tap handler keeps the same data instance, so a later choice changes the action that
        // was rendered here.
        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(data), data, bean -> singleChoiceClick(data));
        getCapsuleView().appendText(getAutomaticRotation());
        // Called on every render, so the format follows whatever event id the action holds at that
        // moment.
        data.updateActionFormat(getContext(), getAutomaticRotation());
        reportHA();
    }

    private String getAutomaticRotation() {
        return StringUtil.getLocalizedString(getContext(),
                R.string.scene_new_condition_system_screen_rotation);
    }

    private void reportHA() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        SceneLayoutContext sceneLayoutContext = getSceneContext();
        params.put("eventTag", "050000313");
        params.put("eventDesc", "scene_action");
        // scene_from is left out when no scene context exists; any type other than TYPE_CREATE
        // reports detail.
        if(sceneLayoutContext != null) {
            params.put("scene_from", sceneLayoutContext.getType() == SceneLayoutContext.TYPE.TYPE_CREATE ? "create" : "detail");
        }
        HAUtil.reportEvent880010100(params);
    }

    private void singleChoiceClick(PhoneActionBO data) {
        SingleChoiceServiceImpl.getInstance()
                .showChoiceFragment(getContext(),
                        SingleChoiceType.getSwitchAutomaticRotationActionChoiceInfo(data.getEventId()), bean -> {
                    // Only the event id changes; the scene is then flagged as changed.
                    data.setEventId(bean.getEventId());
                    getSceneContext().setHasChange();
                });
    }

    @Override
    public void setIcon() {
        // The super call runs first so the visibility and image set below take effect after it.
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_display);
    }
}
