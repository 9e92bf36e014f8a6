/*
 * Backs the scene detail screen by holding the loaded scene in sceneDetailLiveData and by
 * querying, saving and deleting it through SceneRestApi's Rx streams. Their subscriptions go into
 * disposables and are cleared in onCleared. A query response's JSON data is parsed into
 * SceneDetailDto, filled with support status and posted. Save and delete responses post their
 * error code, and any code other than "0" also posts the whole response into saveResult or
 * deleteResult. Before saving, device actions are checked for missing properties, and a failed
 * check posts a fixed error code instead of sending the request. The async entry points hand work
 * to the shared thread pool.
 */
package com.hihonor.magichome.scene.ui.detail;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.SceneDataRepository;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.bean.SceneDetailBeanReq;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneReq;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.ui.common.SceneViewModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

/**
 * 场景详情页面的视图模型
 *
 */
public final class SceneDetailViewModel extends SceneViewModel {
    /**
     * 日志TAG
     */
    private static final String TAG = "SceneDetailViewModel";

    /**
     * The current scene. The id, name, first sub-scene and save all read its latest value, so they
     * return empty strings or do nothing until a query has posted a detail.
     */
    public final MutableLiveData<SceneDetailDto> sceneDetailLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> deleteErrorCode = new MutableLiveData<>();

    public final MediatorLiveData<ResponseEntity> deleteResult = new MediatorLiveData<>();

    public final MutableLiveData<String> errorCodeLiveData = new MutableLiveData<>();

    public final MediatorLiveData<ResponseEntity<UpdateSceneDto>> saveResult = new MediatorLiveData<>();

    /**
     * Null until setModifiedFlag posts a value, and isModifiedFlag reads null as false. Because
     * setModifiedFlag uses postValue, a read made right after it can still see the old value.
     */
    public final MutableLiveData<Boolean> modifiedFlagLiveData = new MutableLiveData<>();

    /**
     * Holds every query, save and delete subscription so that onCleared can dispose them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public SceneDataRepository repository;

    /**
     * 构造方法
     */
    public SceneDetailViewModel() {
        repository = SceneDataRepository.getInstance();
    }

    /**
     * 查询场景详情触发异常处理
     *
     * @param throwable 异常
     */
    public static void handleQueryError(Throwable throwable) throws Throwable {
        // Only logs the failure; the detail LiveData keeps its previous value.
        LogUtil.warn(TAG, "querySceneDetailSync but throwable is " + throwable.getMessage());
    }

    /**
     * 保存场景触发异常处理
     *
     * @param throwable 异常
     */
    public static void handleUpdateError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "updateScene: throw throwable: " + throwable.getMessage());
    }

    /**
     * 删除场景触发的异常处理
     *
     * @param throwable 异常
     */
    public static void handleDeleteError(Throwable throwable) throws Throwable {
        LogUtil.warn(TAG, "deleteScene but throwable is " + throwable.getMessage());
    }

    /**
     * 校验场景中设备动作的属性是否有效
     */
    public final boolean checkDeviceProperties(SceneDetailDto sceneDetailDto) {
        // Scans each sub-scene's actions and stops at the first BaseDeviceActionBO that has no
        // actionInfo and an empty property list. It then posts the fixed code and returns true,
        // which makes saveScene abort. Null sub-scenes, null or empty action lists and null
        // actions are skipped. A device action with actionInfo set passes whatever its properties
        // are. Example: a device action with null actionInfo and no properties ends the scan with
        // true.
        List<SubSceneBO> subSceneList = sceneDetailDto.getSubSceneList();
        if (ListUtil.isNotEmpty(subSceneList)) {
            for (int i = 0; i < subSceneList.size(); i++) {
                SubSceneBO subSceneBO = subSceneList.get(i);
                if ((subSceneBO == null) || (subSceneBO.getActionList() == null)) {
                    continue;
                }
                List<AbstractActionBO> actionList = subSceneBO.getActionList();
                if (!ListUtil.isNotEmpty(actionList)) {
                    continue;
                }
                for (int j = 0; j < actionList.size(); j++) {
                    if (actionList.get(j) != null) {
                        AbstractActionBO actionBO = actionList.get(j);
                        if (actionBO instanceof BaseDeviceActionBO) {
                            BaseDeviceActionBO baseDeviceActionBO = (BaseDeviceActionBO) actionBO;
                            if (baseDeviceActionBO.getActionInfo() != null) {
                                continue;
                            }
                            if (ListUtil.isEmpty(baseDeviceActionBO.getPropertyList())) {
                                errorCodeLiveData.postValue("600099");
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 删除场景
     */
    public void deleteCurrentScene() {
        // The id is read on the calling thread before the task is queued, so a detail posted later
        // does not change which scene is deleted. With nothing loaded, the id is the empty string.
        String sceneId = getCurrentSceneId();
        ThreadPoolManager.getInstance().execute(() -> deleteScene(sceneId));
    }

    /**
     * 获取删除结果
     */
    public MutableLiveData<String> getDeleteErrorCode() {
        return deleteErrorCode;
    }

    /**
     * 返回删除场景的结果
     * 只有删除失败才会返回结果
     */
    public MediatorLiveData<ResponseEntity> getDeleteResult() {
        return deleteResult;
    }

    /**
     * 返回场景是否有修改
     */
    public boolean isModifiedFlag() {
        // A flag that was never set counts as not modified.
        if (modifiedFlagLiveData.getValue() == null) {
            return false;
        }
        return modifiedFlagLiveData.getValue().booleanValue();
    }

    /**
     * 获得ModifiedFlagData
     */
    public LiveData<Boolean> getModifiedFlagData() {
        return modifiedFlagLiveData;
    }

    /**
     * 返回场景的id
     */
    public String getCurrentSceneId() {
        SceneDetailDto sceneDetailDto = sceneDetailLiveData.getValue();
        if (sceneDetailDto != null) {
            return sceneDetailDto.getSceneId();
        }
        return "";
    }

    /**
     * 获取场景详情数据
     */
    public MutableLiveData<SceneDetailDto> getSceneDetailData() {
        return sceneDetailLiveData;
    }

    /**
     * 返回场景的名称
     */
    public String getSceneName() {
        SceneDetailDto sceneDetailDto = sceneDetailLiveData.getValue();
        return sceneDetailDto == null ? "" : sceneDetailDto.getName();
    }

    /**
     * 获取子场景的id
     */
    public String getFirstSubSceneId() {
        SceneDetailDto sceneDetailDto = sceneDetailLiveData.getValue();
        if (sceneDetailDto == null) {
            LogUtil.warn(TAG, "getSubSceneId() sceneDetailDto=null return");
            return "";
        }
        // Returns an empty string when there is no detail or no sub-scene. Otherwise it returns
        // the id of element 0, whatever the list's length.
        if (ListUtil.isEmpty(sceneDetailDto.getSubSceneList())) {
            LogUtil.warn(TAG, "getSubSceneId() sceneDetailVo.getSubSceneList() is null return");
            return "";
        }
        return sceneDetailDto.getSubSceneList().get(0).getSubSceneId();
    }

    /**
     * 获取错误码
     */
    public MutableLiveData<String> getErrorCode() {
        return errorCodeLiveData;
    }

    /**
     * 返回更新或新增后的响应信息
     */
    public MediatorLiveData<ResponseEntity<UpdateSceneDto>> getSaveResult() {
        return saveResult;
    }

    /**
     * A response with an empty error code or an empty description is only logged and posts
     * nothing. Otherwise the code always goes to errorCodeLiveData, and only a code other than "0"
     * also sends the response to saveResult. Example: code "0" with a description posts just "0";
     * code "1001" with a description posts both; code "0" with an empty description posts nothing.
     */
    public final void handleSaveResponse(ResponseEntity<UpdateSceneDto> responseEntity) {
        LogUtil.info(TAG, "handleSaveResponse");
        if (responseEntity == null) {
            LogUtil.warn(TAG, "updateScene but responseEntity is null");
            return;
        }
        String errorCode = responseEntity.getErrorCode();
        if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(responseEntity.getErrorDesc())) {
            LogUtil.warn(TAG, "saveScene but errorCode is null");
            return;
        }
        // errorCode为0表示成功
        errorCodeLiveData.postValue(errorCode);
        if (!("0".equals(errorCode))) {
            saveResult.postValue(responseEntity);
        }
    }

    /**
     * 判断场景是否只有一个子场景且其中包含手动条件
     *
     * @return 只有一个子场景且包含手动条件时返回true
     */
    public boolean hasSingleHandCondition() {
        // True only when there is exactly one sub-scene and its condition list holds at least one
        // condition of type "hand". Zero or several sub-scenes, or no conditions, give false.
        // Example: a single sub-scene with conditions of some other type and then "hand" returns
        // true on reaching the second.
        SceneDetailDto sceneDetailDto = getSceneDetailData().getValue();
        if (sceneDetailDto == null) {
            return false;
        }
        if (sceneDetailDto.getSubSceneList() == null || sceneDetailDto.getSubSceneList().isEmpty()) {
            return false;
        }
        if (sceneDetailDto.getSubSceneList().size() > 1) {
            return false;
        }
        SubSceneBO subSceneBO = sceneDetailDto.getSubSceneList().get(0);
        if (subSceneBO.getConditionList() == null || subSceneBO.getConditionList().isEmpty()) {
            return false;
        }
        for (AbstractConditionBO condition : subSceneBO.getConditionList()) {
            if (condition.getType().equals("hand")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same gate as handleSaveResponse: an empty code or description posts nothing.
     * Otherwise the code reaches deleteErrorCode, and only a code other than "0" fills
     * deleteResult, so observers of getDeleteResult hear only of failures.
     */
    public final void handleDeleteResponse(ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            LogUtil.warn(TAG, "deleteScene but responseEntity is null");
            return;
        }
        String errorCode = responseEntity.getErrorCode();
        if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(responseEntity.getErrorDesc())) {
            LogUtil.warn(TAG, "deleteScene but errorCode is null or errorDesc is null");
            return;
        }
        deleteErrorCode.postValue(errorCode);
        if (!("0".equals(errorCode))) {
            // 如果删除失败
            deleteResult.postValue(responseEntity);
        } else {
            // 如果删除成功
            LogUtil.warn(TAG, "deleteScene but errorCode is " + errorCode);
        }
    }

    public final void deleteScene(String sceneId) {
        // If the API returns no Single, the failure is logged and the delete ends without posting
        // any result.
        Single<ResponseEntity> deleteSceneSingle = SceneRestApi.getInstance().deleteScene(sceneId);
        if (deleteSceneSingle == null) {
            LogUtil.error(TAG, "deleteSceneSingle is null");
            return;
        }
        disposables.add(deleteSceneSingle.subscribe(
                this::handleDeleteResponse,
                throwable -> handleDeleteError(throwable)
        ));
    }

    public final void handleQueryResponse(ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            LogUtil.warn(TAG, "querySceneDetailSync but responseEntity is null");
            return;
        }
        // The response data is cast to a Gson JsonObject and turned back into text so that Jackson
        // can build the SceneDetailDto. Data of any other type makes the cast throw.
        String jsonString = ((JsonObject) responseEntity.getData()).toString();
        LogUtil.debug(TAG, "getSceneDetail jsonString:" + jsonString);
        SceneDetailDto sceneDetail = SceneJacksonUtil.readValue(jsonString, SceneDetailDto.class);
        // 填充场景条件、动作的支持状态
        SceneUtil.fillSupportStatus(sceneDetail);
        LogUtil.info(TAG, "querySceneDetailSync: sceneDetail is null#" + (sceneDetail == null));
        sceneDetailLiveData.postValue(sceneDetail);
    }

    /**
     * 同步查询场景详情
     *
     * @param sceneId 场景Id
     */
    public final void querySceneDetail(String sceneId) {
        SceneDetailBeanReq beanReq = new SceneDetailBeanReq();
        beanReq.setSceneId(sceneId);

        Flowable<? extends ResponseEntity> querySceneBeanFlowable = SceneRestApi.getInstance().getSceneDetail(beanReq);
        // With no stream from the API, the query ends quietly and the detail LiveData keeps its
        // old value.
        if (querySceneBeanFlowable == null) {
            LogUtil.warn(TAG, "querySceneSingle is null return");
            return;
        }
        disposables.add(querySceneBeanFlowable.subscribe(
                this::handleQueryResponse,
                throwable -> handleQueryError(throwable)
        ));
    }

    public final void onSaveResponse(ResponseEntity responseEntity) throws Throwable {
        // The unchecked cast only narrows the generic type for the compiler; it does not inspect
        // the payload.
        handleSaveResponse((ResponseEntity<UpdateSceneDto>) responseEntity);
    }

    public final void saveScene() {
        SceneDetailDto sceneDetailDto = sceneDetailLiveData.getValue();
        if (sceneDetailDto == null) {
            LogUtil.warn(TAG, "saveScene but sceneLiveData.getValue() is null");
            return;
        }
        if (checkDeviceProperties(sceneDetailDto)) {
            return;
        }
        // setExecutorId and the later setFullMode change the object held by sceneDetailLiveData
        // directly, with no new post. Later readers of getValue see these edits.
        sceneDetailDto.checkParamValid();
        sceneDetailDto.setExecutorId(getExecutorId());
        //全量更新修改使用fullMode
        UpdateSceneReq req = SceneJacksonUtil.readValue(GsonUtil.toJson5(sceneDetailDto), UpdateSceneReq.class);
        req.isFullMode = Boolean.TRUE;
        sceneDetailDto.setFullMode(true);
        // The request body is the detail object itself, now marked as full mode.
        Flowable<? extends ResponseEntity> updateSceneSingle = SceneRestApi.getInstance().editScene(sceneDetailDto);
        if (updateSceneSingle == null) {
            LogUtil.error(TAG, "editSceneSingle is null");
            return;
        }
        disposables.add(
                updateSceneSingle.subscribe(
                        this::onSaveResponse,
                        throwable -> handleUpdateError(throwable)
                )
        );
    }

    /**
     * 异步查询场景详情
     */
    public void queryDetailAsync(String sceneId) {
        ThreadPoolManager.getInstance().execute(() -> querySceneDetail(sceneId));
    }

    /**
     * 保存场景
     */
    public void saveSceneAsync() {
        // saveScene reads sceneDetailLiveData on the pool thread. A value posted just before this
        // call may not be visible through getValue yet.
        ThreadPoolManager.getInstance().execute(this::saveScene);
    }

    /**
     * 设置场景是否被修改数据
     */
    public void setModifiedFlag(boolean modifiedFlag) {
        this.modifiedFlagLiveData.postValue(modifiedFlag);
    }

    @Override
    public void onCleared() {
        // clear disposes the stored subscriptions, so responses that arrive after this point reach
        // none of the handlers.
        disposables.clear();
        super.onCleared();
    }
}
