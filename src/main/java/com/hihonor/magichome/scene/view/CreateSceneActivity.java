/*
 * Runs the screen for building a new scene or editing an existing one, whose detail (groups of
 * conditions, actions and additional conditions) lives in CreateSceneViewModel's LiveData.
 * initData dereferences binding and viewModel, which only initView assigns, so initView has to run
 * first. initData then parses intent extras, picks the starting detail and subscribes to results.
 * Edits in the list widget set hasEdited and refresh the add-group and save buttons. Saving passes
 * validateScene and an optional unedited-items dialog before submitScene. Create and update
 * results come back on separate error-code and response streams, and their handlers check
 * isCreateMode before finishing or showing the name dialog.
 */
package com.hihonor.magichome.scene.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.bean.SwitchSceneEvent;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.createScene.viewmodel.CreateSceneViewMapper;
import com.hihonor.magichome.scene.createScene.viewmodel.CreateSceneViewModel;
import com.hihonor.magichome.scene.databinding.SceneActivityCreateSceneBinding;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;
import com.hihonor.magichome.scene.scenedevice.SceneDeviceRepo;
import com.hihonor.magichome.scene.scenedevice.ca.CAInfoRepo;
import com.hihonor.magichome.scene.simpleEventBus.CreateSceneEvent;
import com.hihonor.magichome.scene.simpleEventBus.SceneUpdateEvent;
import com.hihonor.magichome.scene.ui.util.CloudGetPowerSaveTipsUtil;
import com.hihonor.magichome.scene.util.BusinessDialogUtil;
import com.hihonor.magichome.scene_api.SceneServer;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 创建自动化 Activity类
 */
@NBSInstrumented
@Route(path = "/scene/create", name = "创建场景")
public class CreateSceneActivity extends BaseActivity implements SceneLocationHelper.PermissionHelper, SceneLocationHelper.LocationHandler {
    /**
     * Filled from the "from" extra by the injector; when non-empty, a successful create opens the
     * coins home page before the screen finishes.
     */
    @Autowired(name = "from")
    public String fromPage;
    public SceneActivityCreateSceneBinding binding;
    /**
     * Built with this activity as both its permission helper and location handler, so
     * handlePermission and onLocation are the helper's callbacks.
     */
    public final SceneLocationHelper locationHelper = new SceneLocationHelper(this, this);
    public CreateSceneViewModel viewModel;


    /**
     * Becomes false only when the scene_from_create extra is explicitly false, as
     * createIntentWithDetail sets it. It is passed to every submitScene call to pick create or
     * update, and it gates the success and response handlers.
     */
    public boolean isCreateMode = true;
    /**
     * Set on the first list change and never reset; in edit mode it makes back press offer to save
     * or discard.
     */
    public boolean hasEdited = false;
    /**
     * Starting detail parsed from the intent; initData replaces it with the default when parsing
     * gave nothing, and with the view model's value when that already exists.
     */
    public SceneDetailDto sceneDetail;
    /**
     * The start_from extra; passed to submitScene and compared in navigateToHomeSceneTab.
     */
    public String startFrom;
    public String sceneName;
    public String scenePrdId;
    public String sceneDeviceId;



    /**
     * Reposts the view model's type-3 switch status as a SwitchSceneEvent; the value passes
     * through unchanged, null included.
     */
    public static void postSwitchSceneEventType3(Integer enable) {
        EventBus.getDefault().post(new SwitchSceneEvent(3, enable));
    }

    /**
     * Same as the type-3 post, but for the type-6 value that carries the auto-run trigger count.
     */
    public static void postSwitchSceneEventType6(Integer autoRunTriggeredTimes) {
        EventBus.getDefault().post(new SwitchSceneEvent(6, autoRunTriggeredTimes));
    }

    /**
     * True if the action itself is unedited or any of its additional conditions is; an empty
     * additional list counts as nothing unedited.
     */
    public static boolean hasUnEditedAction(AbstractActionBO action) {
        return action.hasUnEdited() || (ListUtil.isNotEmpty(action.getAdditionalConditionList())
                && action.getAdditionalConditionList().stream().anyMatch(AbstractAdditionalConditionBO::hasUnEdited));
    }

    /**
     * Condition counterpart of hasUnEditedAction, used by hasUnEditedItems with the same rule for
     * nested additional conditions.
     */
    public static boolean hasUnEditedCondition(AbstractConditionBO propertyCondition) {
        return propertyCondition.hasUnEdited() || (ListUtil.isNotEmpty(propertyCondition.getAdditionalConditionList())
                && propertyCondition.getAdditionalConditionList().stream().anyMatch(AbstractAdditionalConditionBO::hasUnEdited));
    }

    /**
     * Used by updateSaveButtonState: a group counts once it has at least one action or one
     * condition, not necessarily both.
     */
    public static boolean hasContent(SubSceneBO subSceneBO) {
        return ListUtil.isNotEmpty(subSceneBO.getActionList()) || ListUtil.isNotEmpty(subSceneBO.getConditionList());
    }

    /**
     * Passed as the second callback of showDiscardDialog so that choice triggers no further work.
     */
    public static void doNothing() {
        // 方法体为空，不执行任何操作
    }

    /**
     * Opens a fresh create session: the default detail with one empty group is serialized into
     * scene_detail_info. scene_from_create is not set, so parseIntentInfo falls back to true and
     * create mode.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CreateSceneActivity.class);
        SceneDetailDto sceneDetailDto = createDefaultSceneDetail();
        String sceneDetailInfo = GsonUtil.toJson5(sceneDetailDto);
        // When serialization yields an empty string the extra is left out, and initData falls back
        // to the default detail.
        if (!TextUtils.isEmpty(sceneDetailInfo)) {
            intent.putExtra("scene_detail_info", sceneDetailInfo);
        }
        return intent;
    }

    /**
     * Opens an existing scene for editing: scene_from_create is false, so isCreateMode turns false
     * and confirming submits an update instead of a create.
     */
    public static Intent createIntentWithDetail(Context context, @NotNull SceneDetailDto sceneDetailDto) {
        Intent intent = new Intent(context, CreateSceneActivity.class);
        intent.putExtra("scene_from_create", false);
        String sceneDetailInfo = GsonUtil.toJson5(sceneDetailDto);
        if (!TextUtils.isEmpty(sceneDetailInfo)) {
            intent.putExtra("scene_detail_info", sceneDetailInfo);
        }
        return intent;
    }

    /**
     * Carries no detail JSON. When both prdId and deviceId are non-empty, initData asks the view
     * model to prepare a default scene for that device instead of pushing a detail.
     */
    public static Intent createIntentWithParams(Context context, String fromWhere, String name, String prdId, @NotNull String deviceId) {
        Intent intent = new Intent(context, CreateSceneActivity.class);
        intent.putExtra("start_from", fromWhere);
        intent.putExtra("scene_name", name);
        intent.putExtra("scene_prd_id", prdId);
        intent.putExtra("scene_device_id", deviceId);
        return intent;
    }

    private void hideLoading() {
        // Clears the waiting state on both save buttons; both status handlers call this first, so
        // every create or update result ends the spinner.
        binding.addSceneBtn.setWaitingEnable(false, getResources().getString(com.hihonor.magichome.R.string.custom_loading));
        binding.onlyAddSceneBtn.setWaitingEnable(false, getResources().getString(com.hihonor.magichome.R.string.custom_loading));
    }

    /**
     * 创建默认的场景详情信息。
     *
     * @return 返回一个新的SceneDetailDto对象，其中包含一个默认的子场景列表。
     */
    @NonNull
    public static SceneDetailDto createDefaultSceneDetail() {
        SceneDetailDto sceneDetailDto = new SceneDetailDto();
        // The single default group gets index 0; groups added later by onAddTaskGroupClick take
        // the current list size as their index.
        SubSceneBO subSceneBO1 = createDefaultSubScene();
        List<SubSceneBO> subSceneBOList = new ArrayList<>();
        subSceneBOList.add(subSceneBO1);
        sceneDetailDto.setSubSceneList(subSceneBOList);
        return sceneDetailDto;
    }

    /**
     * 创建一个默认的SubSceneBO实例。
     *
     * @return 返回一个新的SubSceneBO对象，其中包含默认设置。
     */
    @NonNull
    public static SubSceneBO createDefaultSubScene() {
        SubSceneBO subSceneBO = new SubSceneBO();
        // All three lists start empty but non-null, so the validation and button checks see an
        // empty group rather than a null one.
        subSceneBO.setSubSceneIndex(0);
        subSceneBO.setConditionList(new ArrayList<>());
        subSceneBO.setActionList(new ArrayList<>());
        subSceneBO.setAdditionalConditionList(new ArrayList<>());
        return subSceneBO;
    }

    /**
     * 检查给定的子场景业务对象是否包含行动列表或条件列表。
     *
     * @param subSceneBO 要检查的子场景业务对象。
     * @return 如果子场景业务对象包含行动列表或条件列表，则返回true；否则返回false。
     */
    public static boolean hasActionOrCondition(SubSceneBO subSceneBO) {
        return ListUtil.isNotEmpty(subSceneBO.getActionList()) || ListUtil.isNotEmpty(subSceneBO.getConditionList());
    }

    public static boolean isConditionListEmpty(SubSceneBO subSceneBO) {
        return ListUtil.isEmpty(subSceneBO.getConditionList());
    }

    public static boolean isActionListEmpty(SubSceneBO subSceneBO) {
        return ListUtil.isEmpty(subSceneBO.getActionList());
    }

    private void showLoading() {
        // Sets both save buttons waiting with the custom_loading text; initView makes only one of
        // them visible, depending on multi-group support.
        binding.addSceneBtn.setWaitingEnable(true, getResources().getString(com.hihonor.magichome.R.string.custom_loading));
        binding.onlyAddSceneBtn.setWaitingEnable(true, getResources().getString(com.hihonor.magichome.R.string.custom_loading));
    }

    public static void reportReturnToEdit() {
        // Sent when the user picks return-to-edit in the unedited-items dialog; continueAddScene
        // reports the same event id with add_continue.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("scene_click_unedited_view", "return_edit");
        HAUtil.reportEvent("030000312", "scene_click_unedited_dec", maps);
    }

    public final void updateSceneRemote(String sceneId) {
        // Runs on a pool thread from onUpdateSceneId and tells SceneAbilityProxy the scene
        // changed, with an empty string as the second argument.
        SceneAbilityProxy.getInstance(this).notifySceneChange(sceneId, "", this);
    }

    public final void onUpdateSceneId(String sceneId) {
        // A null or empty id means no update result, so neither the event nor the remote notice is
        // sent.
        if (sceneId == null || TextUtils.isEmpty(sceneId)) {
            LogUtil.warn(TAG, "initData: update sceneId is null");
            return;
        }
        // Local observers are told first on the calling thread, and the remote notice then follows
        // on a pool thread.
        SimpleEventBus.notifyObservers(new SceneUpdateEvent());
        ThreadPoolManager.getInstance().execute(() -> {
            updateSceneRemote(sceneId);
        });
    }

    public final void renderSceneDetail(CreateSceneViewMapper mapper, SceneDetailDto sceneDetail) {
        // Observer of the view model's detail. It hides the overlay that initData shows for
        // device-prepared scenes, then renders in create layout for both create and edit modes.
        if(binding.flLoading.getVisibility() == View.VISIBLE) {
            binding.flLoading.setVisibility(View.GONE);
        }
        binding.rvSceneDetail.setData(SceneLayoutContext.TYPE.TYPE_CREATE, sceneDetail, mapper);
    }

    public final void onSceneDetailChanged(CreateSceneViewMapper mapper) {
        // List change callback: marks the scene edited, re-renders from the view model's current
        // detail, then refreshes the add-group alpha and the save button from the sceneDetail
        // field.
        hasEdited = true;
        binding.rvSceneDetail.setData(SceneLayoutContext.TYPE.TYPE_CREATE, viewModel.getSceneDetail().getValue(), mapper);
        updateAddGroupButtonAlpha(sceneDetail.getSubSceneList(), viewModel.hasHandCondition());
        updateSaveButtonState(sceneDetail);
    }

    public final void onSceneDataLoaded(SceneDetailDto sceneDetailDto) {
        updateAddGroupButtonAlpha(sceneDetailDto.getSubSceneList(), viewModel.hasHandCondition());
    }

    public final void onAddTaskGroupClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Every early return calls onClickEventExit first, so each onClickEventEnter gets a
        // matching exit.
        if (UxUtils.isRapidClick(v.getId())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Adding a group needs a network connection; offline only a toast is shown.
        if (!SysUtil.isNetworkConnected()) {
            ToastUtil.showShortToast(R.string.msg_no_network_connection);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (viewModel.getSceneDetail().getValue() == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (ListUtil.isEmpty(viewModel.getSceneDetail().getValue().getSubSceneList())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // A manual (hand) condition blocks extra groups, matching the dimmed alpha that
        // updateAddGroupButtonAlpha sets.
        if (viewModel.hasHandCondition()) {
            ToastUtil.showShortToast(R.string.manual_scenes_not_supported);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Caps groups at 10. With 10 groups the limit toast shows and nothing is added; with 9,
        // the new group gets index 9 from the size below.
        if (viewModel.getSceneDetail().getValue() != null && ListUtil.isNotEmpty(viewModel.getSceneDetail().getValue().getSubSceneList()) && viewModel.getSceneDetail().getValue().getSubSceneList().size() >= 10) {
            ToastUtil.showShortToast(R.string.task_group_has_reached_the_limit);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        SubSceneBO subSceneBO = new SubSceneBO();
        subSceneBO.setSubSceneIndex(viewModel.getSceneDetail().getValue().getSubSceneList().size());
        subSceneBO.setConditionList(new ArrayList<>());
        subSceneBO.setActionList(new ArrayList<>());
        subSceneBO.setAdditionalConditionList(new ArrayList<>());
        viewModel.addSubScene(subSceneBO);
        // Scrolls so the newly appended empty group comes into view.
        binding.rvSceneDetail.scrollToBottom();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onTitleBackClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        HAUtil.reportClick("010001851", null, "titlebar_back");
        handleBack();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onLocation(Location location) {
        // Forwards the fix to the fragment tagged gps_fragment when it implements LocationHandler;
        // otherwise the location is dropped after logging.
        LogUtil.info(TAG, "CreateSceneActivity setLocation");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("gps_fragment");
        if (fragment instanceof SceneLocationHelper.LocationHandler) {
            ((SceneLocationHelper.LocationHandler) fragment).onLocation(location);
        }
    }

    /**
     * 释放所有已加载设备列表的CA信息
     */
    public final void releaseCaInfos() {
        // Loads the devices of the current home and releases CA info for each by product id and
        // device id; releaseCaInfosAsync runs it on a pool thread.
        for (SceneDeviceInfo sceneDeviceInfo : SceneDeviceRepo.getInstance().loadHomeDevices(this, WallpaperConfig.getCurrentHomeId())) {
            CAInfoRepo.getInstance().releaseCaInfo(sceneDeviceInfo.getPrdId(), sceneDeviceInfo.getDeviceId());
        }
    }

    public final void saveScene() {
        // validateScene returns true when the scene must not be submitted. This path, reached from
        // the save-or-discard dialog, skips the login, rapid-click and unedited-items checks of
        // onConfirmClick and shows no loading state.
        if (validateScene()) {
            LogUtil.info(TAG, "onConfirm: is not valid scene");
            return;
        }
        if (viewModel.getSceneDetail().getValue() == null) {
            LogUtil.info(TAG, "onConfirm: scene is null");
            return;
        }
        viewModel.submitScene(viewModel.getSceneDetail().getValue().getName(), isCreateMode, startFrom);
    }

    public final void parseIntentInfo() {
        Intent intent = getIntent();
        // The remaining extras are read even when the detail JSON is missing, so device parameters
        // still work without it.
        String sceneDetailInfo = IntentHelper.getStringExtra(getIntent(), "scene_detail_info");
        // Defaults to true, so only an explicit false enters edit mode.
        isCreateMode = IntentHelper.getBooleanExtra(intent, "scene_from_create", true);
        startFrom = IntentHelper.getStringExtra(intent, "start_from");
        sceneName = IntentHelper.getStringExtra(intent, "scene_name");
        scenePrdId = IntentHelper.getStringExtra(intent, "scene_prd_id");
        sceneDeviceId = IntentHelper.getStringExtra(intent, "scene_device_id");

        // On empty JSON sceneDetail keeps its current value, and initData then substitutes the
        // default detail.
        if(TextUtils.isEmpty(sceneDetailInfo)) {
            LogUtil.warn(TAG, "parseIntentInfo but EXTRA_SCENE_DETAIL value is null");
            return;
        }
        sceneDetail = SceneJacksonUtil.readValue(sceneDetailInfo, SceneDetailDto.class);
    }

    public final void releaseCaInfosAsync() {
        // Keeps device loading and CA release off the main thread.
        ThreadPoolManager.getInstance().execute(this::releaseCaInfos);
    }

    public final void updateAddGroupButtonAlpha(List<SubSceneBO> sceneList, boolean isManual) {
        // Dims the button to 0.38 alpha at 10 or more groups or with a manual condition. For
        // example, 3 groups and no manual condition give full alpha. The button stays clickable,
        // and onAddTaskGroupClick enforces the same rules with toasts.
        if ((ListUtil.isNotEmpty(sceneList) && sceneList.size() >= 10) || isManual) {
            binding.addTaskGroupBtn.setAlpha(0.38f);
        } else {
            binding.addTaskGroupBtn.setAlpha(1f);
        }
    }

    public final void setSaveButtonEnabled(boolean enabled) {
        // Both save buttons change together, since only one of them is visible and either may be
        // the one shown.
        if (enabled) {
            binding.onlyAddSceneBtn.setEnabled(true);
            binding.onlyAddSceneBtn.setAlpha(1f);
            binding.addSceneBtn.setAlpha(1f);
            binding.addSceneBtn.setEnabled(true);
        } else {
            binding.onlyAddSceneBtn.setEnabled(false);
            binding.onlyAddSceneBtn.setAlpha(0.38f);
            binding.addSceneBtn.setAlpha(0.38f);
            binding.addSceneBtn.setEnabled(false);
        }
    }

    public final void updateSaveButtonState(SceneDetailDto sceneDetailDto) {
        // A null detail or an empty group list disables saving.
        if (sceneDetailDto == null) {
            LogUtil.warn(TAG, "setSaveButtonState() sceneDetailDto=null return");
            setSaveButtonEnabled(false);
            return;
        }

        List<SubSceneBO> subSceneList = sceneDetailDto.getSubSceneList();
        if (ListUtil.isEmpty(subSceneList)) {
            setSaveButtonEnabled(false);
            return;
        }

        // Save is enabled if at least one group has an action or a condition. For example, groups
        // [empty, one condition] enable it, while [empty, empty] keep it disabled; validateScene
        // applies the stricter rules on confirm.
        List<SubSceneBO> withActionCondition = subSceneList.stream()
                .filter(CreateSceneActivity::hasContent).collect(Collectors.toList());
        if (withActionCondition.isEmpty()) {
            setSaveButtonEnabled(false);
            return;
        }

        setSaveButtonEnabled(true);
    }

    public final void showSaveOrDiscardDialog() {
            // Shown on back in edit mode after changes: one choice runs saveScene, the other
            // finishes without saving.
            DialogUtil.showConfirmDialog(
                this,
                this::saveScene,
                this::finish,
                getString(R.string.scene_add_save_or_not),
                getString(R.string.scene_add_discard),
                getString(R.string.scene_add_save), false
            );
    }

    public final void showDiscardDialog() {
            // Shown on back when the view model reports the scene incomplete: one choice finishes,
            // the other does nothing.
            DialogUtil.showConfirmDialog(
                this,
                this::finish,
                CreateSceneActivity::doNothing,
                getString(R.string.un_edit_scene_tips),
                getString(R.string.cancel),
                getString(R.string.exit), true
            );
    }

    public final void navigateToHomeSceneTab(String sceneId) {
        // Switches to home tab 1 only for screens started from device detail; other starts stay on
        // the usual result flow.
        if(TextUtils.equals("create_scene_from_device_detail", startFrom)) {
            SceneUtil.toHomeTab(this, 1, startFrom, sceneId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public final boolean validateScene() {
        // Returns true after showing a toast for the first failed rule. A null detail returns
        // false, so callers must still check for null before submitting.
        if(viewModel.getSceneDetail().getValue() == null) {
            return false;
        }

        // 检查场景名称是否为空
        if (!isCreateMode && StringUtil.isBlank(viewModel.getSceneDetail().getValue().getName())) {
            ToastUtil.showToast(mContext, R.string.scene_enter_name);
            return true;
        }

        List<SubSceneBO> subSceneList = viewModel.getSceneDetail().getValue().getSubSceneList();
        if (ListUtil.isEmpty(subSceneList)) {
            ToastUtil.showToast(mContext, R.string.scene_data_error);
            return true;
        }

        // 条件要大于等于1条,动作要大于等于1条
        List<SubSceneBO> withActionCondition = subSceneList.stream()
                .filter(CreateSceneActivity::hasActionOrCondition).collect(Collectors.toList());
        // Fully empty groups are ignored, but each non-empty group needs both a condition and an
        // action. For example, [conditions only, empty] leaves one group with no actions and fails
        // with need_add_action.
        if (withActionCondition.isEmpty()) {
            ToastUtil.showToast(mContext, R.string.need_add_condition);
            return true;
        }
        if (ListUtil.isNotEmpty(withActionCondition) && withActionCondition.stream().anyMatch(CreateSceneActivity::isConditionListEmpty)) {
            ToastUtil.showToast(mContext, R.string.need_add_condition);
            return true;
        }
        if (ListUtil.isNotEmpty(withActionCondition) && withActionCondition.stream().anyMatch(CreateSceneActivity::isActionListEmpty)) {
            ToastUtil.showToast(mContext, R.string.need_add_action);
            return true;
        }

        // 检查是否有未编辑的设备动作
        for (int position = 0; position < subSceneList.size(); position++) {
            SubSceneBO subSceneBO = subSceneList.get(position);
            if (subSceneBO == null || subSceneBO.getActionList() == null) {
                continue;
            }

            // 检查动作列表中的每个动作是否有效
            List<AbstractActionBO> actionList = subSceneBO.getActionList();
            if (ListUtil.isNotEmpty(actionList)) {
                for (int position2 = 0; position2 < actionList.size(); position2++) {
                    if (actionList.get(position2) != null) {
                        if (actionList.get(position2) instanceof BaseDeviceActionBO) {
                            BaseDeviceActionBO baseDeviceActionBO = (BaseDeviceActionBO) actionList.get(position2);
                            if (baseDeviceActionBO.getActionInfo() == null && ListUtil.isEmpty(baseDeviceActionBO.getPropertyList())) {
                                ToastUtil.showToast(mContext, R.string.create_scene_contains_unedited_items_tips);
                                return true;
                            }
                        }
                    }
                }
            }
        }


        // Network is checked last, so content errors are reported first even when offline.
        if (!SysUtil.isNetworkConnected()) {
            ToastUtil.showToast(CreateSceneActivity.this, R.string.network_error);
            return true;
        }
        return false;
    }

    @Override
    public int getResId() {
        return R.layout.scene_activity_create_scene;
    }


    public final void observeViewModel() {
        // Wires the two create streams and the two update streams to their handlers; initData
        // calls this after setting the starting detail.
        viewModel.getCreateErrorCode().observe(this, this::onCreateSceneStatus);
        viewModel.getCreateResponse().observe(this, this::onCreateSceneResponse);
        viewModel.getUpdateErrorCode().observe(this, this::onUpdateSceneStatus);
        viewModel.getUpdateResponse().observe(this, this::onUpdateSceneResponse);
    }

    @Override
    public void initData() {
        // The intent detail, or the default when absent, is chosen first; a detail the view model
        // already holds then takes precedence over it.
        parseIntentInfo();

        if(sceneDetail == null) {
            sceneDetail = createDefaultSceneDetail();
        }

        if(viewModel.getSceneDetail().getValue() != null) {
            sceneDetail = viewModel.getSceneDetail().getValue();
        } else {
            LogUtil.debug(TAG, "initData viewModel sceneData is empty");
        }

        // With both device extras present, the overlay stays until renderSceneDetail receives the
        // prepared detail, and the detail chosen above is not pushed.
        if(!TextUtils.isEmpty(scenePrdId) && !TextUtils.isEmpty(sceneDeviceId)) {
            binding.flLoading.setVisibility(View.VISIBLE);
            viewModel.prepareDefaultScene(sceneName, scenePrdId, sceneDeviceId);
        } else {
            viewModel.setSceneDetail(sceneDetail);
        }
        // 监听创建自动化成功事件
        viewModel.getCreatedScene().observe(this, this::onSceneCreated);
        // Update results arrive here as an id; null or empty ids are ignored by onUpdateSceneId.
        viewModel.getUpdatedSceneId().observe(this, this::onUpdateSceneId);
        viewModel.getSwitchStatus3().observe(this, CreateSceneActivity::postSwitchSceneEventType3);
        viewModel.getSwitchStatus6().observe(this, CreateSceneActivity::postSwitchSceneEventType6);
        // The fetches start after their observers are attached, and each result is reposted as a
        // SwitchSceneEvent.
        viewModel.fetchSwitchStatus3();
        viewModel.fetchSwitchStatus6();

        observeViewModel();
        // Releases CA info for the home's devices in the background once setup is done.
        releaseCaInfosAsync();
    }

    @Override
    public void initView() {
        // Resets the stored scene trigger count to 0 each time the screen is built.
        PrefManager.putInt(this, PrefType.PREF_SCENE_TRIGGER_NUM, 0);
        CloudGetPowerSaveTipsUtil.fetchAsync();
        binding = DataBindingUtil.setContentView(this, getResId());
        binding.createSceneAppBar.setMenuVisible(false);
        binding.createSceneAppBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
        // ViewModelProvider returns the same view model for this activity across recreation, which
        // is why initData prefers its existing detail.
        viewModel = new ViewModelProvider(this).get(CreateSceneViewModel.class);
        CreateSceneViewMapper sceneViewMapper = new CreateSceneViewMapper();
        // 监听自动化详情变化，交给SceneDetail列表进行渲染
        viewModel.getSceneDetail().observe(this, sceneDetail -> {
            renderSceneDetail(sceneViewMapper, sceneDetail);
        });

        // SceneDetail列表有变更时刷新列表和按钮状态
        binding.rvSceneDetail.setOnChangeCallback(() -> {
            onSceneDetailChanged(sceneViewMapper);
        });

        // A second observer on the same detail refreshes the add-group alpha; both observers run
        // for every new value.
        viewModel.getSceneDetail().observe(this, this::onSceneDataLoaded);

        // Without multi-group support only addButtonLayout is shown, otherwise only
        // haveTaskLayout, so exactly one save button is visible.
        if (!SceneServer.sceneAbilityService.isSupportMultiSubScene(LibContext.getInstance().getAppInfo().getContext())) {
            // 不支持多任务组时只显示一个添加按钮
            binding.haveTaskLayout.setVisibility(View.GONE);
            binding.addButtonLayout.setVisibility(View.VISIBLE);
        } else {
            binding.haveTaskLayout.setVisibility(View.VISIBLE);
            binding.addButtonLayout.setVisibility(View.GONE);
        }
        // Both save buttons share onConfirmClick, wrapped in the click instrumentation hooks.
        binding.addSceneBtn.setOnClickListener((v) -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            onConfirmClick(v);
            NBSActionInstrumentation.onClickEventExit();
        });

        binding.onlyAddSceneBtn.setOnClickListener((v) -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            onConfirmClick(v);
            NBSActionInstrumentation.onClickEventExit();
        });

        binding.addTaskGroupBtn.setOnClickListener(this::onAddTaskGroupClick);

        // The back icon may be absent, so its listener is set only when it exists.
        if (binding.createSceneAppBar.getBackIcon() != null) {
            binding.createSceneAppBar.getBackIcon().setOnClickListener(this::onTitleBackClick);
        }
    }

    public final void onConfirmClick(View v) {
        // Order: login, click report, rapid-click guard, validation, unedited-items dialog, then
        // submit with loading. A logged-out user is sent to login, and nothing is reported or
        // submitted.
        if (!Server.accountService.get().isLogin()) {
            Server.accountService.get().login(this, null);
            return;
        }

        HAUtil.reportClick("010001852", null, "titlebar_ok");

        if (UxUtils.isRapidClick(v.getId())) {
            return;
        }
        if (validateScene()) {
            return;
        }

        // Unedited items do not block saving: one choice reports return-to-edit, the other submits
        // through continueAddScene.
        if (hasUnEditedItems(viewModel.getSceneDetail().getValue())) {
            DialogUtil.showConfirmDialog(
                CreateSceneActivity.this,
                this::continueAddScene,
                CreateSceneActivity::reportReturnToEdit,
                getString(R.string.scene_unedited_dialog),
                getString(R.string.scene_return_to_edit),
                getString(R.string.scene_add_continue), false
            );
            return;
        }

        if (viewModel.getSceneDetail().getValue() != null) {
            // Loading is shown only on this direct submit; the status handlers clear it.
            showLoading();
            viewModel.submitScene(viewModel.getSceneDetail().getValue().getName(), isCreateMode, startFrom);
        }
    }

    public final void handleBack() {
        // An incomplete scene always asks to discard. Otherwise only an edited scene in edit mode
        // asks to save, and a complete create session leaves at once even after edits.
        if(viewModel.isSceneIncomplete()) {
            showDiscardDialog();
        } else if (hasEdited && !isCreateMode) {
            showSaveOrDiscardDialog();
        } else {
            finish();
        }
    }

    /**
     * 显示推荐名称的对话框
     *
     * @param recommendName 推荐的场景名称
     */
    public final void showRecommendNameDialog(String recommendName) {
        // Called by both response handlers with the server's recommended name; an empty name shows
        // no dialog. The dialog prefills that name, limits input to 36 characters, checks it
        // against the given pattern and hands the text to onRecommendNameConfirm.
        if (TextUtils.isEmpty(recommendName)) {
            LogUtil.info(TAG, "RecommendName but recommendName is null");
            return;
        }
        LogUtil.info(TAG, "RecommendName = " + recommendName);
        DialogUtil.showEditDialog(this,
                R.string.scene_edit_name, // 对话框标题
                R.string.confirm, // 确认按钮文本
                R.string.cancel, // 取消按钮文本
                getString(R.string.scene_enter_name), // 输入框提示文本
                recommendName, // 预填充的推荐场景名称
                this::onRecommendNameConfirm, // 确认按钮点击事件处理
                false,
                1,
                36, // 输入字符的最大长度
                com.hihonor.magichome.scene.R.string.over_longest_length, // 输入字符超过最大长度时的提示文本资源ID
                "^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$", // 输入限制的正则表达式
                com.hihonor.magichome.scene.R.string.scene_add_msg_character // 自定义错误消息提示文本资源ID
        );
    }

    @Override
    public void handlePermission() {
        LogUtil.info(TAG, "CreateSceneActivity requestLocationPermission");
        // Callback from locationHelper when permission is needed; it checks permission and starts
        // locating.
        locationHelper.checkAndLocate();
    }

    public final boolean hasUnEditedItems(SceneDetailDto sceneDetailDto) {
        // Scans groups in order and returns true at the first unedited action, condition or
        // group-level additional condition. Additional conditions nested in actions and conditions
        // count too, and a null detail or empty group list gives false.
        if (sceneDetailDto == null) {
            return false;
        }
        List<SubSceneBO> subSceneList = sceneDetailDto.getSubSceneList();
        if (ListUtil.isEmpty(subSceneList)) {
            return false;
        }

        for (int position = 0; position < subSceneList.size(); position++) {
            SubSceneBO subSceneBO = subSceneList.get(position);
            if (ListUtil.isNotEmpty(subSceneBO.getActionList()) && subSceneBO.getActionList().stream().anyMatch(CreateSceneActivity::hasUnEditedAction)) {
                return true;
            }
            if (ListUtil.isNotEmpty(subSceneBO.getConditionList()) && subSceneBO.getConditionList().stream().anyMatch(CreateSceneActivity::hasUnEditedCondition)) {
                return true;
            }
            if (ListUtil.isNotEmpty(subSceneBO.getAdditionalConditionList()) && subSceneBO.getAdditionalConditionList().stream().anyMatch(AbstractAdditionalConditionBO::hasUnEdited)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on to the list widget after the base handling.
        binding.rvSceneDetail.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        LogUtil.info(TAG, "CreateSceneActivity onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 3000, when any permission was denied and no rationale would show for
        // Bluetooth connect or scan, the settings dialog is shown and the permissions are saved as
        // not granted. That result then skips the location helper.
        if (requestCode == 3000 && !SysUtil.isAllGranted(grantResults)
                && (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)
                || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN))) {
            BusinessDialogUtil.showSettingOrPermissionDialog(getResources().getString(R.string.adddevice_request_nearby_devicepermission),
                    getResources().getString(R.string.app_permission_nearby_device_reason),
                    getResources().getString(R.string.adddevice_location_confirmtext),
                    getResources().getString(R.string.adddevice_cancel),
                    this);
            HomeRequestPermissionUtil.setPermissionPrefs(this, Arrays.asList(permissions), false);
            return;
        }
        // All other results go to the location helper.
        if(locationHelper != null) {
            locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    public final void onCreateSceneStatus(String errorCode) {
        // Null and non-zero codes report a failed create. "0" in create mode reports success,
        // returns error_code "0" with RESULT_OK and finishes; "0" in edit mode does nothing here.
        LogUtil.debug(TAG, "getCreateSceneRequestStatus status = " + errorCode);
        hideLoading();
        if (errorCode == null) {
            LinkedHashMap<String, String> maps = new LinkedHashMap<>();
            maps.put("eventTag", "020000507");
            maps.put("eventDesc", "createScene");
            maps.put("operName", "createScene");
            maps.put("operResult", "failure");
            HAUtil.reportOperation(maps);
            LogUtil.info(TAG, "null request status");
            ToastUtil.showToast(mContext, R.string.scene_create_fail);
        } else if (!"0".equals(errorCode)) {
            LinkedHashMap<String, String> maps = new LinkedHashMap<>();
            maps.put("eventTag", "020000507");
            maps.put("eventDesc", "createScene");
            maps.put("operName", "createScene");
            maps.put("operResult", "failure");
            HAUtil.reportOperation(maps);
            // Codes 500021 and 500023 show their message and send the user to home tab 0.
            if ("500021".equals(errorCode) || "500023".equals(errorCode)) {
                ToastUtil.showToast(mContext, ErrorUtil.getErrorMsg(errorCode, "scene"));
                SceneUtil.toHomeTab(this, 0, "discovery_scene_detail");
            } else if ("500005".equals(errorCode) || SysUtil.parseInt(errorCode, 0) > 510000) {
                LogUtil.info(TAG, "create deal with duplicate or auto errorCode scene below");
            } else {
                ToastUtil.showToast(mContext, ErrorUtil.getErrorMsg(errorCode, "scene"));
            }
        } else if (isCreateMode) {
            LinkedHashMap<String, String> maps = new LinkedHashMap<>();
            maps.put("eventTag", "020000507");
            maps.put("eventDesc", "createScene");
            maps.put("operName", "createScene");
            maps.put("operResult", "success");
            HAUtil.reportOperation(maps);
            Intent result = new Intent();
            result.putExtra("error_code", errorCode);
            setResult(RESULT_OK, result);

            // Only a screen opened with a from value goes on to the coins home page.
            if (!TextUtils.isEmpty(fromPage)) {
                // 创建场景成功
                CoinEntranceManager.goSmartCoinsHome(this, CoinEntranceManager.getCoinEntranceInfo());
            }

            finish();
        }
    }

    public final void onCreateSceneResponse(ResponseEntity responseEntity) {
        // Edit mode ignores create responses, since the update stream handles them.
        if (!isCreateMode) {
            LogUtil.info(TAG, "CreateSceneResponseEntity but isCreateMode is false");
            return;
        }

        String errorCode = responseEntity.getErrorCode();
        if (errorCode == null) {
            LogUtil.info(TAG, "CreateSceneResponseEntity but errorCode is null");
            return;
        }
        // 500005 always tries the name dialog, which returns early if the name is empty. 510005
        // opens it only with a non-empty name; otherwise 510005 falls through as above 510000 and
        // shows the server's error description.
        if ("500005".equals(errorCode) || ("510005".equals(errorCode) && !TextUtils.isEmpty(((SceneCreateDto)responseEntity.getData()).getRecommendName()))) {
            showRecommendNameDialog(((SceneCreateDto)responseEntity.getData()).getRecommendName());
        } else if (SysUtil.parseInt(errorCode, 0) > 510000) {
            String errorDesc = responseEntity.getErrorDesc();
            ToastUtil.showToastText(mContext, errorDesc);
        } else {
            LogUtil.info(TAG, "CreateSceneResponseEntity " + errorCode);
        }
    }

    public final void onUpdateSceneStatus(String errorCode) {
        // Mirrors onCreateSceneStatus without operation reporting: a null code only logs, and "0"
        // returns RESULT_OK and finishes only in edit mode.
        LogUtil.debug(TAG, "getUpdateSceneRequestStatus status = " + errorCode);
        hideLoading();
        if (errorCode == null) {
            LogUtil.info(TAG, "UpdateSceneRequestStatus null");
        } else if (!"0".equals(errorCode)) {
            if ("500021".equals(errorCode) || "500023".equals(errorCode)) {
                ToastUtil.showToast(CreateSceneActivity.this, ErrorUtil.getErrorMsg(errorCode, "scene"));
                SceneUtil.toHomeTab(this, 0, "discovery_scene_detail");
            } else if ("500005".equals(errorCode) || SysUtil.parseInt(errorCode, 0) > 510000) {
                LogUtil.info(TAG, "create deal with duplicate or auto errorCode scene below");
            } else {
                ToastUtil.showToast(mContext, ErrorUtil.getErrorMsg(errorCode, "scene"));
            }
        } else if (!isCreateMode) {
            Intent result = new Intent();
            result.putExtra("error_code", errorCode);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    public final void onUpdateSceneResponse(ResponseEntity responseEntity) {
        // Edit-mode counterpart of onCreateSceneResponse; codes that match no branch are ignored
        // without logging.
        if (isCreateMode) {
            LogUtil.info(TAG, "UpdateSceneResponseEntity but isCreateMode is true");
            return;
        }

        String errorCode = responseEntity.getErrorCode();
        if (errorCode == null) {
            LogUtil.info(TAG, "UpdateSceneResponseEntity but errorCode is null");
            return;
        }
        if ("500005".equals(errorCode)|| ("510005".equals(errorCode) && !TextUtils.isEmpty(((UpdateSceneDto)responseEntity.getData()).getRecommendName()))) {
            showRecommendNameDialog(((UpdateSceneDto)responseEntity.getData()).getRecommendName());
        } else if (SysUtil.parseInt(errorCode, 0) > 510000) {
            ToastUtil.showToastText(this, responseEntity.getErrorDesc());
        }
    }

    public final void continueAddScene() {
        // Reached from the unedited-items dialog: reports the choice, then submits with the
        // detail's current name without showing loading.
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("scene_click_unedited_view", "add_continue");
        HAUtil.reportEvent("030000312", "scene_click_unedited_dec", maps);
        viewModel.submitScene(viewModel.getSceneDetail().getValue().getName(), isCreateMode, startFrom);
    }

    public final void onRecommendNameConfirm(DialogInterface dialog, String text) {
        // An empty name shows a toast and does not dismiss the dialog, so the user can retry.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(this, R.string.scene_enter_name);
            return;
        }
        dialog.dismiss();
        // The typed name is sent in place of the detail's own name for this submit only.
        viewModel.submitScene(text, isCreateMode, startFrom);
    }

    public final void notifySceneAbility(SceneCreateDto createDto) {
        // Tells SceneAbilityProxy about the new scene id; onSceneCreated runs it on a pool thread.
        SceneAbilityProxy.getInstance(this).notifySceneChange(createDto.getSceneId(), "", this);
    }
    public final void onSceneCreated(SceneCreateDto createDto) {
        // A null result or empty id means nothing was created, so no navigation, event or remote
        // notice happens.
        if(createDto == null || TextUtils.isEmpty(createDto.getSceneId())) {
            LogUtil.warn(TAG, "initData: createSceneDto is null or sceneId is null");
            return;
        }
        // Navigation and the local event happen on the calling thread before the remote notice is
        // queued.
        navigateToHomeSceneTab(createDto.getSceneId());
        CreateSceneEvent event = new CreateSceneEvent();
        event.setSceneId(createDto.getSceneId());
        SimpleEventBus.notifyObservers(event);

        ThreadPoolManager.getInstance().execute(() -> {
            notifySceneAbility(createDto);
        });
    }
}
