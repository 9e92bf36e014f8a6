/*
 * Wraps the SceneCardInfo proto store from LocalDataStore to read, observe, update and wipe
 * per-widget scene card data, shared through one eagerly created instance. Writes go through
 * saveData or saveDataWithCallback, which hold a fair lock while blocking on the store's
 * asynchronous update. The static apply methods copy the current proto into a builder, let the
 * caller's modifier change it and emit the rebuilt value. Reads block for the first emitted
 * snapshot and look up entries by widget id.
 */
package com.hihonor.magichome.scene.card;

import android.content.Context;

import androidx.datastore.DataStoreFile;

import com.hihonor.magichome.datastore.LocalDataStore;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget_api.bean.SceneCardInfo;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

/**
 * 卡片数据 proto DataStore.
 */
public class SceneWidgetDataStore {
    private static final String TAG = "SceneWidgetDataStore";
    /**
     * Fair ReentrantLock, so waiting threads get it in arrival order. clearData and both save
     * methods hold it, so a clear never interleaves with a save.
     */
    public final Lock lock;

    public SceneWidgetDataStore() {
        lock = new ReentrantLock(true);
    }

    public static SceneWidgetDataStore getInstance() {
        return SceneWidgetDataStoreCreator.getInstance();
    }

    /**
     * 清空缓存.
     *
     * @param context 上下文
     */
    public void clear(Context context) {
        // Returns at once: the work runs on an io thread, and the caller gets no completion
        // signal.
        LogUtil.logInfo(TAG, "clear: ");
        Completable.create(emitter -> clearData(context, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 清空缓存
     *
     * @param context 上下文
     * @param emitter emitter
     * @throws Throwable 报错
     */
    public final void clearData(Context context, CompletableEmitter emitter) throws Throwable {
        lock.lock();
        try {
            LogUtil.logInfo(TAG, "clear: " + "start");
            // Resets the stored data to the default instance, blocking until that write finishes,
            // before the backing file is removed.
            LocalDataStore.getInstance().getDataStore(SceneCardInfo.class)
                    .updateDataAsync(currentData -> createDefaultInfo(currentData)).blockingSubscribe();
            File file = DataStoreFile.dataStoreFile(context, "scene_card_info.pb");
            // 文件不存在则不删除
            if (!file.exists()) {
                // With no file, completion is signalled here. The finally block still unlocks, and
                // the trailing onComplete is not reached.
                emitter.onComplete();
                return;
            }
            // The delete result is only logged; a false result still completes normally.
            boolean res = file.delete();
            LogUtil.logInfo(TAG, "clear: " + "end 1 " + res);
        } finally {
            lock.unlock();
        }
        emitter.onComplete();
    }

    /**
     * 创建默认实例
     *
     * @param currentInfo 实例
     * @return SceneCardInfo.getDefaultInstance()
     * @throws Throwable 抛出异常
     */
    public static Single createDefaultInfo(SceneCardInfo currentInfo) throws Throwable {
        // currentInfo is ignored, so the update always replaces all data with the empty default.
        return Single.just(SceneCardInfo.getDefaultInstance());
    }

    /**
     * 获取场景最新数据
     *
     * @param widgetId widgetId
     * @return 对应卡片的数据，不存在时为 null
     */
    public SceneCardInfo.Info getInfo(int widgetId) {
        // Blocks the calling thread until the store emits its first snapshot, then looks up the
        // widget id in the info map.
        SceneCardInfo sceneCardInfo = LocalDataStore.getInstance().getDataStore(SceneCardInfo.class)
                .data()
                .blockingFirst();
        if (sceneCardInfo == null || !sceneCardInfo.getInfoMap()
                .containsKey(widgetId)) {
            LogUtil.logInfo(TAG, "No scene data found for widgetId: " + widgetId);
            return null;
        }
        return sceneCardInfo.getInfoMap().get(widgetId);
    }

    public SceneCardInfo getSceneCardInfo() {
        try {
            // Unlike getInfo, this subscribes on io and falls back to the default instance if
            // reading throws.
            return LocalDataStore.getInstance().getDataStore(SceneCardInfo.class)
                    .data()
                    .subscribeOn(Schedulers.io())
                    .blockingFirst();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getSceneCardInfo: Exception ", e);
            return SceneCardInfo.getDefaultInstance();
        }
    }

    public Flowable<SceneCardInfo> observeSceneCardInfo() {
        // getSceneCardInfo() runs and blocks when this method is called, not at subscription.
        // Subscribers get that snapshot first, then the store's own emissions, which may repeat
        // the same value.
        return LocalDataStore.getInstance().getDataStore(SceneCardInfo.class)
                .data()
                .startWith(Single.just(getSceneCardInfo()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 保存最新场景数据
     *
     * @param modifier modifier
     */
    public void saveData(Consumer<SceneCardInfo.Builder> modifier) {
        LogUtil.logInfo(TAG, "save.");
        // The lock is held while blockingSubscribe waits for the update, so concurrent saves and
        // clears run one at a time.
        lock.lock();
        LogUtil.logInfo(TAG, "save start.");
        try {
            LocalDataStore.getInstance().getDataStore(SceneCardInfo.class)
                    .updateDataAsync(currentInfo -> applyUpdate(modifier, currentInfo))
                    .subscribeOn(Schedulers.io())
                    .blockingSubscribe();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 保存最新场景数据
     *
     * @param modifier modifier
     * @param callback callback
     */
    public void saveDataWithCallback(Consumer<SceneCardInfo.Builder> modifier, Consumer<SceneCardInfo> callback) {
        LogUtil.logInfo(TAG, "save.");
        lock.lock();
        LogUtil.logInfo(TAG, "save start.");
        try {
            // Same as saveData, but the callback receives the rebuilt proto once the store
            // subscribes to the Single from applyUpdateWithCallback.
            LocalDataStore.getInstance().getDataStore(SceneCardInfo.class)
                    .updateDataAsync(currentInfo -> applyUpdateWithCallback(modifier, callback, currentInfo))
                    .subscribeOn(Schedulers.io())
                    .blockingSubscribe();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 保存场景信息
     *
     * @param modifier 回调
     * @param currentInfo currentInfo.
     * @return result.
     * @throws Throwable 异常
     */
    public static Single applyUpdate(Consumer<SceneCardInfo.Builder> modifier, SceneCardInfo currentInfo)
            throws Throwable {
        // toBuilder gives a builder copy of the current value, so the modifier edits that builder
        // and the store sees only the built result.
        SceneCardInfo.Builder builder = currentInfo.toBuilder();
        LogUtil.logDebug(TAG, "save start before: " + builder);
        modifier.accept(builder);
        LogUtil.logDebug(TAG, "save start after: " + builder);
        return Single.just(builder.build());
    }

    /**
     * 保存场景信息
     *
     * @param modifier 回调
     * @param callback callback回调
     * @param currentInfo currentInfo.
     * @return result.
     * @throws Throwable 异常
     */
    public static Single applyUpdateWithCallback(Consumer<SceneCardInfo.Builder> modifier, Consumer<SceneCardInfo> callback,
                                                 SceneCardInfo currentInfo)
            throws Throwable {
        SceneCardInfo.Builder builder = currentInfo.toBuilder();
        LogUtil.logDebug(TAG, "save start before: " + builder);
        modifier.accept(builder);
        LogUtil.logDebug(TAG, "save start after: " + builder);
        // doOnSuccess passes the new proto to the callback when the store subscribes to this
        // Single.
        return Single.just(builder.build()).doOnSuccess(callback::accept);
    }

    /**
     * Same lookup as getInfo, but returns an empty list instead of null when the widget has no
     * entry.
     */
    public List<SceneCardInfo.LiteSceneInfo> getLiteSceneInfoList2(int widgetId) {
        SceneCardInfo sceneCardInfo = LocalDataStore.getInstance().getDataStore(SceneCardInfo.class)
                .data()
                .blockingFirst();
        if (sceneCardInfo == null || !sceneCardInfo.getInfoMap()
                .containsKey(widgetId)) {
            LogUtil.logInfo(TAG, "No scene data found for widgetId: " + widgetId);
            return Collections.emptyList();
        }
        return sceneCardInfo.getInfoMap().get(widgetId).getLiteSceneInfoList();
    }

    public static class SceneWidgetDataStoreCreator {
        /**
         * Created when the holder class is first loaded, which getInstance triggers.
         */
        public static final SceneWidgetDataStore instance = new SceneWidgetDataStore();


        public static SceneWidgetDataStore getInstance() {
            return instance;
        }
    }
}
