/*
 * Loads recommended scenes for a room and batch-adds the scenes the user selects, reporting both
 * through LiveData that the UI observes. getExclusiveScene must run before loadRecommendScene so
 * the cached scene source exists when the repository binds requestStatus to it. addScenes reads
 * the signed-in account's user id, builds a JSON request body and hands it to the repository. The
 * result comes back asynchronously through batchAddResult and addStatus. buildExclusiveSceneBean
 * wraps a scene list under a localized title for display.
 */
package com.hihonor.magichome.scene.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.BatchAddSceneManager;
import com.hihonor.magichome.scene.SceneDataRepository;
import com.hihonor.magichome.scene.bean.RecommendSceneBean;
import com.hihonor.magichome.scene.bean.SceneListBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RecommendViewModel extends AndroidViewModel {
    public static final String TAG = "RecommendViewModel";
    /**
     * Filled by the repository during loadRecommendScene and bound to sceneSource there, so
     * observers see the load status.
     */
    public MutableLiveData<String> requestStatus = null;
    public LiveData sceneSource = null;
    /**
     * Passed to the repository together with batchAddResult in addScenes; neither is set anywhere
     * else in this class.
     */
    public MutableLiveData<String> addStatus = null;
    public MutableLiveData<ResponseEntity<String>> batchAddResult = null;
    public MutableLiveData<List<RecommendSceneBean>> sceneList;
    public MutableLiveData<List<RecommendSceneBean>> checkedList;
    public SceneDataRepository repository;

    public RecommendViewModel(@NonNull @NotNull Application application) {
        super(application);
        repository = SceneDataRepository.getInstance();
        sceneList = new MutableLiveData<>();
        checkedList = new MutableLiveData<>();

        batchAddResult = new MutableLiveData<>();
        addStatus = new MutableLiveData<>();
        requestStatus = new MutableLiveData<>();
    }

    /**
     * Fetches the repository's scene source on the first call only and returns that same LiveData
     * on every later call.
     */
    public LiveData getExclusiveScene() {
        if (sceneSource == null) {
            sceneSource = repository.getSceneSource();
        }
        return sceneSource;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }


    /**
     * 加载推荐场景
     */
    public void loadRecommendScene(String roomId, boolean hasLocationDevice, boolean hasUIDevice) {
        // requestStatus is bound to the cached sceneSource before the load starts, so load results
        // come back through requestStatus. Only getExclusiveScene sets sceneSource.
        repository.bindLiveData(requestStatus, sceneSource);
        repository.loadRecommendScenes(roomId, requestStatus, hasLocationDevice, hasUIDevice);
    }

    /**
     * Returns without a request when the list is null or empty, or when the user id is empty. With
     * no account info the user id falls back to a single space, and the add result is delivered
     * through batchAddResult and addStatus rather than returned.
     */
    public void addScenes(List<RecommendSceneBean> sceneList, String devId) throws JSONException {
        if (sceneList == null || sceneList.size() == 0) {
            LogUtil.info(TAG, "toBatchAddScene list is null or empty");
            return;
        }
        String uid;
        HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
        if (honorAccountInfo != null) {
            uid = honorAccountInfo.getUserId();
        } else {
            uid = " ";
        }
        if (StringUtil.isEmpty(uid)) {
            LogUtil.info(TAG, "toBatchAddScene uid is null or empty");
            return;
        }
        // The body carries the chosen scenes, the device id and the user id, and is logged before
        // the request is sent.
        JSONObject batchAddSceneJson = BatchAddSceneManager.createSceneBody(sceneList, devId, uid);
        LogUtil.info(TAG, "batchAddSceneJson=" +
                (batchAddSceneJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(batchAddSceneJson) : batchAddSceneJson.toString()));
        repository.batchAddScenes(BatchAddSceneManager.createSceneBody(sceneList, devId, uid), batchAddResult, addStatus);
    }

    /**
     * 构建专属的场景数据
     */
    public SceneListBean<RecommendSceneBean> buildExclusiveSceneBean(List<RecommendSceneBean> scenes) {
        // Passes the given list through as the items without copying or filtering, and reads the
        // title string from the application instance rather than from this view model.
        SceneListBean<RecommendSceneBean> sceneListBean = new SceneListBean<>(1);
        sceneListBean.setTitle(HonorApplication.getInstance().getString(R.string.exclusive_scene));
        sceneListBean.setItems(scenes);
        return sceneListBean;
    }

}
