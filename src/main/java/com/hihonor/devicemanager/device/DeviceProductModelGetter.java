/*
 * Resolves product, service, property and event models by product id, with every static lookup
 * going through getProductModel. getProductModel checks ProductModelStorage first. On a miss it
 * takes a lock and either reuses a pending future from the shared static cache, or creates one,
 * caches it and posts a NoProductModelFoundMessage whose callback completes that future. It then
 * waits up to TIME_OUT seconds. The dynamic variants skip both storage and the cache and post a
 * GetDynamicProductModelMsg with a fresh future on every call. A null result can mean an unknown
 * id, a model completed as null, or a failed wait.
 */
package com.hihonor.devicemanager.device;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.EventModel;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.message.GetDynamicProductModelMsg;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.NoProductModelFoundMessage;
import com.hihonor.devicemanager.utils.CollectionUtil;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class DeviceProductModelGetter {
    private static final String TAG = "ProdModelGetter";

    /**
     * Seconds to wait for a posted request; both waits pair it with TimeUnit.SECONDS.
     */
    private static final long TIME_OUT = 5;

    /**
     * Maps a product id to the future of its pending or finished request. The three static cache
     * methods guard it by synchronizing on the map itself. getProductModel never removes entries;
     * only deletePrdModelFromCache removes one and setPrdModelFromCache replaces one.
     */
    private static final HashMap<String, SimpleSettableFuture<ProductModel>> FUTURE_PRDMODEL_CACHE =
            new HashMap<>();

    /**
     * Makes getProductModel's check, create, cache and post sequence atomic. Two threads missing
     * the same id then share one future and one message instead of each posting a request.
     */
    private static final Object FUTRUE_PRDMODEL_LOCK = new Object();

    /**
     * Guards only the creation of the singleton.
     */
    private static final Object lock = new Object();

    /**
     * Volatile so a thread that reads a non-null value in getInstance also sees the constructed
     * object.
     */
    private static volatile DeviceProductModelGetter instance = null;

    private DeviceProductModelGetter() {
    }

    public static DeviceProductModelGetter getInstance() {
        // Double-checked: the unlocked read skips locking once the instance exists, and the second
        // check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DeviceProductModelGetter();
                }
            }
        }
        return instance;
    }

    /**
     *  根据SvcModel服务和事件Index获取事件模型
     * @param serviceModel 服务模型
     * @param eventIndex 事件index
     * @return EventModel事件模型
     */
    @Nullable
    public EventModel getEventModel(ServiceModel serviceModel, int eventIndex) {
        if (serviceModel == null) {
            return null;
        }
        // The index map is rebuilt on every call; an index that is not present gives null.
        Map<Integer, EventModel> eventModelMap =
                CollectionUtil.getMap(serviceModel.getEventModelList(), EventModel::getIndex);
        return eventModelMap.get(eventIndex);
    }

    /**
     * 根据产品模型id+服务id和事件Index获取事件模型
     * @param prodId 产品模型id
     * @param serviceId 服务id
     * @param eventIndex 事件index
     * @return EventModel事件模型
     */
    public EventModel getEventModel(String prodId, String serviceId, int eventIndex) {
        // A missing product or service gives null, which the overload above turns into a null
        // result.
        ServiceModel svcModel = getServiceModel(prodId, serviceId);
        return getEventModel(svcModel, eventIndex);
    }

    /**
     * 根据产品模型id+服务id和属性Index获取属性模型
     * @param prodId 产品模型id
     * @param serviceId 服务id
     * @param propertyIndex 属性index
     * @return PropertyModel属性模型
     */
    @Nullable
    public PropertyModel getPropertyModel(String prodId, String serviceId, int propertyIndex) {
        ServiceModel serviceModel = getServiceModel(prodId, serviceId);
        if (serviceModel == null) {
            return null;
        }
        Map<Integer, PropertyModel> propertyModelMap =
                CollectionUtil.getMap(serviceModel.getPropertyModelList(), PropertyModel::getIndex);
        return propertyModelMap.get(propertyIndex);
    }

    /**
     * 根据产品模型id+服务id和属性id获取属性模型
     * @param prodId 产品模型id
     * @param serviceId 服务id
     * @param propertyId 属性id
     * @return PropertyModel属性模型
     */
    @Nullable
    public PropertyModel getPropertyModel(String prodId, String serviceId, String propertyId) {
        ServiceModel serviceModel = getServiceModel(prodId, serviceId);
        if (serviceModel == null) {
            return null;
        }
        // Collectors.toMap throws IllegalStateException when two properties share an id, so that
        // case fails instead of returning null.
        Map<String, PropertyModel> propertyModelMap =
                serviceModel.getPropertyModelList().stream()
                        .collect(Collectors.toMap(PropertyModel::getPropertyId, model -> model));
        return propertyModelMap.get(propertyId);
    }

    /**
     * 根据产品模型id+service index获取服务模型
     * @param prodId 产品模型id
     * @param serviceIndex 服务index
     * @return ServiceModel
     */
    @Nullable
    public ServiceModel getServiceModel(String prodId, int serviceIndex) {
        ProductModel productModel = getProductModel(prodId);
        if (productModel == null) {
            return null;
        }
        // Linear scan that skips null entries; if several services share an index, the first in
        // list order wins.
        return productModel.getServiceModelList().stream()
                .filter(model -> model != null && model.getIndex() == serviceIndex)
                .findFirst()
                .orElse(null);
    }

    /**
     * 获取服务模型
     * @param prodId 产品模型id
     * @param serviceId 服务id
     * @return ServiceModel
     */
    @Nullable
    public ServiceModel getServiceModel(String prodId, String serviceId) {
        ProductModel productModel = getProductModel(prodId);
        if (productModel == null) {
            return null;
        }
        Map<String, ServiceModel> serviceModelMap =
                CollectionUtil.getMap(productModel.getServiceModelList(), ServiceModel::getServiceId);
        return serviceModelMap.get(serviceId);
    }

    /**
     * 删除缓存
     * @param prodId 产品模型id
     */
    public static void deletePrdModelFromCache(String prodId) {
        // Locks the map object itself, the same monitor used by getPrdModelFromCache and
        // setPrdModelFromCache.
        synchronized (FUTURE_PRDMODEL_CACHE) {
            if (FUTURE_PRDMODEL_CACHE.containsKey(prodId)) {
                DMLog.w(TAG, "Cache find id " + prodId + " and delete");
                FUTURE_PRDMODEL_CACHE.remove(prodId);
            }
        }
    }

    /**
     * The returned future may already be complete; entries stay cached after completion, so later
     * callers that reach step 2 reuse the same future.
     */
    @Nullable
    public static SimpleSettableFuture<ProductModel> getPrdModelFromCache(String prodId) {
        synchronized (FUTURE_PRDMODEL_CACHE) {
            if (FUTURE_PRDMODEL_CACHE.containsKey(prodId)) {
                DMLog.i(TAG, "find id " + prodId + " in Cache");
                return FUTURE_PRDMODEL_CACHE.get(prodId);
            }
        }
        return null;
    }

    /**
     * Replaces any existing entry for the id; the old future is only logged, not completed.
     */
    public static void setPrdModelFromCache(String prodId, SimpleSettableFuture<ProductModel> future) {
        synchronized (FUTURE_PRDMODEL_CACHE) {
            if (FUTURE_PRDMODEL_CACHE.containsKey(prodId)) {
                DMLog.w(TAG, "Cache find id " + prodId + " and overload");
            }
            DMLog.i(TAG, "Cache set id " + prodId);
            FUTURE_PRDMODEL_CACHE.put(prodId, future);
        }
    }

    @Nullable
    public ProductModel getProductModelByNodeId(String nodeId) {
        // An unknown node gives null before any model lookup or request.
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        return (device == null) ? null : getProductModel(device.getProdId());
    }

    /**
     * 根据ProductId获取产品模型
     * @param prodId 产品模型id
     * @return ProductModel
     */
    @Nullable
    public ProductModel getProductModel(String prodId) {
        // Null or empty ids return null without touching storage, the cache or the message center.
        if (TextUtils.isEmpty(prodId)) {
            return null;
        }
        // Step 1 is a lock-free fast path for models that are already stored.
        ProductModel targetPrdModel = ProductModelStorage.get(prodId);
        // step 1:
        if (targetPrdModel != null) {
            return targetPrdModel;
        }

        SimpleSettableFuture<ProductModel> future;

        synchronized (FUTRUE_PRDMODEL_LOCK) {
            // step 2:
            future = getPrdModelFromCache(prodId);
            if (future == null) {
                // step 3:
                targetPrdModel = ProductModelStorage.get(prodId);
                if (targetPrdModel != null) {
                    DMLog.i(TAG, "ProductModelStorage.get succ id " + prodId);
                    return targetPrdModel;
                }

                DMLog.i(TAG, "getPrdModelFromCache null " + prodId);

                // step 4:
                future = new SimpleSettableFuture<>();
                DMLog.i(TAG, "cannot find product model:" + prodId);
                setPrdModelFromCache(prodId, future);
                // future::set is the completion callback, so whoever handles the message decides
                // what value this future gets.
                MessageCenter.getDefault().post(new NoProductModelFoundMessage(prodId, future::set));
            }
        }

        try {
            // The wait happens outside FUTRUE_PRDMODEL_LOCK, so requests for other ids are not
            // blocked while this one is pending. A RuntimeException from the wait is logged and
            // turned into null.
            ProductModel prodModel = future.getOrThrow(TIME_OUT, TimeUnit.SECONDS);
            DMLog.i(TAG, "future.getOrThrow is null " + (prodModel == null));
            return prodModel;
        } catch (RuntimeException e) {
            DMLog.e(TAG, "getProductModel failed: " + e.getMessage());
            return null;
        }
    }

    @Nullable
    public PropertyModel getDynamicPropertyModel(String prodId, String serviceId, String propertyId) {
        ServiceModel serviceModel = getDynamicServiceModel(prodId, serviceId);
        if (serviceModel == null) {
            return null;
        }
        // As in getPropertyModel, duplicate property ids make toMap throw IllegalStateException.
        Map<String, PropertyModel> propertyModelMap =
                serviceModel.getPropertyModelList().stream()
                        .collect(Collectors.toMap(PropertyModel::getPropertyId, model -> model));
        return propertyModelMap.get(propertyId);
    }

    /**
     *  重新拉取服务模型，此接口可以拉取到设备的最新模型
     */
    @Nullable
    public ServiceModel getDynamicServiceModel(String prodId, String serviceId) {
        // Always passes false for isNotFound, unlike direct calls to getDynamicProductModel.
        ProductModel productModel = getDynamicProductModel(prodId, false);
        if (productModel == null) {
            return null;
        }
        Map<String, ServiceModel> serviceModelMap =
                CollectionUtil.getMap(productModel.getServiceModelList(), ServiceModel::getServiceId);
        return serviceModelMap.get(serviceId);
    }

    /**
     *  重新拉取产品模型，此接口可以拉取到设备的最新模型
     */
    @Nullable
    public ProductModel getDynamicProductModel(String prodId, Boolean isNotFound) {
        if (TextUtils.isEmpty(prodId)) {
            DMLog.e(TAG, "getdynModel: invalid input");
            return null;
        }

        // A new future per call with no caching, so concurrent callers for the same id each post
        // their own message and wait separately.
        SimpleSettableFuture<ProductModel> future = new SimpleSettableFuture<>();

        // The message carries isNotFound and future::set as its completion callback.
        GetDynamicProductModelMsg message = new GetDynamicProductModelMsg(prodId, future::set, isNotFound);

        MessageCenter.getDefault().post(message);

        try {
            // Waits at most TIME_OUT seconds; a RuntimeException from the wait is logged and gives
            // null.
            ProductModel prodModel = future.getOrThrow(TIME_OUT, TimeUnit.SECONDS);
            DMLog.i(TAG, "getdynModel: future is null " + (prodModel == null));
            return prodModel;
        } catch (RuntimeException e) {
            DMLog.e(TAG, "getdynModel: failed: " + e.getMessage());
            return null;
        }
    }
}
