/*
 * Reads, updates and deletes the locally persisted route config held in a DataStore of GrsConfig.
 * The store is obtained lazily on first use and shared by every read and update on this instance.
 * Deletion works on the backing file directly, off the calling thread.
 */
package com.hihonor.magichome.grs.processor;

import android.content.Context;

import androidx.datastore.DataStoreFile;
import androidx.datastore.rxjava3.RxDataStore;

import com.hihonor.magichome.datastore.LocalDataStore;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class LocalSourceProcessor {
    private static final String TAG = "LocalSourceProcessor";
    /**
     * Created on the first get(), so constructing the processor does not touch the DataStore.
     */
    public final Lazy<RxDataStore<GrsConfig>> configStore = new LazyImpl<>(LocalSourceProcessor::getDataStore);

    public static RxDataStore<GrsConfig> getDataStore() {
        return LocalDataStore.getInstance().getDataStore(GrsConfig.class);
    }


    /**
     * The transform receives the current stored config and returns the config to persist; the
     * returned Single emits the stored result.
     */
    public Single<GrsConfig> update(Function<GrsConfig, Single<GrsConfig>> transform) {
        LogUtil.logInfo(TAG, "update: ");
        return configStore.get().updateDataAsync(transform);
    }

    /**
     * @noinspection resource
     */
    public void clearLocalConfig(Context context) {
        LogUtil.logInfo(TAG, "clear: ");
        // Deferred until subscribed; the next line subscribes on the io scheduler and returns
        // before the file is gone, giving the caller no completion signal.
        final Completable completable = Completable.create(emitter -> deleteConfigFile(context, emitter));
        completable.subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Completes both when the file is absent and after a delete attempt; a failed delete is only
     * logged.
     */
    public static void deleteConfigFile(Context context, CompletableEmitter emitter) throws Throwable {
        File file = DataStoreFile.dataStoreFile(context, "grs_config.pb");
        if (!file.exists()) {
            emitter.onComplete();
            return;
        }

        final boolean isDeleted = file.delete();
        LogUtil.logInfo(TAG, "clear: end " + isDeleted);
        emitter.onComplete();
    }

    public GrsConfig getConfig() {
        LogUtil.logInfo(TAG, "getConfig: ");
        // Blocks the calling thread until the store emits its first value.
        return configStore.get().data().blockingFirst();
    }

    public Flowable<GrsConfig> getConfigAsync() {
        LogUtil.logInfo(TAG, "getConfigAsync: ");
        // Emits the current config and emits again after each update.
        return configStore.get().data();
    }
}
