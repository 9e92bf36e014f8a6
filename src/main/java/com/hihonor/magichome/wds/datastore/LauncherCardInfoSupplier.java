/*
 * Configures the DataStore file, serializer and one-time migration for LauncherCardInfo. The
 * migration pulls card info from the old-version service: shouldMigrate decides and records the
 * decision in sNeedMigrate, migrate supplies the data to keep, and cleanUp asks the old-version
 * service to clear its cards. DataStore calls shouldMigrate first, runs migrate only when that
 * emits true, and calls cleanUp after migrating.
 */
package com.hihonor.magichome.wds.datastore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.core.Serializer;
import androidx.datastore.rxjava3.RxDataMigration;

import com.hihonor.magichome.datastore.IDataStoreConfigSupplier;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

@ServiceImpl
public class LauncherCardInfoSupplier implements IDataStoreConfigSupplier<LauncherCardInfo> {
    private static final String TAG = "LauncherCardInfoSupplier";
    public static final String LAUNCHER_CARD_INFO_NAME = "launcher_card_info.pb";
    /**
     * Set by shouldMigrate each time it runs; volatile makes the new value visible to other
     * threads without locking.
     */
    public static volatile boolean sNeedMigrate = false;

    @Override
    public Class<LauncherCardInfo> getDataBeanClass() {
        return LauncherCardInfo.class;
    }

    @Override
    public String getFileName() {
        return LAUNCHER_CARD_INFO_NAME;
    }

    @Override
    public Serializer<LauncherCardInfo> getSerializer() {
        // A new serializer is returned on each call; it keeps no state, so instances are
        // interchangeable.
        return new LauncherCardInfoSerializer();
    }

    @Override
    public RxDataMigration<LauncherCardInfo> getRxDataStoreBuilder() {
        return new RxDataMigration<LauncherCardInfo>() {
            @NonNull
            @Override
            public Single<LauncherCardInfo> migrate(@Nullable LauncherCardInfo currentData) {
                // Single.create defers the lookup until subscription, and an exception thrown
                // inside the lambda reaches the subscriber as an error.
                return Single.create(emitter -> { migrateFromOldVersion(currentData, emitter); });
            }

            @NonNull
            @Override
            public Single<Boolean> shouldMigrate(@Nullable LauncherCardInfo currentData) {
                return Single.create(emitter -> { shouldMigrateFromOldVersion(currentData, emitter); });
            }

            @NonNull
            @Override
            public Completable cleanUp() {
                LogUtil.logInfo(TAG, "cleanUp: ");
                return Completable.create(emitter -> { cleanOldVersionCard(emitter); });
            }

            private void migrateFromOldVersion(@Nullable LauncherCardInfo currentData,
                                               @NonNull SingleEmitter<LauncherCardInfo> emitter) throws Throwable {
                final ILauncherCardOutService instance = ILauncherCardOutService.inst();
                // Prefers old-version data; when none exists it keeps the current data, with null
                // replaced by the default instance so the emitted value is never null.
                final LauncherCardInfo info = instance.requireOldVersionLauncherCardInfo();
                LogUtil.logInfo(TAG, "migrate: oldCardInfo is null:" + (info == null));
                if (info != null) {
                    //迁移旧版本数据
                    emitter.onSuccess(info);
                } else {
                    emitter.onSuccess(currentData == null ? LauncherCardInfo.getDefaultInstance() :
                            currentData);
                }
            }

            private void shouldMigrateFromOldVersion(@Nullable LauncherCardInfo currentData,
                                                     @NonNull SingleEmitter<Boolean> emitter) throws Throwable {
                // The old-version data is fetched here and again in migrate, so the decision and
                // the migrated value come from separate calls.
                final LauncherCardInfo info =
                        ILauncherCardOutService.inst().requireOldVersionLauncherCardInfo();
                // Compared by reference: current data counts as empty only when it is null or the
                // shared default instance itself.
                boolean isNewVersionNull = currentData == null ||
                        currentData == LauncherCardInfo.getDefaultInstance();
                boolean isOldVersionNull = info == null;
                // Migration happens only into an empty store from non-null old data: empty new
                // data with old data present gives true, while existing new data gives false
                // whatever the old version holds.
                final boolean needMigrate = isNewVersionNull && !isOldVersionNull;
                sNeedMigrate = needMigrate;

                LogUtil.logInfo(TAG, "shouldMigrate: new version is null:" + isNewVersionNull
                        + " old version is null:" + isOldVersionNull
                        + " needMigrate:" + needMigrate);
                emitter.onSuccess(needMigrate);

            }

            // Completes only after the old-version service returns; if that call throws, the
            // Completable fails instead.
            private void cleanOldVersionCard(CompletableEmitter emitter) throws Throwable {
                ILauncherCardOutService.inst().cleanOldVersionLauncherCard();
                emitter.onComplete();
            }
        };
    }
}
