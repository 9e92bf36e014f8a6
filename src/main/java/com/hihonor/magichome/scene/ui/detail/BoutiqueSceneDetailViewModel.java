/*
 * Holds the boutique scene detail screen's state and runs its load, create, update and delete
 * calls. Loading runs on a pool thread, merges device commands and posts the detail to
 * sceneDetailLiveData. Create and update go through MagicHomeDorneRoManager as Rx streams observed
 * on the main thread; each posts the response, or null on error, into saveResult or updateResult.
 * Delete goes through SceneDataRepository, which reports into the LiveData objects handed out by
 * getDeleteResult and getDeleteState. Those getters are called before deleteScene so that its
 * outcome reaches an observer.
 */
package com.hihonor.magichome.scene.ui.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.SceneDataRepository;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.ui.service.SceneNetworkService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 精品场景详情ViewModel
 */
public class BoutiqueSceneDetailViewModel extends ViewModel {
    private static final String TAG = BoutiqueSceneDetailViewModel.class.getSimpleName();
    /**
     * 精品场景详情
     */
    public final MutableLiveData<SceneDetailDto> sceneDetailLiveData = new MutableLiveData<>();
    public final SceneDataRepository repository;
    public final MediatorLiveData<ResponseEntity<String>> saveResult;
    public final MediatorLiveData<ResponseEntity<String>> updateResult;
    /**
     * Stays null until getDeleteResult is called. deleteScene passes whatever this field holds at
     * the moment it runs.
     */
    public MutableLiveData<String> deleteResultData = null;
    public MutableLiveData deleteStateData = null;

    {
        repository = SceneDataRepository.getInstance();
        saveResult = new MediatorLiveData<>();
        updateResult = new MediatorLiveData<>();
    }

    /**
     * 获取精品场景保存的结果
     *
     * @return 保存结果
     */
    public MediatorLiveData<ResponseEntity<String>> getSaveResult() {
        return saveResult;
    }

    /**
     * 调用保存接口保存精品场景
     *
     * @param sceneDetailDto 场景信息
     */
    public void createScene(SceneDetailDto sceneDetailDto) {
        // Only the error path posts null. A successful response is posted into saveResult
        // unchanged, whatever it contains.
        MagicHomeDorneRoManager.getInstance().createScene2(sceneDetailDto).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postSaveResult, this::postSaveError);
    }

    /**
     * 根据 sceneId 删除精品场景
     *
     * @param sceneId 场景Id
     */
    public void deleteScene(String sceneId) {
        LogUtil.info(TAG, "deleteBoutiqueScene call sceneId = " + sceneId);
        repository.deleteScene(sceneId, deleteResultData, deleteStateData);
    }

    /**
     * 获取删除后的结果
     *
     * @return 删除后的结果
     */
    public MutableLiveData<String> getDeleteResult() {
        // Each call replaces the field with a new LiveData from the repository. Observers of an
        // earlier instance therefore get nothing from later deleteScene calls.
        deleteResultData = repository.newMessageLiveData();
        return deleteResultData;
    }

    /**
     * 获取当前删除的状态
     *
     * @return 删除的状态码
     */
    public LiveData getDeleteState() {
        // Unlike the message LiveData, this one is created once and then reused on every later
        // call.
        if (deleteStateData == null) {
            deleteStateData = repository.newResultLiveData();
        }
        return deleteStateData;
    }

    /**
     * 异步加载精品场景详情
     *
     * @param sceneId 精品场景Id
     */
    public void loadSceneDetailAsync(String sceneId) {
        // The service call returns the detail synchronously, so it runs on the pool rather than on
        // the caller's thread. The result comes back through postValue.
        ThreadPoolManager.getInstance().execute(() -> fetchSceneDetail(sceneId));
    }

    /**
     * 暴露用于观察精品场景详情的 LiveData
     *
     * @return LiveData-精品场景详情
     */
    public LiveData<SceneDetailDto> getSceneDetail() {
        return sceneDetailLiveData;
    }

    /**
     * 获取修改精品场景结果
     *
     * @return 修改结果
     */
    public MediatorLiveData<ResponseEntity<String>> getUpdateResult() {
        return updateResult;
    }

    /**
     * 把保存精品场景返回结果放入Live Data
     *
     * @param responseEntity 返回结果
     */
    public final void postSaveResult(ResponseEntity responseEntity) throws Throwable {
        saveResult.postValue(responseEntity);
    }

    /**
     * 保存精品场景出错时放入空结果
     *
     * @param throwable 错误信息
     */
    public final void postSaveError(Throwable throwable) throws Throwable {
        saveResult.postValue(null);
    }

    /**
     * 获取精品场景详情的实际逻辑
     *
     * @param sceneId 精品场景Id
     */
    public final void fetchSceneDetail(String sceneId) {
        SceneDetailDto sceneDetail = SceneNetworkService.getSceneDetailDto(sceneId);
        // A null detail is posted as well, so observers receive a value on every load, not only
        // when one was found.
        if (sceneDetail != null) {
            // 将设备控制指令合并为多属性设备控制指令
            sceneDetail.collapseDeviceToDeviceMulti();
        }
        // 更新精品场景详情中的 LiveData 数据
        sceneDetailLiveData.postValue(sceneDetail);
    }

    /**
     * 把修改精品场景返回结果放入Live Data
     *
     * @param responseEntity 修改响应
     */
    public final void postUpdateResult(ResponseEntity responseEntity) throws Throwable {
        updateResult.postValue(responseEntity);
    }

    /**
     * 修改精品场景出错时放入空结果
     *
     * @param throwable 错误异常
     */
    public final void postUpdateError(Throwable throwable) throws Throwable {
        updateResult.postValue(null);
    }

    /**
     * 使用场景详情更新一次
     */
    public void reloadSceneDetail() {
        LogUtil.info(TAG, "reloadSceneDetail...");
        // Posting the same object again makes active observers run again with it. Nothing is
        // posted if no detail has been loaded yet.
        SceneDetailDto sceneDetailDto = sceneDetailLiveData.getValue();
        if (sceneDetailDto != null) {
            sceneDetailLiveData.postValue(sceneDetailDto);
        }
    }

    /**
     * 修改精品场景
     *
     * @param sceneDetailDto 场景内容
     */
    public void updateScene(SceneDetailDto sceneDetailDto) {
        // Same flow as createScene, but it feeds updateResult; a failure posts null there.
        MagicHomeDorneRoManager.getInstance().updateScene2(sceneDetailDto).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postUpdateResult, this::postUpdateError);
    }
}
