/*
 * Lets a user build a new scene or edit an existing one out of triggers, global conditions and
 * actions, and then save it. The launching intent may carry a serialized scene, which is loaded in
 * edit mode. The activity wires three list adapters and three result launchers, and passes every
 * add, delete, delay and save request to CreateSceneViewModel. Picker screens return capabilities
 * through the launchers; the activity wraps each one in a TriggerVO, ConditionVO or ActionVO and
 * hands it to the view model. The view model's LiveData then drives the lists, the item counters,
 * the dimming of the add buttons and the OK icon, and reports save outcomes that finish the
 * screen, show a message, return to the main page or offer a recommended name.
 */
package com.hihonor.magichome.scene.ui.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityCreateSceneBinding;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.infrastructure.sdk.SceneAbilityProxy;
import com.hihonor.magichome.scene.ui.bottompanel.handler.GpsPanelHandler;
import com.hihonor.magichome.scene.ui.contract.JsonActivityResultContract;
import com.hihonor.magichome.scene.ui.detail.SceneDetailVO;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.entity.ActionVO;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;
import com.hihonor.magichome.scene.ui.entity.ConditionVO;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.entity.TriggerVO;
import com.hihonor.magichome.scene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.ui.widget.StartSpaceItemDecoration;
import com.hihonor.magichome.scene.view.CapsuleTextView;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Registered under the route path /scene/create so it can be opened by path. The activity also
 * acts as both the permission callback and the location callback of its own SceneLocationHelper.
 */
@Route(path = "/scene/create", name = "创建场景", extras = 1)
@NBSInstrumented
public class CreateSceneActivity extends BaseActivity implements SceneLocationHelper.PermissionHelper,
        SceneLocationHelper.LocationHandler {
    public static final String TAG = "CreateSceneActivity";

    /**
     * Built in a field initializer, so the helper already exists before any lifecycle callback,
     * including onRequestPermissionsResult, can reach it.
     */
    public final SceneLocationHelper locationHelper = new SceneLocationHelper(this, this);

    public CreateSceneViewModel viewModel;

    public ActivityCreateSceneBinding binding;

    public RecyclerView.ItemDecoration itemDecoration;

    /**
     * One listener shared by all three adapters. It reads viewModel only when a capsule is
     * clicked, so it can be created before setContentView assigns viewModel.
     */
    public final CapsuleTextView.CapsuleBeanClickListener capsuleClickListener =
            bean -> viewModel.onCapsuleClick(bean, CreateSceneActivity.this);

    /**
     * Defaults to create mode. It becomes false only when the intent sets scene_from_create to
     * false, as createIntent does. It decides which save-result observers finish the screen, and
     * whether the name field must be filled.
     */
    public boolean isCreateMode = true;

    /**
     * Mirrors the size of the trigger list from the LiveData observer in initData, and is 0 for a
     * null or empty list. It is checked against the limit of 10 and passed to the picker.
     */
    public int triggerCount = 0;

    /**
     * Mirrors the global condition list size in the same way; it is checked with triggerCount
     * against the limit of 10.
     */
    public int conditionCount = 0;

    /**
     * Mirrors the action list size; the add-action button blocks at 30.
     */
    public int actionCount = 0;

    /**
     * Reads the mode flag first, then the serialized scene. With no payload the method returns
     * after logging, so in create mode the screen starts empty.
     */
    public final void parseIntentInfo() {
        Intent intent = getIntent();
        isCreateMode = IntentHelper.getBooleanExtra(intent, "scene_from_create", true);
        String detailValue = IntentHelper.getStringExtra(intent, "scene_detail_info");
        if (TextUtils.isEmpty(detailValue)) {
            LogUtil.warn(TAG, "parseIntentInfo but EXTRA_SCENE_DETAIL value is null");
            return;
        }
        // The JSON written by createIntent with GsonUtil is read back here with JacksonUtil into a
        // SceneDetailVO.
        SceneDetailVO detailVO = JacksonUtil.fromJson(detailValue, SceneDetailVO.class);
        applySceneDetail(detailVO);
    }

    /**
     * Loads the detail into the view model only in edit mode with a non-null detail. A payload
     * that arrives in create mode, or a null parse result, is ignored.
     */
    public final void applySceneDetail(SceneDetailVO detailVO) {
        if (!isCreateMode && detailVO != null) {
            viewModel.loadSceneDetail(detailVO);
        }
    }

    /**
     * Picks conditions that attach to one trigger or one action; the target is chosen through the
     * view model's current trigger or action.
     */
    public ActivityResultLauncher<Intent> conditionLauncher;

    /**
     * Picks either a trigger or a global condition; the returned category extra tells them apart.
     */
    public ActivityResultLauncher<Intent> capabilityLauncher;

    /**
     * Picks an action that is appended to the scene.
     */
    public ActivityResultLauncher<Intent> actionLauncher;

    /**
     * Layout inflated through data binding in setContentView.
     */
    @Override
    public int getResId() {
        return R.layout.activity_create_scene;
    }

    @NotNull
    public final ActivityResultLauncher<Intent> createConditionResultLauncher() {
        // Decodes the scene_capability extra into a ConditionCapability. A null result is only
        // logged, but the finally block still clears the current target.
        return registerForActivityResult(new JsonActivityResultContract<>("scene_capability",
                    ConditionCapability.class), result -> {
                LogUtil.info(TAG, "onActivityResult: condition result");
                try {
                    if (result == null) {
                        LogUtil.warn(TAG, "onActivityResult: condition result is null");
                        return;
                    }
                    // 条件分为 全局条件/触发下条件/执行下条件，三种类型使用同一控件ConditionVO
                    ConditionVO<ConditionCapability> condition = new ConditionVO<>();
                    condition.setConditionCapability(result);

                    // 判断是触发下条件还是执行下条件
                    TriggerVO<EventCapability> trigger = viewModel.getCurrentTrigger();
                    ActionVO<ActionCapability> action = viewModel.getCurrentAction();
                    if (trigger != null) {
                        viewModel.addConditionToTrigger(condition, trigger);
                    } else if (action != null) {
                        viewModel.addConditionToAction(condition, action);
                    } else {
                        LogUtil.warn(TAG, "initLauncher: trigger or action is null");
                    }
                } finally {
                    // Clears both targets after every result, including a null one, so a later
                    // result cannot attach to a trigger or action chosen earlier.
                    viewModel.setCurrentAction(null);
                    viewModel.setCurrentTrigger(null);
                }
            });
    }

    /**
     * Handles the condition category from capabilityLauncher. The picked condition becomes a
     * global condition rather than being tied to a trigger or action. A capability that cannot be
     * parsed is logged and dropped.
     */
    public final void handleConditionResult(Intent data) {
        final ConditionCapability capability = IntentHelper.getJsonExtra(data, "scene_capability",
                ConditionCapability.class);
        if (capability == null) {
            LogUtil.warn(TAG, "handleEventResult: parse ConditionCapability json fail");
            return;
        }

        ConditionVO<ConditionCapability> condition = new ConditionVO<>();
        condition.setConditionCapability(capability);
        viewModel.addGlobalCondition(condition);
    }

    /**
     * Handles the event category from capabilityLauncher by appending a new trigger. A capability
     * that cannot be parsed is logged and dropped.
     */
    public final void handleTriggerResult(Intent data) {
        final EventCapability capability = IntentHelper.getJsonExtra(data, "scene_capability",
                EventCapability.class);
        if (capability == null) {
            LogUtil.warn(TAG, "handleEventResult: parse EventCapability json fail");
            return;
        }

        TriggerVO<EventCapability> trigger = new TriggerVO<>();
        trigger.setEventCapability(capability);
        viewModel.addTrigger(trigger);
    }

    /**
     * Asks the scene service whether it is enabled and passes the answer to the trigger and action
     * adapters as isSupportCondition. Each adapter gets its own DeviceCapsuleHandler whose
     * callback refreshes only that adapter.
     */
    public final void initAdapter() {
        boolean isSupportCondition = SceneAbilityProxy.isSceneServiceEnabled(this);
        LogUtil.warn(TAG, "initAdapter: isSupportCondition = " + isSupportCondition);

        binding.setConditionAdapter(new ConditionAdapter());
        binding.setTriggerAdapter(new TriggerAdapter(this, isSupportCondition));
        binding.setActionAdapter(new ActionAdapter(this, isSupportCondition));

        binding.getTriggerAdapter().setDeviceCapsuleHandler(
                new DeviceCapsuleHandler(this, () -> {
                    binding.getTriggerAdapter().notifyDataSetChanged();
                }));
        binding.getActionAdapter().setDeviceCapsuleHandler(
                new DeviceCapsuleHandler(this, () -> {
                    binding.getActionAdapter().notifyDataSetChanged();
                }));

        // All three lists use a single-column grid.
        binding.conditionList.setLayoutManager(new GridLayoutManager(this, 1));
        binding.triggerList.setLayoutManager(new GridLayoutManager(this, 1));
        binding.actionList.setLayoutManager(new GridLayoutManager(this, 1));

        binding.conditionList.b(false);
        binding.triggerList.b(false);
        binding.actionList.b(false);

        // Every capsule in every list is routed to viewModel.onCapsuleClick with this activity.
        binding.getConditionAdapter().setCapsuleClickListener(capsuleClickListener);
        binding.getTriggerAdapter().setCapsuleClickListener(capsuleClickListener);
        binding.getActionAdapter().setCapsuleClickListener(capsuleClickListener);
        // initAdapterListeners, which runs next, registers the same removal again.
        binding.getConditionAdapter().setListener(condition -> {
            LogUtil.info(TAG, "onDelete: ");
            viewModel.removeGlobalCondition(condition);
        });
        initAdapterListeners();
    }

    /**
     * Binds the per-item menu actions of the action and trigger lists to view model edits or to
     * the condition picker.
     */
    public final void initAdapterListeners() {
        binding.getActionAdapter().setListener(new ActionAdapter.OnMoreClickListener() {
            @Override
            public void onSchedule(ActionVO<ActionCapability> action) {
                LogUtil.info(TAG, "onDelay: ");
                showActionDelayDialog(action);
            }

            @Override
            public void onDelete(ActionVO<ActionCapability> action) {
                LogUtil.info(TAG, "onDelete: action");
                viewModel.removeAction(action);
            }

            @Override
            public void onAttach(ActionVO<ActionCapability> action) {
                LogUtil.info(TAG, "onAddCondition: action");
                viewModel.setCurrentTrigger(null);
                viewModel.setCurrentAction(action);
                CreateSceneActivity.this.openConditionPanel(
                        action.getActionCapability().getExecutorFlag(), false);
            }
        });

        binding.getTriggerAdapter().setMoreClickListener(new TriggerAdapter.OnMoreClickListener() {
            @Override
            public void onAdd(TriggerVO<EventCapability> trigger) {
                LogUtil.info(TAG, "onDelete: trigger");
                viewModel.removeTrigger(trigger);
            }

            @Override
            public void onRemove(TriggerVO<EventCapability> trigger) {
                LogUtil.info(TAG, "onAddCondition: trigger");
                viewModel.setCurrentAction(null);
                viewModel.setCurrentTrigger(trigger);
                CreateSceneActivity.this.openConditionPanel(
                        trigger.getEventCapability().getExecutorFlag(), true);
            }
        });

        binding.getConditionAdapter().setListener(condition -> {
            LogUtil.info(TAG, "onDelete: condition");
            viewModel.removeGlobalCondition(condition);
        });
    }

    /**
     * Does nothing while offline, after showing a toast. Otherwise it opens the capability list in
     * mode 2 with the executor flag, and the result comes back through conditionLauncher.
     */
    public final void openConditionPanel(int executorFlag, boolean isEvent) {
        if (checkNetworkUnavailable()) {
            return;
        }

        conditionLauncher.launch(SceneCapabilityListActivity.createConditionIntent(
                this,
                2,
                executorFlag,
                isEvent));
    }

    /**
     * The OK icon starts at alpha 0.3 but stays clickable; each click is checked by isSceneInvalid
     * before saving. Back prompts to save only when the view model reports a valid scene, and
     * otherwise simply finishes.
     */
    public final void initTitleBar() {
        binding.appBar.b(true);
        binding.appBar.a(true);
        binding.appBar.setBackIcon(R.drawable.icsvg_public_cancel_black);
        binding.appBar.getOkIcon().setAlpha(0.3f);

        if (binding.appBar.getOkIcon() != null) {
            binding.appBar.getOkIcon().setOnClickListener(v -> {
                HAUtil.reportClickEvent("010001852", null, "titlebar_ok");

                // Ignores a second tap on the same view id that comes too soon after the first.
                if (UxUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                if (isSceneInvalid()) {
                    return;
                }

                // Passes no explicit name; showRecommendNameDialog is the path that supplies one.
                viewModel.saveScene(null, isCreateMode);
            });
        }
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(v -> {
                HAUtil.reportClickEvent("010001851", null, "titlebar_back");
                if (viewModel.isSceneValid()) {
                    showSaveConfirmDialog();
                } else {
                    finish();
                }
            });
        }
    }

    /**
     * Wires the four add entry points. triggerEmptyView and hintText open the action picker, and
     * conditionHintText and conditionCard open the trigger or condition picker.
     */
    public final void initAddButtons() {
        binding.triggerEmptyView.setOnClickListener(v -> {
            //01-00-01-808 添加执行条目页面：点击添加执行
            HAUtil.reportClickEvent("010001808", null, "addAction");
            showAddActionPanel();
        });
        // Blocks at 30 actions; for example, with actionCount 30 a tap only shows the full toast.
        binding.hintText.setOnClickListener(v -> {
            //01-00-01-809 添加执行条目页面：点击添加执行（第二次及以上）
            HAUtil.reportClickEvent("010001809", null, "addActionContinue");
            // 执行最多30个
            if (actionCount >= 30) {
                ToastUtil.showToast(mContext, R.string.scene_add_action_full);
                return;
            }
            showAddActionPanel();
        });
        // Blocks only when both lists are full. With 10 triggers and 3 conditions the picker still
        // opens and receives both counts, so it can offer only the kind that has room.
        binding.conditionHintText.setOnClickListener(v -> {
            // 点击新增条件
            HAUtil.reportClickEvent("010001810", null, "addCondition");
            // 触发和条件各最多10个
            if ((triggerCount >= 10) && (conditionCount >= 10)) {
                ToastUtil.showToast(mContext, R.string.scene_add_condition_full);
                return;
            }
            showAddConditionPanel();
        });
        // This entry point opens the picker without checking the limits.
        binding.conditionCard.setOnClickListener(v -> {
            //01-00-01-807 添加触发条目页面：点击添加触发
            HAUtil.reportClickEvent("010001807", null, "addCondition");
            showAddConditionPanel();
        });
    }

    /**
     * Called from initView. registerForActivityResult must run before the activity is started, so
     * the launchers cannot be created lazily on click.
     */
    public final void initLaunchers() {
        // 添加条件
        conditionLauncher = createConditionResultLauncher();

        // 添加条目
        capabilityLauncher = createCapabilityResultLauncher();

        // 添加执行
        actionLauncher = registerForActivityResult(new JsonActivityResultContract<>("scene_capability",
                        ActionCapability.class),
                result -> {
                    LogUtil.info(TAG, "onActivityResult: action result");
                    if (result == null) {
                        LogUtil.warn(TAG, "action onActivityResult: action result is null");
                        return;
                    }
                    // Each picked action is wrapped and appended. Unlike the condition launcher,
                    // there is no target state to clear.
                    ActionVO<ActionCapability> actionVO = new ActionVO<>();
                    actionVO.setActionCapability(result);
                    viewModel.addAction(actionVO);
                });
    }

    /**
     * Uses the plain StartActivityForResult contract and dispatches on the category extra: event
     * adds a trigger, condition adds a global condition, and anything else is logged. Cancelled
     * results and results without data are ignored.
     */
    @NotNull
    public final ActivityResultLauncher<Intent> createCapabilityResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() != Activity.RESULT_OK) {
                LogUtil.info(TAG, "onActivityResult: not result ok");
                return;
            }
            final Intent data = result.getData();
            if (data == null) {
                LogUtil.warn(TAG, "onActivityResult: data is null");
                return;
            }

            final String category = IntentHelper.getStringExtra(data, "category");
            if ("event".equals(category)) {
                handleTriggerResult(data);
            } else if ("condition".equals(category)) {
                handleConditionResult(data);
            } else {
                LogUtil.warn(TAG, "trigger onActivityResult: unknown category, " + category);
            }
        });
    }

    /**
     * Returns true after showing a toast when offline, so callers can return early; returns false
     * otherwise.
     */
    public final boolean checkNetworkUnavailable() {
        if (!SysUtil.isNetworkConnected()) {
            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
            LogUtil.info(TAG, "checkNetworkUnavailable: network is not available");
            return true;
        }
        return false;
    }

    /**
     * Opens the capability list in mode 3 for triggers and global conditions. It passes the
     * executors of the current actions, whether a hand trigger exists, the trigger and condition
     * executor flags, and both counts so the picker can apply the limits.
     */
    public final void showAddConditionPanel() {
        if (checkNetworkUnavailable()) {
            return;
        }
        ArrayList<String> actionExecutors = viewModel.getActionExecutors();
        capabilityLauncher.launch(SceneCapabilityListActivity.createIntent(
                this,
                3,
                actionExecutors,
                viewModel.hasHandTrigger(),
                viewModel.getTriggerExecutorFlag(),
                viewModel.getConditionExecutorFlag(),
                triggerCount,
                conditionCount));
    }

    /**
     * Opens the capability list in mode 4 for actions. It passes the condition executors, false in
     * the hand-trigger slot, -1 for both executor flags, and the current counts.
     */
    public final void showAddActionPanel() {
        if (checkNetworkUnavailable()) {
            return;
        }
        actionLauncher.launch(SceneCapabilityListActivity.createIntent(
                this,
                4,
                viewModel.getConditionExecutors(),
                false,
                -1, -1,
                triggerCount,
                conditionCount));
    }

    /**
     * The builder is cached on the action, so reopening the delay dialog reuses the earlier
     * builder instead of starting over. The first time, a builder with input type secondSelection
     * is created and stored.
     */
    public final void showActionDelayDialog(ActionVO<ActionCapability> action) {
        DialogBuilder dialogBuilder = action.getDelayDialogBuilder();
        if (dialogBuilder == null) {
            dialogBuilder = new DialogBuilder();
            dialogBuilder.setInputInfo(DialogInputInfo.Builder
                    .create()
                    .inputType("secondSelection")
                    .build());
            action.setDelayDialogBuilder(dialogBuilder);
        }
        viewModel.showDelayDialog(dialogBuilder, this);
    }

    /**
     * Runs parseIntentInfo before the observers are attached. LiveData delivers its latest value
     * to an observer when the observer becomes active, so a detail loaded here still reaches the
     * lists.
     */
    @Override
    public void initData() {
        parseIntentInfo();

        // Start-margin decoration for the trigger list, added or removed by
        // updateConditionDecoration.
        itemDecoration = new StartSpaceItemDecoration(getResources()
                .getDimensionPixelOffset(R.dimen.create_scene_trigger_list_margin_start));

        // Each global condition change refreshes the adapter, the count, the add button, the OK
        // icon and the trigger list decoration.
        viewModel.getGlobalConditionsLiveData().observe(this, data -> {
            LogUtil.info(TAG, "initData: global condition data change");
            binding.getConditionAdapter().setData(data);
            conditionCount = ListUtil.isNotEmpty(data) ? data.size() : 0;
            updateConditionAddButton();
            updateOkIcon();
            updateConditionDecoration(data);
        });

        // The trigger observer also recomputes the decoration from the current global conditions,
        // because the decoration sits on triggerList and not on the condition list.
        viewModel.getTriggersLiveData().observe(this, data -> {
            LogUtil.info(TAG, "onChanged: trigger list data change");
            binding.getTriggerAdapter().setData(data);
            triggerCount = ListUtil.isNotEmpty(data) ? data.size() : 0;
            updateConditionAddButton();
            updateOkIcon();
            updateConditionDecoration(viewModel.getGlobalConditionsLiveData().getValue());
        });

        // Action changes update the count, the add-button dimming and the OK icon; the decoration
        // does not depend on actions.
        viewModel.getActionsLiveData().observe(this, data -> {
            LogUtil.info(TAG, "onChanged: action list data change");
            binding.getActionAdapter().setData(data);
            actionCount = ListUtil.isNotEmpty(data) ? data.size() : 0;
            updateActionAddButton();
            updateOkIcon();
        });

        // The same device list feeds the capsules of both the trigger and the action adapters.
        viewModel.getDeviceLiveData().observe(this, dataList -> {
            binding.getTriggerAdapter().setDevices(dataList);
            binding.getActionAdapter().setDevices(dataList);
        });

        // Fires after a capsule panel edits an item in place, so all three lists and the OK icon
        // are refreshed without replacing the data.
        viewModel.getPanelResultLiveData().observe(this, integer -> {
            LogUtil.info(TAG, "initData: panel result data change");
            binding.getConditionAdapter().notifyDataSetChanged();
            binding.getTriggerAdapter().notifyDataSetChanged();
            binding.getActionAdapter().notifyDataSetChanged();

            updateOkIcon();
        });

        // Disables the OK icon while a save is in flight, which blocks repeated saves.
        viewModel.getLoadingLiveData().observe(this, enable -> {
            LogUtil.info(TAG, "onChanged() called with: isLoading = [" + enable + "]");
            binding.appBar.getOkIcon().setEnabled(!enable);
        });

        // After a successful create, the new scene id is refreshed through SceneAbilityProxy on a
        // pool thread. A missing response or an empty id skips the refresh.
        viewModel.getCreatedSceneLiveData().observe(this, dto -> {
            if (dto == null || TextUtils.isEmpty(dto.getSceneId())) {
                LogUtil.warn(TAG, "initData: createSceneDto is null or sceneId is null");
                return;
            }
            ThreadPoolManager.getInstance().execute(() -> SceneAbilityProxy.getInstance(CreateSceneActivity.this)
                    .refreshScene(dto.getSceneId(), "", CreateSceneActivity.this));
        });

        // The same background refresh runs after an update, keyed by the updated scene id; a null
        // or empty id is skipped.
        viewModel.getSceneIdLiveData().observe(this, sceneId -> {
            if (sceneId == null || TextUtils.isEmpty(sceneId)) {
                LogUtil.warn(TAG, "initData: update sceneId is null");
                return;
            }
            ThreadPoolManager.getInstance().execute(() -> SceneAbilityProxy.getInstance(CreateSceneActivity.this)
                    .refreshScene(sceneId, "", CreateSceneActivity.this));
        });
        observeViewModel();
    }

    /**
     * Dims the add-action text to 0.38 once 30 actions exist. It stays clickable, and the click
     * handler enforces the limit.
     */
    public final void updateActionAddButton() {
        if (actionCount >= 30) {
            binding.hintText.setAlpha(0.38f);
        } else {
            binding.hintText.setAlpha(1.0f);
        }
    }

    /**
     * Dims the add-condition text only when both triggers and conditions have reached 10, matching
     * the click check in initAddButtons.
     */
    public final void updateConditionAddButton() {
        if ((triggerCount >= 10) && (conditionCount >= 10)) {
            binding.conditionHintText.setAlpha(0.38f);
        } else {
            binding.conditionHintText.setAlpha(1.0f);
        }
    }

    /**
     * When the scene is valid, the icon goes to full alpha and its click listener is replaced with
     * one that validates, reports the click and saves. When the scene is not valid, the icon is
     * only dimmed and the last listener set stays in place.
     */
    public final void updateOkIcon() {
        if (viewModel.isSceneValid()) {
            binding.appBar.getOkIcon().setAlpha(1.0f);

            if (binding.appBar.getOkIcon() != null) {
                binding.appBar.getOkIcon().setOnClickListener(v -> {
                    if (UxUtils.isFastDoubleClick(v.getId())) {
                        return;
                    }
                    if (isSceneInvalid()) {
                        LogUtil.info(TAG, "onClick: is not valid scene");
                        return;
                    }
                    HAUtil.reportClickEvent("010001852", null, "");
                    viewModel.saveScene(null, isCreateMode);
                });
            }
        } else {
            binding.appBar.getOkIcon().setAlpha(0.3f);
        }
    }

    /**
     * Returns true at the first failed check, each with its own message, in this order: empty name
     * in edit mode, global conditions without triggers, no triggers, no actions, content the view
     * model rejects, and no network. For example, a new scene with two global conditions and no
     * triggers shows the notice dialog rather than the toast; confirming the dialog opens the
     * trigger and condition picker.
     */
    public final boolean isSceneInvalid() {
        //        编辑时场景名称不能为空
        if (!isCreateMode && StringUtil.isEmpty(binding.nameEdit.getText().toString().trim())) {
            ToastUtil.showToast(mContext, R.string.scene_enter_name);
            return true;
        }
        //        有条件但没有触发，提示添加触发
        if (ListUtil.isNotEmpty(viewModel.getGlobalConditionsLiveData().getValue())
                && ListUtil.isEmpty(viewModel.getTriggersLiveData().getValue())) {
            DialogUtil.showNoticeDialog(CreateSceneActivity.this, R.string.scene_add_trigger_null_title,
                    R.string.scene_add_trigger_null_notice, null, (dialog, which) -> {
                        showAddConditionPanel();
                    });
            return true;
        }
        //        没有触发
        if (ListUtil.isEmpty(viewModel.getTriggersLiveData().getValue())) {
            ToastUtil.showToast(mContext, R.string.need_add_condition);
            return true;
        }
        if (ListUtil.isEmpty(viewModel.getActionsLiveData().getValue())) {
            ToastUtil.showToast(mContext, R.string.need_add_action);
            return true;
        }

        //        场景内容不合法不能保存
        if (!viewModel.isSceneValid()) {
            ToastUtil.showToast(mContext, R.string.scene_add_condition_value);
            return true;
        }
        if (!SysUtil.isNetworkConnected()) {
            ToastUtil.showToast(this, R.string.network_error);
            return true;
        }
        return false;
    }

    /**
     * binding must already be set by setContentView. The launchers are registered here, before the
     * activity is started.
     */
    @Override
    public void initView() {
        initTitleBar();
        initAddButtons();
        initAdapter();
        initLaunchers();
        // Attaches the name input filter to the scene name field.
        SceneNameTextFilter filter = new SceneNameTextFilter();
        filter.bind(this, binding.nameEdit);
    }

    @Override
    public void onPermissionsGranted() {
        // Starts locating once the helper reports that permissions are granted; the fix arrives in
        // onLocation.
        locationHelper.startLocating();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Calls the superclass first, then lets the location helper handle its own request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (locationHelper != null) {
            locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Calls the monitoring hook before super.onStop, then drops focus from the name field.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
              "com.hihonor.magichome.scene.ui.create.CreateSceneActivity");
          super.onStop();
        binding.nameEdit.clearFocus();
    }

    /**
     * The binding gets this activity as its lifecycle owner so LiveData-bound views update. The
     * view model comes from ViewModelProvider scoped to this activity, so it outlives
     * configuration changes; attach and setContext then give it this activity.
     */
    @Override
    public void setContentView() {
        super.setContentView();
        binding = DataBindingUtil.setContentView(this, getResId());
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(CreateSceneViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.attach(this);
        viewModel.setContext((Context) this);
    }

    /**
     * Confirming validates with isSceneInvalid and saves without a name. Discarding finishes
     * without saving.
     */
    public final void showSaveConfirmDialog() {
        DialogUtil.showSaveDialog(CreateSceneActivity.this, () -> {
            if (isSceneInvalid()) {
                LogUtil.info(TAG, "onConfirm: is not valid scene");
                return;
            }
            viewModel.saveScene(null, isCreateMode);
        }, this::finish, getString(R.string.scene_add_save_or_not),
                getString(R.string.scene_add_discard), getString(R.string.scene_add_save), false);
    }

    /**
     * Shown when a save is rejected over the name. An empty suggestion does nothing. Otherwise an
     * edit dialog opens prefilled with the suggestion; an empty entry shows a toast and keeps the
     * dialog open, and a non-empty entry dismisses the dialog and saves with that name. The length
     * and character rules go to DialogUtil.showEditDialog along with their error strings.
     */
    public final void showRecommendNameDialog(String recommendName) {
        if (TextUtils.isEmpty(recommendName)) {
            LogUtil.info(TAG, "RecommendName but recommendName is null");
            return;
        }
        LogUtil.info(TAG, "RecommendName = " + recommendName);
        DialogUtil.showEditDialog(CreateSceneActivity.this, R.string.scene_edit_name,
                R.string.confirm, R.string.cancel,
                getString(R.string.scene_enter_name), recommendName, (dialog, text) -> {
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.showToast(CreateSceneActivity.this, R.string.scene_enter_name);
                        return;
                    }
                    dialog.dismiss();
                    viewModel.saveScene(text, isCreateMode);
                }, false, 1, 36, R.string.over_longest_length,
                "^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                R.string.scene_add_msg_character);
    }

    /**
     * On each ACTION_DOWN, hides the soft keyboard when UxUtils decides the touch is outside the
     * focused input. The event is always passed on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UxUtils.isShouldHideInput(v, ev)) {
                UxUtils.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Adds nothing to the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the start margin from the trigger list when there are no global conditions.
     * Otherwise it adds the margin only while the list has no decoration, so repeated updates
     * never stack it twice.
     */
    public final void updateConditionDecoration(List<ConditionVO<ConditionCapability>> globalOrConditions) {
        if (ListUtil.isEmpty(globalOrConditions)) {
            binding.triggerList.removeItemDecoration(itemDecoration);
        } else {
            if (binding.triggerList.getItemDecorationCount() == 0) {
                binding.triggerList.addItemDecoration(itemDecoration);
            }
        }
    }

    /**
     * Builds an edit-mode intent by setting scene_from_create to false. The serialized scene is
     * attached only when the JSON is non-empty; otherwise parseIntentInfo returns early and
     * nothing is loaded.
     */
    public static Intent createIntent(Context context, @NotNull SceneDetailVO detailVO) {
        Intent intent = new Intent(context, CreateSceneActivity.class);
        intent.putExtra("scene_from_create", false);
        String detailValue = GsonUtil.toJson5(detailVO);
        if (!TextUtils.isEmpty(detailValue)) {
            intent.putExtra("scene_detail_info", detailValue);
        }
        return intent;
    }

    /**
     * Forwards the fix to the fragment tagged with GpsPanelHandler's simple name when that
     * fragment handles locations. With no such fragment, the fix is dropped.
     */
    @Override
    public void onLocation(Location location) {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(GpsPanelHandler.class.getSimpleName());
        if (fragment instanceof SceneLocationHelper.LocationHandler) {
            ((SceneLocationHelper.LocationHandler) fragment).onLocation(location);
        }
    }

    /**
     * Four observers handle the save outcome. The error-code streams decide whether to finish,
     * show a message or go back; the response streams handle name conflicts and codes above
     * 510000. For create and for update, "0" means success.
     */
    public final void observeViewModel() {
        viewModel.getCreateErrorCodeLiveData().observe(this, createSceneRequestStatus -> {
                    LogUtil.debug(TAG, "getCreateSceneRequestStatus status = " + createSceneRequestStatus);
                    // A null create status is still reported as a failed creation.
                    if (createSceneRequestStatus == null) {
            //01-00-07-507 创建场景
                        LinkedHashMap<String, String> sceneCreateEvent = new LinkedHashMap<>();
                        sceneCreateEvent.put("eventTag", "020000507");
                        sceneCreateEvent.put("eventDesc", "createScene");
                        sceneCreateEvent.put("operName", "createScene");
                        sceneCreateEvent.put("operResult", "failure");
                        HAUtil.reportEvent(sceneCreateEvent);
                        LogUtil.info(TAG, "null request status");
                    } else if (!"0".equals(createSceneRequestStatus)) {
            //01-00-07-507 创建场景
                        LinkedHashMap<String, String> sceneCreateEvent = new LinkedHashMap<>();
                        sceneCreateEvent.put("eventTag", "020000507");
                        sceneCreateEvent.put("eventDesc", "createScene");
                        sceneCreateEvent.put("operName", "createScene");
                        sceneCreateEvent.put("operResult", "failure");
                        HAUtil.reportEvent(sceneCreateEvent);
                        // These two codes show their mapped message and return to the main page.
                        if ("500021".equals(createSceneRequestStatus)
                                || "500023".equals(createSceneRequestStatus)) {
                            ToastUtil.showToast(mContext,
                                    ErrorUtil.getErrorMessage(createSceneRequestStatus, "scene"));
                            SceneUtil.backToMainPage(CreateSceneActivity.this, 0, "discovery_scene_detail");
                        } else if ("500005".equals(createSceneRequestStatus)
                                || UxUtils.parseIntOr(createSceneRequestStatus, 0) > 510000) {
                            // create deal with duplicate or auto errorCode scene below
                            LogUtil.info(TAG,
                                    "create deal with duplicate or auto errorCode scene below");
                        } else {
                            // Other nonzero codes get the mapped message. "500005", and any code
                            // above 510000 once parsed with a fallback of 0 (for example
                            // "510012"), show nothing here because the result observer handles
                            // them; "400001" is shown here.
                            ToastUtil.showToast(mContext,
                                    ErrorUtil.getErrorMessage(createSceneRequestStatus, "scene"));
                        }
                    } else {
            //01-00-07-507 创建场景
                        if (isCreateMode) {
                            // Success is reported and the screen finishes with RESULT_OK only in
                            // create mode. In edit mode a "0" on this stream does nothing.
                            LinkedHashMap<String, String> sceneCreateEvent = new LinkedHashMap<>();
                            sceneCreateEvent.put("eventTag", "020000507");
                            sceneCreateEvent.put("eventDesc", "createScene");
                            sceneCreateEvent.put("operName", "createScene");
                            sceneCreateEvent.put("operResult", "success");
                            HAUtil.reportEvent(sceneCreateEvent);
                            //创建成功，返回结果
                            Intent intent = new Intent();
                            intent.putExtra("error_code", createSceneRequestStatus);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                });
        // Create-mode only. "500005", or "510005" with a non-empty recommended name, opens the
        // rename dialog. Any other code above 510000 shows the server's error description; for
        // example, "510005" with an empty suggestion parses to 510005, which is above 510000, so
        // its description is shown. Null error codes are ignored.
        viewModel.getCreateResultLiveData().observe(this, responseEntity -> {
            if (!isCreateMode) {
                LogUtil.info(TAG, "CreateSceneResponseEntity but isCreateMode is false");
                return;
            }
            String errorCode = responseEntity.getErrorCode();
            if (errorCode == null) {
                LogUtil.info(TAG, "CreateSceneResponseEntity but errorCode is null");
                return;
            }
            if ("500005".equals(errorCode) ||
                    ("510005".equals(errorCode) &&
                            !TextUtils.isEmpty(responseEntity.getData().getRecommendName()))) {
                showRecommendNameDialog(responseEntity.getData().getRecommendName());
            } else if (UxUtils.parseIntOr(errorCode, 0) > 510000) {
                String errorDesc = responseEntity.getErrorDesc();
                ToastUtil.showToastText(mContext, errorDesc);
            }
        });

        // Mirrors the create-status handling for updates, but a null status is only logged and no
        // event is reported. On "0" it finishes with RESULT_OK only in edit mode.
        viewModel.getUpdateErrorCodeLiveData().observe(this, updateSceneRequestStatus -> {
            LogUtil.debug(TAG, "getUpdateSceneRequestStatus status = " +
                    updateSceneRequestStatus);
            if (updateSceneRequestStatus == null) {
                LogUtil.info(TAG, "UpdateSceneRequestStatus null");
            } else if (!"0".equals(updateSceneRequestStatus)) {
                //场景已被删除
                if ("500021".equals(updateSceneRequestStatus)
                        || "500023".equals(updateSceneRequestStatus)) {
                    ToastUtil.showToast(CreateSceneActivity.this, ErrorUtil.getErrorMessage(
                            updateSceneRequestStatus, "scene"));
                    SceneUtil.backToMainPage(CreateSceneActivity.this, 0, "discovery_scene_detail");
                } else if ("500005".equals(updateSceneRequestStatus)
                        || UxUtils.parseIntOr(updateSceneRequestStatus, 0) > 510000) {
                    // create deal with duplicate or auto errorCode scene below
                    LogUtil.info(TAG, "create deal with duplicate or auto errorCode scene below");
                } else {
                    ToastUtil.showToast(mContext, ErrorUtil.getErrorMessage(updateSceneRequestStatus, "scene"));
                }
            } else {
                if (!isCreateMode) {
                    //编辑场景修改成功，返回结果
                    Intent intent = new Intent();
                    intent.putExtra("error_code", updateSceneRequestStatus);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Edit-mode counterpart of the create-result observer, with the same code rules for the
        // rename dialog and the error text.
        viewModel.getUpdateResultLiveData().observe(this, updateSceneResponseEntity -> {
            if(isCreateMode) {
                LogUtil.info(TAG, "UpdateSceneResponseEntity but isCreateMode is true");
                return;
            }
            String errorCode = updateSceneResponseEntity.getErrorCode();
            if(errorCode == null) {
                LogUtil.info(TAG, "UpdateSceneResponseEntity but errorCode is null");
                return;
            }
            // 名称错误
            if ("500005".equals(errorCode) ||
                    ("510005".equals(errorCode) &&
                            !TextUtils.isEmpty(updateSceneResponseEntity.getData().getRecommendName()))) {
                showRecommendNameDialog(updateSceneResponseEntity.getData().getRecommendName());
            } else if (UxUtils.parseIntOr(errorCode, 0) > 510000) {
                ToastUtil.showToastText(this, updateSceneResponseEntity.getErrorDesc());
            }
        });
    }

    /**
     * Each lifecycle override from here on wraps the superclass call in the monitoring agent's
     * begin and end hooks, naming this class by its fully qualified name.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.hihonor.magichome.scene.ui.create.CreateSceneActivity");
          super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing("com.hihonor.magichome.scene.ui.create.CreateSceneActivity");
          super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.hihonor.magichome.scene.ui.create.CreateSceneActivity");
          super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
       public void onStart() {
             NBSApplicationStateMonitor.getInstance().activityStarted(
               "com.hihonor.magichome.scene.ui.create.CreateSceneActivity");
            super.onStart();
             NBSAppInstrumentation.activityStartEndIns();
       }
}
