/*
 * Holds a scene that is being built or edited, and sends it to the scene service as either a new
 * scene or an update of an existing one. A default scene can be seeded in one of two ways: through
 * setSceneDetail, or through prepareDefaultScene, which builds a tap-to-run condition plus one
 * device action. The UI then edits the sceneDetail value in place. submitScene first gets a home
 * id and then runs saveScene on a pool thread. saveScene cleans up the sub-scenes, settles the
 * name, sends the request and reports the outcome through the LiveData fields, so observers learn
 * each result by watching those fields. Switch states for types 3 and 6 are read from a cache or
 * fetched, and an analytics event is reported for each create attempt that gets an error code and
 * description back.
 */
package com.hihonor.magichome.scene.createScene.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionBO;
import com.hihonor.magichome.scene.action.device.model.DeviceActionBO;
import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionBO;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionReq;
import com.hihonor.magichome.scene.action.push.PushActionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.AppAdditionalConditionReq;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionReq;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.scene.event.device.DeviceConditionReq;
import com.hihonor.magichome.scene.event.hand.HandConditionBO;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionReq;
import com.hihonor.magichome.scene.infrastructure.entity.common.DeviceAdditionalConditionReq;
import com.hihonor.magichome.scene.infrastructure.entity.create.CreateSceneReq;
import com.hihonor.magichome.scene.infrastructure.entity.create.NewCreateSubSceneReq;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.simpleEventBus.CreateSceneEvent;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class CreateSceneViewModel extends ViewModel {
    private static final String TAG = "CreateSceneViewModel";

    /**
     * The scene being edited; every later step reads it, and saveScene both changes and re-posts
     * it.
     */
    public final MutableLiveData<SceneDetailDto> sceneDetail = new MutableLiveData<>();

    /**
     * Set to true by submitScene and back to false by the finally block in saveScene, so the UI
     * can show progress.
     */
    public final MutableLiveData<Boolean> submitting = new MutableLiveData<>();

    /**
     * Fallback name that saveScene uses when the name passed to submitScene is empty.
     */
    public final MutableLiveData<String> sceneName = new MutableLiveData<>();

    /**
     * Null is posted when no usable create response came back or no name could be settled;
     * otherwise the server's error code is posted, with "0" meaning success.
     */
    public final MutableLiveData<String> createErrorCode = new MutableLiveData<>();

    /**
     * Receives the whole create response only when its error code is not "0".
     */
    public final MediatorLiveData<ResponseEntity<SceneCreateDto>> createResponse = new MediatorLiveData<>();

    /**
     * Receives the created scene's data only after a create whose error code is "0".
     */
    public final MutableLiveData<SceneCreateDto> createdScene = new MutableLiveData<>();

    /**
     * Server error code from an update; it is posted before the check for "0".
     */
    public final MutableLiveData<String> updateErrorCode = new MutableLiveData<>();

    /**
     * Receives the whole update response only when its error code is not "0".
     */
    public final MediatorLiveData<ResponseEntity<UpdateSceneDto>> updateResponse = new MediatorLiveData<>();

    /**
     * Receives the edited scene's id after a successful update.
     */
    public final MutableLiveData<String> updatedSceneId = new MutableLiveData<>();

    /**
     * Both switch values start at 0 and keep that value until fetchSwitchStatus posts a cached or
     * fetched status.
     */
    public final MutableLiveData<Integer> switchStatus3 = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> switchStatus6 = new MutableLiveData<>(0);

    public LiveData<SceneDetailDto> getSceneDetail() {
        return sceneDetail;
    }

    public LiveData<String> getUpdatedSceneId() {
        return updatedSceneId;
    }

    public MutableLiveData<String> getUpdateErrorCode() {
        return updateErrorCode;
    }

    public MediatorLiveData<ResponseEntity<UpdateSceneDto>> getUpdateResponse() {
        return updateResponse;
    }

    public void setSceneDetail(SceneDetailDto value) {
        sceneDetail.setValue(value);
    }

    /**
     * Scans every sub-scene's conditions for a HandConditionBO and returns true if it finds one. A
     * missing scene, an empty sub-scene list, or null sub-scenes and empty condition lists all
     * count as none.
     */
    public boolean hasHandCondition() {
        SceneDetailDto dto = getSceneDetail().getValue();
        if (dto == null) {
            return false;
        }
        List<SubSceneBO> subScenes = dto.getSubSceneList();
        if (ListUtil.isEmpty(subScenes)) {
            return false;
        }
        boolean hasHandCondition = false;
        for (int i = 0; i < subScenes.size(); i++) {
            SubSceneBO subScene = subScenes.get(i);
            if (subScene == null || !ListUtil.isNotEmpty(subScene.getConditionList())) {
                continue;
            }

            for (int j = 0; j < subScene.getConditionList().size(); j++) {
                AbstractConditionBO condition = subScene.getConditionList().get(j);
                if (condition instanceof HandConditionBO) {
                    hasHandCondition = true;
                    // This break only leaves the inner loop; the outer loop keeps going, but the
                    // flag stays true, so the result is not affected.
                    break;
                }
            }
        }
        return hasHandCondition;
    }

    /**
     * Returns true when the scene cannot be saved as it stands: there is no detail, there are no
     * sub-scenes, or the sub-scenes are a mix of finished and unfinished ones.
     */
    public boolean isSceneIncomplete() {
        if (getSceneDetail().getValue() == null) {
            return true;
        } else {
            List<SubSceneBO> subScenes = getSceneDetail().getValue().getSubSceneList();
            if (ListUtil.isEmpty(subScenes)) {
                return true;
            } else {
                // If every sub-scene has at least one action and at least one condition, the scene
                // is complete.
                if (subScenes.stream().allMatch(subSceneBO -> ListUtil.isNotEmpty(subSceneBO.getActionList())
                        && ListUtil.isNotEmpty(subSceneBO.getConditionList()))) {
                    return false;
                }

                // If every sub-scene is entirely empty (no conditions, no actions, no extra
                // conditions), the scene is not treated as incomplete; saveScene later drops such
                // sub-scenes.
                if (subScenes.stream().allMatch(subSceneBO -> ListUtil.isEmpty(subSceneBO.getConditionList())
                        && ListUtil.isEmpty(subSceneBO.getActionList())
                        && ListUtil.isEmpty(subSceneBO.getAdditionalConditionList()))) {
                    return false;
                }

                // This line is reached only when some sub-scene failed the first test, that is, it
                // lacks actions or conditions, so this anyMatch returns true. Example: sub-scene A
                // has a condition and an action, and sub-scene B has a condition but no action;
                // the result is true.
                return getSceneDetail().getValue().getSubSceneList().stream().anyMatch(subSceneBO -> ListUtil.isEmpty(subSceneBO.getActionList())
                        || ListUtil.isEmpty(subSceneBO.getConditionList()));
            }
        }
    }

    /**
     * loadDefaultScene makes a blocking network call, so it runs on the shared thread pool rather
     * than on the caller's thread.
     */
    public void prepareDefaultScene(String sceneName, String productId, String deviceId) {
        ThreadPoolManager.getInstance().execute(() -> loadDefaultScene(sceneName, productId, deviceId));
    }

    /**
     * Builds a scene with one sub-scene whose single condition is a HandConditionBO labelled with
     * the click string in braces. It adds at most one device action, chosen by the device's
     * control type, and posts the result because it runs off the main thread.
     */
    public final void loadDefaultScene(String sceneName, String productId, String deviceId) {
        Context mContext = LibContext.getInstance().getAppInfo().getContext();
        SceneDetailDto detailDto = new SceneDetailDto();
        // An empty name leaves the DTO name unset; saveScene can derive a name later.
        if (!TextUtils.isEmpty(sceneName)) {
            detailDto.setName(sceneName);
        }
        SubSceneBO subSceneBO = new SubSceneBO();
        List<AbstractConditionBO> conditionBOS = new ArrayList<>();

        AbstractConditionBO conditionBO = new HandConditionBO();
        conditionBO.setExecutorFlag(1);
        conditionBO.setConditionFormat("{" + mContext.getResources().getString(R.string.new_scene_condition_click) + "}");

        conditionBOS.add(conditionBO);
        subSceneBO.setConditionList(conditionBOS);

        List<AbstractActionBO> actionBOS = new ArrayList<>();
        try {
            // Waits up to 10 seconds for the device info. If it times out, fails, or returns null,
            // the action list stays empty and the scene is still posted.
            DeviceCAInfo caInfo = SceneService.getCommonService()
                    .getCaInfoSingle(productId, deviceId)
                    .timeout(10, TimeUnit.SECONDS)
                    .blockingGet();
            if (caInfo != null) {
                // Control type 1 selects the terminal device action type; any other value selects
                // the plain device action type. Both are filled in by addDeviceAction.
                if (caInfo.getControlType() == 1) {
                    TerminalDeviceActionBO terminalDeviceActionBO = new TerminalDeviceActionBO();
                    addDeviceAction(mContext, actionBOS, terminalDeviceActionBO, productId, deviceId);
                } else {
                    DeviceActionBO deviceActionBO = new DeviceActionBO();
                    addDeviceAction(mContext, actionBOS, deviceActionBO, productId, deviceId);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "getCaInfoSingle ca error：" + e.toString());
        }

        subSceneBO.setActionList(actionBOS);
        // Sets the extra-condition list to an empty list rather than leaving it unset, so the
        // emptiness checks in isSceneIncomplete and saveScene see an empty list.
        subSceneBO.setAdditionalConditionList(new ArrayList<>());

        List<SubSceneBO> subScenes = new ArrayList<>();
        subScenes.add(subSceneBO);
        detailDto.setSubSceneList(subScenes);
        sceneDetail.postValue(detailDto);
    }

    /**
     * Fills in the common device fields and appends the action to actionBOS. The name and category
     * are copied only when the device is found in the current home's cached device list; if it is
     * not, those two fields are left unset.
     */
    public final void addDeviceAction(Context mContext, List<AbstractActionBO> actionBOS,
                                      BaseDeviceActionBO deviceActionBO, String productId, String deviceId) {
        SceneDeviceInfo deviceInfo = findDeviceInfo(mContext, deviceId);

        deviceActionBO.setExecutorFlag(2);
        deviceActionBO.setPrdId(productId);
        deviceActionBO.setDevId(deviceId);
        if (deviceInfo != null) {
            deviceActionBO.setDevName(deviceInfo.getDeviceName());
            deviceActionBO.setCatgId(deviceInfo.getCategoryId());
        }
        actionBOS.add(deviceActionBO);
    }

    /**
     * Appends to the sub-scene list that the current value already holds and then sets the value
     * again so observers are told about the change. setValue means this must be called on the main
     * thread. Nothing happens when no scene is loaded yet.
     */
    public void addSubScene(SubSceneBO subSceneBO) {
        SceneDetailDto dto = sceneDetail.getValue();
        if (dto == null) {
            return;
        }
        List<SubSceneBO> subSceneBOList = dto.getSubSceneList();
        subSceneBOList.add(subSceneBO);
        dto.setSubSceneList(subSceneBOList);
        sceneDetail.setValue(dto);
    }

    public MutableLiveData<String> getCreateErrorCode() {
        return createErrorCode;
    }

    public MediatorLiveData<ResponseEntity<SceneCreateDto>> getCreateResponse() {
        return createResponse;
    }

    /**
     * The executor id is the device id reported by the scene ability proxy; saveScene stamps it
     * onto the DTO.
     */
    public String getExecutorId() {
        Context mContext = LibContext.getInstance().getAppInfo().getContext();
        return SceneAbilityProxy.getInstance(mContext).getDeviceId(LibContext.getInstance().getAppInfo().getContext());
    }

    public MutableLiveData<Integer> getSwitchStatus3() {
        return switchStatus3;
    }

    public MutableLiveData<SceneCreateDto> getCreatedScene() {
        return createdScene;
    }

    public MutableLiveData<SceneDetailDto> getSceneDetailData() {
        return sceneDetail;
    }

    public MutableLiveData<Integer> getSwitchStatus6() {
        return switchStatus6;
    }

    public void fetchSwitchStatus6() {
        fetchSwitchStatus(6, switchStatus6);
    }

    public void fetchSwitchStatus3() {
        fetchSwitchStatus(3, switchStatus3);
    }

    /**
     * Posts the status for switchType into m. A cached bean whose status is above -1 is used
     * straight away with no request. Otherwise the status is queried, the bean is stored in the
     * cache, and the status is posted from the callback.
     */
    public void fetchSwitchStatus(int switchType, final MutableLiveData<Integer> m) {
        DiscoverSwitchBean bean = SceneService.getCommonService().getSwitchCache(switchType);
        if (bean != null && bean.getSwitchStatus() > -1) {
            LogUtil.logInfo(TAG, "hasCache querySwitch " + switchType + " status: " + bean.getSwitchStatus());
            m.postValue(bean.getSwitchStatus());
            return;
        }

        SceneService.getCommonService().querySwitchStatus(switchType, responseEntity -> {
            DiscoverSwitchBean switchBean = (DiscoverSwitchBean) responseEntity.getData();
            // When the response carries no bean, nothing is posted or cached, so m keeps its
            // earlier value, which starts at 0.
            if (switchBean == null) {
                LogUtil.logWarn(TAG, "querySwitch " + switchType + " switchBean is null");
                return;
            }
            SceneService.getCommonService().putSwitchCache(switchType, switchBean);
            LogUtil.logInfo(TAG, "querySwitch " + switchType + " status: " + switchBean.getSwitchStatus());
            m.postValue(switchBean.getSwitchStatus());
        }, throwable -> LogUtil.logError(TAG, "throwable " + switchType + " = " + throwable.getMessage()));
    }

    /**
     * Blocks the calling thread for up to 5 seconds while it gets a home id, then hands the actual
     * save to the thread pool. The captured dto is the same object held in sceneDetail, so
     * saveScene changes that live value.
     */
    public void submitScene(String sceneName, boolean isCreateScene, final String from) {
        SceneDetailDto dto = sceneDetail.getValue();
        if (dto == null) {
            LogUtil.logWarn(TAG, "createScene but SceneDetailDto is null");
            return;
        }

        submitting.postValue(true);
        // The AtomicReference lets the lambdas write the result. It starts as "" and is reset to
        // "" on error or timeout, so saveScene always receives a non-null home id.
        AtomicReference<String> homeId = new AtomicReference<>("");
        getHomeIdSingle(SceneService.getCommonService().getHomeId())
                .timeout( 5000, TimeUnit.MILLISECONDS)
                .blockingSubscribe(homeId::set, e -> {
                    homeId.set("");
                    LogUtil.logError("homeId error:" + e);
                });

        String resolvedHomeId = homeId.get();
        ThreadPoolManager.getInstance().execute(() -> saveScene(dto, sceneName, resolvedHomeId, isCreateScene, from));
    }


    /**
     * Runs on a pool thread, so every result is published with postValue. The steps are: drop
     * empty sub-scenes, validate the rest, settle the name, stamp the home and executor ids, take
     * a separate copy through JSON, and then create or update. Each path ends by posting the
     * outcome to its own LiveData fields.
     */
    public final void saveScene(SceneDetailDto sceneDetailDto, String sceneName, String homeId, boolean isCreateScene, String from) {


        List<SubSceneBO> subSceneBOList = sceneDetailDto.getSubSceneList();
        // Removes sub-scenes that have no conditions, no actions and no extra conditions. This
        // changes the list held by sceneDetail itself.
        subSceneBOList.removeIf(subSceneBO -> ListUtil.isEmpty(subSceneBO.getConditionList())
                && ListUtil.isEmpty(subSceneBO.getActionList())
                && ListUtil.isEmpty(subSceneBO.getAdditionalConditionList()));

        for (SubSceneBO subScene : subSceneBOList) {
            // Each remaining sub-scene validates its own parameters before the request is built.
            subScene.checkParamValid();
        }
        sceneDetailDto.setSubSceneList(subSceneBOList);
        String name = sceneName;
        if (TextUtils.isEmpty(name)) {
            name = this.sceneName.getValue();
        }

        // The name comes, in order, from the argument, then the sceneName field, then the action
        // format of the first sub-scene's first action. This expects at least one sub-scene to
        // remain after the removal above.
        name = resolveSceneName(name, sceneDetailDto.getSubSceneList().get(0).getActionList());

        if (StringUtil.isNullOrEmpty(name)) {
            // When no name can be found, the create path's null error code is posted and nothing
            // is sent, whichever mode was asked for.
            createErrorCode.postValue(null);
            return;
        }
        if (StringUtil.isNotEmpty(name)) {
            // Deletes every '、' character from the name.
            name = name.replaceAll("、", "");
        }


        // Names longer than 36 characters are cut to their first 35. For example, a 40-character
        // name becomes 35 characters, while a name of exactly 36 is kept as it is.
        if (name.length() > 36) {
            name = name.substring(0, 35);
        }
        sceneDetailDto.setName(name);
        sceneDetailDto.setHomeId(homeId);
        sceneDetailDto.setExecutorId(getExecutorId());
        // Serialising with Gson and reading back with Jackson gives sceneDetailDtoB, a separate
        // instance that is sent to the server, and createSceneReq, a request view used only for
        // analytics. Later changes to either one do not touch the posted sceneDetail object.
        String sceneString = GsonUtil.toJson5(sceneDetailDto);
        SceneDetailDto sceneDetailDtoB = SceneJacksonUtil.readValue(sceneString, SceneDetailDto.class);
        sceneDetail.postValue(sceneDetailDto);
        try {
            if (isCreateScene) {
                sceneDetailDtoB.checkParamValid();
                CreateSceneReq createSceneReq = SceneJacksonUtil.readValue(sceneString, CreateSceneReq.class);
                // The create request sends the Jackson copy; createSceneReq is only passed to
                // reportCreateScene.
                Flowable<ResponseEntity<SceneCreateDto>> responseEntityFlowable = SceneRestApi.getInstance().createScene(sceneDetailDtoB);
                if (responseEntityFlowable == null) {
                    LogUtil.logDebug(TAG, "createScene  but createScene back entity is null");
                    return;
                }
                ResponseEntity<SceneCreateDto> responseEntity = null;
                try {
                    // Waits for the first emission. Any throwable is logged and leaves
                    // responseEntity null, which is then handled as a missing response.
                    responseEntity = responseEntityFlowable.blockingFirst();
                    LogUtil.logDebug(TAG, "createScene: " + responseEntity.getSimpleString());

                } catch (Throwable throwable) {
                    LogUtil.logError(TAG, "createScene: throw throwable: " + throwable.getMessage());
                }

                if (responseEntity == null) {
                    LogUtil.logWarn(TAG, "createScene but responseEntity is null");
                    createErrorCode.postValue(null);
                    return;
                }
                // A response with no error code or no description is treated as unusable: a null
                // code is posted, no failure report is made, and createResponse is not posted.
                if (TextUtils.isEmpty(responseEntity.getErrorCode()) || TextUtils.isEmpty(responseEntity.getErrorDesc())) {
                    LogUtil.logWarn(TAG, "createScene but errorCode is null or errorDesc is null");
                    createErrorCode.postValue(null);
                    return;
                }
                // The code is posted before the check for "0", so observers of createErrorCode see
                // both failures and successes.
                createErrorCode.postValue(responseEntity.getErrorCode());
                if (!"0".equals(responseEntity.getErrorCode())) {
                    createResponse.postValue(responseEntity);
                    reportCreateScene(createSceneReq, "failed");
                    return;
                }

                createdScene.postValue(responseEntity.getData());

                reportCreateScene(createSceneReq, "succeed");

                // Only the first sub-scene's actions are checked. Each selected PushActionBO sends
                // its own CreateSceneEvent carrying the from tag, so two selected push actions
                // produce two events.
                SubSceneBO subSceneBO = sceneDetailDtoB.getSubSceneList().get(0);

                List<AbstractActionBO> actionBOS = subSceneBO.getActionList();
                for (AbstractActionBO actionBO : actionBOS) {
                    if (actionBO instanceof PushActionBO && actionBO.getSelected()) {
                        CreateSceneEvent sceneEvent = new CreateSceneEvent();
                        sceneEvent.setSceneHavePush(true);
                        sceneEvent.setFrom(from);
                        SimpleEventBus.notifyObservers(sceneEvent);
                    }
                }
            } else {
                sceneDetailDtoB.checkParamValid();
                // Updates are sent in full mode on the same copied DTO after validation.
                sceneDetailDtoB.setFullMode(true);
                Flowable<ResponseEntity<UpdateSceneDto>> responseEntityFlowable = SceneRestApi.getInstance().editScene(sceneDetailDtoB);
                if (responseEntityFlowable == null) {
                    LogUtil.logDebug(TAG, "updateScene  but updateScene back entity is null");
                    return;
                }
                ResponseEntity<UpdateSceneDto> responseEntity = null;
                try {
                    responseEntity = responseEntityFlowable.blockingFirst();
                    LogUtil.logDebug(TAG, "updateScene: " + responseEntity.getSimpleString());

                } catch (Throwable throwable) {
                    LogUtil.logError(TAG, "updateScene: throw throwable: " + throwable.getMessage());
                }

                // Unlike the create path, a missing or unusable update response posts nothing
                // except the final submitting false.
                if (responseEntity == null) {
                    LogUtil.logWarn(TAG, "updateScene but responseEntity is null");
                    return;
                }
                if (TextUtils.isEmpty(responseEntity.getErrorCode()) || TextUtils.isEmpty(responseEntity.getErrorDesc())) {
                    LogUtil.logWarn(TAG, "createScene but errorCode is null or errorDesc is null");
                    return;
                }
                updateErrorCode.postValue(responseEntity.getErrorCode());
                if (!"0".equals(responseEntity.getErrorCode())) {
                    updateResponse.postValue(responseEntity);
                    return;
                }

                // On success the id posted is the scene id taken from the copy that was sent, not
                // one taken from the response.
                updatedSceneId.postValue(sceneDetailDtoB.getSceneId());
            }
        } finally {
            // Runs on every exit from the try block, including the early returns, so submitting is
            // cleared once a request has been attempted.
            submitting.postValue(false);
        }

    }

    /**
     * Searches the user's cached device list for the current home, chosen by the wallpaper
     * configuration, and returns the first entry whose device id equals deviceId
     * (TextUtils.equals, so two nulls also match). Returns null when there is no match.
     */
    public final SceneDeviceInfo findDeviceInfo(Context mContext, String deviceId) {
        List<SceneDeviceInfo> deviceInfoList = SceneService.getCommonService().getUserDeviceInfoUseHomeCache(mContext, WallpaperConfig.getCurrentHomeId());
        for (SceneDeviceInfo info : deviceInfoList) {
            if (TextUtils.equals(deviceId, info.getDeviceId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * A non-empty id is returned as it is. Otherwise the service is asked again, and if that still
     * gives nothing, the single waits for the first non-empty value from the current home id
     * stream. Empty values from that stream are skipped, so the single may never emit, and the
     * caller's timeout covers that.
     */
    public final Single<String> getHomeIdSingle(String homeId) {
        if (TextUtils.isEmpty(homeId)) {
            return Single.create(emitter -> {
                String id = SceneService.getCommonService().getHomeId();
                if (!TextUtils.isEmpty(id)) {
                    emitter.onSuccess(id);
                } else {
                    SceneService.getCommonService().getCurrentHomeIdLd().subscribe(it -> {
                        if (!TextUtils.isEmpty(it)) {
                            emitter.onSuccess(it);
                        }
                    });
                }
            });
        }
        return Single.just(homeId);
    }

    /**
     * A null, empty, or whitespace-only name is replaced by the first action's format. Any other
     * name is returned unchanged, including any spaces around it.
     */
    public String resolveSceneName(String sceneName, List<AbstractActionBO> actions) {
        if (TextUtils.isEmpty(sceneName) || sceneName.trim().isEmpty()) {
            sceneName = getFirstActionFormat(actions);
        }
        return sceneName;
    }

    /**
     * Builds an ordered map of fields for one create-result analytics event and sends it. The
     * condition, extra-condition and action data from every sub-scene is flattened into parallel
     * lists. If the request has no sub-scenes, the method returns before sending anything.
     */
    public final void reportCreateScene(CreateSceneReq createSceneReq, String createResult) {
        if (createSceneReq == null) {
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000539");
        map.put("eventDesc", "createScene");
        map.put("sceneName", StringUtil.isNullOrEmpty(createSceneReq.name) ? "" : createSceneReq.name);
        map.put("sceneCreateResult", StringUtil.isNullOrEmpty(createResult) ? "" : createResult);
        if (ListUtil.isEmpty(createSceneReq.subSceneList)) {
            return;
        }
        List<String> conditionTypeList = new ArrayList<>();
        List<String> conditionEventIdList = new ArrayList<>();
        List<String> conditionFormatList = new ArrayList<>();

        List<String> conditionTriggerTypeList = new ArrayList<>();
        List<String> conditionTriggerEventIdList = new ArrayList<>();
        List<String> conditionTriggerFormatList = new ArrayList<>();

        List<String> triggerTypeList = new ArrayList<>();
        List<String> triggerEventIdList = new ArrayList<>();
        List<String> triggerFormatList = new ArrayList<>();

        List<String> actionTypeList = new ArrayList<>();
        List<String> actionEventIdList = new ArrayList<>();
        List<String> actionFormatList = new ArrayList<>();

        List<String> actionTriggerTypeList = new ArrayList<>();
        List<String> actionTriggerEventIdList = new ArrayList<>();
        List<String> actionTriggerFormatList = new ArrayList<>();

        // Type and format lists gain one entry for every item. An event id is added only for the
        // subtypes tested below, so id lists can be shorter than type lists. For example, a device
        // condition plus a condition of another type gives two types but only one event id.
        for (NewCreateSubSceneReq subSceneReq : createSceneReq.subSceneList) {
            List<AbstractConditionReq> conditionReqList = subSceneReq.conditionList;
            if (ListUtil.isNotEmpty(conditionReqList)) {
                for (AbstractConditionReq conditionReq : conditionReqList) {
                    String type = conditionReq.getType();
                    conditionTypeList.add(type);

                    if (conditionReq instanceof DeviceConditionReq) {
                        DeviceConditionReq deviceConditionReq = (DeviceConditionReq) conditionReq;
                        conditionEventIdList.add(deviceConditionReq.eventId);
                    } else if (conditionReq instanceof PhoneConditionReq) {
                        PhoneConditionReq phoneConditionReq = (PhoneConditionReq) conditionReq;
                        conditionEventIdList.add(phoneConditionReq.eventId);
                    }

                    conditionFormatList.add(conditionReq.conditionFormat);

                    // Extra conditions attached to a condition go into the condition-trigger
                    // lists, separate from the sub-scene-level extra conditions that are collected
                    // next.
                    List<AbstractAdditionalConditionReq> additionalConditionReqList = conditionReq.additionalConditionList;

                    if (ListUtil.isNotEmpty(additionalConditionReqList)) {
                        for (AbstractAdditionalConditionReq additionalCondition : additionalConditionReqList) {
                            conditionTriggerTypeList.add(additionalCondition.getType());

                            if (additionalCondition instanceof DeviceAdditionalConditionReq) {
                                DeviceAdditionalConditionReq deviceAdditionalCondition = (DeviceAdditionalConditionReq) additionalCondition;
                                conditionTriggerEventIdList.add(deviceAdditionalCondition.eventId);
                            } else if (additionalCondition instanceof PhoneAdditionalConditionReq) {
                                PhoneAdditionalConditionReq phoneAdditionalCondition = (PhoneAdditionalConditionReq) additionalCondition;
                                conditionTriggerEventIdList.add(phoneAdditionalCondition.eventId);
                            } else if (additionalCondition instanceof AppAdditionalConditionReq) {
                                AppAdditionalConditionReq appAdditionalCondition = (AppAdditionalConditionReq) additionalCondition;
                                conditionTriggerEventIdList.add(appAdditionalCondition.eventId);
                            }

                            conditionTriggerFormatList.add(additionalCondition.additionalConditionFormat);
                        }
                    }
                }
            }
            // Extra conditions set directly on the sub-scene fill the plain trigger lists.
            List<AbstractAdditionalConditionReq> additionalConditionReqs = subSceneReq.additionalConditionList;
            if (ListUtil.isNotEmpty(additionalConditionReqs)) {
                for (AbstractAdditionalConditionReq additionalCondition : additionalConditionReqs) {
                    triggerTypeList.add(additionalCondition.getType());

                    if (additionalCondition instanceof DeviceAdditionalConditionReq) {
                        DeviceAdditionalConditionReq deviceAdditionalCondition = (DeviceAdditionalConditionReq) additionalCondition;
                        triggerEventIdList.add(deviceAdditionalCondition.eventId);
                    } else if (additionalCondition instanceof PhoneAdditionalConditionReq) {
                        PhoneAdditionalConditionReq phoneAdditionalCondition = (PhoneAdditionalConditionReq) additionalCondition;
                        triggerEventIdList.add(phoneAdditionalCondition.eventId);
                    } else if (additionalCondition instanceof AppAdditionalConditionReq) {
                        AppAdditionalConditionReq appAdditionalCondition = (AppAdditionalConditionReq) additionalCondition;
                        triggerEventIdList.add(appAdditionalCondition.eventId);
                    }

                    triggerFormatList.add(additionalCondition.additionalConditionFormat);
                }
            }


            List<AbstractActionReq> actionReqList = subSceneReq.actionList;
            if (ListUtil.isNotEmpty(actionReqList)) {
                for (AbstractActionReq actionReq : actionReqList) {
                    actionTypeList.add(actionReq.type);

                    // Among actions, only phone actions add an event id.
                    if (actionReq instanceof PhoneActionReq) {
                        PhoneActionReq phoneActionReq = (PhoneActionReq) actionReq;
                        actionEventIdList.add(phoneActionReq.eventId);
                    }
                    actionFormatList.add(actionReq.actionFormat);

                    List<AbstractAdditionalConditionReq> actionAdditionalConditionReqList = actionReq.additionalConditionList;

                    if (ListUtil.isNotEmpty(actionAdditionalConditionReqList)) {
                        for (AbstractAdditionalConditionReq additionalCondition : actionAdditionalConditionReqList) {
                            actionTriggerTypeList.add(additionalCondition.getType());

                            if (additionalCondition instanceof DeviceAdditionalConditionReq) {
                                DeviceAdditionalConditionReq deviceAdditionalCondition = (DeviceAdditionalConditionReq) additionalCondition;
                                actionTriggerEventIdList.add(deviceAdditionalCondition.eventId);
                            } else if (additionalCondition instanceof PhoneAdditionalConditionReq) {
                                PhoneAdditionalConditionReq phoneAdditionalCondition = (PhoneAdditionalConditionReq) additionalCondition;
                                actionTriggerEventIdList.add(phoneAdditionalCondition.eventId);
                            } else if (additionalCondition instanceof AppAdditionalConditionReq) {
                                AppAdditionalConditionReq appAdditionalCondition = (AppAdditionalConditionReq) additionalCondition;
                                actionTriggerEventIdList.add(appAdditionalCondition.eventId);
                            }

                            actionTriggerFormatList.add(additionalCondition.additionalConditionFormat);
                        }
                    }
                }
            }
        }

        // Each list is stored using List.toString, so for example two types a and b become the
        // text "[a, b]".
        map.put("sceneCreateConditionTypeList", conditionTypeList.toString());
        map.put("sceneCreateConditionEventIdList", conditionEventIdList.toString());
        map.put("sceneCreateConditionFormatList", conditionFormatList.toString());
        map.put("sceneCreateConditionTriggerTypeList", conditionTriggerTypeList.toString());
        map.put("sceneCreateConditionTriggerEventIdList", conditionTriggerEventIdList.toString());
        map.put("sceneCreateConditionTriggerFormatList", conditionTriggerFormatList.toString());
        map.put("sceneCreateTriggerTypeList", triggerTypeList.toString());
        map.put("sceneCreateTriggerEventIdList", triggerEventIdList.toString());
        map.put("sceneCreateTriggerFormatList", triggerFormatList.toString());
        map.put("sceneCreateActionTypeList", actionTypeList.toString());
        map.put("sceneCreateActionEventIdList", actionEventIdList.toString());
        map.put("sceneCreateActionFormatList", actionFormatList.toString());
        map.put("sceneCreateActionTriggerTypeList", actionTriggerTypeList.toString());
        map.put("sceneCreateActionTriggerEventIdList", actionTriggerEventIdList.toString());
        map.put("sceneCreateActionTriggerFormatList", actionTriggerFormatList.toString());
        HAUtil.reportEvent880012103(map);
    }

    /**
     * Returns the action format of the first action, or an empty string when the list is null or
     * empty.
     */
    public String getFirstActionFormat(List<AbstractActionBO> actionBOList) {
        if (ListUtil.isNotEmpty(actionBOList)) {
            return actionBOList.get(0).getActionFormat();
        } else {
            return "";
        }
    }
}
