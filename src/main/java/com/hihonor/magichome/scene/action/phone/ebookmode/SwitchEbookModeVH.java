/*
 * Shared rendering for the open and close ebook mode actions. render shows a capsule with the text
 * from getCapsuleViewContent, then the localized ebook mode text, passes that text to the action's
 * updateActionFormat, and sends an analytics event. Tapping the capsule opens a single-choice
 * sheet. The chosen item's event id replaces the action's id and marks the scene changed.
 */
package com.hihonor.magichome.scene.action.phone.ebookmode;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.LinkedHashMap;

public abstract class SwitchEbookModeVH<T extends PhoneActionBO> extends BaseActionVH<T> {
    public SwitchEbookModeVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void render(T bo) {

        getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bo), bo, p -> singleChoiceClick(bo));
        getCapsuleView().appendText(getEbookMode());
        // Only the mode text is passed here. The action prepends the open or close wording based
        // on its event id.
        bo.updateActionFormat(getContext(), getEbookMode());
        reportHA();
    }

    private String getEbookMode() {
        return StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_system_ebook_mode);
    }

    /**
     * Runs on every render. scene_from is "create" when the scene context has the create type,
     * "detail" for any other type, and left out when there is no context.
     */
    private void reportHA() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "050000312");
        map.put("eventDesc", "scene_action");
        SceneLayoutContext context = getSceneContext();
        if (context != null) {
            boolean isCreate = context.getType() == SceneLayoutContext.TYPE.TYPE_CREATE;
            map.put("scene_from", isCreate ? "create" : "detail");
        }

        HAUtil.reportEvent880010100(map);
    }

    private void singleChoiceClick(PhoneActionBO bo) {
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(getContext(), SingleChoiceType.getSwitchEbookModeActionChoiceInfo(bo.getEventId()), info -> singleChoiceCallback(bo, info));
    }

    private void singleChoiceCallback(PhoneActionBO bo, BottomSingleChoiceItemInfo info) {
        // Only the event id of the existing object changes. An OpenEbookModeAction can therefore
        // end up carrying the close id and formatting itself as closing.
        bo.setEventId(info.getEventId());
        getSceneContext().setHasChange();
    }

    @Override
    public void setIcon() {
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);
        getDeviceIcon().setImageResource(R.drawable.ic_system_capability_ebook);
    }

}
