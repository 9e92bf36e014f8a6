/*
 * Holds the observable state of the shared scene detail page and fills it from a blocking network
 * lookup. loadSceneDetailAsync moves that lookup onto the shared thread pool. loadSceneDetail then
 * publishes the result through postValue into the detail, deeplink, original-scene flag and
 * missing-detail LiveData, which the page reads through the getters.
 */
package com.hihonor.magichome.scene.ui.detail;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.infrastructure.entity.detail.ShareSceneDetailDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;
import com.hihonor.magichome.scene.ui.common.SceneViewModel;
import com.hihonor.magichome.scene.ui.service.SceneNetworkService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 分享场景详情页面 ViewModel
 */
public class ShareSceneDetailViewModel extends SceneViewModel {
    private static final String TAG = "ShareSceneDetailViewModel";
    public final MutableLiveData<ShareSceneDetailDto> sceneDetail = new MutableLiveData<>();
    public final MutableLiveData<String> deeplink = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showOriginalScene = new MutableLiveData<>();
    public final MutableLiveData<Boolean> detailMissing = new MutableLiveData<>();
    public final MutableLiveData<String> sceneId = new MutableLiveData<>();
    /**
     * 响应数据
     */
    public final MediatorLiveData<ResponseEntity> responseResult = new MediatorLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * 场景更新结果liveData
     */
    public final MediatorLiveData<ResponseEntity<UpdateSceneDto>> updateResult = new MediatorLiveData<>();

    public MutableLiveData<Boolean> getDetailMissing() {
        return detailMissing;
    }

    public MutableLiveData<ShareSceneDetailDto> getSceneDetail() {
        return sceneDetail;
    }

    public MutableLiveData<String> getDeeplink() {
        return deeplink;
    }

    public MutableLiveData<Boolean> getShowOriginalScene() {
        return showOriginalScene;
    }

    /**
     * Blocks on the network call, so callers on the main thread should go through
     * loadSceneDetailAsync. Values are posted with postValue because this normally runs on a
     * worker thread, where setValue would throw.
     */
    public final void loadSceneDetail(String sceneId) {
        // 同步获取数据
        ShareSceneDetailDto sceneDetail = SceneNetworkService.getShareSceneDetailDto(sceneId);
        LogUtil.logDebug(TAG, "querySceneDetailSync: sceneDetail is null#" + (sceneDetail == null));
        // On success, detailMissing is cleared before the detail is posted, and a null deeplink
        // posts nothing, so observers keep any earlier deeplink. On failure only detailMissing
        // becomes true and the other values stay as they were; for example, a detail from an
        // earlier successful load remains.
        if (sceneDetail != null) {
            detailMissing.postValue(false);
            this.sceneDetail.postValue(sceneDetail);
            if (sceneDetail.getDeeplink() != null) {
                deeplink.postValue(sceneDetail.getDeeplink());
            }
            showOriginalScene.postValue(sceneDetail.isShowOriginalScene());
        } else {
            detailMissing.postValue(true);
        }
    }

    public void loadSceneDetailAsync(String sceneId) {
        ThreadPoolManager.getInstance().execute(() -> loadSceneDetail(sceneId));
    }
}
