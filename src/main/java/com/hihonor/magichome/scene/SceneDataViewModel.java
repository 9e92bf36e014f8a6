/*
 * Per-screen layer over the SceneDataRepository singleton: each action passes this model's message
 * and result holders to the matching repository method. All holders start null, so a screen must
 * call the matching getters before the actions. Otherwise the repository receives null holders:
 * message posts are skipped, but some result writes throw. Message getters create a new holder on
 * every call, while result getters create one once and reuse it. Only stopExecuteScene subscribes
 * here, and its disposable is kept in disposables until onCleared.
 */
package com.hihonor.magichome.scene;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Scene data view model.
 */
public class SceneDataViewModel extends ViewModel {
    private static final String TAG = SceneDataViewModel.class.getSimpleName();

    public MutableLiveData<String> templateSceneMessage = null;
    public MutableLiveData templateSceneResult = null;
    public MutableLiveData<String> setSceneMessage = null;
    public MutableLiveData setSceneResult = null;
    public MutableLiveData<String> batchSetMessage = null;
    public MutableLiveData batchSetResult = null;
    public MutableLiveData<String> deleteMessage = null;
    public MutableLiveData deleteResult = null;
    public MutableLiveData<String> sceneMessage = null;

    /**
     * Only stopExecuteScene adds to it. onCleared sets it to null, so no stop may start after the
     * model is cleared.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read at construction, which builds the singleton on first use.
     */
    public SceneDataRepository repository = SceneDataRepository.getInstance();

    /**
     * Batch dispatch scene to execute.
     * @param sceneId 场景下发后的日志id
     */
    public void batchSetScene(String sceneId) {
        LogUtil.logDebug(TAG, "batchSetExecutor call:" + sceneId);
        repository.queryExecuteResult(sceneId, batchSetMessage, batchSetResult);
    }

    /**
     * 创建模板场景
     * @param params 场景参数
     */
    public void createTemplateScene(JSONObject params) {
        LogUtil.logInfo(TAG, "createTemplateScene call");
        repository.createTemplateScene(params, templateSceneMessage, templateSceneResult);
    }

    /**
     * 删除精品场景
     * @param sceneId 场景id
     */
    public void deleteBoutiqueScene(String sceneId) {
        LogUtil.logInfo(TAG, "deleteBoutiqueScene call sceneId = " + sceneId);
        repository.deleteBoutiqueScene(sceneId, deleteMessage, deleteResult);
    }

    /**
     * 删除场景
     * @param sceneId 场景id
     */
    public void deleteScene(String sceneId) {
        LogUtil.logInfo(TAG, "deleteScene call sceneId = " + sceneId);
        repository.deleteScene(sceneId, deleteMessage, deleteResult);
    }

    public LiveData<String> getBatchSetMessage() {
        // Every call makes a new holder. A holder returned by an earlier call receives no later
        // batch messages.
        batchSetMessage = repository.newMessageLiveData();
        return batchSetMessage;
    }

    public LiveData getBatchSetResult() {
        // Created once, so repeated calls return the same holder and existing observers stay
        // attached.
        if (batchSetResult == null) {
            batchSetResult = repository.newResultLiveData();
        }
        return batchSetResult;
    }

    public LiveData<String> getDeleteMessage() {
        // Replaced on every call, and shared by deleteScene and deleteBoutiqueScene.
        deleteMessage = repository.newMessageLiveData();;
        return deleteMessage;
    }

    public LiveData getDeleteResult() {
        if (deleteResult == null) {
            deleteResult = repository.newResultLiveData();
        }
        return deleteResult;
    }

    public MutableLiveData<String> getSceneMessage() {
        sceneMessage = repository.newMessageLiveData();
        return sceneMessage;
    }

    public LiveData<String> getTemplateSceneMessage() {
        // Replaced on every call, like the other message getters.
        templateSceneMessage = repository.newMessageLiveData();
        return templateSceneMessage;
    }

    public LiveData getTemplateSceneResult() {
        // Created once and reused, so createTemplateScene's results always reach the first holder
        // handed out.
        if (this.templateSceneResult == null) {
            this.templateSceneResult = repository.newResultLiveData();
        }
        return this.templateSceneResult;
    }

    public LiveData<String> getSetSceneMessage() {
        // Replaced on every call. The two status actions and setScene all post to this holder.
        setSceneMessage = repository.newMessageLiveData();
        return setSceneMessage;
    }

    @Override
    public void onCleared() {
        // clear disposes any running stop requests, after which the field is nulled.
        if (null != disposables && !disposables.isDisposed()) {
            disposables.clear();
            disposables = null;
        }
        super.onCleared();
    }

    public LiveData getSetSceneResult() {
        if (setSceneResult == null) {
            setSceneResult = repository.newResultLiveData();
        }
        return setSceneResult;
    }

    /**
     * 设置精品场景状态
     * @param id 精品场景id
     * @param status 精品场景状态
     */
    public void setBoutiqueSceneStatus(String id,String status) {
        LogUtil.logInfo(TAG, "setBoutiqueSceneSceneStatus call");
        // The two status actions and setScene all post to setSceneMessage and setSceneResult, so
        // their values arrive on the same holders.
        repository.setBoutiqueSceneStatus(id, status, setSceneMessage, setSceneResult);
    }

    public void setBoutiqueSceneStatusCode(String sceneId, int enableStatus) {
        LogUtil.logInfo(TAG, "setBoutiqueSceneSceneStatus call");
        repository.setBoutiqueSceneStatusCode(sceneId, enableStatus, setSceneMessage, setSceneResult);
    }

    /**
     * 保存场景
     * @param params 参数
     */
    public void setScene(JSONObject params) {
        LogUtil.logInfo(TAG, "setScene call");
        repository.setScene(params, setSceneMessage, setSceneResult);
    }

    /**
     * 结束场景执行
     * @param sceneId 场景id
     * @param sceneLogId 场景执行id
     */
    public void stopExecuteScene(String smartHomeId, String sceneId, String sceneLogId) {
        LogUtil.logInfo(TAG, "stopExecuteScene call sceneId = "+sceneId+" sceneLogId "+sceneLogId);
        // Subscribes on IO without observeOn, so both handlers run on an IO thread. The outcome is
        // only logged and no holder is updated.
        disposables.add(
            SceneRestApi.getInstance().stopExecuteScene(smartHomeId, sceneId, sceneLogId)
            .subscribeOn(Schedulers.io())
            .subscribe(entity -> {
                onStopSuccess(entity);
            }, e -> {
                    onStopError(e);
                }));
    }

    /**
     * Logs only; the entity's code and data are not read.
     */
    public static void onStopSuccess(ResponseEntity entity) throws Throwable {
        LogUtil.logInfo(TAG, "stop ok");
    }

    public static void onStopError(Throwable e) throws Throwable {
        LogUtil.logInfo(TAG, "stop error");
    }
}
