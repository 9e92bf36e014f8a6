/*
 * Keeps one process-wide registry that maps a data class to a deferred factory for a file-backed
 * RxDataStore. init must run first. It stores the application context and registers five built-in
 * files, an account-info file that can migrate from an older source, and any stores contributed as
 * services. getDataStore then looks up the class and returns what its Lazy yields, or null if
 * nothing was registered. Params carries the context plus the two callbacks the account migration
 * needs, assembled through its Builder.
 */
package com.hihonor.magichome.datastore;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.core.Serializer;
import androidx.datastore.rxjava3.RxDataMigration;
import androidx.datastore.rxjava3.RxDataStore;
import androidx.datastore.rxjava3.RxDataStoreBuilder;

import com.hihonor.magichome.cipher.CipherMarkHelper;
import com.hihonor.magichome.datastore.bean.BleAllProductListConfig;
import com.hihonor.magichome.datastore.bean.BleConfig;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.datastore.serializer.BleAllProductListConfigSerializer;
import com.hihonor.magichome.datastore.serializer.BleProfileSerializer;
import com.hihonor.magichome.datastore.serializer.CryptHonorAccountInfoSerializer;
import com.hihonor.magichome.datastore.serializer.FamilyMemberUsageTimeSerializer;
import com.hihonor.magichome.datastore.serializer.FamilySpaceDeviceInfoSerializer;
import com.hihonor.magichome.datastore.serializer.GrsConfigSerializer;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberUsageTime;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * 本地存储，按数据类注册并延迟创建DataStore。
 *
 */
public class LocalDataStore {
    private static final String TAG = "LocalDataStore";

    /**
     * Set only by init; checkInit treats null here as not initialised.
     */
    public Context context;

    /**
     * Keyed by data class, so a second registration for the same class replaces the first;
     * services registered last in init therefore override a built-in entry for the same class.
     */
    public final Map<Class<?>, Lazy<?>> lazyStores = new HashMap<>();

    public static class LocalDataStoreCreator {
        /**
         * The instance's context field holds the application context set in init, not an activity,
         * which is why the static-field lint warning is suppressed.
         */
        @SuppressLint({"StaticFieldLeak"})
        public static final LocalDataStore instance = new LocalDataStore();

        public static LocalDataStore getInstance() {
            return instance;
        }
    }

    /**
     * Returns the same instance each time, created when LocalDataStoreCreator is first loaded.
     */
    public static LocalDataStore getInstance() {
        return LocalDataStoreCreator.getInstance();
    }

    /**
     * 初始化存储
     * @param params 初始化固有数据
     */
    public void init(Params params) {
        // Must come before any registration: registerAccountInfoStore passes context straight to
        // its builder, and each deferred factory reads the field when it runs. Calling init again
        // re-registers every entry, replacing the earlier Lazy objects.
        context = params.context.getApplicationContext();
        CipherMarkHelper.getInstance().setContext(context);
        //初始化自带的存储
        registerStore("grs_config.pb", new GrsConfigSerializer(), GrsConfig.class, null);
        registerStore("ble_all_product_list_config.pb", new BleAllProductListConfigSerializer(), BleAllProductListConfig.class, null);
        registerStore("ble_profile.pb", new BleProfileSerializer(), BleConfig.class, null);
        registerStore("family_member_device_component.pb", new FamilySpaceDeviceInfoSerializer(), FamilyMemberDeviceComponent.class, null);
        registerStore("family_member_usage_time.pb", new FamilyMemberUsageTimeSerializer(), FamilyMemberUsageTime.class, null);

        //初始化账号配置数据
        registerAccountInfoStore(params);

        //注册通过服务提供的存储配置
        Iterable services = ServiceImplManager.inst().getServices("IDataStoreConfigSupplier");
        if (services != null) {
            // Each service object is cast to IDataStoreConfigSupplier, so an object of another
            // type throws ClassCastException here.
            services.forEach(obj -> registerSupplier((IDataStoreConfigSupplier) obj));
        }
    }

    @SuppressWarnings("unchecked")
    public final <T> void registerStore(
            String fileName, Serializer<T> serializer,
            Class<T> dataBeanClass, RxDataMigration<T> builder) {
        // Only the factory is recorded; createDataStore is not called until the Lazy is asked for
        // its value. A null builder means no migration.
        Lazy<RxDataStore<T>> dataStoreLazy = new LazyImpl<>(() -> createDataStore(fileName, serializer, builder));
        lazyStores.put(dataBeanClass, dataStoreLazy);
    }

    public final void registerAccountInfoStore(Params params) {
        // Reads context at registration time, unlike the other stores, so init must already have
        // set it.
        RxDataStoreBuilder<HonorAccountInfo> accountInfoBuilder = new RxDataStoreBuilder<>(context, "honor_account_info.pb", new CryptHonorAccountInfoSerializer());
        accountInfoBuilder.addRxDataMigration(new RxDataMigration<HonorAccountInfo>() {
            @NonNull
            @Override
            public Single<Boolean> shouldMigrate(@Nullable HonorAccountInfo newDataVersion) {
                // An absent or default-valued record counts as empty. Example: a fresh file yields
                // the default instance, so newVersionIsNull is true; if accountInfoSupplier
                // returns a record, needMigrate is true and migrate runs. The supplier must be set
                // in Params, or this line throws NullPointerException.
                boolean newVersionIsNull = newDataVersion == null || newDataVersion == HonorAccountInfo.getDefaultInstance();
                boolean oldVersionIsNull = params.accountInfoSupplier.get() == null;
                boolean needMigrate = newVersionIsNull && !oldVersionIsNull;
                LogUtil.logInfo(TAG, "shouldMigrate: new version is null:" + newVersionIsNull + " old version is null:" + oldVersionIsNull + " needMigrate:" + needMigrate);
                return Single.just(needMigrate);
            }

            @NonNull
            @Override
            public Single<HonorAccountInfo> migrate(@Nullable HonorAccountInfo honorAccountInfo) {
                // Copies the older record in when there is one; otherwise keeps the current value,
                // substituting the default instance for null so the Single never emits null.
                HonorAccountInfo oldVersion = params.accountInfoSupplier.get();
                LogUtil.logInfo(TAG, "migrate: oldAccountInfo is null:" + (oldVersion == null));
                if (oldVersion != null) {
                    return Single.just(oldVersion);
                } else {
                    return Single.just(honorAccountInfo == null ? HonorAccountInfo.getDefaultInstance() : honorAccountInfo);
                }
            }

            @NonNull
            @Override
            public Completable cleanUp() {
                LogUtil.logInfo(TAG, "cleanUp: ");
                return Completable.create(emitter -> {
                    // Runs the caller's cleanup on subscription and then completes; an exception
                    // thrown by the action reaches the subscriber as an error.
                    params.cleanUpAction.run();
                    emitter.onComplete();
                });
            }
        });

        // The builder is configured now, but build is deferred to the Lazy, like the other stores.
        Lazy<RxDataStore<HonorAccountInfo>> dataStoreLazy = new LazyImpl<>(accountInfoBuilder::build);
        lazyStores.put(HonorAccountInfo.class, dataStoreLazy);

    }

    @SuppressWarnings("unchecked")
    public <T> RxDataStore<T> getDataStore(Class<T> dataBeanClass) {
        // Throws IllegalStateException if init has not run, even for a class registered
        // beforehand.
        checkInit();
        // The unchecked cast holds because both register methods key each Lazy by the same type
        // its store holds.
        final Lazy<RxDataStore<T>> lazy = (Lazy<RxDataStore<T>>) lazyStores.get(dataBeanClass);
        // Null for an unregistered class; otherwise whatever the Lazy yields.
        return null == lazy ? null : lazy.get();
    }

    public final void checkInit() {
        if (context == null) {
            throw new IllegalStateException("DataStoreService no init");
        }
    }

    public final <T> RxDataStore<T> createDataStore(
        String fileName, Serializer<T> serializer, RxDataMigration<T> builder) {
        RxDataStoreBuilder<T> storeBuilder =
            new RxDataStoreBuilder<>(context, fileName, serializer);
        // Migration is optional; only a non-null one is attached.
        if (builder != null) {
            storeBuilder.addRxDataMigration(builder);
        }
        return storeBuilder.build();
    }

    @SuppressWarnings({"unchecked"})
    public final void registerSupplier(IDataStoreConfigSupplier supplier) {
        // The supplier is a raw type, so the compiler cannot check that its serializer and data
        // class share one type.
        registerStore(
                supplier.getFileName(),
                supplier.getSerializer(),
                supplier.getDataBeanClass(),
                supplier.getRxDataStoreBuilder());
    }

    /**
     * Values that init and the account migration need; any field the Builder leaves unset stays
     * null.
     */
    public static class Params {
        public Context context;

        public Supplier<HonorAccountInfo> accountInfoSupplier;

        public Runnable cleanUpAction;

        /**
         * Copies the builder's fields once, so later builder changes do not affect this Params.
         */
        public Params(Builder builder) {
            this.context = builder.getContext();
            this.accountInfoSupplier = builder.getAccountInfoSupplier();
            this.cleanUpAction = builder.getCleanUpAction();
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Each setter returns the builder, so calls chain before build.
         */
        public static final class Builder {
            public Context context;

            public Supplier<HonorAccountInfo> accountInfoSupplier;

            public Runnable cleanUpAction;

            public Builder() {

            }

            public Builder setContext(Context mContext) {
                context = mContext;
                return this;
            }

            public Builder setAccountInfoSupplier(Supplier<HonorAccountInfo> supplier) {
                accountInfoSupplier = supplier;
                return this;
            }

            public Builder setCleanUpAction(Runnable cleanTask) {
                this.cleanUpAction = cleanTask;
                return this;
            }

            private Context getContext() {
                return context;
            }

            private Supplier<HonorAccountInfo> getAccountInfoSupplier() {
                return accountInfoSupplier;
            }

            private Runnable getCleanUpAction() {
                return cleanUpAction;
            }

            public Params build() {
                return new Params(this);
            }
        }
    }
}
