/*
 * Holds the editing state of one scene being created or edited: a SceneVO in `scene` plus LiveData
 * lists of global conditions, triggers and actions that the screen observes. The add and remove
 * methods change the lists inside `scene` in place and then post those same list objects, so the
 * LiveData values and the scene share the same lists. The validation methods read the LiveData
 * values and reject any entry whose dialog builders still hold a required edit text. saveScene
 * runs on a thread pool, fills in name, home and executor ids, calls the create or update service,
 * and reports the outcome through separate LiveData fields, with `loading` wrapping the whole
 * call.
 */
package com.hihonor.magichome.scene.ui.create;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;
import com.hihonor.magichome.scene.ui.common.SceneViewModel;
import com.hihonor.magichome.scene.ui.detail.SceneDetailVO;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.entity.ActionVO;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;
import com.hihonor.magichome.scene.ui.entity.ConditionVO;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.entity.ISceneCapability;
import com.hihonor.magichome.scene.ui.entity.SceneVO;
import com.hihonor.magichome.scene.ui.entity.TriggerVO;
import com.hihonor.magichome.scene.ui.service.SceneNetworkService;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CreateSceneViewModel extends SceneViewModel {
    public static final String TAG = "CreateSceneViewModel";

    /**
     * 当前家庭场景列表是否为空（缓存）
     */
    public AtomicBoolean emptySceneFlag;

    /**
     * 报错码
     */
    public final MutableLiveData<String> createErrorCode = new MutableLiveData<>();

    /**
     * 创建场景返回对象
     */
    public final MediatorLiveData<ResponseEntity<SceneCreateDto>> createResult = new MediatorLiveData<>();

    /**
     * Receives the error code of every update response that has both a code and a description,
     * including "0" on success.
     */
    public final MutableLiveData<String> updateErrorCode = new MutableLiveData<>();

    /**
     * Posted only when an update fails, that is when the error code is not "0"; a successful
     * update goes to sceneId instead.
     */
    public final MediatorLiveData<ResponseEntity<UpdateSceneDto>> updateResult = new MediatorLiveData<>();

    /**
     * 当前场景
     */
    public SceneVO scene = createEmptyScene();

    /**
     * The trigger the UI is currently editing; this class only stores and returns it and never
     * changes it.
     */
    public TriggerVO<EventCapability> currentTrigger;

    /**
     * The action the UI is currently editing; like currentTrigger it is only stored and returned
     * here.
     */
    public ActionVO<ActionCapability> currentAction;

    /**
     * 全局条件 liveData
     */
    public final MutableLiveData<List<ConditionVO<ConditionCapability>>> globalConditions = new MutableLiveData<>();

    /**
     * 触发事件 liveData
     */
    public final MutableLiveData<List<TriggerVO<EventCapability>>> triggers = new MutableLiveData<>();

    /**
     * 执行内容 liveData
     */
    public final MutableLiveData<List<ActionVO<ActionCapability>>> actions = new MutableLiveData<>(new ArrayList<>());

    /**
     * 场景名称 liveData
     */
    public final MutableLiveData<String> sceneName = new MutableLiveData<>();

    /**
     * 场景 liveData
     */
    public final MutableLiveData<SceneVO> sceneLiveData = new MutableLiveData<>(scene);

    /**
     * 标记加载状态
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * 创建的场景信息
     */
    public final MutableLiveData<SceneCreateDto> createdScene = new MutableLiveData<>();

    /**
     * 更新成功的场景ID
     */
    public final MutableLiveData<String> sceneId = new MutableLiveData<>();

    /**
     * A null or empty list counts as valid because global conditions are optional, unlike triggers
     * and actions. The stream stops at the first condition whose dialog builders contain an unset
     * required edit text and returns false.
     */
    public final boolean isGlobalConditionsValid() {
        List<ConditionVO<ConditionCapability>> globalConditions = this.globalConditions.getValue();
        if (ListUtil.isEmpty(globalConditions)) {
            return true;
        }
        return globalConditions.stream()
                .noneMatch(conditionVO -> hasUnsetEditText(conditionVO.getConditionCapability().getDialogBuilderList()));
    }

    /**
     * 校验整个场景是否存在未设置的输入框
     * <p>
     * 包括 触发条件、触发事件、执行动作
     *
     * @return boolean
     */
    public boolean isSceneValid() {
        // The checks short-circuit from left to right, so a scene with no triggers fails at once,
        // and the conditions and actions are not checked.
        return isTriggersValid() && isGlobalConditionsValid() && isActionsValid();
    }

    /**
     * A null or empty trigger list is invalid. A trigger fails when any condition attached to it,
     * or its own event capability, has an unset required edit text.
     */
    public final boolean isTriggersValid() {
        List<TriggerVO<EventCapability>> triggers = this.triggers.getValue();
        if (ListUtil.isEmpty(triggers)) {
            LogUtil.info(TAG, "isValidTrigger: trigger list is empty");
            return false;
        }

        return triggers.stream().noneMatch(
                x -> {
                    // 若事件对应的触发条件存在未填写的输入框，则认为事件无效
                    List<ConditionVO<ConditionCapability>> conditionVoList = x.getConditionVoList();
                    if (ListUtil.isNotEmpty(conditionVoList) && conditionVoList.stream()
                            .anyMatch(y -> hasUnsetEditText(y.getConditionCapability().getDialogBuilderList()))) {
                        LogUtil.error(TAG, "isValidTrigger: had unset condition");
                        // Returning true marks this trigger as invalid, and noneMatch then makes
                        // the whole check return false.
                        return true;
                    }

                    return hasUnsetEditText(x.getEventCapability().getDialogBuilderList());
                });
    }

    /**
     * 设置场景结构体数据
     *
     * @param sceneDetail 场景信息
     */
    public void loadScene(SceneDetailVO sceneDetail) {
        // sceneLiveData is set at once with setValue, so this must run on the main thread, while
        // the name and the three lists are posted and reach observers later. Observers of the
        // scene therefore see the new value before observers of the lists.
        this.scene = buildSceneVo(sceneDetail);
        this.sceneLiveData.setValue(this.scene);
        this.sceneName.postValue(sceneDetail.getSceneName());
        this.globalConditions.postValue(sceneDetail.getGlobalConditionList());
        this.triggers.postValue(sceneDetail.getTriggerList());
        this.actions.postValue(sceneDetail.getActionList());
    }

    /**
     * 设置事件
     *
     * @param trigger trigger
     */
    public void setCurrentTrigger(TriggerVO<EventCapability> trigger) {
        this.currentTrigger = trigger;
    }

    /**
     * 删除条件
     *
     * @param conditionVO ConditionVO
     */
    public void removeGlobalCondition(ConditionVO<ConditionCapability> conditionVO) {
        LogUtil.info(TAG, "removeGlobalCondition: " + conditionVO.getFlag());
        // Removal uses the list's equals matching on the scene's own list, and the same list is
        // then posted. Flags of the remaining entries are not renumbered, so removing "0" from
        // ["0","1"] leaves ["1"].
        scene.getGlobalConditionList().remove(conditionVO);
        globalConditions.postValue(scene.getGlobalConditionList());
    }

    /**
     * 获取执行动作LiveData对象
     *
     * @return LiveData
     */
    public LiveData<List<ActionVO<ActionCapability>>> getActionsLiveData() {
        return actions;
    }

    public ActionVO<ActionCapability> getCurrentAction() {
        return currentAction;
    }

    public TriggerVO<EventCapability> getCurrentTrigger() {
        return currentTrigger;
    }

    /**
     * Returns true when some builder's output has type "editText" and a flag equal to 2. Null
     * builders and builders with no output are skipped, and a null or empty list returns false.
     */
    public final boolean hasUnsetEditText(List<DialogBuilder> dialogBuilders) {
        if (ListUtil.isEmpty(dialogBuilders)) {
            return false;
        }

        return dialogBuilders.stream()
                .anyMatch(
                        builder -> {
                            // 是否存在必填的输入框
                            if (builder == null || builder.getOutputInfo() == null) {
                                return false;
                            }
                            DialogOutputInfo outputInfo = builder.getOutputInfo();
                            return "editText".equals(outputInfo.getOutputType())
                                    && outputInfo.getFlag() == 2;
                        });
    }

    /**
     * 获取创建场景结果LiveData对象
     *
     * @return MutableLiveData
     */
    public MutableLiveData<ResponseEntity<SceneCreateDto>> getCreateResultLiveData() {
        return createResult;
    }

    /**
     * 获取已存在的条件执行方集合
     *
     * @return ArrayList<String> 条件执行方集合
     */
    public ArrayList<String> getConditionExecutors() {
        // Starts empty and adds "sceneController" when the current home has no scenes, and
        // "device" when canAddDeviceAction(false) refuses. An empty result means neither of these
        // applies.
        ArrayList<String> executors = new ArrayList<>();

        // 如果家庭下没有场景
        if (isNoSceneInHome()) {
            executors.add("sceneController");
        }

        if (!canAddDeviceAction(false)) {
            executors.add("device");
        }

        return executors;
    }

    /**
     * 目标触发条件要求的执行方集合
     *
     * @return ArrayList<String> list
     */
    public ArrayList<String> getActionExecutors() {
        // Adds "hand" when the scene already has a manual trigger or any global condition exists.
        // Adds "device" when canAddDeviceAction(true) refuses.
        ArrayList<String> executors = new ArrayList<>();

        // 如果含有手动触发场景或者含有全局条件，则不允许添加手动控制
        if (hasHandTrigger() || ListUtil.isNotEmpty(getGlobalConditionsLiveData().getValue())) {
            executors.add("hand");
        }

        if (!canAddDeviceAction(true)) {
            executors.add("device");
        }

        return executors;
    }

    /**
     * 获取全局条件执行方集合的标识值
     *
     * @return int
     */
    public int getConditionExecutorFlag() {
        // Starts from -1, which has every bit set, and ANDs each capability's flag into it, so
        // only the bits shared by all conditions remain. For example, flags 3 and 1 give -1&3=3,
        // then 3&1=1. If every capability is null, the result stays -1, the same as for an empty
        // list.
        List<ConditionVO<ConditionCapability>> conditionVOS = getGlobalConditionsLiveData().getValue();

        // 全局条件为空时返回 -1
        if (ListUtil.isEmpty(conditionVOS)) {
            return -1;
        }

        int flags = -1;
        //遍历已经存在的条件，获取所有的 flags
        if (ListUtil.isNotEmpty(conditionVOS)) {
            for (ConditionVO<ConditionCapability> conditionVO : conditionVOS) {
                ISceneCapability conditionCapability = conditionVO.getConditionCapability();
                if (conditionCapability == null) {
                    continue;
                }

                flags &= conditionCapability.getExecutorFlag();
            }
        }

        return flags;
    }

    /**
     * 获取全局触发事件执行方集合的标识值
     *
     * @return int
     */
    public int getTriggerExecutorFlag() {
        // ORs each event capability's flag into a value that starts at 0, and returns as soon as
        // the value equals 3. For example, flags 1 then 2 give 1, then 3, and the loop returns 3.
        // An empty list gives -1, but a list where every capability is null gives 0.
        List<TriggerVO<EventCapability>> triggerVos = getTriggersLiveData().getValue();

        if (ListUtil.isEmpty(triggerVos)) {
            return -1;
        }

        int flags = 0;
        //遍历已经存在的事件，获取所有的 flags
        if (ListUtil.isNotEmpty(triggerVos)) {
            for (TriggerVO<EventCapability> triggerVO : triggerVos) {
                ISceneCapability eventCapability = triggerVO.getEventCapability();
                if (eventCapability == null) {
                    continue;
                }

                // 按位或，合并标识位
                flags |= eventCapability.getExecutorFlag();

                if (flags == 3) {
                    return flags;
                }
            }
        }

        return flags;
    }

    /**
     * 获取全局条件LiveData对象
     *
     * @return MutableLiveData
     */
    public MutableLiveData<List<ConditionVO<ConditionCapability>>> getGlobalConditionsLiveData() {
        return globalConditions;
    }

    /**
     * 加载状态
     *
     * @return MutableLiveData
     */
    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    /**
     * 获取创建的场景信息
     *
     * @return LiveData
     */
    public LiveData<SceneCreateDto> getCreatedSceneLiveData() {
        return createdScene;
    }

    /**
     * 获取场景名称 LiveData
     *
     * @return MutableLiveData
     */
    public MutableLiveData<String> getSceneNameLiveData() {
        return sceneName;
    }

    /**
     * 获取触发事件LiveData对象
     *
     * @return MutableLiveData
     */
    public MutableLiveData<List<TriggerVO<EventCapability>>> getTriggersLiveData() {
        return triggers;
    }

    /**
     * 获取更新成功的场景ID
     *
     * @return LiveData
     */
    public LiveData<String> getSceneIdLiveData() {
        return sceneId;
    }

    /**
     * 获取报错码
     *
     * @return MutableLiveData 报错码
     */
    public MutableLiveData<String> getUpdateErrorCodeLiveData() {
        return updateErrorCode;
    }

    /**
     * 获取更新场景返回数据MediatorLiveData对象
     *
     * @return MediatorLiveData
     */
    public MediatorLiveData<ResponseEntity<UpdateSceneDto>> getUpdateResultLiveData() {
        return updateResult;
    }

    /**
     * 检查已经存在的事件是否有手动事件
     *
     * @return boolean 是否已经存在手动事件触发
     */
    public boolean hasHandTrigger() {
        // Reads the scene from sceneLiveData rather than the `scene` field. The add methods change
        // that same object in place, so triggers added later are still seen here.
        SceneVO sceneDetailVO = sceneLiveData.getValue();
        if (sceneDetailVO == null) {
            LogUtil.info(TAG, "hadHandEvent: scene detail is null");
            return false;
        }

        // 判断场景当前是否存在手动触发
        return containsHandTrigger(sceneDetailVO.getTriggerList());
    }

    /**
     * 当前场景列表是否为空
     *
     * @return boolean
     */
    public final boolean isNoSceneInHome() {
        // Because || binds more loosely than &&, the home counts as empty when there is no cached
        // list info, or when both the auto list and the manual list are empty. An empty auto list
        // with a non-empty manual list gives false.
        if (emptySceneFlag == null) {
            String homeId = WallpaperConfig.getCurrentHomeId();
            MySceneListInfo mySceneListInfo = HonorApplication.getInstance().getSceneListInfo(homeId);
            if (mySceneListInfo == null
                    || ListUtil.isEmpty(mySceneListInfo.getAutoList())
                    && ListUtil.isEmpty(mySceneListInfo.getManualList())) {
                this.emptySceneFlag = new AtomicBoolean(true);
            } else {
                this.emptySceneFlag = new AtomicBoolean(false);
            }
        }
        return emptySceneFlag.get();
    }

    /**
     * Same rules as isTriggersValid, but for actions: an empty action list is invalid, and so is
     * any action whose conditions or own capability has an unset required edit text.
     */
    public final boolean isActionsValid() {
        List<ActionVO<ActionCapability>> actions = this.actions.getValue();
        if (ListUtil.isEmpty(actions)) {
            LogUtil.info(TAG, "isValidAction: action list is empty");
            return false;
        }

        return actions.stream().noneMatch(
                x -> {
                    // 若执行动作对应的条件存在未填写的输入框，则认为动作无效
                    List<ConditionVO<ConditionCapability>> conditionVoList = x.getConditionVoList();
                    if (ListUtil.isNotEmpty(conditionVoList) && conditionVoList.stream()
                            .anyMatch(y -> hasUnsetEditText(y.getConditionCapability().getDialogBuilderList()))) {
                        LogUtil.error(TAG, "isValidAction: had unset condition");
                        return true;
                    }

                    return hasUnsetEditText(x.getActionCapability().getDialogBuilderList());
                });
    }

    /**
     * 删除事件
     *
     * @param trigger TriggerVO
     */
    public void removeTrigger(TriggerVO<EventCapability> trigger) {
        // Removes from the scene's trigger list and posts it. Unlike removeAction, it does not set
        // sceneLiveData again.
        LogUtil.info(TAG, "removeTrigger: " + trigger.getFlag());
        scene.getTriggerList().remove(trigger);
        triggers.postValue(scene.getTriggerList());
    }

    public void setCurrentAction(ActionVO<ActionCapability> action) {
        this.currentAction = action;
    }

    /**
     * Gives the auto name of the first action, or an empty string when the list is null or empty.
     * resolveSceneName uses it as the default scene name.
     */
    public String getFirstActionName(List<ActionVO<ActionCapability>> actions) {
        if (actions != null && actions.size() > 0) {//默认拿第一个
            return actions.get(0).getActionCapability().getAutoName();
        }
        return "";
    }


    /**
     * 获取创建场景报错码
     *
     * @return MutableLiveData
     */
    public MutableLiveData<String> getCreateErrorCodeLiveData() {
        return createErrorCode;
    }

    /**
     * 添加执行动作
     *
     * @param action ActionVO
     */
    public void addAction(ActionVO<ActionCapability> action) {
        // A null action is ignored, so nothing is posted.
        if (action == null) {
            return;
        }

        List<ActionVO<ActionCapability>> actions = scene.getActionList();
        if (actions == null) {
            actions = new ArrayList<>();
            scene.setActionList(actions);
        }

        // The flag is the action's position at the time it was added; for example, with two
        // actions already present the new one gets "2".
        action.setFlag(String.valueOf(actions.size()));
        actions.add(action);

        // The list is posted, but the scene is set with setValue, which needs the main thread, so
        // observers of sceneLiveData refresh at once.
        this.actions.postValue(actions);
        sceneLiveData.setValue(scene);
    }

    /**
     * 删除执行动作
     *
     * @param action ActionVO
     */
    public void removeAction(ActionVO<ActionCapability> action) {
        LogUtil.info(TAG, "removeAction: " + action.getFlag());
        scene.getActionList().remove(action);
        actions.postValue(scene.getActionList());
        sceneLiveData.setValue(scene);
    }

    /**
     * 添加条件
     *
     * @param conditionVo ConditionVO
     */
    public void addGlobalCondition(ConditionVO<ConditionCapability> conditionVo) {
        // Works like addAction: a null list is created and attached to the scene, and the flag is
        // the insert position. Unlike addAction, it does not set sceneLiveData again.
        if (conditionVo == null) {
            return;
        }

        List<ConditionVO<ConditionCapability>> conditions = scene.getGlobalConditionList();
        if (conditions == null) {
            conditions = new ArrayList<>();
            scene.setGlobalConditionList(conditions);
        }

        conditionVo.setFlag(String.valueOf(conditions.size()));
        conditions.add(conditionVo);

        globalConditions.postValue(conditions);
    }

    /**
     * 添加事件
     *
     * @param trigger TriggerVO
     */
    public void addTrigger(TriggerVO<EventCapability> trigger) {
        // A null trigger is ignored. Otherwise it gets its insert position as its flag and is
        // appended to the scene's own trigger list.
        if (trigger == null) {
            return;
        }

        List<TriggerVO<EventCapability>> triggers = scene.getTriggerList();
        if (triggers == null) {
            triggers = new ArrayList<>();
            scene.setTriggerList(triggers);
        }

        trigger.setFlag(String.valueOf(triggers.size()));
        triggers.add(trigger);

        this.triggers.postValue(triggers);
    }

    /**
     * 添加条件到事件
     *
     * @param condition 条件ConditionVO
     * @param trigger   触发事件
     */
    public void addConditionToTrigger(ConditionVO<ConditionCapability> condition, TriggerVO<EventCapability> trigger) {
        // Adds to the trigger's own condition list, numbering flags from "0" within that trigger.
        // It then posts the scene's whole trigger list so observers redraw; this shows the change
        // only when the trigger is in that list.
        if (condition == null || trigger == null) {
            LogUtil.error(TAG, "addConditionToTrigger: condition or trigger is null");
            return;
        }

        LogUtil.error(TAG, "addConditionToTrigger: condition#" + condition.getConditionCapability()
                .getType() + ", trigger#" + trigger.getEventCapability().getType());
        List<ConditionVO<ConditionCapability>> conditions = trigger.getConditionVoList();
        if (conditions == null) {
            conditions = new ArrayList<>();
            trigger.setConditionVoList(conditions);
        }
        condition.setFlag(String.valueOf(conditions.size()));
        conditions.add(condition);

        triggers.postValue(scene.getTriggerList());
    }

    /**
     * 添加条件到执行动作
     *
     * @param condition 条件ConditionVO
     * @param action    执行动作ActionVO
     */
    public void addConditionToAction(ConditionVO<ConditionCapability> condition, ActionVO<ActionCapability> action) {
        // Same pattern as addConditionToTrigger: it numbers the flag within the action's condition
        // list and reposts the scene's full action list.
        if (condition == null || action == null) {
            LogUtil.error(TAG, "addConditionToAction: condition or action is null");
            return;
        }

        LogUtil.info(TAG, "addConditionToAction: condition#" + condition.getConditionCapability()
                .getType() + ", action=" + action.getActionCapability().getType());
        List<ConditionVO<ConditionCapability>> conditions = action.getConditionVoList();
        if (conditions == null) {
            conditions = new ArrayList<>();
            action.setConditionVoList(conditions);
        }
        condition.setFlag(String.valueOf(conditions.size()));
        conditions.add(condition);

        actions.postValue(scene.getActionList());
    }

    /**
     * 保存场景
     *
     * @param sceneNameStr 场景名称
     * @param saveCreate   是否创建场景
     */
    public void saveScene(String sceneNameStr, boolean saveCreate) {
        if (isNameEdited()) {
            HAUtil.reportEvent("010001853", null, "scene_name_edit");
        }
        // A null scene returns before `loading` is set, so no loading state is shown for this
        // case.
        SceneVO sceneVo = sceneLiveData.getValue();
        if (sceneVo == null) {
            LogUtil.error(TAG, "createScene but sceneVo is null");
            return;
        }

        // Set to true before the background work; the finally block resets it to false on every
        // path, including the early returns inside the try.
        loading.postValue(true);

        ThreadPoolManager.getInstance().execute(() ->
        {
            // Name priority is the argument if it is not empty, then the current sceneName value,
            // then the first action's auto name through resolveSceneName.
            String name = TextUtils.isEmpty(sceneNameStr) ? this.sceneName.getValue() : sceneNameStr;
            String sceneName = resolveSceneName(name, sceneVo.getActionList());
            // Names longer than 36 characters are cut to their first 35; a 36-character name is
            // kept, while a 37-character name becomes 35.
            sceneVo.setSceneName(sceneName.length() > 36 ? sceneName.substring(0, 35) : sceneName);

            sceneVo.setHomeId(getHomeId());
            sceneVo.setExecutorId(getExecutorId());

            try {
                if (saveCreate) {//创建场景
                    ResponseEntity<SceneCreateDto> responseEntity = SceneNetworkService.createScene(sceneVo);
                    if (responseEntity == null) {
                        LogUtil.error(TAG, "createScene but responseEntity is null");
                        return;
                    }
                    // A response missing either the error code or the description is dropped, so
                    // only `loading` changes and no result or error code is posted.
                    if (TextUtils.isEmpty(responseEntity.getErrorCode()) || TextUtils
                            .isEmpty(responseEntity.getErrorDesc())) {
                        LogUtil.error(TAG, "createScene but errorCode is null or errorDesc is null");
                        return;
                    }
                    createErrorCode.postValue(responseEntity.getErrorCode());
                    // "0" is the success code. Success posts the returned data to createdScene;
                    // any other code posts the whole response to createResult. Both paths report
                    // the create event with the matching result.
                    if (!"0".equals(responseEntity.getErrorCode())) {
                        createResult.postValue(responseEntity);
                        reportSceneCreate(sceneVo, "failed");
                    } else {
                        createdScene.postValue(responseEntity.getData());
                        reportSceneCreate(sceneVo, "succeed");
                    }
                } else {//修改场景
                    ResponseEntity<UpdateSceneDto> responseEntity = SceneNetworkService.updateScene(sceneVo);
                    if (responseEntity == null) {
                        LogUtil.error(TAG, "updateScene but responseEntity is null");
                        return;
                    }
                    if (TextUtils.isEmpty(responseEntity.getErrorCode()) || TextUtils
                            .isEmpty(responseEntity.getErrorDesc())) {
                        LogUtil.error(TAG, "createScene but errorCode is null or errorDesc is null");
                        return;
                    }
                    updateErrorCode.postValue(responseEntity.getErrorCode());
                    if (!"0".equals(responseEntity.getErrorCode())) {
                        updateResult.postValue(responseEntity);
                    } else {
                        // On success it posts the scene's own id, not a value from the response.
                        sceneId.postValue(sceneVo.getSceneId());
                    }
                }
            } finally {
                loading.postValue(false);
            }
        });
    }

    /**
     * Builds an insertion-ordered map for one analytics event and passes it to
     * HAUtil.reportEventMap. A null scene sends nothing.
     */
    public final void reportSceneCreate(SceneVO sceneVo, String sceneCreateResult) {
        if (sceneVo == null) {
            return;
        }
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("eventTag", "020000539");
        param.put("eventDesc", "createScene");
        String sceneName = sceneVo.getSceneName();
        param.put("sceneName", StringUtil.isEmpty(sceneName) ? "" : sceneName);
        param.put("sceneCreateResult", StringUtil.isEmpty(sceneCreateResult) ? "" : sceneCreateResult);
        ArrayList<String> sceneCapabilityTypeList = new ArrayList<>();
        List<ConditionVO<ConditionCapability>> globalConditionList = sceneVo.getGlobalConditionList();
        if (globalConditionList == null || globalConditionList.isEmpty()) {
            LogUtil.warn(TAG, "globalConditionList is null");
        } else {
            for (int i = 0; i < globalConditionList.size(); i++) {
                sceneCapabilityTypeList.add(globalConditionList.get(i).getConditionCapability().getCapabilityType());
            }
        }
        // Each list is written with ArrayList.toString, for example "[a, b]"; an empty list gives
        // "[]", so every key is always present.
        param.put("sceneCapabilityTypeList", sceneCapabilityTypeList.toString());
        ArrayList<String> sceneTriggerTypeList = new ArrayList<>();
        ArrayList<String> sceneTriggerCapabilityTypeList = new ArrayList<>();
        List<TriggerVO<EventCapability>> triggerList = sceneVo.getTriggerList();
        if (triggerList == null || triggerList.isEmpty()) {
            LogUtil.warn(TAG, "triggerList is null");
        } else {
            // Event types go into one list, and the condition types of all triggers are flattened
            // into a second list, so the second list does not show which trigger each condition
            // came from.
            for (int i = 0; i < triggerList.size(); i++) {
                sceneTriggerTypeList.add(triggerList.get(i).getEventCapability().getCapabilityType());
                List<ConditionVO<ConditionCapability>> conditionVoList = triggerList.get(i).getConditionVoList();
                if (conditionVoList == null || conditionVoList.isEmpty()) {
                    LogUtil.warn(TAG, "trigger conditionVoList is null");
                } else {
                    for (int j = 0; j < conditionVoList.size(); j++) {
                        sceneTriggerCapabilityTypeList
                                .add(conditionVoList.get(j).getConditionCapability().getCapabilityType());
                    }
                }
            }
        }
        param.put("sceneTriggerTypeList", sceneTriggerTypeList.toString());
        param.put("sceneTriggerCapabilityTypeList", sceneTriggerCapabilityTypeList.toString());
        ArrayList<String> sceneActionTypeList = new ArrayList<>();
        ArrayList<String> sceneActionCapabilityTypeList = new ArrayList<>();
        List<ActionVO<ActionCapability>> actionList = sceneVo.getActionList();
        if (actionList == null || actionList.isEmpty()) {
            LogUtil.warn(TAG, "actionList is null");
        } else {
            // The action side follows the same two-list layout as the triggers: action types in
            // one list, and all their conditions' types flattened into the other.
            for (int i = 0; i < actionList.size(); i++) {
                sceneActionTypeList.add(actionList.get(i).getActionCapability().getCapabilityType());
                List<ConditionVO<ConditionCapability>> conditionVoList = actionList.get(i).getConditionVoList();
                if (conditionVoList == null || conditionVoList.isEmpty()) {
                    LogUtil.warn(TAG, "action conditionVoList is null");
                } else {
                    for (int j = 0; j < conditionVoList.size(); j++) {
                        sceneActionCapabilityTypeList
                                .add(conditionVoList.get(j).getConditionCapability().getCapabilityType());
                    }
                }
            }
        }
        param.put("sceneActionTypeList", sceneActionTypeList.toString());
        param.put("sceneActionCapabilityTypeList", sceneActionCapabilityTypeList.toString());
        HAUtil.reportEventMap(param);
    }

    /**
     * A null, empty or whitespace-only name falls back to the first action's auto name; for
     * example, "  " with no actions gives "". TextUtils.isEmpty catches null first, so trim is
     * never called on null.
     */
    public String resolveSceneName(String sceneName, List<ActionVO<ActionCapability>> actions) {
        if (TextUtils.isEmpty(sceneName) || sceneName.trim().equals("")) {
            return getFirstActionName(actions);
        }
        return sceneName;
    }

    /**
     * Returns false whenever deviceSupported is false. Otherwise it checks the current value of
     * searchSpeakerByHomePageTaskLiveData with the event helper or the action helper, depending on
     * isEvent.
     */
    public final boolean canAddDeviceAction(boolean isEvent) {
        // 不支持则不允许添加
        if (!deviceSupported) {
            return false;
        }

        if (isEvent) {
            LogUtil.info(TAG, "isCanAddDeviceAction: isEvent");
            return hasEventDevice(searchSpeakerByHomePageTaskLiveData.getValue());
        } else {
            LogUtil.info(TAG, "isCanAddDeviceAction: isAction");
            return hasActionDevice(searchSpeakerByHomePageTaskLiveData.getValue());
        }
    }

    public final boolean isNameEdited() {
        return false;
    }
}
