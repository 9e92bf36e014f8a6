/*
 * Clears and updates the two BLE DataStore stores that LocalDataStore provides: one holds the
 * aggregated product list and one holds the BLE profile. Each clear call runs on the RxJava io
 * scheduler without the caller waiting. It first resets the store to its protobuf default instance
 * and only then deletes the backing .pb file, so the reset is written before the file goes away.
 * updateProductListSetting instead blocks the caller: it reads the current product list snapshot,
 * then writes back a copy into which an IProductListSetting has merged a remote config.
 */
package com.hihonor.magichome.ble_config.processor;

import android.content.Context;

import androidx.datastore.DataStoreFile;
import androidx.datastore.rxjava3.RxDataStore;

import com.hihonor.magichome.ble_config.bean.IProductListSetting;
import com.hihonor.magichome.datastore.LocalDataStore;
import com.hihonor.magichome.datastore.bean.BleAllProductListConfig;
import com.hihonor.magichome.datastore.bean.BleConfig;
import com.hihonor.magichome.datastore.bean.BleProductListConfig;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class LocalSourceProcessor {
    private static final String TAG = "LocalSourceProcessor_ble";

    public void clearProductList(Context context) {
        LogUtil.logInfo(TAG, "clearProductList: ");
        // This is fire-and-forget, because subscribe() gets no callbacks and the caller never
        // learns when or whether the clear finished.
        Completable.create(emitter -> doClearProductList(context, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void clearProfile(Context context) {
        LogUtil.logInfo(TAG, "clearProfile: ");
        Completable.create(emitter -> doClearProfile(context, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public RxDataStore<BleAllProductListConfig> allProductListStore() {
        return LocalDataStore.getInstance().getDataStore(BleAllProductListConfig.class);
    }

    public RxDataStore<BleConfig> profileStore() {
        return LocalDataStore.getInstance().getDataStore(BleConfig.class);
    }

    /**
     * Used as the update transform, this ignores the current value and replaces it wholesale with
     * the default instance.
     */
    public static Single<BleAllProductListConfig> resetAllProductList(BleAllProductListConfig store) throws Throwable {
        return Single.just(BleAllProductListConfig.getDefaultInstance());
    }

    public static Single<BleConfig> resetProfileConfig(BleConfig store) throws Throwable {
        return Single.just(BleConfig.getDefaultInstance());
    }

    public final void doClearProductList(Context context, CompletableEmitter emitter) throws Throwable {
        // blockingSubscribe holds this io thread until the reset has been written, so the file
        // delete below never overlaps the pending write.
        allProductListStore()
                .updateDataAsync(LocalSourceProcessor::resetAllProductList)
                .blockingSubscribe();
        File storeFile = DataStoreFile.dataStoreFile(context, "ble_all_product_list_config.pb");
        // The emitter completes whether the file is absent, deleted or not deleted; the delete
        // result is only logged.
        if (!storeFile.exists()) {
            emitter.onComplete();
            return;
        }
        LogUtil.logInfo(TAG, "clearProductList: end " + storeFile.delete());
        emitter.onComplete();
    }

    public final void doClearProfile(Context context, CompletableEmitter emitter) throws Throwable {
        profileStore()
                .updateDataAsync(LocalSourceProcessor::resetProfileConfig)
                .blockingSubscribe();
        File storeFile = DataStoreFile.dataStoreFile(context, "ble_profile.pb");
        if (!storeFile.exists()) {
            emitter.onComplete();
            return;
        }
        LogUtil.logInfo(TAG, "clearProfile: end " + storeFile.delete());
        emitter.onComplete();
    }

    /**
     * Builds from store, which is the snapshot the caller passed in, and not from newStore, the
     * value DataStore hands to the update; setting.applyTo decides which parts of the remote
     * config go into the builder.
     */
    public static Single<BleAllProductListConfig> mergeProductListSetting(BleAllProductListConfig store, IProductListSetting setting, BleProductListConfig remoteConfig, BleAllProductListConfig newStore) throws Throwable {
        BleAllProductListConfig.Builder builder = store.toBuilder();
        setting.applyTo(builder, remoteConfig);
        return Single.just(builder.build());
    }

    public void updateProductListSetting(IProductListSetting setting, BleProductListConfig remoteConfig) {
        RxDataStore<BleAllProductListConfig> dataStore = allProductListStore();
        // This blocks the calling thread for the first emitted value and then again until the
        // write finishes, so it must run only on a thread that can wait.
        BleAllProductListConfig originConfig = dataStore.data().blockingFirst();
        dataStore.updateDataAsync(newStore -> mergeProductListSetting(originConfig, setting, remoteConfig, newStore))
                .blockingSubscribe();
    }
}
