/*
 * Keeps an in-memory copy of the stored account info in step with a typed data store from
 * LocalDataStore. The constructor subscribes to the store's data stream, so each value the store
 * emits replaces mCacheAccount. The write paths (clear, updateInfo and updateProperty) also set
 * the cache themselves, either before the store write or inside it. getInfo reads the cache and,
 * while it is null, falls back to a blocking read of the store's first value. updateInfo and
 * updateProperty block the calling thread until the store write ends, while clear does its work on
 * an io thread.
 */
package com.hihonor.magichome.account.service;

import android.content.Context;

import androidx.datastore.DataStoreFile;

import com.hihonor.magichome.datastore.LocalDataStore;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.function.Consumer;

public class AccountInfoService {
    private static final String TAG = "AccountInfoService";
    /**
     * Written by the subscription callback, by each update path and by getInfo. It is volatile so
     * that a value set on a store or io thread is seen by callers on other threads.
     */
    public volatile HonorAccountInfo mCacheAccount;

    public AccountInfoService() {
        // Each value the store emits goes to onAccountInfoChanged, and a stream error goes to
        // onAccountInfoError. The returned subscription is not kept.
        LocalDataStore.getInstance()
            .getDataStore(HonorAccountInfo.class)
            .data()
            .subscribe(honorAccountInfo -> onAccountInfoChanged(honorAccountInfo),
                throwable -> onAccountInfoError(throwable));
    }

    public final void onAccountInfoChanged(HonorAccountInfo info) {
        if (info == null) {
            LogUtil.logWarn(TAG, "subscribe info is null");
        } else {
            LogUtil.logInfo(TAG, "subscribe info.countryCode:" + info.getCountryCode());
        }
        // A null value is stored as well, which makes the next getInfo read the store again.
        mCacheAccount = info;
    }

    public static void onAccountInfoError(Throwable throwable) {
        LogUtil.logErrorWithThrowable(TAG, "AccountInfoService: throwable ", throwable);
    }

    /**
     * Resets the cached account info and deletes the stored account file.
     *
     * @param context context
     */
    public void clear(Context context) {
        LogUtil.logInfo(TAG, "clear: ");
        // The work runs on an io thread and clear returns at once, so right after clear returns
        // mCacheAccount may still hold the old value.
        Completable.create(emitter -> clearStoredFile(context, emitter))
            .subscribeOn(Schedulers.io())
            .subscribe();
    }

    public final void clearStoredFile(Context context, CompletableEmitter emitter) {
        // The cache is reset to the default instance before the store is written, so readers see
        // the reset while the store update is still pending.
        HonorAccountInfo info = HonorAccountInfo.getDefaultInstance();
        mCacheAccount = info;
        // Blocks this io thread until the store holds the default instance, so the file delete
        // below always comes after that write.
        LocalDataStore.getInstance()
            .getDataStore(HonorAccountInfo.class)
            .updateDataAsync(oldInfo -> Single.just(info))
            .blockingSubscribe();
        File file = DataStoreFile.dataStoreFile(context, "honor_account_info.pb");
        // A missing file still completes the emitter normally.
        if (!file.exists()) {
            emitter.onComplete();
            return;
        }

        // The result of delete is only logged; a false result still completes the emitter.
        boolean accountFileExist = file.delete();
        LogUtil.logInfo(TAG, "clear: end 1 " + accountFileExist);
        emitter.onComplete();
    }

    /**
     * Replaces the stored account info.
     *
     * @param info HonorAccountInfo
     */
    public void updateInfo(HonorAccountInfo info) {
        // The old value is ignored and info replaces it whole. The call blocks until the store has
        // written info.
        LocalDataStore.getInstance()
            .getDataStore(HonorAccountInfo.class)
            .updateDataAsync(oldHonorAccountInfo -> updateCache(info, oldHonorAccountInfo))
            .blockingSubscribe();
    }

    public final Single<HonorAccountInfo> updateCache(HonorAccountInfo newInfo,
        HonorAccountInfo oldInfo) {
        // newInfo is cached as given; the null check below only picks the log level.
        mCacheAccount = newInfo;
        if (mCacheAccount != null) {
            LogUtil.logInfo(TAG, "update mCacheAccount.countryCode:" + mCacheAccount.getCountryCode());
        } else {
            LogUtil.logWarn(TAG, "update mCacheAccount = null");
        }
        return Single.just(newInfo);
    }

    /**
     * Returns the cached account info, loading it from the data store on first use.
     *
     * @return HonorAccountInfo
     */
    public HonorAccountInfo getInfo() {
        // The store is read only while the cache is null. blockingFirst waits on the calling
        // thread for the store's first emission.
        if (mCacheAccount == null) {
            mCacheAccount = LocalDataStore.getInstance()
                .getDataStore(HonorAccountInfo.class)
                .data()
                .blockingFirst();
        }
        LogUtil.logInfo(TAG, "getInfo: mCacheAccount.countryCode:" + mCacheAccount.getCountryCode());
        return mCacheAccount;
    }

    /**
     * Applies the given modification to the stored account info.
     *
     * @param mf Consumer<Builder>
     * @return HonorAccountInfo
     */
    public HonorAccountInfo updateProperty(Consumer<HonorAccountInfo.Builder> mf) {
        // blockingGet returns the value the store wrote, which is the builder result from
        // buildUpdatedInfo.
        return LocalDataStore.getInstance()
            .getDataStore(HonorAccountInfo.class)
            .updateDataAsync(info -> buildUpdatedInfo(mf, info)).blockingGet();
    }

    public final Single<HonorAccountInfo> buildUpdatedInfo(Consumer<HonorAccountInfo.Builder> mf,
        HonorAccountInfo info) {
        LogUtil.logInfo(TAG, "updateProperty:");
        // Starts from the store's current value, so mf changes only the fields it sets and keeps
        // the rest as they were.
        HonorAccountInfo.Builder builder = info.toBuilder();
        mf.accept(builder);
        HonorAccountInfo accountInfo = builder.build();
        if (accountInfo != null) {
            LogUtil.logInfo(TAG, "updateProperty: accountInfo countryCode:" + accountInfo.getCountryCode());
        } else {
            LogUtil.logInfo(TAG, "updateProperty: accountInfo =null");
        }
        // The cache is set inside the store's transform, before the write completes.
        mCacheAccount = accountInfo;
        return Single.just(accountInfo);
    }
}
