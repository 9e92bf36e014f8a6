/*
 * Caches the discover page's floor list in a file under the app cache directory and later reads it
 * back into an AutoDiscoverViewModel. Saving turns the container into JSON, Base64-encodes it and
 * writes it on the io scheduler without waiting for a result. Loading reverses those steps on the
 * io scheduler, rebuilds each floor item from its template id, and posts the result to the model's
 * cacheLiveData from the main thread. A static flag shared by all callers stops any further saves
 * once one write has succeeded.
 */
package com.hihonor.magichome.discover.save;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.template.autodiscover.AutoDiscoverViewModel;
import com.hihonor.operation.template.model.FloorInfoBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 声明单例使用
 * 提前加载数据
 */
public class SavePreloadDiscover {
    private static final String FLOOR_CONTENT_LOCAL_FILE_NAME = "discover_floor_content.txt";
    public static SavePreloadDiscover instance;
    public static boolean isFileDeleted;

    public SavePreloadDiscover(Context context) {
    }

    /**
     * Creates the single instance lazily inside a lock, using the application context; the
     * constructor ignores that context, so the instance holds no state of its own.
     */
    public static SavePreloadDiscover getInstance() {
        if (instance == null) {
            synchronized (SavePreloadDiscover.class) {
                if (instance == null) {
                    instance = new SavePreloadDiscover(HonorApplication.getAppContext());
                }
            }
        }
        return instance;
    }


    /**
     * 删除缓存文件
     */

    public void deleteCache(Context context) {
        // Builds the same path that saving and loading use: the cached path, then "/discover/",
        // then the fixed file name.
        String filePath = getCacheDir(context) + FLOOR_CONTENT_LOCAL_FILE_NAME;
        FileUtil.deleteFile(filePath);
    }


    public final String getCacheDir(Context context) {
        return FileUtil.getCachedPath(context, null) + "/discover/";
    }

    /**
     * 如果楼层列表不为空，就写入本地缓存
     *
     * @param container 容器类
     * @param appCtx    上下文
     */

    public void saveCacheData(OperationInfoLItemData container, Context appCtx) {
        // The flag is static and is set only after a successful write, so once one save has
        // written the file, every later call in the process returns here.
        if (isFileDeleted){
            return;
        }
        Completable.create((CompletableEmitter emitter) -> {
                    try {
                        // A null container or an empty or null floor list writes nothing and
                        // leaves the flag false, so a later call can still write.
                        if (container == null || container.getFloorList() == null || container.getFloorList().isEmpty()) {
                            LogUtil.logError("saveCacheData", "saveCacheData cacheData is null.");
                        } else {
                            // Serialises the container to JSON, Base64-encodes it and writes it to
                            // the cache directory; loadCacheIntoModel decodes it in the reverse
                            // order.
                            FileUtil.saveToFile(getCacheDir(appCtx), FLOOR_CONTENT_LOCAL_FILE_NAME, FileUtil.getBase64Encode(GsonUtil.toJson5(container)));
                            isFileDeleted = true;
                            LogUtil.logInfo("saveCacheData", "saveCacheData end");
                        }
                        // The stream is subscribed with no callbacks, so completion only ends the
                        // background task and nobody waits on it.
                        emitter.onComplete();
                    } catch (Exception e) {
                        LogUtil.logError("saveCacheData", e.toString());
                    }
                }
        ).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Rebuilds each floor through OperationRepository.createFloorItem keyed by its template id,
     * copying the code, operation id, width and bean. Floors with a null bean are dropped: three
     * parsed floors, one with no bean, give two items. Only the rebuilt floor list goes into the
     * new container that is returned.
     */
    public final OperationInfoLItemData parseCacheData(String cacheData) {
        OperationInfoLItemData container = GsonUtil.fromJson5(cacheData, OperationInfoLItemData.class);
        if (container == null) {
            LogUtil.logWarn("loadCacheData", "getOperationInfo cacheData is null.");
            return null;
        }
        List<FloorInfoLItemData> itemList = new ArrayList<>();
        for (FloorInfoLItemData itemData : container.getFloorList()) {
            FloorInfoBean bean = itemData.getBean();
            if (bean != null) {
                FloorInfoLItemData itemData1 = OperationRepository.createFloorItem(bean.getFloorTemplateId());
                itemData1.setCode(itemData.getCode());
                itemData1.setOperationId(itemData.getOperationId());
                itemData1.setFloorLayWidth(itemData.getFloorLayWidth());
                itemData1.setBean(bean);
                itemList.add(itemData1);
            }
        }
        OperationInfoLItemData newContainer = new OperationInfoLItemData();
        newContainer.setFloorList(itemList);
        return newContainer;
    }

    /**
     * Does the file read, decoding and parsing on the io scheduler and delivers the result on the
     * main thread; an exception thrown during those steps reaches logCacheLoadError instead of the
     * model.
     */
    @SuppressLint({})
    public void loadCacheIntoModel(Context applicationContext, AutoDiscoverViewModel model) {
        // 使用 Observable 异步加载缓存数据
        Observable.create((ObservableEmitter<OperationInfoLItemData> emitter) -> {
                            LogUtil.logInfo("loadCacheData", "loadCacheData");
                            String filePath = getCacheDir(applicationContext) + FLOOR_CONTENT_LOCAL_FILE_NAME;
                            String cacheData = FileUtil.getBase64Decode(FileUtil.readTextFile(filePath));
                            OperationInfoLItemData items = parseCacheData(cacheData);
                            // When parsing yields null the stream only completes, so postCacheData
                            // is not called and the model keeps its current value.
                            if (items != null) {
                                emitter.onNext(items);
                            }
                            emitter.onComplete();
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(operationInfoLItemData -> postCacheData(model, operationInfoLItemData),
                        throwable -> logCacheLoadError(throwable));
    }

    public static void postCacheData(AutoDiscoverViewModel model, Object operationInfoLItemData) throws Throwable {
        // The instanceof check also rejects a null value, so nothing is posted unless both the
        // data and the model are present.
        if (!(operationInfoLItemData instanceof OperationInfoLItemData) || model == null) {
            return;
        }
        model.cacheLiveData.postValue((OperationInfoLItemData) operationInfoLItemData);
    }

    /**
     * Only the throwable's message is logged, at info level; the stack trace is not recorded.
     */
    public static void logCacheLoadError(Throwable throwable) throws Throwable {
        LogUtil.logInfo("loadCacheData", "loadCacheData throwable: " + throwable.getMessage());
    }
}
