/*
 * Shows the add button for a sub-scene's triggers or actions, turns a tap into a launch of a
 * capability picker, and writes the picked capability back into the shared scene model. bind sets
 * the label and height, registers a new ActivityResultLauncher for the item's sub-scene, and
 * captures a CreateSceneHelper and the home's device list in the click listener. onItemClick
 * checks the network and dispatches to addAction or addTrigger, which enforce limits and open the
 * pad or phone picker. The result callbacks parse the returned JSON into a BO, re-read it through
 * SceneJacksonUtil and append it to the sub-scene held by SceneLayoutContext. unbind unregisters
 * both launchers.
 */
package com.hihonor.magichome.scene.createScene.ui.addscene;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.createScene.CreateSceneHelper;
import com.hihonor.magichome.scene.createScene.ui.activity.SceneCapabilityListActivity;
import com.hihonor.magichome.scene.createScene.ui.activity.SceneSplitPadActivity;
import com.hihonor.magichome.scene.databinding.SceneSceneAddCapabilityVhBinding;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.scene.event.schedule.ScheduleConditionBO;
import com.hihonor.magichome.scene.event.schedule.ScheduleConditionReq;
import com.hihonor.magichome.scene.event.schedule.ScheduleEventCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@LVHImpl(layoutIdStr = "scene_scene_add_capability_vh")
public class SceneAddSceneCapabilityVH extends LVH<SceneAddSceneCapabilityItem> {

    private static final String TAG = "SceneAddSceneCapabilityVH";
    /**
     * Bound once in the constructor; addDescText carries the label and addButton takes the click,
     * height and alpha.
     */
    public SceneSceneAddCapabilityVhBinding binding;

    /**
     * Registered in bind only for "action" rows and cleared in unbind; addAction does nothing
     * while it is null.
     */
    public ActivityResultLauncher<Intent> actionLauncher;

    /**
     * Registered in bind only for "event" rows and cleared in unbind; addTrigger does nothing
     * while it is null.
     */
    public ActivityResultLauncher<Intent> triggerLauncher;

    public SceneAddSceneCapabilityVH(@NonNull View itemView) {
        super(itemView);
        binding = SceneSceneAddCapabilityVhBinding.bind(itemView);
    }



    /**
     * Opens the action picker for the sub-scene wrapped by the helper. It stops without launching
     * when the launcher is null or the helper already counts 30 or more actions; for example, 30
     * actions shows the "action full" toast. Both pickers get type 4, the action disabled reasons
     * for the given devices, -1 in the two positions where addTrigger passes condition flags, the
     * current condition counts, and 0 where addTrigger passes the switch status.
     */
    public final void addAction(CreateSceneHelper createSceneHelper, List<SceneDeviceInfo> deviceInfoList,
                           ActivityResultLauncher<Intent> actionLauncher) {
        if (actionLauncher == null) {
            LogUtil.error(TAG, "addAction actionLauncher is null return");
            return;
        }
        // The event is reported before the limit check, so a tap that hits the 30-action limit is
        // still counted.
        HAUtil.reportEvent("010001809", null, "addActionContinue");
        if (createSceneHelper.getActionCount() >= 30) {
            ToastUtil.showToast(R.string.scene_add_action_full);
            return;
        }
        // Split-switch support on a pad screen selects SceneSplitPadActivity, and any other case
        // selects SceneCapabilityListActivity; the arguments are identical.
        if (SceneService.getCommonService().isSupportSplitSwitch() && SysUtil.isPadScreen()) {
            actionLauncher.launch(SceneSplitPadActivity.createIntent(getContext(), 4,
                    createSceneHelper.getActionDisabledReasons(deviceInfoList), false, -1, -1,
                    createSceneHelper.getConditionCount(), createSceneHelper.getAdditionalConditionCount(), 0));
        } else {
            actionLauncher.launch(SceneCapabilityListActivity.createIntentWithTypes(getContext(), 4,
                    createSceneHelper.getActionDisabledReasons(deviceInfoList), false, -1, -1,
                    createSceneHelper.getConditionCount(), createSceneHelper.getAdditionalConditionCount(), 0));
        }
    }

    /**
     * Runs on every bind. The label and height are set first, so they appear even if a later
     * lookup fails. The launcher and click listener are set up only after the activity, layout
     * context, scene detail and sub-scene are all found, so an early return sets no new click
     * listener on addButton.
     */
    @Override
    public void bind(@NonNull SceneAddSceneCapabilityItem item) {
        super.bind(item);
        updateItemHeight(item);
        // A type other than "event" or "action" leaves the label text unchanged.
        if ("event".equals(item.getType())) {
            if (item.getCapabilityCount() == 0) {
                binding.addDescText.setText(com.hihonor.magichome.resource.R.string.scene_add_condition);
            } else {
                binding.addDescText.setText(com.hihonor.magichome.resource.R.string.scene_add_continue);
            }
        } else if ("action".equals(item.getType())) {
            if (item.getCapabilityCount() == 0) {
                binding.addDescText.setText(com.hihonor.magichome.resource.R.string.scene_add_action);
            } else {
                binding.addDescText.setText(com.hihonor.magichome.resource.R.string.scene_add_continue);
            }
        }
        // Launchers are registered on the hosting FragmentActivity's result registry, so the row's
        // context must resolve to one.
        FragmentActivity activity = ContextUtil.getFragmentActivity(getContext());
        if (activity == null) {
            LogUtil.error(TAG, "getFragmentActivity is null");
            return;
        }
        // A new launcher is registered on each bind, and only the one matching the item's type;
        // unbind releases it.
        if ("event".equals(item.getType())) {
            triggerLauncher = createTriggerLauncher(activity, item.getSubSceneIndex());
        } else if ("action".equals(item.getType())) {
            actionLauncher = createActionLauncher(activity, item.getSubSceneIndex());
        }

        SceneLayoutContext sceneLayoutContext = getSceneLayoutContext();
        if (sceneLayoutContext == null) {
            LogUtil.error(TAG, "getSceneLayoutContext is null");
            return;
        }

        LogUtil.debug(TAG, " getDeviceInfoList---start");
        // Read from the current home's cached devices; captured by the click listener and used to
        // compute disabled reasons.
        List<SceneDeviceInfo> deviceInfoList = SceneService.getCommonService()
                .getUserDeviceInfoUseHomeCache(getContext(), WallpaperConfig.getCurrentHomeId());
        LogUtil.debug(TAG, "getDeviceInfoList ----end");
        SceneDetailDto sceneDetailDto = sceneLayoutContext.getSceneDetailDto();
        if (sceneDetailDto == null) {
            LogUtil.error(TAG, "getSceneDetailDto is null");
            return;
        }
        if (ListUtil.isEmpty(sceneDetailDto.getSubSceneList())) {
            LogUtil.error(TAG, "getSubSceneList is null");
            return;
        }
        // get throws if the item's sub-scene index is outside the list.
        SubSceneBO subSceneBo = sceneDetailDto.getSubSceneList().get(item.getSubSceneIndex());
        if (subSceneBo == null) {
            LogUtil.error(TAG, "subSceneBo null");
            return;
        }

        // The click handler uses this helper for counts, flags, the multi-trigger check and
        // disabled reasons.
        CreateSceneHelper createSceneHelper = new CreateSceneHelper(subSceneBo);
        binding.addButton.setAlpha(item.isEnabled() ? 1f : 0.38f);
        binding.addButton.setOnClickListener(v -> onItemClick(item, createSceneHelper, deviceInfoList, v));
    }

    /**
     * Returns true after showing a toast when there is no network, so the click handler stops
     * there.
     */
    public final boolean checkNetworkUnavailable() {
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(R.string.msg_no_network_connection);
            LogUtil.info(TAG, "checkNetworkUnavailable: network is not available");
            return true;
        }
        return false;
    }

    /**
     * Uses the registry's register call without a lifecycle owner, which allows registering during
     * bind but leaves the launcher registered until unbind calls unregister. The key, for example
     * "action0_" followed by this holder's hash code for sub-scene 0, keeps rows and sub-scenes
     * apart. The callback gets the index captured here, not the item's current index.
     */
    @NonNull
    public final ActivityResultLauncher<Intent> createActionLauncher(FragmentActivity activity, int subSceneIndex) {
        return activity.getActivityResultRegistry().register(
                "action" + subSceneIndex + "_" + this.hashCode(),
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onActionResult(subSceneIndex, result);
                });
    }

    /**
     * Mirrors createActionLauncher with a "trigger" key prefix. Results go to onTriggerResult,
     * which handles both events and additional conditions.
     */
    @NonNull
    public final ActivityResultLauncher<Intent> createTriggerLauncher(FragmentActivity activity, int subSceneIndex) {
        return activity.getActivityResultRegistry().register(
                "trigger" + subSceneIndex + "_" + this.hashCode(),
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onTriggerResult(subSceneIndex, result);
                });
    }

    /**
     * The adapter's common params are cast to SceneLayoutContext; another type throws
     * ClassCastException, and null passes through to the callers' checks.
     */
    public SceneLayoutContext getSceneLayoutContext() {
        return (SceneLayoutContext) super.getCommonParams();
    }

    /**
     * Adds picked events to the condition list of the sub-scene at subSceneIndex. When the
     * "extra_scene_type_list" flag is true, "scene_capability" holds a JSON array of
     * ScheduleEventCapability parsed with Gson, and each usable entry is appended. Otherwise it
     * holds one EventCapability parsed with Jackson, and one condition is appended.
     */
    public final void handleEventResult(Intent data, int subSceneIndex) {
        boolean isMulti = IntentHelper.getBooleanSafe(data, "extra_scene_type_list", false);
        if (isMulti) {
            // the result carries a list of schedule capabilities
            String capabilityData = IntentHelper.getStringSafe(data, "scene_capability");
            if (StringUtil.isNullOrEmpty(capabilityData)) {
                LogUtil.info(TAG, "handleEventResult: object is null");
                return;
            }

            // The anonymous subclass captures the generic list type so it can be passed to
            // fromJsonType.
            Type type = new GsonUtil.MyTypeToken<ArrayList<ScheduleEventCapability>>() {
            }.getType();
            if (type != null) {
                ArrayList<ScheduleEventCapability> capabilityList =
                        (ArrayList<ScheduleEventCapability>) GsonUtil.fromJsonType(capabilityData, type);
                SceneLayoutContext sceneLayoutContext = getSceneLayoutContext();
                if (ListUtil.isNotEmpty(capabilityList)) {
                    for (ScheduleEventCapability capability : capabilityList) {
                        // A null entry ends the whole method, so setHasChange is skipped even
                        // though earlier entries were already added.
                        if (capability == null) {
                            LogUtil.error(TAG, "capabilityList: is null");
                            return;
                        }
                        ScheduleConditionReq scheduleConditionReq = (ScheduleConditionReq) capability.convertDto();
                        if (scheduleConditionReq != null) {
                            ScheduleConditionBO scheduleConditionBO = (ScheduleConditionBO) scheduleConditionReq.getConditionBO();
                            // An entry whose request has no BO is skipped, and the loop goes on.
                            if (scheduleConditionBO == null) {
                                continue;
                            }
                            // The BO is written out with GsonUtil.toJson5 and read back as
                            // AbstractConditionBO. What gets stored is this result, not the BO
                            // from convertDto, and the cast requires it to be a
                            // ScheduleConditionBO.
                            ScheduleConditionBO conditionBo =
                                    (ScheduleConditionBO) SceneJacksonUtil.readValue(GsonUtil.toJson5(scheduleConditionBO),
                                            AbstractConditionBO.class);
                            if (conditionBo != null) {
                                // The executor flag is copied from the capability because the
                                // re-read BO is stored, not the converted one.
                                conditionBo.setExecutorFlag(capability.getExecutorFlag());
                                sceneLayoutContext.setType(SceneLayoutContext.TYPE.TYPE_CREATE);
                                sceneLayoutContext.getSceneDetailDto().getSubSceneList().get(subSceneIndex).getConditionList().add(conditionBo);
                            }
                        }
                    }
                    // Called once per non-empty list, even when every entry was skipped.
                    sceneLayoutContext.setHasChange();
                }
            }
        } else {
            String capabilityData = IntentHelper.getStringSafe(data, "scene_capability");
            if (TextUtils.isEmpty(capabilityData)) {
                LogUtil.error(TAG, "parseResult: jsonString is null or empty");
                return;
            }
            // The single-capability form is parsed with JacksonUtil, while the list form above
            // uses Gson.
            EventCapability capability = JacksonUtil.fromJson(capabilityData, EventCapability.class);
            if (capability == null) {
                LogUtil.error(TAG, "handleEventResult: parse EventCapability json fail");
                return;
            }
            AbstractConditionReq conditionReq = capability.convertDto();
            // A null request ends the method without a log line or a change mark.
            if (conditionReq != null) {
                AbstractConditionBO conditionBo = conditionReq.getConditionBO();
                if (conditionBo == null) {
                    LogUtil.error(TAG, "conditionBo=null return");
                    return;
                }
                SceneLayoutContext sceneLayoutContext = getSceneLayoutContext();
                if (sceneLayoutContext == null) {
                    LogUtil.error(TAG, "getSceneLayoutContext=null return");
                    return;
                }
                // Create mode is set before the re-read, so it stays set even if readValue returns
                // null below.
                sceneLayoutContext.setType(SceneLayoutContext.TYPE.TYPE_CREATE);
                AbstractConditionBO abstractConditionBO = SceneJacksonUtil.readValue(GsonUtil.toJson5(conditionBo), AbstractConditionBO.class);
                if (abstractConditionBO == null) {
                    LogUtil.error(TAG, "abstractConditionBO=null return");
                    return;
                }
                abstractConditionBO.setExecutorFlag(capability.getExecutorFlag());
                sceneLayoutContext.getSceneDetailDto().getSubSceneList().get(subSceneIndex).getConditionList().add(abstractConditionBO);
                sceneLayoutContext.setHasChange();
            }
        }


    }

    /**
     * Follows the single-event path of handleEventResult, but parses a ConditionCapability and
     * appends to the sub-scene's additional-condition list. A null request from convertDto ends it
     * silently.
     */
    public final void handleConditionResult(Intent data, int subSceneIndex) {
        String capabilityData = IntentHelper.getStringSafe(data, "scene_capability");
        if (TextUtils.isEmpty(capabilityData)) {
            LogUtil.error(TAG, "parseResult: jsonString is null or empty");
            return;
        }
        ConditionCapability capability = JacksonUtil.fromJson(capabilityData, ConditionCapability.class);
        if (capability == null) {
            LogUtil.error(TAG, "handleEventResult: parse ConditionCapability json fail");
            return;
        }
        AbstractAdditionalConditionReq abstractAdditionalConditionReq = capability.convertDto();
        if (abstractAdditionalConditionReq != null) {
            AbstractAdditionalConditionBO additionalConditionBo = abstractAdditionalConditionReq.getAdditionalConditionBo();
            if (additionalConditionBo == null) {
                LogUtil.error(TAG, "conditionBo=null return");
                return;
            }
            SceneLayoutContext sceneLayoutContext = getSceneLayoutContext();
            if (sceneLayoutContext == null) {
                LogUtil.error(TAG, "getSceneLayoutContext=null return");
                return;
            }
            sceneLayoutContext.setType(SceneLayoutContext.TYPE.TYPE_CREATE);
            AbstractAdditionalConditionBO abstractAdditionalConditionBo1 =
                    SceneJacksonUtil.readValue(GsonUtil.toJson5(additionalConditionBo), AbstractAdditionalConditionBO.class);
            if (abstractAdditionalConditionBo1 == null) {
                LogUtil.error(TAG, "abstractConditionBO=null return");
                return;
            }
            abstractAdditionalConditionBo1.setExecutorFlag(capability.getExecutorFlag());
            sceneLayoutContext.getSceneDetailDto().getSubSceneList().get(subSceneIndex).getAdditionalConditionList()
                    .add(abstractAdditionalConditionBo1);
            sceneLayoutContext.setHasChange();
        }
    }

    /**
     * Click listener set in bind. The network check runs first. The WLAN status query and split
     * switch mode setup follow, then dispatch by item type using the launcher fields set in bind.
     * The enter and exit instrumentation calls bracket both return paths.
     */
    public final void onItemClick(SceneAddSceneCapabilityItem item, CreateSceneHelper createSceneHelper,
                             List<SceneDeviceInfo> deviceInfoList, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (checkNetworkUnavailable()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        SceneService.getCommonService().getWlanSwitchStatus(getContext());
        applySplitSwitchMode();
        try {
            if ("action".equals(item.getType())) {
                addAction(createSceneHelper, deviceInfoList, actionLauncher);
            } else if ("event".equals(item.getType())) {
                addTrigger(createSceneHelper, deviceInfoList, triggerLauncher, item);
            }
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "launch exception:" + e.getMessage());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Result callback of actionLauncher. It needs RESULT_OK and non-null data. It parses
     * "scene_capability" as an ActionCapability, converts it to an AbstractActionBO, re-reads it
     * through JSON, copies the executor flag and appends it to the action list of the sub-scene at
     * subSceneIndex. Any failed step logs and returns before anything is added.
     */
    public final void onActionResult(int subSceneIndex, ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            LogUtil.info(TAG, "onActivityResult: not result ok");
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            LogUtil.error(TAG, "onActivityResult: data is null");
            return;
        }
        String capabilityData = IntentHelper.getStringSafe(data, "scene_capability");
        if (TextUtils.isEmpty(capabilityData)) {
            LogUtil.error(TAG, "parseResult: jsonString is null or empty");
            return;
        }

        ActionCapability actionCapability = JacksonUtil.fromJson(capabilityData, ActionCapability.class);
        if (actionCapability == null) {
            LogUtil.error(TAG, "actionCapability=null return");
            return;
        }
        AbstractActionReq actionReq = actionCapability.convertDto();
        if (actionReq == null) {
            LogUtil.error(TAG, "actionReq=null return");
            return;
        }
        AbstractActionBO actionBo = actionReq.getActionBo();
        if (actionBo == null) {
            LogUtil.error(TAG, "actionBo=null return");
            return;
        }
        SceneLayoutContext sceneLayoutContext = getSceneLayoutContext();
        if (sceneLayoutContext == null) {
            LogUtil.error(TAG, "getSceneLayoutContext=null return");
            return;
        }
        // Set before the re-read, so create mode stays set even when readValue returns null.
        sceneLayoutContext.setType(SceneLayoutContext.TYPE.TYPE_CREATE);
        AbstractActionBO abstractActionBO = SceneJacksonUtil.readValue(GsonUtil.toJson5(actionBo)
                , AbstractActionBO.class);
        if (abstractActionBO == null) {
            LogUtil.error(TAG, "abstractActionBO=null return");
            return;
        }
        abstractActionBO.setExecutorFlag(actionCapability.getExecutorFlag());
        sceneLayoutContext.getSceneDetailDto().getSubSceneList().get(subSceneIndex).getActionList().add(abstractActionBO);
        sceneLayoutContext.setHasChange();
    }

    /**
     * Routes a trigger result by its "category" extra. "event" goes to handleEventResult and
     * "condition" to handleConditionResult; any other value, null included, is only logged.
     */
    public final void onTriggerResult(int subSceneIndex, ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            LogUtil.info(TAG, "onActivityResult: not result ok");
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            LogUtil.error(TAG, "onActivityResult: data is null");
            return;
        }
        String category = IntentHelper.getStringSafe(data, "category");
        if ("event".equals(category)) {
            handleEventResult(data, subSceneIndex);
        } else if ("condition".equals(category)) {
            handleConditionResult(data, subSceneIndex);
        } else {
            LogUtil.error(TAG, "trigger onActivityResult: unknown category, " + category);
        }
    }

    /**
     * Uses dp_56 when a row of either known type already has capabilities or the scene has more
     * than one sub-scene, and dp_80 otherwise. For example, an "event" row with count 0 and one
     * sub-scene gets dp_80, and the same row with two sub-scenes gets dp_56. The button's parent
     * must give it LinearLayout.LayoutParams, or the cast throws.
     */
    public final void updateItemHeight(@NonNull SceneAddSceneCapabilityItem item) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.addButton.getLayoutParams();
        if (("action".equals(item.getType()) && item.getCapabilityCount() != 0)
                || ("event".equals(item.getType()) && item.getCapabilityCount() != 0)
                || item.getSubSceneSize() > 1) {
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_56);
        } else {
            params.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_80);
        }
        binding.addButton.setLayoutParams(params);
    }

    /**
     * Called by onItemClick on each tap that passes the network check.
     */
    public final void applySplitSwitchMode() {
        SceneService.getCommonService().setSplitSwitchMode();
    }

    /**
     * Unregisters both launchers so the registry drops their callbacks, and nulls the fields so
     * addAction and addTrigger stop using them until the next bind registers new ones.
     * super.unbind runs last.
     */
    @Override
    public void unbind() {
        if (actionLauncher != null) {
            actionLauncher.unregister();
            actionLauncher = null;
        }
        if (triggerLauncher != null) {
            triggerLauncher.unregister();
            triggerLauncher = null;
        }
        super.unbind();
    }

    /**
     * Opens the trigger picker. It stops when the launcher is null, or when both the condition and
     * the additional-condition counts are 10 or more; for example, 10 conditions and 3 additional
     * ones still launch. The activity type is 1 while the sub-scene has no conditions and 3 after
     * that. The switch status from getSwitchCache(3) defaults to 0 when nothing is cached.
     */
    public final void addTrigger(CreateSceneHelper createSceneHelper, List<SceneDeviceInfo> deviceInfoList,
                           ActivityResultLauncher<Intent> triggerLauncher, SceneAddSceneCapabilityItem item) {
        if (triggerLauncher == null) {
            LogUtil.error(TAG, "addTrigger triggerLauncher is null return");
            return;
        }
        HAUtil.reportEvent("010001810", null, "addCondition");

        if (createSceneHelper.getConditionCount() >= 10
                && createSceneHelper.getAdditionalConditionCount() >= 10) {
            ToastUtil.showToast(R.string.scene_add_condition_full);
            return;
        }
        int activityType;
        if (createSceneHelper.getConditionCount() <= 0) {
            activityType = 1;
        } else {
            activityType = 3;
        }
        int switchStatus = 0;
        DiscoverSwitchBean discoverSwitchBean = SceneService.getCommonService().getSwitchCache(3);
        if (discoverSwitchBean != null) {
            switchStatus = discoverSwitchBean.getSwitchStatus();
        }
        // Multi-trigger mode or more than one sub-scene in the scene both count as support when
        // the event disabled reasons are computed.
        boolean isSupport = createSceneHelper.isMultiTrigger() || getSceneLayoutContext().getSceneDetailDto().getSubSceneList().size() > 1;
        SceneDetailDto sceneDetailDto = getSceneLayoutContext().getSceneDetailDto();
        if (sceneDetailDto == null) {
            LogUtil.error(TAG, "addTrigger: sceneDetailDto is null");
            return;
        }
        // Stores the current condition count in preferences before the picker opens.
        PrefManager.putInt(getContext(), PrefType.PREF_SCENE_TRIGGER_NUM, createSceneHelper.getConditionCount());
        // Same pad and phone choice as addAction, but with the trigger activity type, condition
        // flags and switch status passed through.
        if (SceneService.getCommonService().isSupportSplitSwitch() && SysUtil.isPadScreen()) {
            triggerLauncher.launch(SceneSplitPadActivity.createIntent(getContext(), activityType,
                    createSceneHelper.getEventDisabledReasons(isSupport, deviceInfoList), createSceneHelper.isMultiTrigger(),
                    createSceneHelper.getConditionFlags(), createSceneHelper.getAdditionalConditionFlags(), createSceneHelper.getConditionCount()
                    , createSceneHelper.getAdditionalConditionCount(), switchStatus));
        } else {
            triggerLauncher.launch(SceneCapabilityListActivity.createIntentWithTypes(getContext(), activityType,
                    createSceneHelper.getEventDisabledReasons(isSupport, deviceInfoList), createSceneHelper.isMultiTrigger(),
                    createSceneHelper.getConditionFlags(), createSceneHelper.getAdditionalConditionFlags(), createSceneHelper.getConditionCount()
                    , createSceneHelper.getAdditionalConditionCount(), switchStatus));
        }
    }
}
