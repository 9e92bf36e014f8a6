/*
 * Keeps the ordered list of top scenes in the server's user config under biz type "9" and biz id
 * "topScene". uploadSceneList sends the scene ids in order, and queryOrderSceneList reads them
 * back. Both are synchronized blocking calls wrapped in Observables by observeUploadSceneList and
 * observeOrderSceneList, so the network call runs on whatever scheduler the subscriber picks. The
 * uploading flag and uploadLatch make a caller wait up to three seconds for an upload in progress.
 * After each upload the latch is counted down and then replaced.
 */
package com.hihonor.magichome.scene.rnScene.manager;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.config.network.ConfigNetCore;
import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.request.UploadRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.network.service.ConfigService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.sceneList.model.SceneExecuteStateInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class SceneListUploadQueryManager {

    private static final String TAG = "SceneListUploadQueryManager";
    public static volatile SceneListUploadQueryManager instance;
    /**
     * Counted down once when an upload finishes and then replaced. A waiter that arrives during a
     * later upload blocks on that later upload's latch.
     */
    public CountDownLatch uploadLatch = new CountDownLatch(1);
    /**
     * Set just before the upload request and cleared in its finally block. Both methods check it
     * to decide whether to wait on the latch.
     */
    public boolean uploading = false;

    public static SceneListUploadQueryManager getInstance() {
        if (instance == null) {
            synchronized (SceneListUploadQueryManager.class) {
                if (instance == null) {
                    instance = new SceneListUploadQueryManager();
                }
            }
        }
        return instance;
    }

    /**
     *         排序的场景列表上传服务器
     */
    public final void uploadSceneListEmit(List<SceneDto> sceneDtoList,
                                        ObservableEmitter<List<SceneDto>> emitter) throws Throwable {
        // Delegates unchanged to uploadSceneList. observeUploadSceneList calls this method.
        uploadSceneList(sceneDtoList, emitter);
    }


    /**
     * 查询服务侧缓存查处的顶对场景列表
     */
    public final synchronized void queryOrderSceneList(ObservableEmitter<List<String>> emitter) {
        // Emits exactly one list and then completes. The list is the server content, or an empty
        // list when the response, its data or its content is empty, or when the request throws an
        // Exception. Request exceptions therefore reach subscribers as an empty list, not as
        // onError.
        LogUtil.info(TAG, "queryOrderSceneList start 1111");
        // Waits at most 3 seconds on the current latch. A timeout or an interruption is only
        // logged, and the query goes ahead anyway.
        if (uploading) {
            try {
                boolean await = uploadLatch.await(3, TimeUnit.SECONDS);
                LogUtil.info(TAG, "queryOrderSceneList:" + await);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "queryOrderSceneList error");
            }
        }
        LogUtil.info(TAG, "queryOrderSceneList start 2222");
        QueryRequestBean bean = new QueryRequestBean();
        bean.setBizType("9");
        bean.setBizId("topScene");
        try {
            // blockingFirst makes the request synchronous on the subscribing thread and holds this
            // object's monitor until it returns.
            ResponseEntity<QueryResponseBean> response =
                    ConfigNetCore.getInstance()
                            .createService(ConfigService.class)
                            .queryUserConfig(bean)
                            .blockingFirst();
            if (response != null) {
                    QueryResponseBean data = response.getData();
                    if (data != null && ListUtil.isNotEmpty(data.getContent())) {
                        emitter.onNext(data.getContent());
                        emitter.onComplete();
                    } else {
                        // 服务侧无数据
                        emitter.onNext(new ArrayList<>());
                        emitter.onComplete();
                    }
            } else {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
            }

        } catch (Exception e) {
            // 发生错误情况处理
            emitter.onNext(new ArrayList<>());
            emitter.onComplete();
            LogUtil.error(TAG, "queryOrderSceneList error:" + e.getMessage());
        }
    }


    /**
     * 上传缓存数据
     * @param sceneDtoList 需要上传的场景列表
     */
    public final synchronized void uploadSceneList(List<SceneDto> sceneDtoList, ObservableEmitter<List<SceneDto>> emitter) {
        // Uploads the scene ids in list order; a null or empty list uploads empty content.
        // Whatever the outcome, it emits the original sceneDtoList and completes. The server
        // response is not examined.
        LogUtil.info(TAG, "uploadSceneList start  11111");
        if (uploading) {
            try {
                boolean await = uploadLatch.await(3, TimeUnit.SECONDS);
                LogUtil.info(TAG, "uploadSceneList :" + await);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "uploadSceneList error");
            }
        }
        LogUtil.info(TAG, "uploadSceneList start 2222");
        UploadRequestBean bean = new UploadRequestBean();
        bean.setBizId("topScene");
        List<String> contentList = new ArrayList<>();
        if (ListUtil.isNotEmpty(sceneDtoList)) {
            contentList.addAll(sceneDtoList
                    .stream()
                    .map(SceneDto::getSceneId)
                    .collect(Collectors.toList()));
        }
        bean.setBizType("9");
        bean.setContent(contentList);
        // Set before the blocking request so that callers arriving meanwhile wait on the latch,
        // not proceed at once.
        uploading = true;
        LogUtil.debug(TAG, "updateSceneList bean:" + GsonUtil.toJson5(bean));
        try {
            ResponseEntity<Object> response =
                    ConfigNetCore.getInstance().createService(ConfigService.class)
                            .uploadUserConfig(bean)
                            .blockingFirst();
        } catch (Exception e) {
            LogUtil.warn(TAG, "uploadSceneList error:" + e.getMessage());
        } finally {
            // Runs after success or failure alike. It posts a SceneExecuteStateInfo event, emits,
            // clears the flag, releases the waiters, and then installs a fresh, unreleased latch
            // for the next upload.
            SimpleEventBus.notifyObservers(new SceneExecuteStateInfo());
            emitter.onNext(sceneDtoList);
            emitter.onComplete();
            uploading = false;
            uploadLatch.countDown();
            uploadLatch = new CountDownLatch(1);
        }
    }

    public Observable<List<String>> observeOrderSceneList() {
        // Nothing runs until subscription, and each subscription performs a new query.
        return Observable.create(emitter -> queryOrderSceneList(emitter));
    }

    public Observable<List<SceneDto>> observeUploadSceneList(List<SceneDto> sceneDtoList) {
        // Each subscription uploads again; the list is passed in when the Observable is built.
        return Observable.create(emitter -> uploadSceneListEmit(sceneDtoList, emitter));
    }
}
