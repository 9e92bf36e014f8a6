/*
 * Holds one scene's detail and runs load, save and delete requests against SceneNetworkService on
 * ThreadPoolManager workers, publishing results through LiveData with postValue so observers get
 * them on the main thread. The SceneDetailVO in sceneDetailLiveData is the shared state: saveScene
 * sends it back and deleteSceneAsync takes its scene id, so a detail must be loaded before either
 * can act. Save and delete handle responses the same way: a response missing an error code or
 * description is only logged; otherwise the code is posted, and the full response is posted only
 * when that code is not "0".
 */
package com.hihonor.magichome.scene.ui.template;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.mvvm.SingleLiveEvent;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.SceneDataRepository;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;
import com.hihonor.magichome.scene.ui.common.SceneViewModel;
import com.hihonor.magichome.scene.ui.detail.SceneDetailVO;
import com.hihonor.magichome.scene.ui.service.SceneNetworkService;
import com.hihonor.magichome.utils.ConstantUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 场景详情ViewModel
 *
 */
public final class SceneDetailViewModel extends SceneViewModel {
    private static final String TAG = "SceneDetailViewModel";
    public final MutableLiveData<SceneDetailVO> sceneDetailLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> deleteErrorCodeLiveData = new MutableLiveData<>();
    public final MediatorLiveData<ResponseEntity> deleteResponseLiveData = new MediatorLiveData<>();
    public final MutableLiveData<String> saveErrorCodeLiveData = new MutableLiveData<>();
    public final MediatorLiveData<ResponseEntity<UpdateSceneDto>> saveResponseLiveData = new MediatorLiveData<>();
    public final MutableLiveData<String> sceneIdLiveData = new MutableLiveData<>();
    public final MutableLiveData<Pair<String, ConstantUtil.SceneDetailOperate>> operateLiveData = new MutableLiveData<>();
    public MutableLiveData<String> toastLiveData = null;
    public SingleLiveEvent<ErrorInfo> errorEvent = null;
    public MutableLiveData<String> messageLiveData = null;
    public SingleLiveEvent<ErrorInfo> errorInfoEvent = null;
    public SceneDataRepository repository = SceneDataRepository.getInstance();

    /**
     * 返回getSaveResponseLiveData
     *
     * @return 保存场景的响应LiveData
     */
    public MediatorLiveData<ResponseEntity<UpdateSceneDto>> getSaveResponseLiveData() {
        return this.saveResponseLiveData;
    }

    /**
     * Runs on the calling thread; deleteSceneAsync calls it from a worker.
     */
    public final void deleteScene(String sceneId) {
        ResponseEntity responseEntity = SceneNetworkService.deleteScene(sceneId);
        if (responseEntity == null) {
            LogUtil.logWarn(TAG, "deleteScene but responseEntity is null");
            return;
        }

        // Both fields must be non-empty. A response with code "0" but an empty description stops
        // here, and nothing is posted to observers.
        if (TextUtils.isEmpty(responseEntity.getErrorCode()) || TextUtils.isEmpty(responseEntity.getErrorDesc())) {
            LogUtil.logWarn(TAG, "deleteScene but errorCode is null or errorDesc is null");
            return;
        }
        // The code is posted before the branch, so every response that passes the check above
        // reaches deleteErrorCodeLiveData, including one with code "0".
        this.deleteErrorCodeLiveData.postValue(responseEntity.getErrorCode());
        if (!"0".equals(responseEntity.getErrorCode())) {
            this.deleteResponseLiveData.postValue(responseEntity);
        } else {
            LogUtil.logWarn(TAG, "deleteScene but errorCode is " + responseEntity.getErrorCode());
        }
    }

    /**
     * The result is posted even when it is null, so observers must treat a null detail as the
     * failed-load case.
     */
    public final void querySceneDetailSync(String sceneId) {
        SceneDetailVO sceneDetailVO = SceneNetworkService.getSceneDetailVo(sceneId);
        LogUtil.logInfo(TAG, "querySceneDetailSync: sceneDetail is null#" + (sceneDetailVO == null));
        this.sceneDetailLiveData.postValue(sceneDetailVO);
    }

    public final void saveScene() {
        // getValue sees only values already dispatched. A detail posted by a load that has not yet
        // reached the main thread is not seen here, and the save stops.
        SceneDetailVO sceneVO = this.sceneDetailLiveData.getValue();
        if (sceneVO == null) {
            LogUtil.logWarn(TAG, "saveScene but sceneLiveData.getValue() is null");
            return;
        }
        ResponseEntity responseEntity = SceneNetworkService.updateScene(toSceneVO(sceneVO));
        if (responseEntity == null) {
            LogUtil.logWarn(TAG, "saveScene but responseEntity is null");
            return;
        }
        if (TextUtils.isEmpty(responseEntity.getErrorCode()) || TextUtils.isEmpty(responseEntity.getErrorDesc())) {
            LogUtil.logWarn(TAG, "saveScene but errorCode is null or errorDesc is null");
            return;
        }
        // Same rule as deleteScene: the code is posted first, and the full response is posted only
        // when the code is not "0".
        this.saveErrorCodeLiveData.postValue(responseEntity.getErrorCode());
        if (!"0".equals(responseEntity.getErrorCode())) {
            this.saveResponseLiveData.postValue(responseEntity);
        } else {
            LogUtil.logWarn(TAG, "saveScene but errorCode is " + responseEntity.getErrorCode());
        }
    }

    public void querySceneDetailAsync(String sceneId) {
        ThreadPoolManager.getInstance().execute(() -> querySceneDetailSync(sceneId));
    }

    /**
     * The detail to save is read on the worker when saveScene runs, not when this is called,
     * unlike deleteSceneAsync.
     */
    public void saveSceneAsync() {
        ThreadPoolManager.getInstance().execute(this::saveScene);
    }

    public void deleteSceneAsync() {
        // The id is read on the caller's thread before the hand-off, so a detail replaced
        // afterwards does not change which scene is deleted. When no detail is loaded, an empty id
        // is passed.
        final String sceneId = getSceneId();
        ThreadPoolManager.getInstance().execute(() -> deleteScene(sceneId));
    }

    /******************* get*********************/
    public MutableLiveData<String> getDeleteErrorCodeLiveData() {
        return deleteErrorCodeLiveData;
    }

    public MediatorLiveData<ResponseEntity> getDeleteResponseLiveData() {
        return deleteResponseLiveData;
    }

    /**
     * Returns an empty string instead of null when no detail has been loaded.
     */
    public String getSceneId() {
        SceneDetailVO sceneDetailVO = sceneDetailLiveData.getValue();
        return sceneDetailVO != null ? sceneDetailVO.getSceneId() : "";
    }

    public MutableLiveData<SceneDetailVO> getSceneDetailLiveData() {
        return sceneDetailLiveData;
    }

    public MutableLiveData<String> getSaveErrorCodeLiveData() {
        return saveErrorCodeLiveData;
    }
}
