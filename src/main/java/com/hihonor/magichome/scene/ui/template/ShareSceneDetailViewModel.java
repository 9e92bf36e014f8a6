/*
 * Loads a shared scene's detail on a ThreadPoolManager worker and spreads the result over several
 * LiveData with postValue: the detail itself, its deeplink, whether to show the original scene,
 * and a failure flag. querySceneDetailAsync starts the load. The response, id and extra LiveData
 * are declared here, but this class never writes them.
 */
package com.hihonor.magichome.scene.ui.template;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.infrastructure.entity.detail.ShareSceneDetailVO;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;
import com.hihonor.magichome.scene.ui.common.SceneViewModel;
import com.hihonor.magichome.scene.ui.service.SceneNetworkService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 分享场景详情ViewModel
 *
 */
public class ShareSceneDetailViewModel extends SceneViewModel {
    private static final String TAG = "ShareSceneDetailViewModel";
    public final MutableLiveData<ShareSceneDetailVO> shareSceneDetailLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> deeplinkLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showOriginalLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> failureLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> extraLiveData = new MutableLiveData<>();
    public final MediatorLiveData<ResponseEntity> responseLiveData = new MediatorLiveData<>();

    public final MutableLiveData<String> sceneIdLiveData = new MutableLiveData<>();
    public final MediatorLiveData<ResponseEntity<UpdateSceneDto>> updateResponseLiveData = new MediatorLiveData<>();

    public MutableLiveData<String> getDeeplinkLiveData() {
        return deeplinkLiveData;
    }

    /**
     * Runs on the worker thread. On success the failure flag is cleared first, then the detail,
     * deeplink and show-original flag are posted.
     */
    private void querySceneDetail(String sceneId) {
        ShareSceneDetailVO sceneDetail = SceneNetworkService.getShareSceneDetailVo(sceneId);
        LogUtil.logDebug(TAG, "querySceneDetailSync: sceneDetail is null#" + (sceneDetail == null));
        if (sceneDetail != null) {
            failureLiveData.postValue(false);
            shareSceneDetailLiveData.postValue(sceneDetail);
            // A null deeplink is not posted, so observers keep whatever value deeplinkLiveData
            // held before.
            if (sceneDetail.getDeeplink() != null) {
                deeplinkLiveData.postValue(sceneDetail.getDeeplink());
            }
            showOriginalLiveData.postValue(sceneDetail.isShowOriginalScene());
        } else {
            // On failure only the flag changes; the detail, deeplink and show-original LiveData
            // keep the values from any earlier load.
            failureLiveData.postValue(true);
        }
    }

    /**
     * 查询分享场景详情
     *
     * @param sceneId sceneID
     */
    public void querySceneDetailAsync(String sceneId) {
        ThreadPoolManager.getInstance().execute(() -> querySceneDetail(sceneId));
    }
}
