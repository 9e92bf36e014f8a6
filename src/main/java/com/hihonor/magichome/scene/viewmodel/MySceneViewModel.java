/*
 * Loads a home's manually executed scene list through SceneListManager and publishes it, converted
 * by SceneDtoMappingMySceneList, on LiveData obtained from SceneDataRepository. Results can arrive
 * from cache and from an online fetch, and each arrival replaces the posted list; failures are
 * posted as messages on errorData.
 */
package com.hihonor.magichome.scene.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.SceneDataRepository;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.model.SceneDtoMappingMySceneList;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MySceneViewModel extends ViewModel {
    private static final String TAG = "MySceneViewModel";
    public AtomicBoolean requesting = new AtomicBoolean(false);
    public MutableLiveData<Object> sceneListData;
    public MutableLiveData<String> errorData;
    public String sceneMark;

    public MySceneViewModel() {
        SceneDataRepository dataRepository = SceneDataRepository.getInstance();
        errorData = dataRepository.newMessageLiveData();
        sceneListData = dataRepository.newResultLiveData();
    }

    /**
     * 返回执行ID
     * @return String
     */
    public String getSceneMark() {
        // The executor id is fetched once and cached; later calls return the same value unless
        // sceneMark is reset to empty.
        if (TextUtils.isEmpty(sceneMark)) {
            sceneMark = SceneUtil.getExecutorId();
        }
        return sceneMark;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * 加载手动执行场景
     *
     * @param homeId String
     */
    public void loadSceneList(String homeId) {
        // The home id is masked before logging.
        LogUtil.debug(TAG, "-sceneMark-1-, MySceneList homeId = " + SecurityUtil.maskContact(homeId));
        SceneListManager.getInstance(HonorApplication.getAppContext()).getSceneList(0, homeId,
                new SceneListManager.SceneListCallBack() {
                    @Override
                    public void onCache(List<SceneDto> result, ManualSceneInfo sceneStatusBean, boolean syncFail) {
                        // A cached result is published only when the sync did not fail; otherwise
                        // the cached list is ignored here.
                        if (!syncFail) {
                            sceneListData.postValue(SceneDtoMappingMySceneList.buildMySceneListBySceneDto(result));
                        }
                    }

                    @Override
                    public void onOnline(List<SceneDto> result, ManualSceneInfo sceneStatusBean) {
                        // The online result is posted even when null, and a null result
                        // additionally posts the code "1" on errorData.
                        sceneListData.postValue(SceneDtoMappingMySceneList.buildMySceneListBySceneDto(result));
                        if (result == null) {
                            errorData.postValue("1");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // The manager's message is forwarded unchanged.
                        errorData.postValue(message);
                    }
                });
    }

}
