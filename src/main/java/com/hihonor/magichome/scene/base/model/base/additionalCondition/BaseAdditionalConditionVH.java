/*
 * Base list view holder that draws one additional-condition card in the scene editor. bind runs in
 * a fixed order: the base class binds the item, setRightView sets the edit controls and effect
 * markers, setLeftView draws the icon, and setCapsuleTextView fills the text. Placeholder
 * conditions, conditions with an unsupported version and conditions without scene-service support
 * get their raw format text plus a tappable not-supported capsule; all others go to the subclass
 * render. Every view lookup goes through getRootView. The SceneLayoutContext taken from the
 * adapter's common params chooses create or display mode and receives deletions.
 */
package com.hihonor.magichome.scene.base.model.base.additionalCondition;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.DefaultPhoneAdditionalConditionBo;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.melmerix.lrvadapter.LVH;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public abstract class BaseAdditionalConditionVH<T extends AbstractAdditionalConditionBO> extends LVH<T> {
    private static final String TAG = "BaseAdditionalConditionVH";
    public static final Object PAYLOAD = new Object();

    public BaseAdditionalConditionVH(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 获取卡片的根view
     *
     * @return View
     */
    public abstract View getRootView();

    /**
     * Called only for supported conditions, between the capsule view's clear and commit, so it
     * only needs to append content.
     */
    public abstract void render(T bo);

    @Override
    public void bind(@NonNull T t) {
        super.bind(t);
        // setLeftView runs after this, so the visibility and image applied by setIcon are the
        // final state of the icon.
        setRightView(t);
        setLeftView(t);
        setCapsuleTextView(t);
    }

    public void setLeftView(T t) {
        setIcon();
    }

    /**
     * Removes the bound item from each sub-scene's condition list and flags the scene as changed.
     * The guards for no network, no context, no detail and no sub-scenes each return before any
     * data is touched, so a blocked delete leaves the scene as it was. Only the network case shows
     * a toast.
     */
    private void deleteCurrentAdditionalCondition(T t) {
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        SceneLayoutContext context = getSceneContext();
        if (context == null) {
            LogUtil.logWarn(TAG, "deleteCurrentAction: context is null");
            return;
        }
        SceneDetailDto detailDto = context.getSceneDetailDto();
        if (detailDto == null) {
            LogUtil.logWarn(TAG, "deleteCurrentAction: detailDto is null");
            return;
        }
        List<SubSceneBO> subSceneBOS = detailDto.getSubSceneList();
        if (ListUtil.isEmpty(subSceneBOS)) {
            LogUtil.logWarn(TAG, "deleteCurrentAction: subSceneBOS is null");
            return;
        }
        for (int i = 0; i < subSceneBOS.size(); i++) {
            List<AbstractAdditionalConditionBO> additionalConditionBOS = subSceneBOS.get(i).getAdditionalConditionList();
            if (ListUtil.isEmpty(additionalConditionBOS)) {
                continue;
            }
            // remove(Object) drops the first element equal to the bound item; lists that do not
            // contain it stay unchanged.
            additionalConditionBOS.remove(getItemData());
        }
        // The list is written back and setHasChange is called so the layout treats the scene as
        // edited.
        detailDto.setSubSceneList(subSceneBOS);
        context.setHasChange();
    }

    /**
     * 是否不支持
     *
     * @param abstractAdditionalConditionBO T
     * @return boolean
     */
    public boolean isNotSupport(T abstractAdditionalConditionBO) {
        // Placeholder types count as unsupported whatever their version or service flag.
        if (abstractAdditionalConditionBO instanceof DefaultAdditionalConditionBo || abstractAdditionalConditionBO instanceof DefaultPhoneAdditionalConditionBo) {
            return true;
        }
        // For example, a phone condition with version 2 returns true here even when
        // sceneServiceSupport is true.
        if (!abstractAdditionalConditionBO.isSupport()) {
            return true;
        }
        return !abstractAdditionalConditionBO.isSceneServiceSupport();
    }

    private void setCapsuleTextView(T abstractAdditionalConditionBO) {
        // Clearing first keeps text from a previously bound item out of this card; both branches
        // end with the single commit below.
        getCapsuleView().clear();
        if (isNotSupport(abstractAdditionalConditionBO)) {
            getCapsuleView().appendText(abstractAdditionalConditionBO.getAdditionalConditionFormat());
            // The not-supported text is prefixed with a space, and tapping it opens the common
            // not-supported page.
            getCapsuleView().appendBlueCapsuleText(" " + getContext().getString(R.string.scene_capability_not_support), null, bean -> SceneService.getCommonService().gotoNotSupport(getContext(), false));
        } else {
            render(abstractAdditionalConditionBO);
        }
        getCapsuleView().commit();
    }

    private void setRightView(T t) {
        // Placeholder conditions get no more-button and no click listener, so they cannot be
        // deleted from the card.
        if (t instanceof DefaultAdditionalConditionBo) {
            if (getMoreBtn() != null) {
                getMoreBtn().setVisibility(View.GONE);
                getMoreBtn().setOnClickListener(null);
            }
            if (getIcon() != null) {
                getIcon().setVisibility(View.INVISIBLE);
            }
        } else {
            // Only create mode offers deletion through the more-button.
            if (getSceneContext().getType() == SceneLayoutContext.TYPE.TYPE_CREATE) {
                if (getMoreBtn() != null) {
                    getMoreBtn().setVisibility(View.VISIBLE);
                    getMoreBtn().setOnClickListener(v -> {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        String[] item = {getContext().getString(R.string.scene_add_delete)};
                        HiPopupWindow hiPopupWindow = new HiPopupWindow(item, itemView.getContext());
                        // The popup has a single delete entry, so any selected position triggers
                        // the delete.
                        hiPopupWindow.setItemClickListener((container, position) -> {
                            deleteCurrentAdditionalCondition(t);
                        });
                        hiPopupWindow.showAboveOrBelow(v);
                        NBSActionInstrumentation.onClickEventExit();
                    });
                }
                // In create mode the left effect marker is shown and the right one hidden; display
                // mode below does the reverse and hides the more-button.
                if (getLeftGlobal() != null) {
                    getLeftGlobal().setVisibility(View.VISIBLE);
                    if (SysUtil.isRtl()) {
                        getLeftGlobal().setBackground(getContext().getDrawable(R.drawable.scene_effect_condition_all));
                    } else {
                        getLeftGlobal().setBackground(getContext().getDrawable(R.drawable.rtl_scene_effect_condition_all));
                    }
                }
                if (getRightGlobal() != null) {
                    getRightGlobal().setVisibility(View.INVISIBLE);
                }
            } else {
                if (getLeftGlobal() != null) {
                    getLeftGlobal().setVisibility(View.INVISIBLE);
                }
                if (getRightGlobal() != null) {
                    getRightGlobal().setVisibility(View.VISIBLE);
                    if (SysUtil.isRtl()) {
                        getRightGlobal().setBackground(getContext().getDrawable(R.drawable.rtl_scene_effect_condition_all));
                    } else {
                        getRightGlobal().setBackground(getContext().getDrawable(R.drawable.scene_effect_condition_all));
                    }
                }
                if (getMoreBtn() != null) {
                    getMoreBtn().setVisibility(View.GONE);
                }
            }
            if (getIcon() != null) {
                // The capability icon is set here and set again by setIcon when setLeftView runs.
                getIcon().setImageResource(getCapabilityIconResId());
            }
        }

    }

    public SceneLayoutContext getSceneContext() {
        // The adapter's common params must be a SceneLayoutContext; any other type throws
        // ClassCastException.
        return (SceneLayoutContext) getCommonParams();
    }

    public View getRightGlobal() {
        // Each of these getters searches the root view on every call and returns null when there
        // is no root.
        return getRootView() != null ? getRootView().findViewById(R.id.right_effect_txt) : null;
    }

    public View getLeftGlobal() {
        return getRootView() != null ? getRootView().findViewById(R.id.left_effect_txt) : null;
    }

    public View getMoreBtn() {
        return getRootView() != null ? getRootView().findViewById(R.id.add_item_more) : null;
    }

    public View getIconLayout() {
        return getRootView() != null ? getRootView().findViewById(R.id.icon_layout) : null;
    }

    public View getIconBg() {
        return getRootView() != null ? getRootView().findViewById(R.id.icon_bg) : null;
    }

    public HwImageView getDeviceIcon() {
        return getRootView() != null ? getRootView().findViewById(R.id.device_icon) : null;
    }

    public HwImageView getIcon() {
        return getRootView() != null ? getRootView().findViewById(R.id.inner_icon) : null;
    }

    /**
     * Shows the capability icon over its background and hides the device icon. A zero resource id
     * falls back to the "phone_system" background or icon.
     */
    public void setIcon() {
        if (getIconLayout() != null) {
            getIconLayout().setVisibility(View.VISIBLE);

            getDeviceIcon().setVisibility(View.INVISIBLE);

            getIconBg().setVisibility(View.VISIBLE);
            getIcon().setVisibility(View.VISIBLE);
            if (getCapabilityIconBgRes() != 0) {
                getIconBg().setBackgroundResource(getCapabilityIconBgRes());
            } else {
                getIconBg().setBackgroundResource(SceneIconUtil.getBackgroundResId("phone_system"));
            }
            if (getCapabilityIconResId() != 0) {
                getIcon().setImageResource(getCapabilityIconResId());
            } else {
                getIcon().setImageResource(SceneIconUtil.getIconResId("phone_system"));
            }
        }

    }

    /**
     * Overridable defaults that point at the "phone_system" resources.
     */
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("phone_system");
    }

    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_system");
    }

    public CapsuleTextViewV2 getCapsuleView() {
        return getRootView() != null ? getRootView().findViewById(R.id.condition_item_content) : null;
    }

    public String getCapsuleViewContent(T abstractAdditionalConditionBO) {
        // Only phone conditions produce text, the name mapped from their event id; every other
        // type returns an empty string.
        if (abstractAdditionalConditionBO instanceof PhoneAdditionalConditionBO) {
            return SingleChoiceType.getAdditionalName(((PhoneAdditionalConditionBO) abstractAdditionalConditionBO).getEventId());
        }
        return "";
    }
}
