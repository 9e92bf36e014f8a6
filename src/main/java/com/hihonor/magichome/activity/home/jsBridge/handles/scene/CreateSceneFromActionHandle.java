/*
 * Creates one or more scenes for the device and product ids passed to the constructor, from
 * actions a web page sends through the bridge. handle validates the payload: network, non-empty
 * JSON, at least one scene and unique titles. It then either opens CreateSceneActivity for a
 * single scene without actions, or builds a SceneDetailDto per scene through buildSceneDetail,
 * buildSubScene and buildActionList and posts each with createSceneAsync. A CountDownLatch sized
 * to the scene count and a ResultPair array indexed by scene position are shared with the async
 * callbacks. handle blocks on the latch, then replies with one boolean per scene in request order.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.scene;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionBO;
import com.hihonor.magichome.scene.action.device.model.DeviceActionBO;
import com.hihonor.magichome.scene.action.device.model.actionInfo.DeviceActionInfoBo;
import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionBO;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.event.hand.HandConditionBO;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.scenedevice.ca.CAInfoRepo;
import com.hihonor.magichome.scene.view.CreateSceneActivity;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class CreateSceneFromActionHandle extends BridgeHandler {
    private static final String TAG = CreateSceneFromActionHandle.class.getSimpleName();
    /**
     * Device id used for the device lookup, the CA info query, every built action and the editor
     * intent; prdId is used the same way.
     */
    public final String devId;
    public final String prdId;

    public CreateSceneFromActionHandle(String devId, String prdId) {
        this.devId = devId;
        this.prdId = prdId;
    }

    /**
     * Uses the passed id when it is non-empty; otherwise defers to fetchHomeId, which runs only
     * when the Single is subscribed.
     */
    private Single<String> resolveHomeId(String homeId) {
        if (!TextUtils.isEmpty(homeId)) {
            return Single.just(homeId);
        }
        return Single.create(CreateSceneFromActionHandle::fetchHomeId);
    }

    /**
     * Reads the stored home id again and, if it is still empty, waits for a value from the
     * current-home stream.
     */
    private static void fetchHomeId(SingleEmitter<String> emitter) throws Throwable {
        String nameID = SceneService.getCommonService().getHomeId();
        if (!TextUtils.isEmpty(nameID)) {
            emitter.onSuccess(nameID);
            return;
        }
        SceneService.getCommonService().getCurrentHomeIdLd()
                .subscribe(nameID2 -> onHomeIdReceived(emitter, nameID2));
    }

    /**
     * An empty id emits nothing, so the Single stays pending until the caller's 5-second timeout
     * raises an error.
     */
    private static void onHomeIdReceived(SingleEmitter<String> emitter, String nameID) throws Throwable {
        if (!TextUtils.isEmpty(nameID)) {
            emitter.onSuccess(nameID);
        }
    }

    /**
     * Error path of the home-id lookup, including that timeout: the scene is then saved with an
     * empty home id.
     */
    public static void onHomeIdError(AtomicReference homeId, Throwable e) throws Throwable {
        homeId.set("");
        LogUtil.logError("homeId error:" + e);
    }


    /**
     * Per-scene outcome written by the async callbacks. A fresh instance is false with a null
     * code, so a scene that never answers counts as failed.
     */
    @Keep
    public static class ResultPair {
        private String errCode;
        private boolean status;

        /**
         * The static accessors read and write the same fields as the bean getters and setters
         * below; the callbacks and handle use the static form.
         */
        public static String extractErrCode(ResultPair pair) {
            return pair.errCode;
        }

        public static boolean extractStatus(ResultPair pair) {
            return pair.status;
        }

        public static void assignErrCode(ResultPair pair, String v) {
            pair.errCode = v;
        }

        public static void assignStatus(ResultPair pair, boolean v) {
            pair.status = v;
        }

        public String getErrCode() {
            return errCode;
        }

        public boolean isStatus() {
            return status;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

    /**
     * Records the server reply for scene index type and releases one latch count. A reply missing
     * either the error code or the description is a failure; otherwise only code "0" is a success.
     * The code is stored in every branch so that handle can look for "500007".
     */
    public static void onCreateSceneResponse(ResultPair[] results, int type, CountDownLatch latch,
            ResponseEntity resp) throws Throwable {
        LogUtil.logDebug(TAG, resp.toString());
        if (TextUtils.isEmpty(resp.getErrorCode()) || TextUtils.isEmpty(resp.getErrorDesc())) {
            LogUtil.logWarn(TAG, "createScene but errorCode is null or errorDesc is null");
            ResultPair.assignStatus(results[type], false);
            ResultPair.assignErrCode(results[type], resp.getErrorCode());
            latch.countDown();
            return;
        }
        if ("0".equals(resp.getErrorCode())) {
            ResultPair.assignStatus(results[type], true);
            ResultPair.assignErrCode(results[type], resp.getErrorCode());
        } else {
            ResultPair.assignStatus(results[type], false);
            ResultPair.assignErrCode(results[type], resp.getErrorCode());
        }
        latch.countDown();
    }

    /**
     * Covers transport and timeout errors: it marks the scene failed, leaves its code null, and
     * still counts down so that handle is not held for the full 30 seconds.
     */
    public static void onCreateSceneError(ResultPair[] results, int type, CountDownLatch latch, Throwable e)
            throws Throwable {
        ResultPair.assignStatus(results[type], false);
        latch.countDown();
        LogUtil.logError(TAG, "createScene: throw throwable: " + e.getMessage());
    }

    /**
     * Every created scene gets exactly one HandConditionBO, formatted with the
     * new_scene_condition_click string.
     */
    public final List<AbstractConditionBO> buildConditionList(Context context) {
        List<AbstractConditionBO> conditionList = new ArrayList<>();
        HandConditionBO conditionBO = new HandConditionBO();
        conditionBO.updateConditionFormat(context, context.getString(R.string.new_scene_condition_click));
        conditionList.add(conditionBO);
        return conditionList;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        // The early-return paths below never reach the end() call made after the latch wait.
        begin("createSceneFromAction", prdId);
        if (!SysUtil.isNetworkConnected(context)) {
            reportResult("no network", "-102");
            LogUtil.logInfo(TAG, "handler: no network ");
            respondWithError(JsErrorCode.HONORCONNECT_NO_NETWORK, null, callBack);
            return;
        }

        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "create data is null");
            reportResult("create data is null", "-101");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
            return;
        }

        // Jackson maps the payload onto CreateSceneParam; its own devId and prdId are not read,
        // because the constructor's values are used throughout.
        CreateSceneParam createSceneParam = JacksonUtil.fromJson(data, CreateSceneParam.class);
        if (createSceneParam == null) {
            LogUtil.logInfo(TAG, "parse data is null");
            reportResult("parse data is null", "-101");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
            return;
        }

        List<SceneData> sceneData = CreateSceneParam.extractSceneData(createSceneParam);
        if (sceneData == null || sceneData.isEmpty()) {//没有要创建的场景
            LogUtil.logInfo(TAG, "sceneData is empty");
            reportResult("sceneData is empty", "-101");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
            return;
        }
        List<String> sceneNames = new ArrayList<>();
        Set<String> sceneNameSet = new HashSet<>();
        for (SceneData sceneData1 : sceneData) {
            sceneNames.add(SceneData.extractSceneTitle(sceneData1));
            sceneNameSet.add(SceneData.extractSceneTitle(sceneData1));
        }
        // Titles must be distinct: ["A","B","A"] gives a set of 2 against a list of 3 and is
        // rejected. Two null titles also count as a repeat.
        if (sceneNameSet.size() < sceneNames.size()) {
            LogUtil.logInfo(TAG, "scene name can not repeat!!");
            reportResult("scene name repeat", "-101");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBack);
            return;
        }

        // Exactly one scene with a null or empty action list is handed to the scene editor with
        // its title and the device ids. The page gets data [true] without any server call.
        if (sceneData.size() == 1 && (SceneData.extractActionList(sceneData.get(0)) == null
                || SceneData.extractActionList(sceneData.get(0)).isEmpty())) {
            Intent intent = CreateSceneActivity.createIntentWithParams(context, "create_scene_from_device_detail",
                    SceneData.extractSceneTitle(sceneData.get(0)), prdId, devId);

            IntentHelper.startActivitySafe(context, intent, CreateSceneActivity.class.getSimpleName());

            JSONObject result = new JSONObject();
            JSONArray resultArr = new JSONArray();
            resultArr.add(true);
            result.put("data", resultArr);
            respondWithError(JsErrorCode.SUCCESS, result, callBack);
            return;
        }

        // results and the latch are both sized to the scene count, so every callback index has a
        // slot and each scene must count down exactly once.
        int sceneNum = sceneData.size();
        ResultPair[] results = new ResultPair[sceneNum];
        for (int i = 0; i < sceneData.size(); i++) {
            results[i] = new ResultPair();
        }

        CountDownLatch countDownLatch = new CountDownLatch(sceneData.size());
        // Scene building runs on this thread and can block per scene, for up to 5 s on the home id
        // and 10 s on CA info; only the create requests are asynchronous.
        for (int i = 0; i < sceneData.size(); i++) {
            SceneData data1 = sceneData.get(i);
            List<ActionData> action = SceneData.extractActionList(data1);

            SceneDetailDto sceneDetailDto = buildSceneDetail(context, SceneData.extractSceneTitle(data1), action);

            createSceneAsync(sceneDetailDto, i, results, countDownLatch);
        }

        //for循环中创建场景请求，等待所有请求返回，回调H5创建结果
        try {
            // On timeout or interruption the reply is still sent, and scenes that have not
            // answered keep status false.
            boolean await = countDownLatch.await(30L, TimeUnit.SECONDS);
            if (!await) {
                LogUtil.logInfo(TAG, "create scene time out");
            }
        } catch (InterruptedException e) {
            LogUtil.logError(TAG, "countDownLatch.await exception");
        }

        end();

        JSONObject result = new JSONObject();
        JSONArray resultArr = new JSONArray();
        // error code 500007: the scene count limit has been reached
        boolean isError404 = false;
        // Example: two scenes where the second fails with "500007" give data [true,false] and
        // SCENE_NUM_REACH_MAX. Without that code the reply is SUCCESS even when some entries are
        // false.
        for (int i = 0; i < sceneNum; i++) {
            ResultPair resultPair = results[i];
            resultArr.add(ResultPair.extractStatus(resultPair));

            if ("500007".equals(ResultPair.extractErrCode(resultPair))) {
                isError404 = true;
            }
        }
        result.put("data", resultArr);
        if (isError404) {
            respondWithError(JsErrorCode.SCENE_NUM_REACH_MAX, result, callBack);
            return;
        }

        respondWithError(JsErrorCode.SUCCESS, result, callBack);
    }

    /**
     * Returns null when the title is empty or no sub-scene can be built, and createSceneAsync then
     * marks that scene failed. The executor id is the local device id from SceneAbilityProxy.
     */
    public final SceneDetailDto buildSceneDetail(Context context, String sceneTitle, List<ActionData> action) {
        SceneDetailDto sceneDetailDto = null;
        try {
            if (StringUtil.isNullOrEmpty(sceneTitle)) {
                LogUtil.logInfo(TAG, "scene title null");
                return null;
            }

            SubSceneBO subSceneBo = buildSubScene(context, action);

            if (subSceneBo == null) {
                LogUtil.logInfo(TAG, "getSubSceneBo error");
                return null;
            }

            sceneDetailDto = new SceneDetailDto();
            List<SubSceneBO> subSceneList = new ArrayList<>();
            subSceneList.add(subSceneBo);
            sceneDetailDto.setSubSceneList(subSceneList);
            sceneDetailDto.setExecutorId(SceneAbilityProxy.getInstance(
                    HonorApplication.getAppContext()).getDeviceId(HonorApplication.getAppContext()));
            sceneDetailDto.setUseRecommendName(true);
            sceneDetailDto.setName(sceneTitle);
            sceneDetailDto.setFromTemplate(false);

            // Blocks for up to 5 s on the home id; any error or timeout leaves the empty initial
            // value.
            AtomicReference<String> atomicReference = new AtomicReference<>("");
            resolveHomeId(SceneService.getCommonService().getHomeId())
                    .timeout(5000, TimeUnit.MILLISECONDS)
                    .blockingSubscribe(atomicReference::set, e -> onHomeIdError(atomicReference, e));
            sceneDetailDto.setHomeId(atomicReference.get());
        } catch (Exception e) {
            LogUtil.logError(TAG, "createSceneDto error" + e.getMessage());
        }
        return sceneDetailDto;
    }

    /**
     * Wraps the actions as sub-scene index 0 with the hand condition and an empty
     * additional-condition list; returns null when the actions cannot be built.
     */
    public final SubSceneBO buildSubScene(Context context, List<ActionData> action) {
        List<AbstractActionBO> actionBoList = buildActionList(context, action);
        if (actionBoList == null) {
            return null;
        }

        SubSceneBO subSceneBo = new SubSceneBO();
        subSceneBo.setSubSceneIndex(0);
        subSceneBo.setConditionList(buildConditionList(context));
        subSceneBo.setActionList(actionBoList);
        subSceneBo.setAdditionalConditionList(new ArrayList<>());
        return subSceneBo;
    }

    /**
     * Turns page actions into device action objects for devId. It returns null, failing the whole
     * scene, in any of these cases: the list is empty, the device or its CA info is missing, the
     * CA info has no "actionList" entries, or any requested action is absent from them.
     */
    public final List<AbstractActionBO> buildActionList(Context context, List<ActionData> actions) {
        if (ListUtil.isEmpty(actions)) {
            return null;
        }

        DeviceInfo deviceInfoEntity = DeviceUtil.getDeviceInfoByDevId(context, devId, false, false);
        if (deviceInfoEntity == null) {
            LogUtil.logError("deviceInfo null");
            return null;
        }

        DeviceCAInfo caInfoEntity = null;
        try {
            // Blocks for up to 10 s; an error or timeout is logged and treated the same as missing
            // CA info.
            caInfoEntity = CAInfoRepo.getInstance().getInfoSingle(prdId, devId).timeout(10, TimeUnit.SECONDS)
                    .blockingGet();
        } catch (Exception e) {
            LogUtil.logError("get ca error");
        }
        if (caInfoEntity == null) {
            LogUtil.logError("caInfo null");
            return null;
        }

        List<DeviceCaPropertyInfo> ca = caInfoEntity.getActionUIInfo();
        if (ListUtil.isEmpty(ca)) {
            LogUtil.logError("actionUIInfo null");
            return null;
        }
        // Keyed by (serviceId, actionId). android.util.Pair compares both parts with equals, so a
        // fresh Pair built from an action finds the entry.
        Map<Pair, DeviceCaPropertyInfo> caMap = new HashMap<>();

        for (DeviceCaPropertyInfo propertyInfo : ca) {
            if ("actionList".equals(propertyInfo.getActionUiType())) {
                String keyService = propertyInfo.getServiceId();
                String keyAction = propertyInfo.getActionId();
                Pair<String, String> key = new Pair<>(keyService, keyAction);
                caMap.put(key, propertyInfo);
            }
        }

        if (caMap.isEmpty()) {
            LogUtil.logError("no action in actionUIInfo");
            return null;
        }

        // All actions are checked before any is built, so one unknown action rejects them all. For
        // example, actions (s1,a1) and (s1,a9) with only (s1,a1) in the map return null.
        for (ActionData action : actions) {
            if (!caMap.containsKey(new Pair<>(action.getServiceId(), action.getActionId()))) {
                LogUtil.logError("this action is not in actionUIInfo");
                return null;
            }
        }

        // A single control type from the CA info applies to every action of this device: 1 builds
        // TerminalDeviceActionBO, anything else DeviceActionBO.
        int controlType = caInfoEntity.getControlType();

        List<AbstractActionBO> actionBOList = new ArrayList<>();

        for (ActionData action : actions) {

            BaseDeviceActionBO deviceActionBo;

            // control type 1 builds a terminal device action
            if (controlType == 1) {
                deviceActionBo = new TerminalDeviceActionBO();
                actionBOList.add(deviceActionBo);
            } else {
                deviceActionBo = new DeviceActionBO();
                actionBOList.add(deviceActionBo);
            }

            deviceActionBo.setPropertyList(new ArrayList<>());
            deviceActionBo.setDevId(devId);
            deviceActionBo.setPrdId(prdId);
            deviceActionBo.setDevName(deviceInfoEntity.getDevName());
            deviceActionBo.setCatgId(deviceInfoEntity.getCategoryId());
            deviceActionBo.setServiceId(action.getServiceId());
            deviceActionBo.setSelected(true);

            DeviceActionInfoBo deviceActionInfoBo = new DeviceActionInfoBo();
            deviceActionInfoBo.setActionId(action.getActionId());
            deviceActionInfoBo.setName(action.getActionName());

            deviceActionBo.setActionInfo(deviceActionInfoBo);
            deviceActionBo.setVersion(5);
            // The matching CA entry formats the action; this lookup cannot miss, because every key
            // was checked above.
            deviceActionBo.updateActionFormat(context,
                    caMap.get(new Pair<>(action.getServiceId(), action.getActionId())));
        }

        return actionBOList;
    }

    /**
     * Posts one scene and settles results[type]. A null DTO or a null request stream marks the
     * scene failed and counts down at once. Otherwise the request runs on the io scheduler with a
     * 10-second timeout, and either the response or the error callback counts down.
     */
    public final void createSceneAsync(SceneDetailDto sceneDetailDto, int type, ResultPair[] results,
            CountDownLatch countDownLatch) {
        if (sceneDetailDto == null) {
            ResultPair.assignStatus(results[type], false);
            countDownLatch.countDown();
            return;
        }

        Flowable<? extends ResponseEntity> responseEntityFlowable = SceneRestApi.getInstance().createScene(sceneDetailDto);
        if (responseEntityFlowable == null) {
            LogUtil.logDebug(TAG, "createScene  but createScene back entity is null");
            ResultPair.assignStatus(results[type], false);
            countDownLatch.countDown();
            return;
        }
        responseEntityFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(t -> onCreateSceneResponse(results, type, countDownLatch, t),
                        e -> onCreateSceneError(results, type, countDownLatch, e));
    }

    /**
     * Jackson target for the page payload; handle reads only sceneData from it.
     */
    @Keep
    public static class CreateSceneParam {
        private String devId;
        private String prdId;
        private List<SceneData> sceneData;

        public static List extractSceneData(CreateSceneParam createSceneParam) {
            return createSceneParam.sceneData;
        }

        public String getDevId() {
            return devId;
        }

        public String getPrdId() {
            return prdId;
        }

        public List<SceneData> getSceneData() {
            return sceneData;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }

        public void setSceneData(List<SceneData> sceneData) {
            this.sceneData = sceneData;
        }
    }

    /**
     * One scene to create. Its title becomes the scene name and its actions are matched against
     * the device's CA info; type is not read here.
     */
    @Keep
    public static class SceneData {
        private List<ActionData> actionList;
        private String sceneTitle;
        private String type;

        public static List extractActionList(SceneData sceneData) {
            return sceneData.actionList;
        }

        public static String extractSceneTitle(SceneData sceneData) {
            return sceneData.sceneTitle;
        }

        public List<ActionData> getActionList() {
            return actionList;
        }

        public String getSceneTitle() {
            return sceneTitle;
        }

        public String getType() {
            return type;
        }

        public void setActionList(List<ActionData> actionList) {
            this.actionList = actionList;
        }

        public void setSceneTitle(String sceneTitle) {
            this.sceneTitle = sceneTitle;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One action chosen on the page. serviceId and actionId must match an "actionList" CA entry,
     * and actionName becomes the action's display name.
     */
    @Keep
    public static class ActionData {
        private String actionId;
        private String actionName;
        private String serviceId;

        public String getActionId() {
            return actionId;
        }

        public String getActionName() {
            return actionName;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }
    }
}
