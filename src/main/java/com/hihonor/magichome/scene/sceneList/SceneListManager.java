/*
 * Loads a home's scene list by answering first from SceneListRepo's in-memory cache and then, when
 * asked, from the cloud. An online fetch zips the server list with a stored scene order,
 * rearranges the scenes to follow that order, and uploads a corrected order when the counts
 * differ. It then saves the result through SceneListRepo and answers every queued callback from
 * that cache. Callbacks wait in a shared list that notify and notifyError drain, so one finished
 * request answers every caller queued before it. After each save, a pool task prunes the home's
 * not-remind records for sub-scenes that no longer exist.
 */
package com.hihonor.magichome.scene.sceneList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.SceneExeTipsNotRemindDao;
import com.hihonor.magichome.database.SceneExeTipsNotRemindEntity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.bean.SceneListBeanReq;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.data.SceneItem;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SubScene;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.rnScene.manager.SceneListUploadQueryManager;
import com.hihonor.magichome.scene_api.SceneServer;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneListManager {
    /**
     * Pruning threshold: a home's not-remind records are compared with current sub-scenes only
     * when there are more than this many. At 100 or fewer, none are deleted.
     */
    private static final int MAX_NOT_REMIND_RECORD_NUM_EACH_HOME = 100;
    private static final String TAG = "SceneListManager";
    @SuppressLint("StaticFieldLeak")
    private static volatile SceneListManager instance;
    private final Context context;
    private final SceneExeTipsNotRemindDao sceneExeTipsNotRemindDao;
    /**
     * Set and read only through setInvalidate and isInvalidate. getSceneList passes
     * SceneListRepo's flag to onCache, not this one.
     */
    private boolean isInvalidate;
    private Flowable<ResponseEntity<List<SceneDto>>> flowable;
    /**
     * Callers waiting for an online result. Adds happen in synchronized getSceneList, and
     * iteration happens in synchronized notify or notifyError. Entries leave only through the
     * clear at the end of those two methods.
     */
    private List<SceneListCallBack> callbacks = new CopyOnWriteArrayList<>();

    /**
     * The singleton keeps this context for the manager's lifetime. Only the context from the first
     * getInstance call is stored.
     */
    private SceneListManager(Context context) {
        this.context = context;
        // The DAO is fetched once here and reused by clearSceneNotRemindInvalidCache on a pool
        // thread.
        this.sceneExeTipsNotRemindDao = HomeDatabase.getDatabase(context).getSceneExeTipsNotRemindDao();
    }

    /**
     * getSceneList
     *
     * @param fetchType 0:从云端和本地拿，1:从云端拿，2:从本地拿
     * @param homeId    homeId
     * @param back      callback
     */
    public synchronized void getSceneList(@TYPE_FETCH_SCENE_LIST int fetchType,
            String homeId, SceneListCallBack back) {
        // An empty or null homeId ends the call after onError with an empty message. No cache read
        // or network request happens.
        if (TextUtils.isEmpty(homeId)) {
            LogUtil.logError(TAG, "getSceneList homeId is null return");
            back.onError("");
            return;
        }
        LogUtil.logInfo(TAG,
                "getSceneList " + fetchType + "---validate:"
                        + SceneListRepo.getInstance(HonorApplicationUtil.getContext()).isInvalidate());
        // BOTH and OFFLINE_ONLY answer from cache at once. The list or manual info can be null if
        // this home has not been saved yet in this process.
        if (fetchType == TYPE_FETCH_SCENE_LIST.FETCH_DATA_OFFLINE_ONLY
                || fetchType == TYPE_FETCH_SCENE_LIST.FETCH_DATA_BOTH) {
            ManualSceneInfo manualSceneInfoCache
                    = SceneListRepo.getInstance(context)
                    .getManualSceneInfoCache(homeId);
            List<SceneDto> sceneList = SceneListRepo.getInstance(context)
                    .getSceneDtoCache(homeId);
            if (back != null) {
                back.onCache(sceneList, manualSceneInfoCache,
                        SceneListRepo.getInstance(HonorApplicationUtil.getContext()).isInvalidate());
            }
        } else if (fetchType == TYPE_FETCH_SCENE_LIST.FETCH_DATA_ONLINE_ONLY && !SysUtil.isNetworkAvailableNow()) {
            // ONLINE_ONLY with no network also gets the cache first. The network request below is
            // still made.
            ManualSceneInfo manualSceneInfoCache
                    = SceneListRepo.getInstance(context)
                    .getManualSceneInfoCache(homeId);
            List<SceneDto> sceneList = SceneListRepo.getInstance(context)
                    .getSceneDtoCache(homeId);
            if (back != null) {
                back.onCache(sceneList, manualSceneInfoCache,
                        SceneListRepo.getInstance(HonorApplicationUtil.getContext()).isInvalidate());
            }
        }
        // BOTH and ONLINE_ONLY reach here, while OFFLINE_ONLY stops after the cache answer.
        if (fetchType == TYPE_FETCH_SCENE_LIST.FETCH_DATA_ONLINE_ONLY
                || fetchType == TYPE_FETCH_SCENE_LIST.FETCH_DATA_BOTH) {
            // The callback joins the shared queue before the request starts. It is answered by
            // whichever online request finishes first after this point, which may not be this one.
            // A null back is queued too, and notify skips it.
            callbacks.add(back);
            // zip pairs the single server list with the first stored order emitted. An error from
            // either source goes to the error handler below.
            Observable.zip(getSceneList(homeId),
                            SceneListUploadQueryManager.getInstance().observeOrderSceneList(),
                            (sceneDtoList, orderSceneList) -> {
                                LogUtil.logInfo(TAG,
                                        "getSceneList orderSceneListSize"
                                                + ListUtil.size(orderSceneList) + "----from sceneCloud "
                                                + "sceneDtoListSize:" + ListUtil.size(sceneDtoList));
                                // Scenes are indexed by sceneId so each stored id is looked up
                                // directly. If a sceneId repeats, the later DTO wins.
                                Map<String, SceneDto> sceneDtoMap = new HashMap<>();
                                List<SceneDto> sceneListBySorts = new ArrayList<>();
                                for (SceneDto sceneDto : sceneDtoList) {
                                    sceneDtoMap.put(sceneDto.getSceneId(), sceneDto);
                                }
                                List<String> containSceneIdList = new ArrayList<>();
                                if (ListUtil.isNotEmpty(orderSceneList)) {
                                    // Stored ids that the server no longer returns are dropped,
                                    // and a DTO already placed is not added a second time.
                                    for (String sceneId : orderSceneList) {
                                        SceneDto sceneDto = sceneDtoMap.get(sceneId);
                                        if (sceneDto != null) {
                                            if (!sceneListBySorts.contains(sceneDto)) {
                                                sceneListBySorts.add(sceneDto);
                                                containSceneIdList.add(sceneDto.getSceneId());
                                            }
                                        }
                                    }
                                    // scenes missing from the stored order are put in front
                                    for (SceneDto sceneDto : sceneDtoList) {
                                        // Example: server [A,B,C,D] and stored order [C,X,A]. The
                                        // loop above gives [C,A], then B and D are each inserted
                                        // at index 0, giving [D,B,C,A]. New scenes therefore lead,
                                        // in reverse server order.
                                        if (!containSceneIdList.contains(sceneDto.getSceneId())) {
                                            sceneListBySorts.add(0, sceneDto);
                                        }
                                    }
                                } else {
                                    LogUtil.logInfo(TAG, "orderSceneListIsEmpty");
                                    // Without a stored order, the server order is kept. That order
                                    // was requested sorted by createTime.
                                    sceneListBySorts.addAll(sceneDtoList);
                                }
                                // In the example above, sizes 3 and 4 trigger an upload of
                                // [D,B,C,A]. Equal sizes skip the upload even when the ids differ.
                                if (ListUtil.isNotEmpty(orderSceneList)
                                        && ListUtil.size(orderSceneList) != ListUtil.size(sceneDtoList)) {
                                    LogUtil.logInfo(TAG,
                                            "uploadScene orderSceneListSize:"
                                                    + ListUtil.size(orderSceneList) + "----from sceneCloud "
                                                    + "sceneDtoListSize:" + ListUtil.size(sceneDtoList));
                                    // The upload is started with a bare subscribe() and is not
                                    // awaited before the sorted list is returned.
                                    SceneListUploadQueryManager.getInstance()
                                            .observeUploadSceneList(sceneListBySorts)
                                            .subscribe();
                                }
                                return sceneListBySorts;
                            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                                LogUtil.logInfo(TAG,
                                        "getSceneList online success "
                                                + "listIsEmpty:" + ListUtil.isEmpty(list));
                                // Saving comes first because notify reads back from SceneListRepo.
                                // Callers therefore receive the manual info and lite list that
                                // save derives, not the raw list.
                                SceneListRepo.getInstance(context).save(homeId, list);
                                // Pruning queries the database, so it runs on a pool thread
                                // instead of the main thread this subscriber runs on.
                                ThreadPoolManager.getInstance().execute(() -> {
                                    clearSceneNotRemindInvalidCache(
                                            SceneListRepo.getInstance(context).getSceneDtoCache(homeId), homeId);
                                });
                                notify(SceneListRepo.getInstance(context).getSceneDtoCache(homeId),
                                        SceneListRepo.getInstance(context).getManualSceneInfoCache(homeId));
                            },
                            throwable -> {
                                LogUtil.logError(TAG,
                                        "getSceneList multi error" + throwable.getMessage());
                                // Every queued callback gets onError with the throwable's message,
                                // which can be null.
                                notifyError(throwable.getMessage());
                            });
        }
    }

    /**
     * Deletes this home's not-remind records whose sceneId matches no sub-scene id in the current
     * list, but only when the home holds more than MAX_NOT_REMIND_RECORD_NUM_EACH_HOME records.
     * Example: with 120 records of which 25 name vanished sub-scenes, those 25 are deleted; with
     * 90 records, nothing changes. Any exception is logged and swallowed.
     */
    private void clearSceneNotRemindInvalidCache(List<SceneDto> currentHomeSceneList, String homeIdTmp) {
        try {
            if (StringUtil.isNullOrEmpty(homeIdTmp)) {
                LogUtil.logInfo(TAG, "clearSceneNotRemindInvalidCache homeId null");
                return;
            }
            if (ListUtil.isEmpty(currentHomeSceneList)) {
                LogUtil.logInfo(TAG, "clearSceneNotRemindInvalidCache currentHomeSceneList null");
                return;
            }
            Set<String> currentHomeSubSceneIdSet = new HashSet<>();
            for (SceneDto sceneDto : currentHomeSceneList) {
                List<SubScene> subSceneList = sceneDto.getSubSceneList();
                if (ListUtil.isEmpty(subSceneList)) {
                    continue;
                }
                for (SubScene subScene : subSceneList) {
                    currentHomeSubSceneIdSet.add(subScene.getSubSceneId());
                }
            }
            // Returning here when no sub-scene ids were collected keeps every record, rather than
            // treating all of them as stale.
            if (currentHomeSubSceneIdSet.isEmpty()) {
                LogUtil.logInfo(TAG, "clearSceneNotRemindInvalidCache currentHomeSubSceneIdSet null");
                return;
            }
            List<SceneExeTipsNotRemindEntity> entitiesByHomeId = sceneExeTipsNotRemindDao.getEntitiesByHomeId(homeIdTmp);
            if (ListUtil.isEmpty(entitiesByHomeId)) {
                LogUtil.logInfo(TAG, "clearSceneNotRemindInvalidCache entitiesByHomeId null");
                return;
            }
            if (entitiesByHomeId.size() <= MAX_NOT_REMIND_RECORD_NUM_EACH_HOME) {
                LogUtil.logInfo(TAG, "clearSceneNotRemindInvalidCache entitiesByHomeId"
                        + " size = " + entitiesByHomeId.size());
                return;
            }
            List<SceneExeTipsNotRemindEntity> invalidEntities = new ArrayList<>();
            for (SceneExeTipsNotRemindEntity entity : entitiesByHomeId) {
                // Each record's sceneId field is matched against the collected sub-scene ids, not
                // top-level scene ids.
                if (!currentHomeSubSceneIdSet.contains(entity.sceneId)) {
                    invalidEntities.add(entity);
                }
            }
            if (invalidEntities.isEmpty()) {
                LogUtil.logInfo(TAG, "clearSceneNotRemindInvalidCache invalidEntities empty");
                return;
            }
            sceneExeTipsNotRemindDao.deleteEntities(invalidEntities);
        } catch (Exception exception) {
            LogUtil.logError(TAG, "clearSceneNotRemindInvalidCache error");
        }
    }


    /**
     * Wraps the cloud request in an Observable that emits the response data once and completes, or
     * forwards the error.
     */
    private Observable<List<SceneDto>> getSceneList(String homeIdTmp) {
        return Observable.create(emitter -> {
            SceneListBeanReq sceneListReq = new SceneListBeanReq();
            sceneListReq.setHomeId(homeIdTmp);
            // The server sorts by creation time. This is the order kept when no stored order
            // exists.
            sceneListReq.setSort("createTime");
            sceneListReq.setIncludeCustomTemplateScene(
                    SceneServer.sceneAbilityService
                    .includeCustomTemplateScene(LibContext.getInstance().getAppInfo().getContext()));
            Flowable.just(sceneListReq)
                    .flatMap(sceneListBeanReq -> {
                        // Set inside flatMap, so the flag is read when the request runs on the io
                        // scheduler.
                        sceneListBeanReq.setMultiSubScene(
                                SceneServer.sceneAbilityService
                                .isSupportMultiSubScene(LibContext.getInstance().getAppInfo().getContext()));
                        return SceneRestApi.getInstance().getMySceneList(sceneListBeanReq);
                    }).subscribeOn(Schedulers.io())
                    .subscribe(sceneInfoBeanResponseEntity -> {
                        // Emitting exactly one item and then completing is what lets the zip above
                        // produce its single result.
                        emitter.onNext(sceneInfoBeanResponseEntity.getData());
                        emitter.onComplete();
                    }, throwable -> {
                        emitter.onError(throwable);
                        LogUtil.logError(TAG, "getSceneList error:" + throwable.getMessage());
                    });
        });
    }

    /**
     * getInstance
     *
     * @param context context
     * @return SceneListManager
     */
    public static SceneListManager getInstance(Context context) {
        // The volatile field plus the second check inside the lock ensure only one instance is
        // created even when threads race. Later context arguments are ignored.
        if (instance == null) {
            synchronized (SceneListManager.class) {
                if (instance == null) {
                    instance = new SceneListManager(context);
                }
            }
        }
        return instance;
    }

    private Observable<List<String>> getTopSceneList() {
        return Observable.create(emitter -> {
            QueryRequestBean requestBean = new QueryRequestBean();
            requestBean.setBizType("9");
            requestBean.setBizId("topScene");
            ConfigRepository.getInstance().queryConfig(requestBean)
                    .subscribeOn(Schedulers.io())
                    .subscribe(responseEntity -> {
                        if (responseEntity != null) {
                            emitter.onNext(responseEntity.getData().getContent());
                            emitter.onComplete();
                        }
                    }, throwable -> {
                        emitter.onNext(new ArrayList<>());
                        emitter.onComplete();
                        LogUtil.logError(TAG, "getTopSceneList error:" + throwable.getMessage());
                    });
        });
    }

    /**
     * Synchronized on the manager like getSceneList, so no callback is added during delivery. Each
     * queued callback is answered once, then the queue is emptied.
     */
    private synchronized void notify(List<SceneDto> sceneDtoList, ManualSceneInfo manualSceneInfo) {
        flowable = null;
        for (SceneListCallBack callback : callbacks) {
            if (callback != null) {
                callback.onOnline(sceneDtoList, manualSceneInfo);
            }
        }
        callbacks.clear();
    }

    /**
     * Mirrors notify: every queued callback gets the error, and the queue is emptied.
     */
    private synchronized void notifyError(String errorMsg) {
        flowable = null;
        for (SceneListCallBack callback : callbacks) {
            if (callback != null) {
                callback.onError(errorMsg);
            }
        }
        callbacks.clear();

    }

    /**
     * isInvalidate
     *
     * @return boolean
     */
    public boolean isInvalidate() {
        return isInvalidate;
    }

    /**
     * isManualScene
     *
     * @param sceneId SCENEID
     * @return boolean
     */
    public boolean isManualScene(String sceneId) {
        // Looks only in the cached manual info of WallpaperConfig's current home. Before any save
        // for that home it returns false, without fetching.
        if (TextUtils.isEmpty(sceneId)) {
            return false;
        }
        ManualSceneInfo manualSceneInfoCache = SceneListRepo.getInstance(context).getManualSceneInfoCache(
                WallpaperConfig.getCurrentHomeId());
        if (manualSceneInfoCache == null || manualSceneInfoCache.getSceneItemList() == null) {
            return false;
        }
        // Null items are skipped, and the first item whose id equals sceneId ends the search.
        for (SceneItem sceneItem : manualSceneInfoCache.getSceneItemList()) {
            if (sceneItem == null) {
                continue;
            }
            if (TextUtils.equals(sceneId, sceneItem.getSceneId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * setInvalidate
     *
     * @param invalidate boolean
     */
    public void setInvalidate(boolean invalidate) {
        isInvalidate = invalidate;
    }

    /**
     * SceneListCallBack
     */
    public interface SceneListCallBack {
        /**
         * onCache
         *
         * @param sceneDtoList      list
         * @param manualSceneInfo   manualSceneInfo
         * @param isInvalidateParam boolean
         */
        void onCache(List<SceneDto> sceneDtoList, ManualSceneInfo manualSceneInfo, boolean isInvalidateParam);

        /**
         * onOnline
         *
         * @param sceneDtoList    list
         * @param manualSceneInfo manualSceneInfo
         */
        void onOnline(List<SceneDto> sceneDtoList, ManualSceneInfo manualSceneInfo);

        /**
         * onError
         *
         * @param errorMsg errorMsg
         */
        void onError(String errorMsg);
    }
    /**
     * 获取场景数据源
     */
    public @interface TYPE_FETCH_SCENE_LIST {
        /**
         * Values for getSceneList's fetchType. BOTH gives a cache answer and then an online one.
         * ONLINE_ONLY gives only the online answer, unless there is no network, in which case the
         * cache answer comes first. OFFLINE_ONLY gives only the cache answer.
         */
        int FETCH_DATA_BOTH = 0;
        int FETCH_DATA_ONLINE_ONLY = 1;
        int FETCH_DATA_OFFLINE_ONLY = 2;
    }
}
