/*
 * Keeps an in-memory cache of product records keyed by product id, loaded once from the local
 * database and refreshed from the network. getInstance creates the singleton and starts
 * preLoadData on a pool thread. preLoadData fills productCache and shelfProductIds from the
 * database and preferences, then asks the network again for records dated before today. Network
 * replies pass through handleProductsResponse, which replaces cache entries, notifies DEVICE_INFO
 * observers when ids are new, and writes to the database on a pool thread. A separate shelf-id
 * list is paged in from queryProtocol and stamped in preferences with a one-day lifetime.
 */
package com.hihonor.magichome.prod;

import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;

import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.adddevice.models.ProtocolInfo;
import com.hihonor.magichome.adddevice.models.ProtocolResponse;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.ProductDao;
import com.hihonor.magichome.database.ProductDaoImpl;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.task.base.BaseTask;
import com.hihonor.magichome.task.base.MultiTasks;
import com.hihonor.magichome.task.base.TaskCallback;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.TimeUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * ProductManager: 产品信息缓存
 */
public class ProductManager {
    /**
     * Created lazily by getInstance; the first caller also triggers the background preload.
     */
    public static ProductManager instance;
    public Context context;
    /**
     * Set by preLoadData once the cache and shelf list are filled. It is read without the lock by
     * ensurePreLoaded and getProductLocal, so they can skip the synchronized call once loading is
     * done.
     */
    public volatile boolean initialized;

    private static final String TAG = "ProductManager";
    /**
     * Product id to entity. Writes come from preLoadData, updateProdInfo and
     * handleProductsResponse, and reads from the lookup methods, possibly on different threads.
     */
    public ConcurrentHashMap<String, ProductSimpleEntity> productCache = new ConcurrentHashMap<>();
    /**
     * Shelf ids that judgeShelfProduct checks against. They are filled from preferences at preload
     * and replaced in full only after a paging run reaches its last page.
     */
    public ArrayList<String> shelfProductIds = new ArrayList<>();
    /**
     * Collects ids across the pages of one shelf query run. It is cleared before every run that
     * starts from timestamp 0, so pages from an earlier run are not mixed in.
     */
    public ArrayList<String> fetchedShelfProductIds = new ArrayList<>();
    public ProductDao productDao;

    /**
     * Builds the DAO over the app-wide HomeDatabase, using the application context from
     * HonorApplicationUtil.
     */
    public ProductManager() {
        context = HonorApplicationUtil.getContext();
        HomeDatabase homeDatabase = HomeDatabase.getDatabase(context);
        productDao = new ProductDaoImpl(homeDatabase);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance and start only one
     * preload.
     */
    public static synchronized ProductManager getInstance() {
        if (instance == null) {
            instance = new ProductManager();
            instance.initAsync();
        }
        return instance;
    }

    public final void initAsync() {
        ThreadPoolManager.getInstance().execute(this::initProduct);
    }

    /**
     * Wraps the preload in a trace section so its cost shows up in system traces.
     */
    public final void initProduct() {
        Trace.beginSection("init product");
        preLoadData();
        Trace.endSection();
    }

    /**
     * Starts a fresh shelf query from cursor 0 when no list is stored or the stored stamp is more
     * than a day old. For example, a stamp of 0 (never saved) gives now minus 0, which is far more
     * than 86,400,000 ms, so the query runs. No callback is passed, so the result only updates the
     * list and the preferences.
     */
    public void refreshShelfProducts(Context context) {
        String loadedProIds = PrefManager.getStringPref(context, PrefType.PREF_SHELF_PROID_LIST);
        if (TextUtils.isEmpty(loadedProIds)) {
            fetchedShelfProductIds.clear();
            getShelfProductsFromNet(context, 0, "", "", null);
        } else {
            long millis = PrefManager.getLongPref(context, PrefType.PREF_SHELF_PROID_CACHE_TIME);
            long nowMillis = System.currentTimeMillis();
            // 1000*60*60*24 = 86,400,000, which fits in an int before it is widened to long.
            long oneDay = 1000 * 60 * 60 * 24;
            // 大于一天
            if ((nowMillis - millis) > oneDay) {
                fetchedShelfProductIds.clear();
                getShelfProductsFromNet(context, 0, "", "", null);
            }
        }
    }

    /**
     * Runs the shelf check on a pool thread, because a stale stamp leads to a network request and
     * preference access.
     */
    public void judgeShelfProductAsync(Context context, String prdId, final DeviceCallback<String> callback) {
        ThreadPoolManager.getInstance().execute(() -> judgeShelfProduct(context, prdId, callback));
    }

    /**
     * With a stale stamp, the answer arrives later from handleShelfProductsResponse after the last
     * page. If the network is not ready at that point, no callback is made. With a fresh stamp,
     * the answer comes at once from the in-memory list, and callback must be non-null here because
     * it is invoked without a check.
     */
    public final void judgeShelfProduct(Context context, String prdId, DeviceCallback<String> callback) {
        long millis = PrefManager.getLongPref(context, PrefType.PREF_SHELF_PROID_CACHE_TIME);
        long nowMillis = System.currentTimeMillis();
        long oneDay = 1000 * 60 * 60 * 24;
        // 大于一天
        if ((nowMillis - millis) > oneDay) {
            fetchedShelfProductIds.clear();
            getShelfProductsFromNet(context, 0, "", prdId, callback);
        } else {
            boolean isContains = shelfProductIds.contains(prdId);
            LogUtil.logInfo(TAG, "judgeShelfProduct isContains: " + isContains);
            if (isContains) {
                callback.onSuccess(prdId);
            } else {
                callback.onFail("", "");
            }
        }
    }

    /**
     * Runnable target used when preLoadData is called on the main thread and has to move itself to
     * the pool.
     */
    public final void preLoadDataTask() {
        preLoadData();
    }

    /**
     * Synchronized and guarded by initialized, so the database is read into the cache at most
     * once, even when several callers arrive together.
     */
    public final synchronized void preLoadData() {
        if (initialized) {
            return;
        }
        // On the main thread the load is only scheduled and the method returns at once. A caller
        // such as getProductLocal may therefore still see an empty cache.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(this::preLoadDataTask);
            return;
        }
        LogUtil.logInfo(TAG, "init preLoadData start");
        List<ProductSimpleEntity> products = productDao.getAllProducts();
        String currentDate = TimeUtil.getCurrentDate();
        List<String> expiredPrdIds = new ArrayList<>();
        if (products != null) {
            for (ProductSimpleEntity product : products) {
                productCache.put(product.getPrdId(), product);
                // lastUpdated holds the date set by convertToEntity, and it is compared by string
                // equality with today's date. Any record written on an earlier day is refetched.
                if (!currentDate.equals(product.getLastUpdated())) {
                    LogUtil.logInfoFormatted(TAG, true,
                            "preLoadData, {} need update cache due to expired", product.getPrdId());
                    expiredPrdIds.add(product.getPrdId());
                } else if (TextUtils.isEmpty(product.getCatgId()) && TextUtils.equals(product.getBuzType(), "1")) {
                    LogUtil.logInfoFormatted(TAG, true,
                            "preLoadData, {} need update cache due to catgId is null", product.getPrdId());
                    expiredPrdIds.add(product.getPrdId());
                }
            }
        }
        String loadedProIds = PrefManager.getStringPref(context, PrefType.PREF_SHELF_PROID_LIST);
        LogUtil.logInfo(TAG, "preLoadData selProdIds:" + loadedProIds);
        if (!TextUtils.isEmpty(loadedProIds)) {
            // The stored list is split on commas and each piece is trimmed before it is appended
            // to shelfProductIds.
            String[] split = loadedProIds.split(",");
            if (split.length > 0) {
                List<String> prodIds = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    prodIds.add(split[i].trim());
                }
                shelfProductIds.addAll(prodIds);
                LogUtil.logInfo(TAG, "preLoadData shelfProductIds.size():" + shelfProductIds.size());
            }
        }
        // Set before the network request, so getProductLocal calls made from
        // handleProductsResponse see it and do not try to load again.
        initialized = true;
        // Outdated ids are requested in one batch without a callback. handleProductsResponse then
        // refreshes the cache and the database.
        if (expiredPrdIds.size() > 0) {
            getProductsFromNet(expiredPrdIds, null);
        }
        LogUtil.logInfo(TAG, "init preLoadData end");
    }

    /**
     * timestamp and prodId form the paging cursor, and callers pass 0 and "" to start. prdId is
     * the id whose membership the callback reports, and it is carried through every page.
     */
    public final void getShelfProductsFromNet(Context context, long timestamp,
                                              String prodId, String prdId,
                                              final DeviceCallback<String> callback) {
        boolean networkReady = BaseUtils.isNetworkReady(context);
        LogUtil.logInfo(TAG, "getShelfPros isNetwork:" + networkReady);
        // Without a network, it returns silently and neither the list nor the callback is touched.
        if (!networkReady) {
            return;
        }
        // The query runs on the io scheduler and the result is handled on the main thread, so the
        // shelf list and preferences are updated there.
        AppProxyUtil.getProxy().queryProtocol(timestamp, prodId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(protocolResponseEntity ->
                        handleShelfProductsResponse(context, prdId, callback, protocolResponseEntity),
                        throwable -> onShelfProductsError(callback, throwable));
    }

    /**
     * A failure only reaches the callback, with empty code and info. shelfProductIds keeps its
     * previous contents.
     */
    public static void onShelfProductsError(DeviceCallback<String> callback,
                                            Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "getShelfPros Throwable:", throwable.getMessage());
        if (callback != null) {
            callback.onFail("", "");
        }
    }

    /**
     * A response that failed, or that has no data or an empty protocol list, ends the run with no
     * callback and no change to the stored list.
     */
    public final void handleShelfProductsResponse(Context context,
                                                  String prdId,
                                                  DeviceCallback<String> callback,
                                                  ResponseEntity<ProtocolResponse> protocolResponseEntity) throws Throwable {
        if (protocolResponseEntity == null || !protocolResponseEntity.isSuccess()
                || protocolResponseEntity.getData() == null) {
            return;
        }
        List<ProtocolInfo> infos = protocolResponseEntity.getData().getProtocolList();
        if (infos == null || infos.isEmpty()) {
            return;
        }
        for (ProtocolInfo info : infos) {
            if (info == null) {
                continue;
            }
            // Ids are appended in page order and null entries are skipped. Duplicates across pages
            // are not removed.
            fetchedShelfProductIds.add(info.getPrdId());
        }
        // A page of 100 or more entries is taken to mean more remain, and the last entry's
        // timestamp and id become the next cursor. For example, 100 entries lead to a request from
        // the 100th entry, while 37 entries end the run.
        if (infos.size() >= 100) {
            ProtocolInfo protocolInfo = infos.get(infos.size() - 1);
            LogUtil.logInfo(TAG, "getShelfPros infos.size():" + infos.size());
            getShelfProductsFromNet(context, protocolInfo.getTimestamp(),
                    protocolInfo.getPrdId(), prdId, callback);
        } else {
            LogUtil.logInfo(TAG, "getShelfPros cacheshelfProIds:", fetchedShelfProductIds.toString());
            // On the final page the accumulated ids replace the live list, are stored as the
            // list's string form, and the cache time is stamped.
            shelfProductIds.clear();
            shelfProductIds.addAll(fetchedShelfProductIds);
            PrefManager.putSecureStringPref(context, PrefType.PREF_SHELF_PROID_LIST, "");
            PrefManager.putSecureStringPref(context, PrefType.PREF_SHELF_PROID_LIST, shelfProductIds.toString());
            long currentTimeMillis = System.currentTimeMillis();
            // This stamp is what refreshShelfProducts and judgeShelfProduct compare against the
            // one-day lifetime.
            PrefManager.putLongPref(context, PrefType.PREF_SHELF_PROID_CACHE_TIME, currentTimeMillis);
            if (callback != null) {
                // A callback is answered only here, on the final page, with success if the queried
                // id is among all the collected ids.
                if (shelfProductIds.contains(prdId)) {
                    callback.onSuccess(prdId);
                } else {
                    callback.onFail("", "");
                }
            }
        }
    }

    /**
     * parseVersionCodeMin runs first so that getVersionCodeMin returns the parsed value.
     * lastUpdated is stamped with today's date, which preLoadData later uses to decide expiry. The
     * boolean improvement-plan flag is stored as 1 or 0.
     */
    public final ProductSimpleEntity convertToEntity(ProdInfo prodInfo) {
        if (prodInfo == null) {
            return null;
        }
        prodInfo.parseVersionCodeMin();
        ProductSimpleEntity productEntity = new ProductSimpleEntity();
        productEntity.setPrdId(prodInfo.getPrdId());
        productEntity.setPrdName(prodInfo.getPrdName());
        productEntity.setVersion(prodInfo.getVersion());
        productEntity.setBaseUrl(prodInfo.getBaseUrl());
        productEntity.setIsPersonalDevice(prodInfo.getIsPersonalDevice());
        productEntity.setBuzType(prodInfo.getBuzType());
        productEntity.setProductEcology(prodInfo.getProductEcology());
        productEntity.setVersionCodeMin(prodInfo.getVersionCodeMin());
        productEntity.setCatgId(prodInfo.getCatgId());
        productEntity.setAgreementInfo(prodInfo.getAgreementInfo());
        productEntity.setLastUpdated(TimeUtil.getCurrentDate());
        productEntity.setShowUserImprovementPlan(prodInfo.showUserImprovementPlan() ? 1 : 0);
        return productEntity;
    }

    /**
     * Helps callers that need the cache filled. On the main thread, though, it only schedules the
     * load.
     */
    public void ensurePreLoaded() {
        if (!initialized) {
            preLoadData();
        }
    }

    /**
     * When the id is not cached, it converts the info, caches it and inserts it on a pool thread.
     * When the id is cached, it patches the cached object in place. Either way it returns the
     * cached entity, or null when the info or its id is empty.
     */
    public ProductSimpleEntity updateProdInfo(ProdInfo prodInfo) {
        if (prodInfo == null) {
            LogUtil.logInfo(TAG, "updateProdInfo fail: null prdInfo");
            return null;
        }
        if (TextUtils.isEmpty(prodInfo.getPrdId())) {
            LogUtil.logInfo(TAG, "updateProdInfo fail: null prdId");
            return null;
        }
        ProductSimpleEntity productEntity = productCache.get(prodInfo.getPrdId());
        if (productEntity == null) {
            productEntity = convertToEntity(prodInfo);
            productCache.put(productEntity.getPrdId(), productEntity);
            LogUtil.logDebug(TAG, "updateProdInfo success: " + productEntity);
            ProductSimpleEntity finalProductEntity = productEntity;
            ThreadPoolManager.getInstance().execute(() -> insertProdInfo(finalProductEntity, prodInfo));
        } else {
            // Only the four fields checked in compareAndUpdateEntity are refreshed, and
            // lastUpdated is left unchanged.
            compareAndUpdateEntity(productEntity, prodInfo);
        }
        return productEntity;
    }

    /**
     * Database errors are logged and dropped, and the cached entity keeps the new values anyway.
     */
    public final void insertProdInfo(ProductSimpleEntity productEntity, ProdInfo prodInfo) {
        try {
            productDao.insertProduct(productEntity);
        } catch (Exception e) {
            LogUtil.logError(TAG, "insertProdInfo dao error: " + e.getMessage() +
                    " ,add prdId " + prodInfo.getPrdId());
        }
    }

    /**
     * Same error handling as insertProdInfo, but for rows that already exist.
     */
    public final void updateProdInfoToDb(ProductSimpleEntity productEntity, ProdInfo prodInfo) {
        try {
            productDao.updateProduct(productEntity);
        } catch (Exception e) {
            LogUtil.logError(TAG, "updateProdInfo dao error: " + e.getMessage() +
                    " ,add prdId " + prodInfo.getPrdId());
        }
    }

    /**
     * Compares ecology, minimum version code, agreement info and the improvement-plan flag, and
     * mutates the cached entity directly. One database update is scheduled only if at least one of
     * them differed. Name, version, base URL and category are not compared.
     */
    public final void compareAndUpdateEntity(ProductSimpleEntity productEntity, ProdInfo prodInfo) {
        boolean hasChanged = false;

        if (!TextUtils.equals(productEntity.getProductEcology(), prodInfo.getProductEcology())) {
            productEntity.setProductEcology(prodInfo.getProductEcology());
            hasChanged = true;
        }

        if (productEntity.getVersionCodeMin() != prodInfo.getVersionCodeMin()) {
            productEntity.setVersionCodeMin(prodInfo.getVersionCodeMin());
            hasChanged = true;
        }

        if (!TextUtils.equals(productEntity.getAgreementInfo(), prodInfo.getAgreementInfo())) {
            productEntity.setAgreementInfo(prodInfo.getAgreementInfo());
            hasChanged = true;
        }

        // Mapped to 1 or 0 to match the int stored on the entity.
        int showUserPlan = prodInfo.showUserImprovementPlan() ? 1 : 0;
        if (showUserPlan != productEntity.getShowUserImprovementPlan()) {
            productEntity.setShowUserImprovementPlan(showUserPlan);
            hasChanged = true;
        }
        if (hasChanged) {
            ThreadPoolManager.getInstance().execute(() -> updateProdInfoToDb(productEntity, prodInfo));
        }
    }

    /**
     * Reads only the cache and neither loads nor fetches. An unknown or empty id gives false.
     */
    public boolean devIsPersonal(String prdId) {
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.logWarn(TAG, "devIsPersonal fail: null prodId");
            return false;
        }
        ProductSimpleEntity productEntity = productCache.get(prdId);
        boolean isPersonal = false;
        if (productEntity != null) {
            isPersonal = productEntity.isPersonalDevice();
            LogUtil.logInfo(TAG, "devIsPersonal success: " + prdId + productEntity.getIsPersonalDevice());
        }
        return isPersonal;
    }

    /**
     * Like devIsPersonal: it reads the cache only, and an unknown id gives false.
     */
    public boolean devIsHealthWear(String prdId) {
        LogUtil.logInfo(TAG, "devIsHealthWear, prdId is " + prdId);
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.logWarn(TAG, "devIsHealthWear fail: null prodId");
            return false;
        }
        ProductSimpleEntity productEntity = productCache.get(prdId);
        LogUtil.logInfo(TAG, "devIsHealthWear, productEntity is null is " + (productEntity == null));
        boolean isHealthWear = false;
        if (productEntity != null) {
            isHealthWear = productEntity.isHealthWearDevice();
            LogUtil.logInfo(TAG, "devIsHealthWear success: " + prdId + isHealthWear);
        }
        return isHealthWear;
    }

    /**
     * Empty ids are skipped and only uncached ids are requested, with no callback. It reads
     * productCache directly and does not trigger the preload, so before loading every id counts as
     * missing.
     */
    public void fetchMissingProducts(List<String> prdIds) {
        if (prdIds == null) {
            return;
        }
        List<String> missingPrds = new ArrayList<>();
        for (String prdId : prdIds) {
            if (TextUtils.isEmpty(prdId)) {
                continue;
            }
            ProductSimpleEntity product = productCache.get(prdId);
            if (product == null) {
                missingPrds.add(prdId);
            }
        }
        LogUtil.logInfo(TAG, "getProductFromNet with lack: " + missingPrds.size());
        if (missingPrds.size() > 0) {
            getProductsFromNet(missingPrds, null);
        }
    }

    /**
     * A null callback makes it return without any call. An empty id fails with "-1". A cached
     * entity is returned synchronously, and otherwise a one-id network fetch answers
     * asynchronously with the first returned entity.
     */
    public void getProduct(String prdId, DeviceCallback<ProductSimpleEntity> callback) {
        if (callback == null) {
            LogUtil.logWarn(TAG, "get product doing not execute: null callback");
            return;
        }
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.logWarn(TAG, "get product doing fail: null prodId");
            callback.onFail("-1", "prodId is null");
            return;
        }
        ProductSimpleEntity productEntity = getProductLocal(prdId);
        if (productEntity == null) {
            List<String> missPrds = new ArrayList<>();
            missPrds.add(prdId);
            getProductsFromNet(missPrds, new DeviceCallback<List<ProductSimpleEntity>>() {
                @Override
                public void onSuccess(List<ProductSimpleEntity> entities) {
                    if (entities != null && entities.size() > 0) {
                        ProductSimpleEntity entity = entities.get(0);
                        if (entity != null) {
                            LogUtil.logInfo(TAG, "get product doing success: " +
                                    "net personal = " + entity.isPersonalDevice());
                        } else {
                            LogUtil.logWarn(TAG, "get product doing fail: null entity");
                        }
                        callback.onSuccess(entity);
                    } else {
                        LogUtil.logWarn(TAG, "get product doing fail: null data");
                        callback.onFail("-1", "data empty");
                    }
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logWarn(TAG, "get product doing fail: " +
                            "errorCode = " + errorCode + " , errorInfo = " + errorInfo);
                    callback.onFail(errorCode, errorInfo);
                }
            });
        } else {
            LogUtil.logInfo(TAG, "get product doing success: local personal = "
                    + productEntity.isPersonalDevice());
            callback.onSuccess(productEntity);
        }
    }

    /**
     * Cached hits go into the map first, and the missing ids are fetched in one batch. On success
     * the fetched entities are merged and the whole map is returned. On a network failure the
     * local hits are dropped and only onFail is called.
     */
    public void getProducts(List<String> prdIds,
                            DeviceCallback<Map<String, ProductSimpleEntity>> callback) {
        if (callback == null) {
            LogUtil.logWarn(TAG, "get products doing not execute: null callback");
            return;
        }
        if (prdIds == null || prdIds.size() == 0) {
            LogUtil.logWarn(TAG, "get products doing fail: null prodIds");
            callback.onFail("-1", "prodId is null");
            return;
        }
        Map<String, ProductSimpleEntity> map = new HashMap<>();
        List<String> missPrds = new ArrayList<>();
        for (String prdId : prdIds) {
            if (TextUtils.isEmpty(prdId)) {
                LogUtil.logWarn(TAG, "get products doing fail: null prodId");
                continue;
            }
            ProductSimpleEntity productEntity = getProductLocal(prdId);
            if (productEntity == null) {
                missPrds.add(prdId);
            } else {
                map.put(prdId, productEntity);
            }
        }
        if (missPrds.size() > 0) {
            getProductsFromNet(missPrds, new DeviceCallback<List<ProductSimpleEntity>>() {
                @Override
                public void onSuccess(List<ProductSimpleEntity> entities) {
                    if (entities != null && entities.size() > 0) {
                        LogUtil.logInfo(TAG, "get products doing success: " +
                                "net personal size = " + entities.size());
                        for (ProductSimpleEntity entity : entities) {
                            if (entity != null) {
                                map.put(entity.getPrdId(), entity);
                            }
                        }
                    } else {
                        LogUtil.logWarn(TAG, "get products doing fail: null data");
                    }
                    callback.onSuccess(map);
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logWarn(TAG, "get product doing fail: " +
                            "errorCode = " + errorCode + " , errorInfo = " + errorInfo);
                    callback.onFail(errorCode, errorInfo);
                }
            });
        } else {
            // Every requested id was cached, so the answer is synchronous.
            callback.onSuccess(map);
        }
    }

    /**
     * Checks the cache first. Otherwise it blocks the calling thread for up to 5 seconds on a
     * single query. A timeout or other exception is logged and gives null, as does a null or
     * unsuccessful response.
     */
    public ProductSimpleEntity getProductSync(String prdId) {
        LogUtil.logInfo(TAG, "getProductSync start");
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.logInfo(TAG, "getProductSync fail, null prodId");
            return null;
        }
        ProductSimpleEntity entity = getProductLocal(prdId);
        if (entity != null) {
            return entity;
        }
        ResponseEntity<ProdInfo> responseEntity;
        try {
            responseEntity = AppProxyUtil.getProxy()
                    .queryPrdInfoFlowable(prdId)
                    .timeout(5, TimeUnit.SECONDS)
                    .blockingFirst();
        } catch (Exception e) {
            LogUtil.logError(TAG, "getProductSync error, ", e.getMessage());
            return null;
        }
        if (responseEntity == null) {
            LogUtil.logInfo(TAG, "getProductSync fail, null entity");
            return null;
        }
        if (!responseEntity.isSuccess()) {
            LogUtil.logInfo(TAG, "getProductSync fail, errorCode "
                    + responseEntity.getErrorCode());
            return null;
        }
        ProdInfo prodInfo = responseEntity.getData();
        if (prodInfo != null) {
            prodInfo.parseVersionCodeMin();
        }
        updateProdInfo(prodInfo);
        // The entity is read back from the cache. It is null if the response carried no info or no
        // product id.
        return productCache.get(prdId);
    }

    /**
     * Triggers the preload when needed. Because of the main-thread handoff, this can return null
     * for an id that exists in the database.
     */
    public ProductSimpleEntity getProductLocal(String prdId) {
        if (!initialized) {
            preLoadData();
        }
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.logWarn(TAG, "get products local fail: null prodId");
            return null;
        }
        return productCache.get(prdId);
    }

    public void getProductsFromNet(List<String> prdIds,
                                   DeviceCallback<List<ProductSimpleEntity>> callback) {
        LogUtil.logInfoFormatted(TAG, true, "getProductsFromNet, prodIds is {}",
                GsonUtil.toJson5(prdIds));
        // The outcome reaches handleProductsResponse or onProductsFromNetError. callback may be
        // null when only the cache and the database need refreshing.
        AppProxyUtil.getProxy()
                .batchQueryProduct(prdIds, responseEntity ->
                        handleProductsResponse(callback, responseEntity),
                        throwable -> onProductsFromNetError(callback, throwable));
    }

    /**
     * A null callback means the error is only logged.
     */
    public static void onProductsFromNetError(DeviceCallback<List<ProductSimpleEntity>> callback,
                                              Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "getProductsFromNet error: " + throwable.getMessage());
        if (callback != null) {
            callback.onFail("-1", throwable.getMessage());
        }
    }

    /**
     * A reply is accepted only with non-null data and error code "0". Null data, another code or
     * an empty list sends onFail("-1", ...) to a non-null callback and changes nothing.
     */
    public final void handleProductsResponse(DeviceCallback<List<ProductSimpleEntity>> callback,
                                             ResponseEntity<List<ProdInfo>> responseEntity) throws Throwable {
        if (responseEntity == null || responseEntity.getData() == null) {
            if (callback != null) {
                callback.onFail("-1", "entity is null");
            }
            return;
        }
        if (!TextUtils.equals(responseEntity.getErrorCode(), "0")) {
            LogUtil.logWarn(TAG, "getProductsFromNet fail: " + responseEntity.getErrorCode());
            if (callback != null) {
                callback.onFail("-1", responseEntity.getErrorCode());
            }
            return;
        }
        List<ProdInfo> prodInfos = responseEntity.getData();
        if (ArrayUtils.isEmptyCollection(prodInfos)) {
            if (callback != null) {
                callback.onFail("-1", "data is null");
            }
            return;
        }

        List<ProductSimpleEntity> old = new ArrayList<>();
        List<ProductSimpleEntity> upd = new ArrayList<>();
        for (ProdInfo prodInfo : prodInfos) {
            if (prodInfo == null) {
                LogUtil.logWarn(TAG, "getProductsFromNet fail: null prodInfo");
                continue;
            }
            if (TextUtils.isEmpty(prodInfo.getPrdId())) {
                LogUtil.logWarn(TAG, "getProductsFromNet fail: null prodId");
                continue;
            }
            // Each reply builds a fresh entity that replaces any cached one outright. Ids not yet
            // cached go to old, for insertion, and cached ids go to upd, for update.
            ProductSimpleEntity productEntity = convertToEntity(prodInfo);
            LogUtil.logDebug(TAG, "getProductsFromNet success: " + productEntity);
            ProductSimpleEntity oldEntity = getProductLocal(prodInfo.getPrdId());
            if (oldEntity == null) {
                old.add(productEntity);
            } else {
                upd.add(productEntity);
            }
            productCache.put(productEntity.getPrdId(), productEntity);
        }
        List<ProductSimpleEntity> productEntities = new ArrayList<>();
        productEntities.addAll(old);
        productEntities.addAll(upd);
        // DEVICE_INFO observers are notified only when at least one id was new to the cache.
        if (old.size() > 0) {
            FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
        }
        // The callback runs before the database write, and its list has new ids first, then
        // updated ones.
        if (callback != null) {
            callback.onSuccess(productEntities);
        }
        // The database write happens on a pool thread, after the cache already holds the new
        // entities.
        ThreadPoolManager.getInstance().execute(() -> saveProductsToDb(old, upd));
    }

    /**
     * Inserts run before updates. An exception in the insert skips the updates, and both sizes are
     * logged.
     */
    public final void saveProductsToDb(List<ProductSimpleEntity> old, List<ProductSimpleEntity> upd) {
        try {
            productDao.insertProducts(old);
            productDao.updateProducts(upd);
        } catch (Exception e) {
            LogUtil.logError(TAG, "getProductsFromNet dao error: "
                    + e.getMessage() + " ,add size " + old.size() + " ,update size " + upd.size());
        }
    }

    /**
     * One task per id queries product info, and a non-null reply marks the task with syncedPrdId.
     * Once MultiTasks reports success, it records the current time under PREF_PRODUCT_UPDATE_TIME
     * in the old MMKV file, provided any id was marked. A null or empty set does nothing.
     */
    public void batchUpdateLocal(Set<String> prodIdList) {
        if (prodIdList == null) {
            LogUtil.logInfo(TAG, "deviceLog_prd batchUpdateProductModelsLocal fail, prodIdList is null");
            return;
        }
        LogUtil.logInfo(TAG, "deviceLog_prd batchUpdateProductModelsLocal start " + prodIdList.size());
        if (prodIdList.size() <= 0) {
            return;
        }
        List<BaseTask> tasks = new ArrayList<>();
        for (String prdId : prodIdList) {
            SyncProductWithDmTask dmTask = new SyncProductWithDmTask(prdId) {
                @Override
                public void doExecute() {
                    AppProxyUtil.getProxy().queryProductInfo(prdId, entity -> {
                        onProductInfo(prdId, entity);
                    });
                }

                public final void onProductInfo(String prodId, ProductInfoEntity responseEntity) {
                    if (responseEntity != null) {
                        // Only a non-null reply marks the task, so failed ids stay empty and are
                        // not counted.
                        syncedPrdId = prodId;
                    }
                }
            };
            tasks.add(dmTask);
        }
        new MultiTasks(tasks, new TaskCallback<Object>() {
            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logInfo(TAG, "deviceLog_prd batchUpdateProductModelsLocal fail "
                        + errorCode + " , " + errorInfo);
            }

            @Override
            public void onSuccess(Object o) {
                List<String> prodIds = new ArrayList<>();
                for (BaseTask task : tasks) {
                    // The cast holds because every task added above is a SyncProductWithDmTask.
                    String prodId = ((SyncProductWithDmTask) task).syncedPrdId;
                    if (!TextUtils.isEmpty(prodId)) {
                        prodIds.add(prodId);
                    }
                }
                LogUtil.logInfo(TAG, "deviceLog_prd batchUpdateProductModelsLocal success " + prodIds.size());
                if (prodIds.size() > 0) {
                    HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                            .putLong(PrefType.PREF_PRODUCT_UPDATE_TIME.getPrefKey(), System.currentTimeMillis());
                }
            }
        }).execute2();
    }

    /**
     * Exposes the log tag used throughout this class.
     */
    public static String getTag() {
        return TAG;
    }
}
