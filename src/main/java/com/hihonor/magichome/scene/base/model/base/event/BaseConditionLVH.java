/*
 * Base list view holder that draws one scene trigger condition as a row. bind sets up the
 * right-side more button, the left icon, a capsule sentence and an optional tips area, in that
 * order. The capsule sentence joins a "when" or "or" prefix, the subclass's render output, each
 * additional condition after an "and" through a looked-up renderer, and an end phrase. It adds a
 * not-supported link when the condition or any of its additional conditions is unsupported. Popup
 * entries delete the condition, clear its additional conditions, or launch a capability picker
 * whose result is appended to the bound item, and the shared SceneLayoutContext is marked changed.
 */
package com.hihonor.magichome.scene.base.model.base.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.additionalCondition.phone.DefaultPhoneAdditionalConditionBo;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.api.AdditionConditionViewRender;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SingleChoiceType;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.DefaultAdditionalConditionBo;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.util.ExecuteFlagUtil;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.createScene.ui.activity.SceneCapabilityListActivity;
import com.hihonor.magichome.scene.dfx.NotSupportEvent;
import com.hihonor.magichome.scene.event.hand.HandConditionBO;
import com.hihonor.magichome.scene.event.iot.base.DefaultIotEvent;
import com.hihonor.magichome.scene.event.phone.base.DefaultPhoneCondition;
import com.hihonor.magichome.scene.event.phone.base.DefaultPhoneEvent;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LVH;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the condition model bound to the row. Subclasses must supply getRootView, because every
 * view lookup here searches below it and returns null without it.
 */
@NBSInstrumented
public abstract class BaseConditionLVH<T extends AbstractConditionBO> extends LVH<T> {

    private static final String TAG = "BaseConditionLVH";

    /**
     * Labels of the most recently opened popup. The click handler branches on its length (1, 2 or
     * 3) to map a tapped index to an action.
     */
    private String[] mLastContent;

    /**
     * Set in setRightView when the new scene ability is on and the bound condition already holds
     * 10 or more additional conditions; while true, the attach entry only shows a "full" toast.
     */
    private boolean isAttachMaxSize = false;

    public static final Object PAYLOAD = new Object();

    /**
     * Registered on every bind in initConditionLauncher and unregistered in unbind; addCondition
     * does nothing while it is null.
     */
    private ActivityResultLauncher<Intent> conditionLauncher;

    /**
     * 绑定的ViewHolder构造函数
     *
     * @param itemView 绑定的ViewHolder对应的Root View
     */
    public BaseConditionLVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull T data) {
        super.bind(data);
        // The launcher is registered before setRightView wires the popup, so the attach entry has
        // something to launch.
        initConditionLauncher(data);
        setRightView(data);
        setLeftView(data);
        setCapsuleTextView(data);
        checkConditionTipsVisible(data);
    }

    /**
     * Opens the capability list screen for a result, which the callback registered in
     * initConditionLauncher handles. Requires network; the execute flag comes from the condition
     * type, or is -1 when data is null.
     */
    private void addCondition(T data) {
        LogUtil.logInfo(TAG, "addCondition()");

        if (conditionLauncher == null) {
            LogUtil.logWarn(TAG, "addCondition launcher null");
            return;
        }

        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }

        int executeFlag = (data != null) ? ExecuteFlagUtil.getExecuteFlagByType(data.getType()) : -1;
        try {
            conditionLauncher.launch(SceneCapabilityListActivity.createIntent(getContext(), 2, executeFlag, true));
        } catch (IllegalStateException e) {
            LogUtil.logWarn(TAG, "launch exception:" + e.getMessage());
        }
    }

    /**
     * The tips layout is shown only when a subclass opts in through isShowConditionTips, and
     * setConditionTips then fills it; both hooks default to off and no-op.
     */
    private void checkConditionTipsVisible(T data) {
        if (getConditionTipsLayout() != null) {
            getConditionTipsLayout().setVisibility(isShowConditionTips(data) ? View.VISIBLE : View.GONE);
        }
        if (isShowConditionTips(data)) {
            setConditionTips();
        }
    }

    /**
     * 条件界面不需要显示Tips，有需求的子类重写
     *
     * @param data 数据
     * @return true 需要显示
     */
    public boolean isShowConditionTips(T data) {
        return false;
    }

    /**
     * Removes the bound item, taken from getItemData rather than the data argument, from every
     * sub-scene's condition list using List.remove, so at most one matching entry per list goes.
     * Writing the list back and calling setHasChange flags the scene as edited. Requires network.
     */
    private void deleteCurrentCondition(T data) {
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
            List<AbstractConditionBO> conditionBOS = subSceneBOS.get(i).getConditionList();
            if (ListUtil.isEmpty(conditionBOS)) {
                continue;
            }
            conditionBOS.remove(getItemData());
        }
        detailDto.setSubSceneList(subSceneBOS);
        context.setHasChange();
    }

    /**
     * Empties the additional condition list in place and toggles the update flag, so each edit
     * leaves a different flag value even though the list reference is unchanged. Null data or an
     * empty list changes nothing.
     */
    private void deleteEffectiveConditions(T data) {
        LogUtil.logInfo(TAG, "deleteEffectiveConditions");
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        if (data != null && ListUtil.isNotEmpty(data.getAdditionalConditionList())) {
            data.getAdditionalConditionList().clear();
            data.setUpdateAdditionalCondition(!data.isUpdateAdditionalCondition());
            getSceneContext().setHasChange();
        }
    }

    /**
     * The view getters below search the root by id on every call and return null when getRootView
     * returns null.
     */
    private View getConditionTipsLayout() {
        if (getRootView() != null) {
            return (View) getRootView().findViewById(R.id.tip_layout);
        }
        return null;
    }

    public HwTextView getConditionTipsTextView() {
        if (getRootView() != null) {
            return (HwTextView) getRootView().findViewById(R.id.condition_tips);
        }
        return null;
    }

    public void setConditionTips() {

    }


    /**
     * Root of the row layout; every lookup in this class searches below it.
     */
    public abstract View getRootView();

    /**
     * The adapter's common parameters are cast to SceneLayoutContext, which supplies the scene
     * detail, the create-mode type, the boutique flag and the change flag used in this class.
     */
    public SceneLayoutContext getSceneContext() {
        return (SceneLayoutContext) getCommonParams();
    }

    public HwImageView getIcon() {
        if (getRootView() != null) {
            return getRootView().findViewById(R.id.inner_icon);
        }
        return null;
    }

    public View getIconLayout() {
        if (getRootView() != null) {
            return getRootView().findViewById(R.id.icon_layout);
        }
        return null;
    }

    public View getIconBg() {
        if (getRootView() != null) {
            return getRootView().findViewById(R.id.icon_bg);
        }
        return null;
    }

    public View getMoreBtn() {
        if (getRootView() != null) {
            return getRootView().findViewById(R.id.add_item_more);
        }
        return null;
    }

    public HwImageView getDeviceIcon() {
        if (getRootView() != null) {
            return (HwImageView) getRootView().findViewById(R.id.device_icon);
        }
        return null;
    }

    public CapsuleTextViewV2 getCapsuleView() {
        if (getRootView() != null) {
            return (CapsuleTextViewV2) getRootView().findViewById(R.id.condition_item_content);
        }
        return null;
    }

    /**
     * Phone conditions get the name mapped from their event id; any other type gets an empty
     * string.
     */
    public String getCapsuleViewContent(T data) {
        if (data instanceof PhoneConditionBO) {
            return SingleChoiceType.getConditionName(((PhoneConditionBO) data).getEventId());
        }
        return "";
    }

    @Override
    public void unbind() {
        // Unregistering frees this holder's key in the activity's result registry; the next bind
        // registers again.
        if (conditionLauncher != null) {
            conditionLauncher.unregister();
            conditionLauncher = null;
        }
        super.unbind();
    }

    /**
     * Registers the result callback under a key built from this holder's hashCode, so each holder
     * instance has its own key. The callback captures data from this bind. If no activity is found
     * from the context, no new launcher is registered.
     */
    private void initConditionLauncher(T data) {
        ComponentActivity componentActivity = ContextUtil.getFragmentActivity(getContext());
        if (componentActivity == null) {
            LogUtil.logWarn(TAG, "initConditionLauncher: activity is null");
            return;
        }
        conditionLauncher = componentActivity.getActivityResultRegistry().register(
                "condition_" + hashCode(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    // A non-OK result, a missing intent, an empty scene_capability extra,
                    // unparsable JSON, or a missing request or BO each ends the callback with a
                    // warning and no change.
                    if (result.getResultCode() != Activity.RESULT_OK) {
                        LogUtil.logWarn(TAG, "parseResult: result code is not OK,");
                        return;
                    }
                    Intent intent = result.getData();
                    if (intent == null) {
                        LogUtil.logWarn(TAG, "parseResult: intent is null");
                        return;
                    }
                    String jsonString = IntentHelper.getStringSafe(intent, "scene_capability");
                    if (StringUtil.isNullOrEmpty(jsonString)) {
                        LogUtil.logWarn(TAG, "parseResult: jsonString is null or empty");
                        return;
                    }
                    ConditionCapability capability = JacksonUtil.fromJson(jsonString, ConditionCapability.class);
                    if (capability == null) {
                        LogUtil.logWarn(TAG, "parseResult: capability is null");
                        return;
                    }

                    AbstractAdditionalConditionReq additionalConditionReq = capability.convertDto();
                    if (additionalConditionReq == null) {
                        LogUtil.logWarn(TAG, "parseResult: additionalConditionReq is null");
                        return;
                    }
                    AbstractAdditionalConditionBO bo = additionalConditionReq.getAdditionalConditionBo();
                    if (bo == null) {
                        LogUtil.logWarn(TAG, "parseResult: bo is null");
                        return;
                    }
                    // A null or empty list is replaced by a new list holding the single entry;
                    // otherwise the entry is appended to the existing list.
                    if (ListUtil.isEmpty(data.getAdditionalConditionList())) {
                        List<AbstractAdditionalConditionBO> additionalConditionBO = new ArrayList<>();
                        // The stored element is what Jackson reads back from bo's Gson JSON, not
                        // bo itself.
                        additionalConditionBO.add(SceneJacksonUtil.readValue(GsonUtil.toJson5(bo), AbstractAdditionalConditionBO.class));
                        data.setAdditionalConditionList(additionalConditionBO);
                    } else {
                        data.getAdditionalConditionList().add(SceneJacksonUtil.readValue(GsonUtil.toJson5(bo), AbstractAdditionalConditionBO.class));
                    }
                    // Toggles the flag and marks the context changed, the same way
                    // deleteEffectiveConditions does.
                    data.setUpdateAdditionalCondition(!data.isUpdateAdditionalCondition());
                    getSceneContext().setHasChange();
                });
    }

    /**
     * Key for the additional condition's view renderer: phone additional conditions are looked up
     * by their event id, and every other one by its type string.
     */
    private String getType(AbstractAdditionalConditionBO bo) {
        if ("phone".equals(bo.getType()) && bo instanceof PhoneAdditionalConditionBO) {
            return ((PhoneAdditionalConditionBO) bo).getEventId();
        }
        return bo.getType();
    }

    /**
     * Appends the condition's own text to the capsule view. setCapsuleTextView calls it between
     * the prefix and the additional conditions, and only for supported conditions.
     */
    public abstract void render(T data);

    /**
     * The Default* placeholder models are always unsupported. Any other condition is unsupported
     * when its own support flag or its scene-service support flag is false, or when any additional
     * condition fails isAdditionalConditionNotSupport.
     */
    public boolean isNotSupport(T data) {
        if (data instanceof DefaultConditionBo || data instanceof DefaultPhoneCondition || data instanceof DefaultPhoneEvent
                || data instanceof DefaultIotEvent) {
            return true;
        } else {
            if (!data.isSupport()) {
                return true;
            }
            if (!data.isSceneServiceSupport()) {
                return true;
            }
            if (data.getAdditionalConditionList() != null) {
                for (AbstractAdditionalConditionBO conditionBO : data.getAdditionalConditionList()) {
                    if (isAdditionalConditionNotSupport(conditionBO)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * 判断附加条件端能力是否支持
     *
     * @param conditionBO 附加条件
     * @return 端能力不支持
     */
    private boolean isAdditionalConditionNotSupport(AbstractAdditionalConditionBO conditionBO) {
        // Placeholder default BOs count as unsupported regardless of their flags.
        if (conditionBO instanceof DefaultAdditionalConditionBo
                || conditionBO instanceof DefaultPhoneAdditionalConditionBo) {
            return true;
        }
        //端能力不支持
        if (!conditionBO.isSupport()) {
            return true;
        }
        return !conditionBO.isSceneServiceSupport();
    }

    /**
     * Compares by reference against the first element of each sub-scene's condition list. A match
     * starts the capsule with "when"; otherwise it starts with "or".
     */
    private boolean isFirstCondition(T data) {
        SceneDetailDto sceneDetailDto = getSceneContext().getSceneDetailDto();

        for (int m = 0; m < sceneDetailDto.getSubSceneList().size(); m++) {
            if (ListUtil.isNotEmpty(sceneDetailDto.getSubSceneList().get(m).getConditionList())
                    && sceneDetailDto.getSubSceneList().get(m).getConditionList().get(0) == data) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hook for the left side; by default it shows the capability icon.
     */
    public void setLeftView(T data) {
        setIcon();
    }

    /**
     * 设置默认icon
     */
    public void setIcon() {
        // Does nothing unless the icon layout exists. The device icon is made INVISIBLE, so it
        // keeps its space, while the capability icon and background are shown. A zero resource
        // from either getter falls back to the phone_system resource.
        if (getIconLayout() != null) {
            getIconLayout().setVisibility(View.VISIBLE);
            getDeviceIcon().setVisibility(View.INVISIBLE);
            getIconBg().setVisibility(View.VISIBLE);
            getIcon().setVisibility(View.VISIBLE);
            if (getCapabilityIconBgRes() != 0) {
                getIconBg().setBackgroundResource(getCapabilityIconBgRes());
            } else {
                getIcon().setBackgroundResource(SceneIconUtil.getBackgroundResId("phone_system"));
            }
            if (getCapabilityIconResId() != 0) {
                getIcon().setImageResource(getCapabilityIconResId());
            } else {
                getIcon().setImageResource(SceneIconUtil.getIconResId("phone_system"));
            }
        }
    }

    /**
     * 返回能力默认图标
     *
     * @return 图标资源id
     */
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_system");
    }

    /**
     * 获取默认的Item背景
     *
     * @return 背景资源id
     */
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("phone_system");
    }

    /**
     * Unsupported conditions get no more button and a hidden icon. Supported conditions get the
     * button only in create mode. For example, with the new scene ability on and 10 additional
     * conditions, disabledList becomes [0] (attach) and isAttachMaxSize is set.
     */
    private void setRightView(T data) {
        if (isNotSupport(data)) {
            if (getMoreBtn() != null) {
                getMoreBtn().setVisibility(View.GONE);
                getMoreBtn().setOnClickListener(null);
            }
            if (getIcon() != null) {

                getIcon().setVisibility(View.INVISIBLE);
            }
        } else {
            if (getSceneContext().getType() == SceneLayoutContext.TYPE.TYPE_CREATE) {
                if (getMoreBtn() != null) {
                    getMoreBtn().setVisibility(View.VISIBLE);
                    List<Integer> disabledList = new ArrayList<>();
                    boolean showAttach = SceneAbilityProxy.isNewSceneAbilityEnabled(getContext());
                    if (showAttach && ListUtil.isNotEmpty(data.getAdditionalConditionList()) &&
                            data.getAdditionalConditionList().size() >= 10) {
                        disabledList.add(0);
                        isAttachMaxSize = true;
                    } else {
                        isAttachMaxSize = false;
                    }
                    // The listener captures data, showAttach and disabledList as computed at this
                    // bind. The NBSActionInstrumentation enter and exit calls wrap the click for
                    // the monitoring agent.
                    getMoreBtn().setOnClickListener((view) -> {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        showMorePopupWindow(data, view, showAttach, disabledList);
                        NBSActionInstrumentation.onClickEventExit();
                    });
                }
            } else {
                if (getMoreBtn() != null) {
                    getMoreBtn().setVisibility(View.GONE);
                }
            }
            if (getIcon() != null) {

                // Supported rows then show the capability icon resource.
                getIcon().setImageResource(getCapabilityIconResId());
            }
        }
    }

    /**
     * Builds the menu. A condition with additional conditions gets three entries: attach, clear
     * and delete. Any other non-hand condition gets attach and delete when showAttach is true, or
     * delete alone when it is false. A hand condition without additional conditions, or null data,
     * gets delete only.
     */
    private void showMorePopupWindow(T data, View view, boolean showAttach, List<Integer> disabledList) {
        String[] deleteOnly = {getContext().getString(R.string.scene_add_delete)};
        String[] content = deleteOnly;
        if (showAttach) {
            content = new String[2];
            content[0] = getContext().getString(R.string.scene_new_condition_time_action_attach);
            content[1] = getContext().getString(R.string.scene_add_delete);
        }
        if (data != null && ListUtil.isNotEmpty(data.getAdditionalConditionList()) && !data.getAdditionalConditionList().isEmpty()) {
            mLastContent = new String[]{
                    getContext().getResources().getString(R.string.scene_new_condition_time_action_attach),
                    getContext().getResources().getString(R.string.clear_effective_conditions),
                    getContext().getResources().getString(R.string.scene_add_delete)
            };
        } else if (data != null && !(data instanceof HandConditionBO)) {
            mLastContent = content;
        } else {
            mLastContent = deleteOnly;
        }

        HiPopupWindow hiPopupWindow = new HiPopupWindow(mLastContent, itemView.getContext(), disabledList, true);
        // The tapped index is read by menu length. Length 1 always deletes. Length 2 maps 0 to
        // attach and 1 to delete. Length 3 maps 0 to attach, 1 to clear and 2 to delete. Attach
        // shows a toast instead when isAttachMaxSize is set, and for a hand condition index 0
        // deletes.
        hiPopupWindow.setItemClickListener((view1, serialNumber) -> {
            if (mLastContent.length == 1) {
                deleteCurrentCondition(data);
            } else if (mLastContent.length == 2) {
                if (serialNumber == 0) {
                    if (isAttachMaxSize) {
                        ToastUtil.showToast(R.string.scene_additional_condition_full);
                        return;
                    }
                    if (data instanceof HandConditionBO) {
                        deleteCurrentCondition(data);
                    } else {
                        addCondition(data);
                    }
                } else if (serialNumber == 1) {
                    deleteCurrentCondition(data);
                }
            } else {
                if (serialNumber == 0) {
                    if (isAttachMaxSize) {
                        ToastUtil.showToast(R.string.scene_additional_condition_full);
                        return;
                    }
                    if (data instanceof HandConditionBO) {
                        deleteCurrentCondition(data);
                    } else {
                        addCondition(data);
                    }
                } else if (serialNumber == 1) {
                    deleteEffectiveConditions(data);
                } else if (serialNumber == 2) {
                    deleteCurrentCondition(data);
                }
            }
        });
        hiPopupWindow.showAboveOrBelow(view);
    }

    /**
     * Clears the capsule, then appends in order the prefix, the condition text, each additional
     * condition after "and", the closing phrase and the optional not-supported link, and commits.
     * Additional conditions with no registered renderer are skipped entirely, including their
     * "and".
     */
    private void setCapsuleTextView(T data) {
        getCapsuleView().clear();
        boolean isNotSupport = isNotSupport(data);

        if (isFirstCondition(data)) {
            getCapsuleView().appendText(getContext().getString(R.string.scene_add_when) + " ");
        } else {
            getCapsuleView().appendText(" " + getContext().getString(R.string.scene_add_or) + " ");
        }
        if (!isNotSupport) {
            render(data);
        } else {
            getCapsuleView().appendText(data.getConditionFormat());
        }


        if (data.getAdditionalConditionList() != null) {
            for (AbstractAdditionalConditionBO bo : data.getAdditionalConditionList()) {
                // Each additional condition is tagged with parent type "Condition" before its
                // renderer is looked up.
                bo.setParentType("Condition");
                AdditionConditionViewRender<AbstractAdditionalConditionBO> render = SceneService.findAdditionConditionViewRender(getType(bo));
                if (render != null) {
                    getCapsuleView().appendText(" " + getCapsuleView().getContext()
                            .getString(com.hihonor.magichome.resource.R.string.scene_add_and) + " ");
                    // Unsupported rows show plain format text instead of calling the renderer.
                    if (!isNotSupport) {
                        render.appendCapsuleView(getSceneContext(), (LAdapter) getBindingAdapter(), getCapsuleView(), bo);
                    } else {
                        getCapsuleView().appendText(bo.getAdditionalConditionFormat());
                    }
                }
            }
        }

        getCapsuleView().appendText(" " + getContext().getString(R.string.scene_add_timeend));

        // Each bind of an unsupported row reports once to NotSupportEvent. The blue link opens the
        // generic not-supported page for boutique scenes, and otherwise a dialog for this
        // condition.
        if (isNotSupport) {
            NotSupportEvent.getInstance().reportNotSupport();
            getCapsuleView().appendBlueCapsuleText(" " + getContext().getString(R.string.scene_capability_not_support), null, (event) -> {
                if (getSceneContext().isBoutiqueScene()) {
                    SceneService.getCommonService().gotoNotSupport(getContext(), true);
                } else {
                    SceneUtil.showNotSupportDlg(getContext(), data);
                }
            });
        }
        // commit applies the appended pieces; the clear at the start keeps text from an earlier
        // bind out.
        getCapsuleView().commit();
    }
}
