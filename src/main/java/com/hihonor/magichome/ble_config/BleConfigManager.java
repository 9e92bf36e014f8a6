/*
 * Loads two BLE product list configurations, the one held by ProductListSetting and the Bluetooth
 * one held by MbbProductListSetting, into local storage and streams the stored result. startLoad
 * runs both loads in parallel on io threads. Each load fetches the remote list, reads the stored
 * combined config and picks a remote, stored or preset list, writing it back when it is new or
 * newer. setInitParams must be called first, because clear, loadPreset and both setting objects
 * read initParams.
 */
package com.hihonor.magichome.ble_config;

import com.hihonor.magichome.ble_config.bean.IProductListSetting;
import com.hihonor.magichome.ble_config.bean.InitParams;
import com.hihonor.magichome.ble_config.bean.MbbProductListSetting;
import com.hihonor.magichome.ble_config.bean.ProductListSetting;
import com.hihonor.magichome.ble_config.processor.LocalSourceProcessor;
import com.hihonor.magichome.ble_config.processor.PreSetSourceProcessor;
import com.hihonor.magichome.ble_config.processor.RemoteSourceProcessor;
import com.hihonor.magichome.datastore.bean.BleAllProductListConfig;
import com.hihonor.magichome.datastore.bean.BleProductListConfig;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;

/**
 * 使用示例：
 * <pre>
 * BleConfigManager.getInstance().setInitParams(InitParams.builder()
 *         .setContext(context)
 *         .setKey(key)
 *         .setOversea(oversea)
 *         .setUrlMapper(urlMapper)
 *         .build());
 * BleConfigManager.getInstance().startLoad();
 * </pre>
 */
public class BleConfigManager {
    private static final String TAG = "BleConfigManager";
    private final LocalSourceProcessor localSource = new LocalSourceProcessor();
    private final PreSetSourceProcessor presetSource = new PreSetSourceProcessor();
    private final RemoteSourceProcessor remoteSource = new RemoteSourceProcessor();
    private InitParams initParams;
    /**
     * Holds the zipped load; startLoad uses it to refuse a second load while one is live, and
     * release resets it.
     */
    private Disposable loadDisposable;

    private BleConfigManager() {

    }

    /**
     * The holder class is initialized on first call, and JVM class initialization makes that
     * creation happen once across threads.
     */
    public static BleConfigManager getInstance() {
        return BleConfigManagerCreator.getInstance();
    }

    public void setInitParams(InitParams initParams) {
        this.initParams = initParams;
    }

    public void clear() {
        LogUtil.logInfo(TAG, "clear: ");
        localSource.clearProductList(initParams.getContext());
        localSource.clearProfile(initParams.getContext());
    }

    /**
     * The check is by reference, so only emissions of the store's default instance, meaning
     * nothing stored yet, are dropped.
     */
    public Flowable<BleAllProductListConfig> observeConfig() {
        return localSource.allProductListStore()
                .data()
                .filter(BleConfigManager::isNonDefault);
    }

    public void startLoad() {
        LogUtil.logInfo(TAG, "loadData: start");
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "loadData: is working");
            return;
        }
        // Both inner Singles subscribe on io, so the two settings load at the same time. The
        // zipped value is true only if both emit true, and the empty subscribe discards it.
        loadDisposable = Single.zip(
                        loadDataAsync(new ProductListSetting(initParams)),
                        loadDataAsync(new MbbProductListSetting(initParams)),
                        BleConfigManager::and
                )
                .subscribe();
    }

    /**
     * Stops a running load; the next startLoad() starts a fresh one.
     */
    public void release() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

    private Single<Boolean> loadDataAsync(IProductListSetting setting) {
        // create defers loadData until subscription, and anything loadData throws becomes an error
        // of the Single; running on io keeps its blocking calls off the caller's thread.
        return Single.<Boolean>create(emitter -> loadData(setting, emitter))
                .subscribeOn(Schedulers.io());
    }

    private void loadData(IProductListSetting setting,
                          SingleEmitter<Boolean> emitter) throws Throwable {
        LogUtil.logInfo(TAG, "loadData: execute " + setting);
        // A failed fetch is logged and turned into null, so it takes the same branches as a
        // missing remote list.
        BleProductListConfig remoteProductConfig = runSafely(() -> loadRemote(setting));
        LogUtil.logInfo(TAG, "loadData: execute, mRemoteSource getProductList over");
        // blockingFirst waits for the store's current combined config; extractConfig then picks
        // this setting's part.
        BleAllProductListConfig rawLocalProductConfig = localSource.allProductListStore().data().blockingFirst();
        LogUtil.logInfo(TAG, "loadData: execute, mLocalSource getProductList over");
        BleProductListConfig localProductConfig = setting.extractConfig(rawLocalProductConfig);
        BleProductListConfig targetProductConfig;
        // 若本地无数据，则应为第一次安装或是重新安装，需要预设配置
        boolean isFirstInstall = rawLocalProductConfig == BleAllProductListConfig.getDefaultInstance();
        LogUtil.logDebug(TAG, "loadData: remoteProductConfig:" + describeConfig(remoteProductConfig));
        LogUtil.logDebug(TAG, "loadData: localProductConfig:" + describeConfig(localProductConfig));
        LogUtil.logInfo(TAG, "loadData: isFirstInstall:" + isFirstInstall);
        if (isFirstInstall) {
            // 本地读不到数据，则尝试使用远端数据
            if (remoteProductConfig != null) {
                targetProductConfig = remoteProductConfig;
                // 因为是首次加载，所以不需要比版本，直接用远端数据更新本地数据
                localSource.updateProductListSetting(setting, remoteProductConfig);
            } else {
                // 拉取失败，读取预设配置
                BleProductListConfig preSetProductConfig = runSafely(() -> loadPreset(setting));
                LogUtil.logDebug(TAG, "loadData: preSetProductConfig:" + describeConfig(preSetProductConfig));
                if (preSetProductConfig != null) {
                    targetProductConfig = preSetProductConfig;
                    localSource.updateProductListSetting(setting, preSetProductConfig);
                } else {
                    // 连预设配置都没有，则直接返回
                    emitter.onSuccess(false);
                    // Skipping the final onSuccess(true) makes this setting report false, so the
                    // zipped result is false.
                    return;
                }
            }
        } else {
            // With no remote list, the stored one is kept and nothing is written.
            if (remoteProductConfig == null) {
                // 若远程读取不到，则使用本地获取的配置
                targetProductConfig = localProductConfig;
            } else if (remoteProductConfig.getVersion() > localProductConfig.getVersion()) {
                // 对比远程和本地数据的版本号，若远程版本号高，则更新数据
                targetProductConfig = remoteProductConfig;
                localSource.updateProductListSetting(setting, remoteProductConfig);
            } else {
                // A remote version equal to or lower than the local one still becomes the target,
                // but the store keeps the local copy. For example, remote 3 against local 3 or 5
                // writes nothing.
                targetProductConfig = remoteProductConfig;
            }
        }
        LogUtil.logDebug(TAG, "loadData end: targetProductConfig:" + describeConfig(targetProductConfig));
        // Every path that chose a config reports true, whether or not it wrote the store.
        emitter.onSuccess(true);
    }

    /**
     * Blocks until the remote source answers, and its errors propagate to runSafely; the label
     * passed along is built from TAG and "loadData".
     */
    private BleProductListConfig loadRemote(IProductListSetting setting) throws Exception {
        return remoteSource.getRemoteProductList(
                        setting,
                        StringUtil.joinWithArrow(TAG, "loadData")
                )
                .blockingGet();
    }

    private BleProductListConfig loadPreset(IProductListSetting setting) throws Exception {

        return presetSource.getProductListConfig(initParams.getContext(), setting)
                .blockingGet();
    }

    /**
     * Null gives null, so log lines read "null". Otherwise a version 2 list with product P1 at url
     * U reads "version:2 prodIds:[P1 U]".
     */
    private String describeConfig(BleProductListConfig conf) {
        if (conf == null) {
            return null;
        }
        return String.format(
                "version:%s prodIds:%s",
                conf.getVersion(),
                Arrays.toString(
                        conf.getBleProductListList()
                                .stream().map(this::describeProduct)
                                .toArray(String[]::new)
                )
        );
    }

    private String describeProduct(BleProductListConfig.Ble_product_list prod) {
        return prod.getProdId() + " " + prod.getProfileUrl();
    }

    private static boolean isNonDefault(BleAllProductListConfig conf) throws Throwable {
        return conf != BleAllProductListConfig.getDefaultInstance();
    }

    private static Boolean and(Boolean start, Boolean end) throws Throwable {
        return start && end;
    }

    /**
     * Catches Exception only, logs its message and returns null, so callers treat a failing source
     * as having no data; Errors still propagate.
     */
    private <T> T runSafely(BleConfigManager.Supplier<T> supplier) {
        try {
            return supplier.get();
        } catch (Exception e) {
            LogUtil.logError(TAG, "tryCatch: ", e.getMessage());
            return null;
        }
    }

    /**
     * Unlike java.util.function.Supplier, get may throw checked exceptions, which lets loadRemote
     * and loadPreset be passed as lambdas.
     */
    @FunctionalInterface
    interface Supplier<T> {
        T get() throws Exception;
    }


    private static class BleConfigManagerCreator {
        private static final BleConfigManager INSTANCE = new BleConfigManager();

        private static BleConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
