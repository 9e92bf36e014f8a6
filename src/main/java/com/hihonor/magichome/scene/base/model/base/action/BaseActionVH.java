/*
 * Base RecyclerView holder for one action row in a scene editor. On bind it registers a result
 * launcher for adding conditions, then sets up the right-hand controls, the left icon and a
 * capsule text line built from conditions, delay and the action itself. Edits from the "more"
 * popup go to these handlers: add condition (through the capability list screen), clear
 * conditions, delay (through a dialog fragment result) or delete (from every sub-scene). After an
 * edit, each handler changes the item or scene data and calls setHasChange on the
 * SceneLayoutContext taken from the adapter's common params. Subclasses supply the root view and
 * the action's own rendering, and the launcher registered in bind is released in unbind.
 */
package com.hihonor.magichome.scene.base.model.base.action;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.action.phone.base.DefaultPhoneAction;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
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
import com.hihonor.magichome.scene.createScene.ui.fragment.DelayTimeFragment;
import com.hihonor.magichome.scene.dfx.NotSupportEvent;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.LVH;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public abstract class BaseActionVH<T extends AbstractActionBO> extends LVH<T> {
    public static final Object PAYLOAD = new Object();
    private static final String TAG = "BaseActionVH";
    /**
     * Menu positions of delay and delete in the three-entry menu only; the four-entry and
     * two-entry menus use literal indexes instead.
     */
    private static final int INDEX_DELAY = 1;
    private static final int INDEX_DELETE = 2;
    /**
     * Rebuilt each time the popup opens; the click listener reads its length to decide what each
     * index means, so it must match the array that was shown.
     */
    private String[] moreContentArray;
    /**
     * Null until bind finds a ComponentActivity, and again after unbind.
     */
    private ActivityResultLauncher<Intent> conditionLauncher;

    public BaseActionVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull T item) {
        // The launcher is registered first so that the add-condition entry of the popup has one to
        // launch; setLeftView runs after setRightView, so its icon choice (with the phone_system
        // fallback) replaces the image set in setRightView.
        super.bind(item);
        initConditionLauncher(item);
        setRightView(item);
        setLeftView(item);
        setCapsuleTextView(item);
        checkActionTipsVisible(item);
    }

    @Override
    public void unbind() {
        // Drops the registration made in bind so the activity's result registry no longer holds
        // this holder's callback once the row is recycled.
        if (conditionLauncher != null) {
            conditionLauncher.unregister();
            conditionLauncher = null;
        }
        super.unbind();
    }

    /**
     * The tips layout is shown only when the subclass asks for it, and setActionTips is called
     * only in that case to fill it.
     */
    private void checkActionTipsVisible(T item) {
        if (getActionTipsLayout() != null) {
            getActionTipsLayout().setVisibility(isShowActionTips(item) ? View.VISIBLE : View.GONE);
        }
        if (isShowActionTips(item)) {
            setActionTips();
        }
    }

    /**
     * Empty hook for subclasses that show tips.
     */
    public void setActionTips() {
    }

    public HwTextView getActionTipsTextView() {
        return getRootView() != null ? getRootView().findViewById(R.id.action_tips_textview) : null;
    }

    private View getActionTipsLayout() {
        return getRootView() != null ? getRootView().findViewById(R.id.action_tips_layout) : null;
    }

    /**
     * Returns false by default, so tips stay hidden unless a subclass overrides this.
     */
    public boolean isShowActionTips(AbstractActionBO item) {
        return false;
    }

    /**
     * Every view getter below looks up through this root and returns null when it is null.
     */
    public abstract View getRootView();

    public void setLeftView(T actionBO) {
        setIcon();
    }

    /**
     * Shows the play area with the progress view and hides both the play icon and the normal icon;
     * only the play layout is null-checked, so its children are expected whenever it exists.
     */
    public void setPlayProgress() {
        if (getPlayLayout() != null) {
            getPlayLayout().setVisibility(View.VISIBLE);
            getPlayProgressView().setVisibility(View.VISIBLE);
            getPlayIcon().setVisibility(View.INVISIBLE);
        }
        if (getIconLayout() != null) {
            getIconLayout().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as setPlayProgress but with the play icon shown and the progress view hidden.
     */
    public void setPlayIcon() {
        if (getPlayLayout() != null) {
            getPlayLayout().setVisibility(View.VISIBLE);
            getPlayProgressView().setVisibility(View.INVISIBLE);
            getPlayIcon().setVisibility(View.VISIBLE);
        }
        if (getIconLayout() != null) {
            getIconLayout().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the play area and shows the capability icon over its background; a zero resource from
     * either getter falls back to the phone_system resources.
     */
    public void setIcon() {
        if (getPlayLayout() != null) {
            getPlayLayout().setVisibility(View.INVISIBLE);
        }
        if (getIconLayout() != null) {
            getIconLayout().setVisibility(View.VISIBLE);
            getDeviceIcon().setVisibility(View.INVISIBLE);
            getIconBg().setVisibility(View.VISIBLE);
            getIcon().setVisibility(View.VISIBLE);
            if (getCapabilityIconBgRes() != 0) {
                getIconBg().setBackgroundResource(getCapabilityIconBgRes());
            } else {
                getIconBg().setBackgroundResource(
                        SceneIconUtil.getBackgroundResId("phone_system"));
            }
            if (getCapabilityIconResId() != 0) {
                getIcon().setImageResource(getCapabilityIconResId());
            } else {
                getIcon().setImageResource(
                        SceneIconUtil.getIconResId("phone_system"));
            }
        }
    }

    /**
     * Chooses one of three layouts: unsupported items hide checkbox, more button and icon and drop
     * their listeners; outside detail and boutique modes the more button is shown; in detail or
     * boutique mode a selection checkbox is shown instead.
     */
    private void setRightView(T item) {
        if (isNotSupport(item)) {
            getCheckBox().setVisibility(View.INVISIBLE);
            getCheckBox().setOnClickListener(null);
            if (getMoreBtn() != null) {
                getMoreBtn().setVisibility(View.INVISIBLE);
                getMoreBtn().setOnClickListener(null);
            }
            if (getIcon() != null) {
                getIcon().setVisibility(View.INVISIBLE);
            }
        } else {
            if (getSceneContext().getType() != SceneLayoutContext.TYPE.TYPE_DETAIL
                    && !getSceneContext().isBoutiqueScene()) {
                getCheckBox().setVisibility(View.INVISIBLE);
                getCheckBox().setOnClickListener(null);
                // the attach entry (index 0) is disabled once the condition limit is reached
                List<Integer> disabledContentList = new ArrayList<>();
                if (isAttachMaxSize(item)) {
                    disabledContentList.add(0);
                }
                if (getMoreBtn() != null) {
                    getMoreBtn().setVisibility(View.VISIBLE);
                    // The disabled list is fixed at bind time, so the limit is checked again when
                    // the attach entry is clicked.
                    getMoreBtn().setOnClickListener(v -> {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        showMorePopupWindow(item, v, SceneAbilityProxy.isNewSceneAbilityEnabled(getContext()), disabledContentList);
                        NBSActionInstrumentation.onClickEventExit();
                    });
                }
            } else {
                getCheckBox().setVisibility(View.VISIBLE);
                // Removing any old checked-change listener keeps setChecked below from triggering
                // callbacks left over from a previous binding.
                getCheckBox().setOnCheckedChangeListener(null);
                SceneUtil.setNoAnimation(getCheckBox(), true);
                // A null selection leaves the checkbox in whatever state it had before.
                if (item.getSelected() != null) {
                    getCheckBox().setChecked(item.getSelected());
                }
                LogUtil.logWarn(TAG, "isChecked：" + getAbsoluteAdapterPosition() + "：" + getCheckBox().isChecked());
                getCheckBox().setOnClickListener(v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    LogUtil.logWarn(TAG, "onClick：" + getAbsoluteAdapterPosition() + "：" + !item.getSelected());
                    // Toggles the selection stored on the item and marks the scene as changed; the
                    // checkbox itself toggles on its own.
                    item.setSelected(!item.getSelected());
                    getSceneContext().setHasChange();
                    NBSActionInstrumentation.onClickEventExit();
                });
                if (getMoreBtn() != null) {
                    getMoreBtn().setVisibility(View.INVISIBLE);
                    getMoreBtn().setOnClickListener(null);
                }
            }
            if (getIcon() != null) {
                getIcon().setVisibility(View.VISIBLE);
                getIcon().setImageResource(getCapabilityIconResId());
            }
        }
    }

    /**
     * Builds the menu and maps clicks to actions. With existing conditions there are four entries
     * (attach, clear, delay, delete); otherwise getStrings gives three or two. Example: new scene
     * ability on and no conditions gives [attach, delay, delete], so index 1 opens the delay
     * dialog.
     */
    private void showMorePopupWindow(T item, View v,
            boolean newSceneAbilityEnabled, List<Integer> disableList) {
        if (item != null && ListUtil.isNotEmpty(item.getAdditionalConditionList()) &&
                !item.getAdditionalConditionList().isEmpty()) {
            moreContentArray = new String[]{
                    getCapsuleView().getResources().getString(R.string.scene_new_condition_time_action_attach),
                    getContext().getResources().getString(R.string.clear_effective_conditions),
                    getContext().getResources().getString(R.string.scene_add_schedule),
                    getContext().getResources().getString(R.string.scene_add_delete)
            };
        } else {
            moreContentArray =
                    getStrings(newSceneAbilityEnabled).toArray(new String[]{});
        }
        // The disabled list is only non-empty when isAttachMaxSize holds, which needs a non-empty
        // condition list and so the four-entry menu, where index 0 is attach.
        HiPopupWindow popupWindow =
                new HiPopupWindow(moreContentArray, itemView.getContext(), disableList, true);
        // the meaning of each index depends on which menu entries were built above
        popupWindow.setItemClickListener((view, index) -> {
            // Three entries means attach is present but no condition exists yet to clear.
            if (moreContentArray.length == 3) {
                if (index == 0) {
                    // Repeats the limit check at click time, showing a toast instead of opening
                    // the capability list.
                    if (isAttachMaxSize(item)) {
                        ToastUtil.showToastWithContext(getContext(),
                                R.string.scene_additional_condition_full);
                        return;
                    }
                    addCondition(item);
                } else if (index == INDEX_DELAY) {
                    actionDelay(item);
                } else if (index == INDEX_DELETE) {
                    deleteCurrentAction(item);
                }
            } else if (moreContentArray.length == 4) {
                if (index == 0) {
                    if (isAttachMaxSize(item)) {
                        ToastUtil.showToastWithContext(getContext(),
                                R.string.scene_additional_condition_full);
                        return;
                    }
                    addCondition(item);
                } else if (index == 1) {
                    deleteEffectiveConditions(item);
                } else if (index == 2) {
                    actionDelay(item);
                } else if (index == 3) {
                    deleteCurrentAction(item);
                }
            } else {
                if (index == 0) {
                    actionDelay(item);
                } else if (index == 1) {
                    deleteCurrentAction(item);
                }
            }
        });
        popupWindow.showAboveOrBelow(v);
    }

    /**
     * The limit of 10 conditions applies only with the new scene ability enabled; for example, 10
     * conditions gives true and 9 gives false.
     */
    private boolean isAttachMaxSize(T item) {
        return SceneAbilityProxy.isNewSceneAbilityEnabled(getContext()) &&
                ListUtil.isNotEmpty(item.getAdditionalConditionList()) &&
                item.getAdditionalConditionList().size() >= 10;
    }

    /**
     * Empties the condition list in place; does nothing without a network or when the list is
     * already empty.
     */
    private void deleteEffectiveConditions(T item) {
        LogUtil.logInfo(TAG, "deleteEffectiveConditions");
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        if (item != null && ListUtil.isNotEmpty(item.getAdditionalConditionList())) {
            item.getAdditionalConditionList().clear();
            // The update flag is flipped, not set, so each edit changes its value whichever state
            // it was in.
            item.setUpdateAdditionalCondition(!item.isUpdateAdditionalCondition());
            getSceneContext().setHasChange();
        }
    }

    /**
     * Attach appears only when the new scene ability is enabled, while delay and delete are always
     * added, giving lists of 3 or 2 that match the branches in the click listener.
     */
    @NonNull
    private List<String> getStrings(boolean newSceneAbilityEnabled) {
        Resources resources = getContext().getResources();
        List<String> stringList = new ArrayList<>();
        if (newSceneAbilityEnabled) {
            stringList.add(resources.getString(R.string.scene_new_condition_time_action_attach));
        }
        stringList.add(resources.getString(R.string.scene_add_schedule));
        stringList.add(resources.getString(R.string.scene_add_delete));
        return stringList;
    }

    /**
     * Checks the network, context, detail DTO and sub-scene list in turn, and logs and returns on
     * the first that is missing. It then removes the bound item from each sub-scene's action list.
     */
    private void deleteCurrentAction(T item) {
        LogUtil.logInfo(TAG, "deleteCurrentAction()");
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        SceneLayoutContext context = getSceneContext();
        if (context == null) {
            LogUtil.logWarn(TAG, "deleteCurrentAction: context is null");
            return;
        }
        SceneDetailDto dto = context.getSceneDetailDto();
        if (dto == null) {
            LogUtil.logWarn(TAG, "deleteCurrentAction: detailDto is null");
            return;
        }
        List<SubSceneBO> subSceneBOS = dto.getSubSceneList();
        if (ListUtil.isEmpty(subSceneBOS)) {
            LogUtil.logWarn(TAG, "deleteCurrentAction: subSceneBOS is null");
            return;
        }
        for (int i = 0; i < subSceneBOS.size(); i++) {
            List<AbstractActionBO> actionBOS = subSceneBOS.get(i).getActionList();
            if (ListUtil.isEmpty(actionBOS)) {
                continue;
            }
            // List.remove matches by equals and removes at most the first match in each list.
            actionBOS.remove(getItemData());
        }
        // Writes the same list object back after the in-place removals.
        dto.setSubSceneList(subSceneBOS);
        context.setHasChange();
    }

    private void addCondition(T item) {
        LogUtil.logInfo(TAG, "addCondition()");
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        // The execute flag for the action's type goes to the capability list screen, and -1 is
        // passed when there is no item.
        int plus = item != null ? ExecuteFlagUtil.getExecuteFlagByType(item.getType()) : -1;
        Intent capabilityListIntent =
                SceneCapabilityListActivity.createIntent(getContext(), 2, plus,
                        false);
        // The chosen capability comes back in the callback registered in initConditionLauncher.
        conditionLauncher.launch(capabilityListIntent);
    }

    /**
     * Registers a launcher keyed on the item's hash code. Its callback checks, in order, the
     * result code, the intent, the JSON extra, the parsed capability, the request and the BO, and
     * logs and returns on the first failure. It then appends the new condition.
     */
    private void initConditionLauncher(T item) {
        ComponentActivity fragmentActivity = ContextUtil.getFragmentActivity(getContext());
        if (fragmentActivity == null) {
            LogUtil.logWarn(TAG, "initConditionLauncher: activity is null");
            return;
        }
        // The key is built from the item's hashCode, so each bound item gets its own registry
        // entry.
        final String key = "condition" + item.hashCode();
        conditionLauncher = fragmentActivity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() != Activity.RESULT_OK) {
                        LogUtil.logWarn(TAG, "parseResult: result code is not OK,");
                        return;
                    }
                    Intent data = result.getData();
                    if (data == null) {
                        LogUtil.logWarn(TAG, "parseResult: intent is null");
                        return;
                    }
                    String string = IntentHelper.getStringSafe(data, "scene_capability");
                    if (StringUtil.isNullOrEmpty(string)) {
                        LogUtil.logWarn(TAG, "parseResult: jsonString is null or empty");
                        return;
                    }
                    ConditionCapability conditionCapability =
                            JacksonUtil.fromJson(string, ConditionCapability.class);
                    if (conditionCapability == null) {
                        LogUtil.logWarn(TAG, "parseResult: capability is null");
                        return;
                    }
                    AbstractAdditionalConditionReq conditionReq =
                            conditionCapability.convertDto();
                    if (conditionReq == null) {
                        LogUtil.logWarn(TAG, "parseResult: additionalConditionReq is null");
                        return;
                    }
                    AbstractAdditionalConditionBO conditionBO =
                            conditionReq.getAdditionalConditionBo();
                    if (conditionBO == null) {
                        LogUtil.logWarn(TAG, "parseResult: bo is null");
                        return;
                    }
                    List<AbstractAdditionalConditionBO> additionalConditions = new ArrayList<>();
                    // A null or empty condition list is replaced by a new list; otherwise the new
                    // entry is appended in place.
                    if (ListUtil.isEmpty(item.getAdditionalConditionList())) {
                        // The BO is written with Gson and read back with Jackson as
                        // AbstractAdditionalConditionBO, so the stored entry is a new object, not
                        // the instance from the request.
                        additionalConditions.add(
                                SceneJacksonUtil.readValue(GsonUtil.toJson5(conditionBO),
                                        AbstractAdditionalConditionBO.class));
                        item.setAdditionalConditionList(additionalConditions);
                    } else {
                        item.getAdditionalConditionList().add(
                                SceneJacksonUtil.readValue(GsonUtil.toJson5(conditionBO),
                                        AbstractAdditionalConditionBO.class));
                    }
                    item.setUpdateAdditionalCondition(!item.isUpdateAdditionalCondition());
                    getSceneContext().setHasChange();
                });
    }

    /**
     * Clears the capsule and appends its parts in order: conditions, delay, action text, then the
     * not-supported notice, and finally commits. Example: two conditions render as "if " + first +
     * " and " + second + "，" before the delay and action.
     */
    private void setCapsuleTextView(T item) {
        getCapsuleView().clear();
        boolean isNotSupport = isNotSupport(item);
        if (item.getAdditionalConditionList() != null) {
            for (int i = 0; i < item.getAdditionalConditionList().size(); i++) {
                if (i == 0) {
                    getCapsuleView().appendText(
                            getContext().getString(com.hihonor.magichome.resource.R.string.scene_add_action_if) + " ");
                } else {
                    getCapsuleView().appendText(
                            " " + getContext().getString(com.hihonor.magichome.resource.R.string.scene_add_and) + " ");
                }
                AbstractAdditionalConditionBO additionalConditionBO =
                        item.getAdditionalConditionList().get(i);
                // Each condition is marked as belonging to an action before its renderer runs.
                additionalConditionBO.setParentType("Action");
                AdditionConditionViewRender<AbstractAdditionalConditionBO> viewRender =
                        SceneService.findAdditionConditionViewRender(getType(additionalConditionBO));
                // Unsupported items, or conditions with no registered renderer, fall back to the
                // condition's plain format text.
                if (!isNotSupport && viewRender != null) {
                    viewRender.appendCapsuleView(getSceneContext(), (LAdapter) getBindingAdapter(),
                            getCapsuleView(), additionalConditionBO);
                } else {
                    getCapsuleView().appendText(additionalConditionBO.getAdditionalConditionFormat());
                }
            }
            if (!item.getAdditionalConditionList().isEmpty()) {
                getCapsuleView().appendText("，");
            }
        }

        // A null delay counts as zero; for example, 90000 ms becomes 90 s before the cast to int
        // for formatting.
        long delay = item.getDelayMills() == null ? 0L :
                TimeUnit.MILLISECONDS.toSeconds(item.getDelayMills());
        StringBuilder time = UxUtils.formatDuration(getContext(), (int) delay);
        // Tapping the delay capsule reopens the delay dialog for this item.
        if (time != null && !isNotSupport) {
            getCapsuleView().appendBlackCapsuleText(time.toString(), item,
                    bean -> actionDelay(item));
        }
        // Supported items are rendered by the subclass; unsupported ones show only the stored
        // action format text.
        if (!isNotSupport) {
            render(item);
        } else {
            getCapsuleView().appendText(item.getActionFormat());
        }
        if (isNotSupport) {
            // Reported on every bind of an unsupported row.
            NotSupportEvent.getInstance().reportNotSupport();
            String content = " " + getContext().getString(R.string.scene_capability_not_support);
            // The tap opens the not-supported page in boutique scenes and a dialog everywhere
            // else.
            getCapsuleView().appendBlueCapsuleText(content, null, bean -> {
                if (getSceneContext().isBoutiqueScene()) {
                    SceneService.getCommonService().gotoNotSupport(getContext(), true);
                } else {
                    SceneUtil.showNotSupportDlg(getContext(), null);
                }
            });
        }
        getCapsuleView().commit();
    }

    /**
     * Opens the delay dialog preset with the current delay in seconds and listens on the
     * activity's fragment manager for its result, storing it back as milliseconds. Example: 90 s
     * current, 120 picked, and 120000 ms is saved.
     */
    private void actionDelay(T item) {
        LogUtil.logInfo(TAG, "actionDelay()");
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            return;
        }
        long delaySeconds =
                item != null && item.getDelayMills() != null ? TimeUnit.MILLISECONDS.toSeconds(
                        item.getDelayMills()) : 0L;
        LogUtil.logDebug(TAG, "createFragment: default " + delaySeconds);
        FragmentActivity activity = ContextUtil.getFragmentActivity(getContext());
        if (activity == null) {
            LogUtil.logWarn(TAG, "getFragmentActivity is null");
            return;
        }

        DialogFragment fragment = DelayTimeFragment.withDelay(delaySeconds);
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getName());
        // FragmentManager keeps one listener per key, so the row that opened the dialog last is
        // the one whose item receives the result.
        activity.getSupportFragmentManager().setFragmentResultListener("result_callback", activity,
                (requestKey, result) -> {
                    if (!"result_callback".equals(requestKey)) {
                        LogUtil.logWarn(TAG, "onFragmentResult: unknown request key, " +
                                requestKey);
                        return;
                    }
                    // A result with no "second" entry reads as 0, which clears the delay.
                    long second = result.getLong("second", 0L);
                    LogUtil.logDebug(TAG, "handleResult: second = " + second);

                    // An unchanged value returns early so the scene is not marked as changed.
                    if (item != null && item.getDelayMills() != null && TimeUnit.MILLISECONDS.toSeconds(
                            item.getDelayMills()) == second) {
                        LogUtil.logWarn(TAG, "second is equals return");
                        return;
                    }
                    if (item != null) {
                        item.setDelayMills(TimeUnit.SECONDS.toMillis(second));
                    }
                    LogUtil.logDebug(TAG, "setHasChange handleResult: second is " + second);
                    getSceneContext().setHasChange();
                });
    }

    /**
     * True for the Default placeholder action types, for items flagged unsupported by the device
     * or scene service, and when any of the item's conditions is unsupported.
     */
    public boolean isNotSupport(T item) {
        if (item instanceof DefaultActionBo || item instanceof DefaultPhoneAction) {
            return true;
        }
        if (!item.isSupport()) {
            return true;
        }
        if (!item.isSceneServiceSupport()) {
            return true;
        }
        if (item.getAdditionalConditionList() != null) {
            for (AbstractAdditionalConditionBO additionalConditionBO : item.getAdditionalConditionList()) {
                if (isAdditionalConditionNotSupport(additionalConditionBO)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the same three tests as isNotSupport to a single condition.
     */
    private boolean isAdditionalConditionNotSupport(
            AbstractAdditionalConditionBO additionalConditionBO) {
        if (additionalConditionBO instanceof DefaultAdditionalConditionBo
                || additionalConditionBO instanceof DefaultPhoneAdditionalConditionBo) {
            return true;
        }
        if (!additionalConditionBO.isSupport()) {
            return true;
        }
        if (!additionalConditionBO.isSceneServiceSupport()) {
            return true;
        }
        return false;
    }

    /**
     * Phone conditions are keyed by their event ID and all others by type; the result selects the
     * capsule renderer.
     */
    private String getType(AbstractAdditionalConditionBO bo) {
        if ("phone".equals(bo.getType())
                && bo instanceof PhoneAdditionalConditionBO) {
            return ((PhoneAdditionalConditionBO) bo).getEventId();
        } else {
            return bo.getType();
        }
    }

    /**
     * The adapter's common params are cast directly, so they must be a SceneLayoutContext.
     */
    public SceneLayoutContext getSceneContext() {
        return (SceneLayoutContext) getCommonParams();
    }

    /**
     * Appends the action's own part to the capsule view; called only for supported items.
     */
    public abstract void render(T item);

    public HwImageView getIcon() {
        return getRootView() != null ? getRootView().findViewById(R.id.inner_icon) : null;
    }

    /**
     * The default is the phone_system icon; setIcon also treats a zero return as that icon.
     */
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_system");
    }

    /**
     * The default is the phone_system background; a zero return falls back to the same resource in
     * setIcon.
     */
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("phone_system");
    }

    /**
     * Maps a phone action's event ID to its display name; other action types give an empty string.
     */
    public String getCapsuleViewContent(T item) {
        if (item instanceof PhoneActionBO) {
            return SingleChoiceType.getActionName(((PhoneActionBO) item).getEventId());
        } else {
            return "";
        }
    }

    /**
     * Each view getter below runs findViewById on every call and returns null when the root view
     * is null.
     */
    public CapsuleTextViewV2 getCapsuleView() {
        return getRootView() != null ? getRootView().findViewById(R.id.action_item_content)
                : null;
    }

    public HwImageView getDeviceIcon() {
        return getRootView() != null ? getRootView().findViewById(R.id.device_icon) : null;
    }

    public HwCheckBox getCheckBox() {
        return getRootView() != null ? getRootView().findViewById(R.id.check_box) : null;
    }

    public View getMoreBtn() {
        return getRootView() != null ? getRootView().findViewById(R.id.add_item_more) : null;
    }

    public View getPlayLayout() {
        return getRootView() != null ? getRootView().findViewById(R.id.play_layout) :
                null;
    }

    public View getIconBg() {
        return getRootView() != null ? getRootView().findViewById(R.id.icon_bg) : null;
    }

    public View getIconLayout() {
        return getRootView() != null ? getRootView().findViewById(R.id.icon_layout) :
                null;
    }

    public View getPlayIcon() {
        return getRootView() != null ? getRootView().findViewById(R.id.play_icon) : null;
    }

    public View getPlayProgressView() {
        return getRootView() != null ? getRootView().findViewById(R.id.progress) :
                null;
    }
}
