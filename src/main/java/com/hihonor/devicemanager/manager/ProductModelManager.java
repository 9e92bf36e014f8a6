/*
 * Keeps product models (per-product service and property descriptions, plus per-device
 * dynamic-service JSON) in step between local storage, bundled asset profiles and the device
 * cloud. start() initialises the database helper, queues a check of the current product's model on
 * its handler, schedules a recurring cloud sync every 48 hours after a random delay, and registers
 * a message handler; stop() clears the flag, unregisters and shuts the handler down. Static models
 * come from local lookup first, then from a cloud fetch that runs on the thread pool and is waited
 * on for up to ten seconds, then from bundled profiles for a fixed set of product ids. Properties
 * that a diff of old and new models shows as added are broadcast as
 * LocalDevicePropertyModelUpdateMessage. Dynamic models are synced per node with a ten-minute
 * per-cloud-id cooldown that a network reconnect bypasses; the timestamp map and the reconnect set
 * are shared between the message handler, the handler thread and pool tasks.
 */
package com.hihonor.devicemanager.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.database.DeviceManagerDBHelper;
import com.hihonor.devicemanager.database.ProductBasicInfoDBHelper;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.device.ProductModelStorage;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.message.AccountChangedMessage;
import com.hihonor.devicemanager.message.DeviceCloudConnectedMessage;
import com.hihonor.devicemanager.message.DynamicProductModelChangeMessage;
import com.hihonor.devicemanager.message.GetDynamicProductModelMsg;
import com.hihonor.devicemanager.message.LocalDevicePropertyModelUpdateMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.NetworkChangeMessage;
import com.hihonor.devicemanager.message.NoProductModelFoundMessage;
import com.hihonor.devicemanager.message.ProductModelChangeMessage;
import com.hihonor.devicemanager.message.SingleRedToMultiProductModelMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.FileUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.ProfileUtil;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.SafeThreadPool;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;
import com.hihonor.devicemanager.utils.Utils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public class ProductModelManager {
    private static final String TAG = "ProdModelMgr";

    /**
     * 48 hours, 172,800,000 ms: the gap between successive syncModelsWithCloudDaily runs and the
     * base of the first run's delay in start().
     */
    private static final long REFRESH_INTERVAL = 48 * 60 * 60 * 1000;

    /**
     * Ten-minute cooldown (600,000 ms) after a successful dynamic-service sync of a cloud id,
     * enforced by canSyncDynSvcNow.
     */
    private static final long SYNC_DYNSVC_INTERVEL = 10 * 60 * 1000;

    /**
     * Exclusive bound for SecureRandom.nextInt in start(): 86400 / 4 + 1 = 21601, so the jitter
     * added to the first sync is 0 to 21,600 seconds, at most six hours.
     */
    private static final int MAX_TIME_IN_SECOND = 24 * 60 * 60 / 4 + 1;

    /**
     * Fifteen days in ms (1,296,000,000). Outside the device, a DeviceCloudConnectedMessage
     * refreshes models against the device list only when the stored timestamp is at least this
     * old.
     */
    private static final long REFRESH_INTERVAL_IN_START = 15 * 24 * 60 * 60 * 1000;

    /**
     * Preference file that holds the last start-time refresh timestamp under PB_INFO_REFRESH_KEY.
     * Reading back -1 means that no refresh was ever recorded.
     */
    private static final String spName = "pbInfoRefreshTimeRecord";

    private static final String PB_INFO_REFRESH_KEY = "pbInfoRefreshKey";

    /**
     * Initialised in start(), not in the constructor, so the manager must be started before it can
     * use the database.
     */
    private final ProductBasicInfoDBHelper dbHelper;

    private final DeviceCloudClient cloudClient;

    private final Context context;

    /**
     * Runs cloud fetches and background dynamic syncs off the calling thread.
     */
    private final SafeThreadPool safeThreadPool;

    /**
     * Product ids whose profiles also ship as JSON assets. Cloud failures fall back to
     * parseProfile for them, and they are excluded both from ProductModelChangeMessage and from
     * the device-list refresh.
     */
    private static final List<String> PRODID_LIST_EXIST_IN_LOCAL = Arrays.asList("N001", "L007", "L006",
            "O001", "O002", "O003");

    private static final String CHINA_COUNTRY_CODE = "CN";

    private final DeviceProductModelGetter productModelGetter;

    /**
     * Becomes true once the current product's model has been fetched and diffed. While it is true,
     * DeviceCloudConnectedMessage skips its check, unless the account user changed, which resets
     * it.
     */
    private final AtomicBoolean checkModelUpdateFinished = new AtomicBoolean(false);

    /**
     * Set by start() and cleared by stop(). getProductModel returns null while it is false, and
     * start() returns early when it is already true.
     */
    private boolean hasInitialized = false;

    private final SafeHandler handler;

    /**
     * Time of the last successful dynamic-service sync per cloud id. Every read and write
     * synchronises on the map itself, because pool tasks and callers of the public methods all
     * reach it.
     */
    private final HashMap<String, Long> LAST_SYNC_DYN_SVC_STAMP = new HashMap<>();

    /**
     * Persists the start-time refresh timestamp across restarts, so the fifteen-day gate survives
     * process death.
     */
    private final SharedPreferenceUtils mRefreshRecord;

    /**
     * Node ids of remote devices seen after a network reconnect. Such a node may sync its dynamic
     * services before its cooldown ends, and it is removed once a sync succeeds. The set is
     * synchronised because the message handler adds ids while pool tasks read and remove them.
     */
    private final Set<String> networkReconnectedNodIds = Collections.synchronizedSet(new HashSet<>());

    /**
     * Registered in start() for the five message classes listed; onHandleMessage picks its branch
     * by the runtime type of each message.
     */
    private final MessageHandler messageHandler = new MessageHandler(
            DeviceCloudConnectedMessage.class,
            NoProductModelFoundMessage.class,
            GetDynamicProductModelMsg.class,
            SingleRedToMultiProductModelMessage.class,
            NetworkChangeMessage.class) {
        @Override
        public void onHandleMessage(Message message) {
            if (message instanceof NoProductModelFoundMessage) {
                NoProductModelFoundMessage noProductModelFoundMessage = (NoProductModelFoundMessage) message;
                String productId = noProductModelFoundMessage.getProductId();
                NoProductModelFoundMessage.Callback callback = noProductModelFoundMessage.getCallback();
                // An empty id still completes the callback with null and evicts the id from the
                // getter cache, so the requester always receives a callback.
                if (TextUtils.isEmpty(productId)) {
                    DMLog.i(TAG, "NoProductModelFound: product id is empty, return.");
                    callback.onProductModelDownloaded(null);
                    DeviceProductModelGetter.deletePrdModelFromCache(productId);
                    return;
                }
                DMLog.e(TAG, "onHandleMessage productId: " + productId);
                // The cloud fetch, with its local-profile fallback, runs on this thread and blocks
                // for up to ten seconds. The cache entry is dropped only after the callback has
                // received the result.
                ProductModel productModel = fetchProductModelFromCloud(productId,
                        "NoProductModelFoundMessage");
                callback.onProductModelDownloaded(productModel);
                DeviceProductModelGetter.deletePrdModelFromCache(productId);
            } else if (message instanceof GetDynamicProductModelMsg) {
                GetDynamicProductModelMsg modelMsg = (GetDynamicProductModelMsg) message;
                ProductModel model = null;
                try {
                    // A null force flag counts as false. Force refresh always contacts the cloud,
                    // while the normal path may answer from the stored JSON without any network
                    // call.
                    Boolean needForceRefresh = modelMsg.getForceRefresh();
                    model = (needForceRefresh != null && needForceRefresh)
                            ? getDynamicProductModelForceRefresh(modelMsg.getNodeId())
                            : getDynamicProductModel(modelMsg.getNodeId(), false);
                } catch (HttpsException e) {
                    DMLog.w(TAG, "get dynModel err " + e.getErrorCode() + " msg " + e.getMessage());
                }
                // If either path threw, model is still null here, so the callback receives null
                // instead of an exception.
                GetDynamicProductModelMsg.Callback callback = modelMsg.getCallback();
                if (callback != null) {
                    callback.onResult(model);
                }
            } else if (message instanceof DeviceCloudConnectedMessage) {
                boolean isDifferUser = ((DeviceCloudConnectedMessage) message).isDifferUser();
                // A different user invalidates the earlier check, so the models are examined again
                // for the new account.
                if (isDifferUser) {
                    checkModelUpdateFinished.set(false);
                }
                if (!checkModelUpdateFinished.get()) {
                    // The check itself runs on the manager's handler rather than on the thread
                    // that delivered the message.
                    handler.run(() -> {
                        if (Utils.isInDevice()) {
                            String countryCode = ((DeviceCloudConnectedMessage) message).getCountryCode();
                            Map<String, List<PropertyModel>> updatedPropertyModel;
                            // Only a user switch with a known country code takes the country-code
                            // path, and that path acts only when no models are stored. In every
                            // other case the cloud is asked for updates of the stored models.
                            if (!TextUtils.isEmpty(countryCode) && isDifferUser) {
                                updatedPropertyModel = checkProdModelUpdateWitchCountryCode(countryCode,
                                        "isDifferUser");
                            } else {
                                updatedPropertyModel = checkProdModelUpdateFromCloud(
                                        "DeviceCloudConnectedMessage");
                            }
                            // An empty map means no property was added for the local product; in
                            // that case an AccountChangedMessage is posted instead of a property
                            // update.
                            if (!updatedPropertyModel.isEmpty()) {
                                MessageCenter.getDefault()
                                        .post(new LocalDevicePropertyModelUpdateMessage(updatedPropertyModel,
                                                LocalDevicePropertyModelUpdateMessage.UpdateType.UPDATE_BY_SYNC_FROM_CLOUD,
                                                isDifferUser));
                            } else {
                                MessageCenter.getDefault().post(new AccountChangedMessage(true));
                            }
                        } else {
                            long now = System.currentTimeMillis();
                            // Outside the device, the refresh is rate-limited by a persisted
                            // timestamp as well as by checkModelUpdateFinished.
                            long lastTimeStamp = mRefreshRecord.getLong(PB_INFO_REFRESH_KEY, -1L);

                            Map<String, List<PropertyModel>> updatedPropertyModel = null;
                            if (lastTimeStamp == -1) {
                                // 从来没有刷新过，记录当前时间戳
                                DMLog.i(TAG, "no find lastTimeStamp in sp, record current timestamp: " + now);
                                // The first run records the current time before refreshing, the
                                // same ordering as in the fifteen-day branch below.
                                mRefreshRecord.putLong(PB_INFO_REFRESH_KEY, now);
                                updatedPropertyModel = checkProdModelUpdateFromCloudByDevList("OutDevice");
                            } else {
                                // 刷新过，判断与上一次时间间隔时间是否超过15天
                                if ((now - lastTimeStamp) >= REFRESH_INTERVAL_IN_START || (now - lastTimeStamp) < 0) {
                                    // 超过15天， 重新刷新版本
                                    DMLog.i(TAG,
                                            "need to fresh prodModel in start, now: "
                                                    + now + ", last: " + lastTimeStamp);
                                    // The timestamp is written before the refresh runs, so a
                                    // refresh that fails still postpones the next one by fifteen
                                    // days. A negative gap, from a clock set back, also forces a
                                    // refresh. Example: last = now minus 16 days refreshes; last =
                                    // now minus 3 days is skipped.
                                    mRefreshRecord.putLong(PB_INFO_REFRESH_KEY, now);
                                    updatedPropertyModel = checkProdModelUpdateFromCloudByDevList("OutDevice");
                                } else {
                                    // 没有超过15天， 不需要刷新
                                    DMLog.i(TAG, "no need to fresh prodModel in start, now: "
                                            + now + ", last: " + lastTimeStamp);
                                }
                            }
                            // updatedPropertyModel stays null when the refresh was skipped, hence
                            // the null check before posting.
                            if (updatedPropertyModel != null && !updatedPropertyModel.isEmpty()) {
                                MessageCenter.getDefault()
                                        .post(new LocalDevicePropertyModelUpdateMessage(
                                                updatedPropertyModel,
                                                LocalDevicePropertyModelUpdateMessage.UpdateType.UPDATE_BY_SYNC_FROM_CLOUD,
                                                isDifferUser));
                            }
                        }
                    });
                }
            } else if (message instanceof SingleRedToMultiProductModelMessage) {
                DMLog.i(TAG, "recv SingleRedToMultiProductModelMessage");
                // Only acted on in the device; outside it, this message is only logged.
                if (Utils.isInDevice()) {
                    Map<String, List<PropertyModel>> updatedPropertyModel = checkProdModelUpdateFromCloud(
                            "SingleRedToMultiProductModelMessage");
                    if (!updatedPropertyModel.isEmpty()) {
                        DMLog.i(TAG, "!updatedPropertyModel.isEmpty()");
                        MessageCenter.getDefault()
                                .post(new LocalDevicePropertyModelUpdateMessage(updatedPropertyModel,
                                LocalDevicePropertyModelUpdateMessage.UpdateType.UPDATE_BY_SYNC_FROM_CLOUD,
                                false));
                    }
                }
            } else if (message instanceof NetworkChangeMessage) {

                // 车机不需要
                if (Utils.isInDevice()) {
                    return;
                }
                boolean networkConnected = ((NetworkChangeMessage) message).isConnected();
                if (networkConnected) {
                    // On reconnect, every valid remote device is marked so that its next
                    // needUpdate request may sync even inside the cooldown. The local device and
                    // null entries are skipped, and a disconnect changes nothing.
                    List<ManagedDevice> devices = DeviceInfoStorage.getAllValidDevices();
                    if (devices == null || devices.isEmpty()) {
                        DMLog.e(TAG, "no device in storage");
                    } else {
                        for (ManagedDevice device : devices) {
                            if (device == null) {
                                continue;
                            }
                            if (device.isLocalDevice()) {
                                continue;
                            }
                            String nodeId = device.getNodeId();
                            if (!TextUtils.isEmpty(nodeId)) {
                                networkReconnectedNodIds.add(nodeId);
                            }
                        }
                    }
                }
            }
        }
    };

    public ProductModelManager(Context context, DeviceCloudClient cloudClient, SafeThreadPool threadPool) {
        // The shared helper registered under "ProductBasicInfo" is cast to its concrete type;
        // start() initialises it.
        dbHelper = (ProductBasicInfoDBHelper) DeviceManagerDBHelper
                .getInstance(context, "ProductBasicInfo");
        this.cloudClient = cloudClient;
        this.context = context;
        this.safeThreadPool = threadPool;
        productModelGetter = DeviceProductModelGetter.getInstance();
        // Created here but started in start(), which then queues the first model check onto it.
        handler = new SafeHandler(TAG);
        mRefreshRecord = new SharedPreferenceUtils(spName);
    }

    @NonNull
    private Map<String, List<PropertyModel>> diff(ProductModel oldModel, ProductModel newModel) {
        Map<String, List<PropertyModel>> newProperties = new HashMap<>();
        if (newModel == null) {
            DMLog.e(TAG, "new productModel should not be null.");
            return newProperties;
        }

        // With no old model, every property of the new model counts as added.
        if (oldModel == null) {
            DMLog.i(TAG, "old prodModel is null, updates from new prodModel");
            return getPropertyModels(newModel);
        }

        List<ServiceModel> oldServiceModels = oldModel.getServiceModelList();
        List<ServiceModel> newServiceModels = newModel.getServiceModelList();
        if (oldServiceModels != null && newServiceModels != null) {
            // The ids keep the order of oldServiceModels, so indexOf finds the matching old
            // service; with duplicate ids the first one wins.
            List<String> oldServiceIds = oldServiceModels.stream().map(ServiceModel::getServiceId)
                    .collect(Collectors.toList());
            for (ServiceModel newServiceModel : newServiceModels) {
                if (newServiceModel == null || TextUtils.isEmpty(newServiceModel.getServiceId())
                        || newServiceModel.getPropertyModelList() == null
                        || newServiceModel.getPropertyModelList().isEmpty()) {
                    continue;
                }
                String serviceId = newServiceModel.getServiceId();
                if (oldServiceIds.contains(serviceId)) {
                    ServiceModel old = oldServiceModels.get(oldServiceIds.indexOf(serviceId));
                    List<PropertyModel> diff = diff(old, newServiceModel);
                    if (!diff.isEmpty()) {
                        newProperties.put(serviceId, diff);
                    }
                } else {
                    newProperties.put(serviceId, newServiceModel.getPropertyModelList());
                }
            }
        }
        return newProperties;
    }

    @Nullable
    private ProductModel fetchProductModelFromCloud(String productId, String caller) {
        ProductModel productModel = null;
        try {
            productModel = fetchProductModelFromCloud(productId, null, caller);
        } catch (DeviceException e) {
            ManagedDevice device = DeviceInfoStorage.getLocalDeviceWithoutClone();
            FaultReporter.reportSyncSingleDeviceFault(new FaultInfo.Builder()
                    .setErrorCode(e.getErrorCode())
                    .setProductId(device == null ? "UnKnow" : device.getProdId())
                    .setErrorDesc(e.getMessage())
                    .build());

            DMLog.e(TAG, "fetch product model " + productId + " from cloud failed: "
                    + e.getMessage());

        } finally {
            // 云端未获取到时，本地内置的产品从profile解析
            if (productModel == null && PRODID_LIST_EXIST_IN_LOCAL.contains(productId)) {
                // A null country code lets parseProfile choose the domestic or the oversea asset.
                // A parsed model is stored so later local lookups find it without the cloud.
                DMLog.i(TAG, "fetch product model from local:" + productId);
                productModel = parseProfile(productId, null);
                if (productModel != null) {
                    ProductModelStorage.put(productId, productModel);
                }
            }
            return productModel;
        }
    }

    /**
     * Flattens a model into a map from service id to its property list, skipping services with no
     * properties. diff uses it as the result when there is no old model.
     */
    private Map<String, List<PropertyModel>> getPropertyModels(ProductModel newModel) {
        Map<String, List<PropertyModel>> newProperties = new HashMap<>();
        if (newModel == null) {
            return newProperties;
        }

        List<ServiceModel> serviceModelList = newModel.getServiceModelList();
        if (serviceModelList != null && !serviceModelList.isEmpty()) {
            serviceModelList.forEach(serviceModel -> {
                if (serviceModel == null || serviceModel.getPropertyModelList() == null
                        || serviceModel.getPropertyModelList().isEmpty()) {
                    return;
                }
                newProperties.put(serviceModel.getServiceId(), serviceModel.getPropertyModelList());
            });
        }
        return newProperties;
    }

    /**
     * Adds the source entries into target and returns target itself. A service present in both
     * maps has its lists merged by property id; used to combine the local-profile diff with the
     * cloud diff.
     */
    private Map<String, List<PropertyModel>> merge(Map<String, List<PropertyModel>> target,
            Map<String, List<PropertyModel>> source) {
        if (source == null || source.isEmpty()) {
            return target;
        }
        for (Map.Entry<String, List<PropertyModel>> entry : source.entrySet()) {
            if (!target.containsKey(entry.getKey())) {
                target.put(entry.getKey(), entry.getValue());
            } else {
                target.put(entry.getKey(), merge(target.get(entry.getKey()), entry.getValue()));
            }
        }
        return target;
    }

    /**
     * Returns the service's own property list, or a new empty list when the service or its list is
     * null or empty.
     */
    private List<PropertyModel> getPropertyModels(ServiceModel newService) {
        if (newService == null || newService.getPropertyModelList() == null
                || newService.getPropertyModelList().isEmpty()) {
            return new ArrayList<>();
        }

        return newService.getPropertyModelList();
    }

    /**
     * Mutates and returns target. Each source property replaces any target entries that have the
     * same id and is appended at the end. Example: target [a, b] with source [b', c] gives [a, b',
     * c].
     */
    private List<PropertyModel> merge(List<PropertyModel> target, List<PropertyModel> source) {
        if (source == null || source.isEmpty()) {
            return target;
        }

        source.forEach(propertyModel -> {
            if (isSamePropertyModelExist(target, propertyModel.getPropertyId())) {
                target.removeIf(model -> {
                    if (Objects.equals(model.getPropertyId(), propertyModel.getPropertyId())) {
                        return true;
                    }
                    return false;
                });
            }
            target.add(propertyModel);
        });

        return target;
    }

    /**
     * Returns the properties of newService whose ids do not occur in oldService. A null oldService
     * yields all of newService's properties; a null list on either side yields an empty result.
     */
    private List<PropertyModel> diff(ServiceModel oldService, ServiceModel newService) {
        List<PropertyModel> newProperties = new ArrayList<>();
        if (newService == null) {
            return newProperties;
        }

        if (oldService == null) {
            return getPropertyModels(newService);
        }

        List<PropertyModel> oldPropertyModels = oldService.getPropertyModelList();
        List<PropertyModel> newPropertyModels = newService.getPropertyModelList();
        if (oldPropertyModels != null && newPropertyModels != null) {
            List<String> oldPropertyIds = oldPropertyModels.stream()
                    .map(PropertyModel::getPropertyId)
                    .collect(Collectors.toList());
            for (PropertyModel newPropertyModel : newPropertyModels) {
                if (!oldPropertyIds.contains(newPropertyModel.getPropertyId())) {
                    newProperties.add(newPropertyModel);
                }
            }
        }
        return newProperties;
    }

    private ProductModel fetchProductModelFromCloud(
            final String productId, final String version, final String caller) throws DeviceException {
        SimpleSettableFuture<ProductModel> resultFuture = new SimpleSettableFuture<>();
        safeThreadPool.execute("DmFetchModel", () -> {
            ProductModel productModel = null;
            // Read inside the task so the statistics carry the local device's product type as it
            // is at fetch time, or -1 when there is none.
            final ManagedDevice localDeviceWithoutClone = DeviceInfoStorage.getLocalDeviceWithoutClone();
            int errorCode = ErrorCode.SUCCESS.getErrorCode();
            String errorMsg = "";

            try {
                productModel = cloudClient.getProductModel(productId, version);
                resultFuture.set(productModel);
                if (productModel != null) {
                    // The stored model is read before saving, so the comparison is against the
                    // previous version.
                    ProductModel oldModel = ProductModelStorage.get(productId);
                    saveProductModelToDB(productId, productModel);
                    // Diffing in both directions catches services or properties that were added or
                    // removed; a property changed under an existing id is not detected.
                    if (!Utils.isInDevice() && !PRODID_LIST_EXIST_IN_LOCAL.contains(productId)
                            && (!diff(oldModel, productModel).isEmpty()
                            || !diff(productModel, oldModel).isEmpty())) {
                        DMLog.i(TAG, "post ProductModelChangeMessage, prodId:" + productId);
                        MessageCenter.getDefault().post(new ProductModelChangeMessage(productId));
                    }
                }
            } catch (HttpsException e) {
                errorCode = e.getErrorCode().getErrorCode();
                errorMsg = e.getMessage();
                // The waiting caller sees only a generic failure; the HTTPS error code and message
                // go to the statistics below.
                resultFuture.setException(new Exception());
            } finally {
                // Network, not-initialized and system-sleep errors are kept out of the
                // success-rate statistics. Successes and all other errors are recorded, with
                // compressProfile -1 when no model came back.
                if (errorCode == ErrorCode.NETWORK_ERROR.getErrorCode()
                        || errorCode == ErrorCode.NOT_INITIALIZED.getErrorCode()
                        || errorCode == ErrorCode.SYSTEM_SLEEP.getErrorCode()) {
                    DMLog.i(TAG, "not need to report errorCode: " + errorCode);
                } else {
                    int compressProfile = (productModel == null) ? -1 : productModel.getCompressProfile();
                    DeviceStatisticManager.getInstance().recordSuccessRateStatisticInfo(
                            new UserStatisticInfo.Builder()
                                    .setErrorCode(errorCode)
                                    .setProductType((localDeviceWithoutClone == null)
                                            ? -1 : localDeviceWithoutClone.getDeviceProductType().ordinal())
                                    .setOperationType(UserStatisticInfo.OperationType.OBT_PRODUCT_MODLE)
                                    .setErrorDesc(errorCode == ErrorCode.SUCCESS.getErrorCode()
                                            ? ErrorCode.SUCCESS.getErrorMsg()
                                            : errorMsg)
                                    .setCompressProfile(compressProfile)
                                    .setCaller(caller)
                                    .build());
                }
            }
        });
        try {
            // Waits up to ten seconds for the pool task to set or fail the future.
            return resultFuture.getOrThrow(10, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            throw new DeviceException(ErrorCode.FETCH_PRODUCT_MODEL_FROM_CLOUD, e.getMessage());
        }
    }

    /**
     * Re-fetches each stored model from the cloud with its current version, which also stores the
     * results. Only the current product's change, as named by ProfileUtil, is diffed into the
     * returned map. In the device it does nothing with fewer than two devices from getRedDevices,
     * and it refreshes only the product ids collected from the role test below.
     */
    private Map<String, List<PropertyModel>> checkProdModelUpdateFromCloud(String caller) {
        DMLog.i(TAG, "checkProdModelUpdateFromCloud");
        Map<String, List<PropertyModel>> updatedPropertyModel = new HashMap<>();
        if (Utils.isInDevice()) {
            List<ManagedDevice> reds = DeviceInfoStorage.getRedDevices();
            if (reds.size() <= 1) {
                DMLog.e(TAG, "redDevs <= 1");
                return updatedPropertyModel;
            }
        }
        String currProdId = ProfileUtil.getProductId();
        Collection<ProductModel> productModels = ProductModelStorage.getAllProductModel();
        Collection<ManagedDevice> managedDevices = DeviceInfoStorage.getAllDevices();
        Set<String> prodIds = new HashSet<>();
        for (ManagedDevice managedDevice : managedDevices) {
            if (managedDevice == null) {
                DMLog.e(TAG, "checkProdModelUpdate but device == null");
                continue;
            }
            final String currProductId = managedDevice.getProdId();
            if (!TextUtils.isEmpty(currProductId)) {
                // Bitwise test of the role byte. Devices without bit 0x08 set do not add their
                // product id, so in the device their models are skipped.
                if ((managedDevice.getRole() & (byte) 0x08) == (byte) 0x08) {
                    prodIds.add(currProductId);
                }
            }
        }
        for (ProductModel productModel : productModels) {
            String productId = productModel.getProductId();
            if (Utils.isInDevice() && !prodIds.contains(productId)) {
                DMLog.i(TAG, "continue prodId:" + productId);
                continue;
            }
            try {
                ProductModel newModel = fetchProductModelFromCloud(productId, productModel.getVersion(),
                        caller);
                // Other products are refreshed only for the storage side effect; the diff and the
                // finished flag concern the local product alone.
                if (newModel != null && TextUtils.equals(currProdId, productId)) {
                    updatedPropertyModel.putAll(diff(productModel, newModel));
                    checkModelUpdateFinished.set(true);
                }
            } catch (DeviceException e) {
                // A failure for one product is reported and logged, and the loop continues with
                // the next product.
                ManagedDevice device = DeviceInfoStorage.getLocalDeviceWithoutClone();
                FaultReporter.reportSyncSingleDeviceFault(new FaultInfo.Builder()
                        .setErrorCode(e.getErrorCode())
                        .setProductId(device == null ? "UnKnow" : device.getProdId())
                        .setErrorDesc(e.getMessage())
                        .build());
                DMLog.e(TAG, "fetch product model " + productId + " from cloud failed: "
                        + e.getMessage());
            }
        }
        return updatedPropertyModel;
    }

    /**
     * 以设备列表为准刷新产品模型
     */
    private Map<String, List<PropertyModel>> checkProdModelUpdateFromCloudByDevList(String caller) {
        // Unlike checkProdModelUpdateFromCloud, there is no red-device or role filter here: the
        // product id of every device counts as in use, and an empty id counts too because only
        // null is skipped.
        DMLog.i(TAG, "checkProdModelByDevList");
        Map<String, List<PropertyModel>> updatedPropertyModel = new HashMap<>();
        String currProdId = ProfileUtil.getProductId();
        Collection<ProductModel> productModels = ProductModelStorage.getAllProductModel();
        Collection<ManagedDevice> managedDevices = DeviceInfoStorage.getAllDevices();
        DMLog.i(TAG, "prodModelRefresh bef size: " + productModels.size());
        Set<String> prodIds = new HashSet<>();
        for (ManagedDevice managedDevice : managedDevices) {
            if (managedDevice == null) {
                DMLog.e(TAG, "checkProdModelUpdate but device == null");
                continue;
            }
            final String currProductId = managedDevice.getProdId();
            if (currProductId != null) {
                prodIds.add(currProductId);
            }
        }

        // 以设备列表为准，删除残留的产品
        Iterator<ProductModel> iterator = productModels.iterator();
        // Models whose product id no device uses are removed from the collection and deleted from
        // the database before the refresh, so the size logged afterwards can be smaller.
        while (iterator.hasNext()) {
            ProductModel productModel = iterator.next();
            if (productModel == null) {
                DMLog.e(TAG, "check but model == null");
                continue;
            }
            final String currProductId = productModel.getProductId();
            if (!prodIds.contains(currProductId)) {
                DMLog.i(TAG, "remove prodId:" + currProductId);
                iterator.remove();
                ProductModelStorage.removeProductModelFromDB(currProductId);
            }
        }

        DMLog.i(TAG, "prodModelRefresh end size: " + productModels.size());
        for (ProductModel productModel : productModels) {
            if (productModel == null) {
                DMLog.e(TAG, "check oldModel == null");
                continue;
            }
            String productId = productModel.getProductId();
            // Bundled-profile products are never re-fetched from the cloud here.
            if (PRODID_LIST_EXIST_IN_LOCAL.contains(productId)) {
                continue;
            }
            try {
                DMLog.i(TAG, "refresh prodId: " + productId);
                ProductModel newModel = fetchProductModelFromCloud(productId, productModel.getVersion(),
                        caller);
                if (newModel != null && TextUtils.equals(currProdId, productId)) {
                    updatedPropertyModel.putAll(diff(productModel, newModel));
                    checkModelUpdateFinished.set(true);
                }
            } catch (DeviceException e) {
                ManagedDevice device = DeviceInfoStorage.getLocalDeviceWithoutClone();
                FaultReporter.reportSyncSingleDeviceFault(new FaultInfo.Builder()
                        .setErrorCode(e.getErrorCode())
                        .setProductId(device == null ? "UnKnow" : device.getProdId())
                        .setErrorDesc(e.getMessage())
                        .build());
                DMLog.e(TAG, "fetch product model " + productId + " from cloud failed: "
                        + e.getMessage());
            }
        }
        return updatedPropertyModel;
    }

    /**
     * Re-parses the current product's bundled profile, stores it, and returns what it adds over
     * oldModel. If the asset cannot be parsed, the stored model is left alone and an empty map
     * comes back.
     */
    private Map<String, List<PropertyModel>> checkProdModelUpdateLocally(ProductModel oldModel) {
        String productId = ProfileUtil.getProductId();
        ProductModel newModel = parseProfile(productId, null);
        if (newModel == null) {
            DMLog.e(TAG, "got invalid prod model from local profile, prodId: " + productId);
            return new HashMap<>();
        }
        ProductModelStorage.put(productId, newModel);

        return diff(oldModel, ProductModelStorage.get(productId));
    }

    /**
     * Acts only when storage holds no product models. It fetches the current product's model from
     * the cloud, or parses the bundled profile for the given country code when the fetch yields
     * nothing, and returns all of that model's properties. When models are already stored, it
     * returns an empty map and leaves checkModelUpdateFinished unchanged.
     */
    private Map<String, List<PropertyModel>> checkProdModelUpdateWitchCountryCode(String countryCode, String caller) {
        DMLog.i(TAG, "checkProdModelUpdateWitchCountryCode");
        Map<String, List<PropertyModel>> updatedPropertyModel = new HashMap<>();
        String productId = ProfileUtil.getProductId();
        ProductModel productModel = null;
        Collection<ProductModel> productModels = ProductModelStorage.getAllProductModel();
        try {
            if (productModels == null || productModels.isEmpty()) {
                DMLog.i(TAG, "productModels is null");
                productModel = fetchProductModelFromCloud(productId, null, caller);
            }
        } catch (DeviceException e) {
            ManagedDevice device = DeviceInfoStorage.getLocalDeviceWithoutClone();
            FaultReporter.reportSyncSingleDeviceFault(new FaultInfo.Builder()
                    .setErrorCode(e.getErrorCode())
                    .setProductId(device == null ? "UnKnow" : device.getProdId())
                    .setErrorDesc(e.getMessage())
                    .build());
            DMLog.e(TAG, "fetch product model " + productId + " from cloud failed: "
                    + e.getMessage());
        } finally {
            // The fallback sits in finally, so it runs whether the fetch returned null or threw.
            if ((productModels == null || productModels.isEmpty())) {
                if (productModel != null) {
                    DMLog.i(TAG, "from cloudGetProductModel is not null");
                    updatedPropertyModel.putAll(diff(null, productModel));
                    checkModelUpdateFinished.set(true);
                } else {
                    DMLog.i(TAG, "from cloudGetProductModel is null,parse localProfile");
                    productModel = parseProfile(productId, countryCode);
                    ProductModelStorage.put(productId, productModel);
                    updatedPropertyModel.putAll(diff(null, productModel));
                    checkModelUpdateFinished.set(true);
                }
            }
        }
        return updatedPropertyModel;
    }

    /**
     * Queued on the handler by start(). The old model is read before the profile is stored again,
     * so the diff shows what the profile adds. Only in the device is the cloud diff merged in and
     * posted as UPDATE_BY_DEVICE_REBOOT, with the flag true when there was no previous model.
     */
    private void checkProductModelUpdate() {
        String productId = ProfileUtil.getProductId();
        ProductModel oldModel = ProductModelStorage.getWithClone(productId);
        Map<String, List<PropertyModel>> updatedPropertyModel = checkProdModelUpdateLocally(oldModel);
        if (Utils.isInDevice()) {
            updatedPropertyModel = merge(updatedPropertyModel, checkProdModelUpdateFromCloud("checkProductModelUpdate"));
            MessageCenter.getDefault()
                    .post(new LocalDevicePropertyModelUpdateMessage(updatedPropertyModel,
                            LocalDevicePropertyModelUpdateMessage.UpdateType.UPDATE_BY_DEVICE_REBOOT,
                            oldModel == null));
        }
    }

    @Nullable
    private ProductModel generateDynamicProductModel(String dynamicProductModelJson, String prdId) {
        if (TextUtils.isEmpty(dynamicProductModelJson) || TextUtils.isEmpty(prdId)) {
            DMLog.e(TAG, "genDyn: invalid input");
            return null;
        }
        ProductModel productModel = JsonUtils.readObjectFromJson(dynamicProductModelJson,
                ProductModel.class);
        if (productModel == null) {

            // string -> model error
            DMLog.e(TAG, "genDyn: gen null");
            return null;
        }

        String genID = productModel.getProductId();
        if (!prdId.equals(genID)) {
            DMLog.e(TAG, "genDyn: prdId unmatch, ori: " + prdId + ", gen: " + genID);
            return null;
        }
        ProductModel sourceProductModel = getProductModel(prdId, "generateDynamicProductModel");
        // When the static model is unavailable, the dynamic model is still returned, but with null
        // basic info.
        productModel.setBasicInfo(sourceProductModel == null ? null
                : sourceProductModel.getBasicInfo());
        productModel.setAdjustable(true);
        return productModel;
    }

    /**
     * Only products whose static model has the adjustable flag may serve dynamic models. A missing
     * model counts as not adjustable, including one that is missing because start() has not run.
     */
    private boolean isModelAdjustable(String productId) {
        if (TextUtils.isEmpty(productId)) {
            DMLog.e(TAG, "justable: invalid input");
            return false;
        }
        ProductModel initialModel = getProductModel(productId, "isModelAdjustable");
        if (initialModel == null) {
            DMLog.e(TAG, "justable: initial model null prodId: " + productId);
            return false;
        }

        if (!initialModel.getAdjustable()) {
            DMLog.e(TAG, "justable: n prodId: " + productId);
            return false;
        }
        DMLog.i(TAG, "justable: y prodId: " + productId);
        return true;
    }

    /**
     * Collects the ids of all properties and tests membership with List.contains, so the
     * comparison uses equals and a null id matches a null entry.
     */
    private boolean isSamePropertyModelExist(List<PropertyModel> properties, String propertyId) {
        return properties.stream()
                .map(PropertyModel::getPropertyId)
                .collect(Collectors.toList()).contains(propertyId);
    }

    /**
     * Reads the asset domesticProfile/<productId>.json and returns whatever JsonUtils builds from
     * its contents.
     */
    private ProductModel parseDomesticProductModelLocally(String productId) {
        DMLog.i(TAG, "parseDomesticProductModelLocally:" + productId);
        String contents = FileUtils.readContentFromAssets(context, "domesticProfile/" + productId + ".json");
        return JsonUtils.readObjectFromJson(contents, ProductModel.class);
    }

    /**
     * The same as the domestic parser, but reads from the overseaProfile asset folder.
     */
    private ProductModel parseOverseaProductModelLocally(String productId) {
        DMLog.i(TAG, "parseOverseaProductModelLocally:" + productId);
        String contents = FileUtils.readContentFromAssets(context, "overseaProfile/" + productId + ".json");

        return JsonUtils.readObjectFromJson(contents, ProductModel.class);
    }

    /**
     * Chooses the asset folder by country code: the argument first, then the cloud account's code,
     * then Utils.isOversea(). "CN" selects domesticProfile; any other non-empty code selects
     * overseaProfile.
     */
    private ProductModel parseProfile(String productId, String countryCode) {
        ProductModel productModel = null;

        if (TextUtils.isEmpty(countryCode) && cloudClient != null && cloudClient.getHonorAccount() != null) {
            countryCode = cloudClient.getHonorAccount().getCountryCode();
            DMLog.i(TAG, "country:" + countryCode);
        }

        if (!TextUtils.isEmpty(countryCode)) {
            if (CHINA_COUNTRY_CODE.equals(countryCode)) {
                DMLog.e(TAG, "parse china productModel");
                productModel = parseDomesticProductModelLocally(productId);
            } else {
                DMLog.e(TAG, "parse oversea productModel");
                productModel = parseOverseaProductModelLocally(productId);
            }
        } else {
            if (Utils.isOversea()) {
                DMLog.e(TAG, "countyCode is null,parse oversea productModel");
                productModel = parseOverseaProductModelLocally(productId);
            } else {
                DMLog.e(TAG, "countyCode is null,parse china productModel");
                productModel = parseDomesticProductModelLocally(productId);
            }
        }
        return productModel;
    }

    private void saveProductModelToDB(final String productId, ProductModel productModel) {
        ProductModelStorage.put(productId, productModel);
    }

    @NonNull
    private String syncDynamicProductModel(String nodeId) throws HttpsException {
        if (TextUtils.isEmpty(nodeId)) {
            throw new HttpsException("nodeId null", ErrorCode.INVALID_ARGUMENT);
        }

        DMLog.i(TAG, "syncDyn: need sync nid: " + PrivacyPrintUtils.getPriPrintId(nodeId));
        ManagedDevice localDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);

        if (localDevice == null) {
            throw new HttpsException("nid cant find dev", ErrorCode.NO_DEVICE_EXCEPTION);
        }
        String cloudId = localDevice.getCloudId();
        if (TextUtils.isEmpty(cloudId)) {
            throw new HttpsException("nid to cid null", ErrorCode.INVALID_ARGUMENT);
        }
        String dynamicProductModelJson;
        try {
            dynamicProductModelJson = cloudClient.getDynamicProdModel(cloudId);
        } catch (HttpsException e) {
            throw new HttpsException(e.getMessage(), e.getErrorCode());
        } catch (Exception e) {
            throw new HttpsException(e.getMessage(), ErrorCode.UNKNOWN_ERROR);
        }

        if (TextUtils.isEmpty(dynamicProductModelJson)) {
            throw new HttpsException("no dynServices", ErrorCode.NO_PRODUCT_MODEL);
        }

        String oldDynamicProductModel = localDevice.getDynServices();
        // The old JSON is read before this update so the comparison below sees the previous value.
        DeviceInfoStorage.updateDynamicProductModel(localDevice.getUdid(), dynamicProductModelJson);

        // The change message goes out only when the JSON text differs from what the device held
        // before; an identical reply posts nothing.
        if (!Objects.equals(oldDynamicProductModel, dynamicProductModelJson)) {
            String prodId = localDevice.getProdId();
            DMLog.i(TAG, "post dynamicProductModelChangeMessage, prodId:" + prodId
                    + ",nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
            MessageCenter.getDefault()
                    .post(new DynamicProductModelChangeMessage(prodId, nodeId));
        }
        recordLastSyncDynSvcTime(localDevice.getCloudId());
        networkReconnectedNodIds.remove(nodeId);
        return dynamicProductModelJson;
    }

    /**
     * Returns false only when the last recorded sync of this cloud id is less than ten minutes in
     * the past. A first sync, an expired stamp, or a stamp in the future (clock set back) all
     * allow it. Example: last sync 4 minutes ago gives false; 12 minutes ago gives true.
     */
    public boolean canSyncDynSvcNow(String cloudId) {
        if (TextUtils.isEmpty(cloudId)) {
            DMLog.e(TAG, "canSyncDyn: cid null");
            return false;
        }

        synchronized (LAST_SYNC_DYN_SVC_STAMP) {
            Long now = System.currentTimeMillis();
            if (LAST_SYNC_DYN_SVC_STAMP.containsKey(cloudId)) {
                Long lastStamp = LAST_SYNC_DYN_SVC_STAMP.get(cloudId);
                if (lastStamp != null && ((now - lastStamp) < SYNC_DYNSVC_INTERVEL
                        && ((now - lastStamp) >= 0L))) {
                    DMLog.i(TAG, "canSyncDyn: n: " + PrivacyPrintUtils.getPriPrintId(cloudId)
                            + " now: " + now + "last: " + lastStamp);
                    return false;
                } else {
                    DMLog.i(TAG, "canSyncDyn: y: " + PrivacyPrintUtils.getPriPrintId(cloudId)
                            + " now: " + now + "last: " + lastStamp);
                    return true;
                }
            } else {
                DMLog.i(TAG, "canSyncDyn: fy: " + PrivacyPrintUtils.getPriPrintId(cloudId));
                return true;
            }
        }
    }

    /**
     * 和 getDynamicProductModelForceRefresh 的差别在于
     * 本方法在成功更新一个设备的动态服务数据后 SYNC_DYNSVC_INTERVEL 内不做云端拉取（本地网络重连除外）
     * 而 getDynamicProductModelForceRefresh 则不管多久都强制更新
     *
     * @param needUpdate true需求更新 缓存服务
     */
    public ProductModel getDynamicProductModel(String nodeId, boolean needUpdate) throws HttpsException {
        if (TextUtils.isEmpty(nodeId)) {
            throw new HttpsException("nodeId null", ErrorCode.INVALID_ARGUMENT);
        }
        DMLog.i(TAG, "getDyn: start nid: " + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ", refresh: " + needUpdate);

        ManagedDevice localDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);

        if (localDevice == null) {
            throw new HttpsException("getDyn: getdev null", ErrorCode.NO_DEVICE_EXCEPTION);
        }
        String productId = localDevice.getProdId();
        if (!isModelAdjustable(productId)) {
            DMLog.e(TAG, "getDyn: no adjustable by nid: " + PrivacyPrintUtils.getPriPrintId(nodeId));
            throw new HttpsException("getDyn: unadjustable", ErrorCode.PERMISSION_DENIED);
        }

        // A device with no stored dynamic services is synced first, on the calling thread, so the
        // caller waits on the network. Otherwise the stored JSON is parsed and returned at once.
        String oldDynamicProductModel = localDevice.getDynServices();
        String cloudId = localDevice.getCloudId();
        if (TextUtils.isEmpty(oldDynamicProductModel)) {
            DMLog.w(TAG, "getDyn: sync first, nid: " + PrivacyPrintUtils.getPriPrintId(nodeId));
            String newDynamicProductModel = syncDynamicProductModel(nodeId);
            ProductModel model = generateDynamicProductModel(newDynamicProductModel, productId);
            if (model == null) {
                throw new HttpsException("dynServices parse failed", ErrorCode.JSON_EXCEPTION);
            }
            return model;
        }
        ProductModel productModel = generateDynamicProductModel(oldDynamicProductModel, productId);

        if (needUpdate) {
            // The refresh runs in the background and does not change the model returned by this
            // call; its result appears in later calls through the stored JSON.
            safeThreadPool.execute("DmDynamicModel", () -> {
                // 本地网络重启 或者 静默期过后
                if (canSyncDynSvcNow(cloudId) || networkReconnectedNodIds.contains(nodeId)) {
                    try {
                        syncDynamicProductModel(nodeId);
                    } catch (HttpsException e) {
                        DMLog.w(TAG, "getDyn: update err " + e.getErrorCode() + " msg " + e.getMessage());
                    }
                }
            });
        }


        // A parse failure of the stored JSON is raised only after the background refresh has been
        // queued, so that refresh can still repair the stored value for a later call.
        if (productModel == null) {
            throw new HttpsException("dynServices parse failed", ErrorCode.JSON_EXCEPTION);
        }
        return productModel;
    }

    /**
     * Makes the same checks as getDynamicProductModel but always syncs from the cloud on the
     * calling thread, ignoring the cooldown. The sync also updates the cooldown timestamp and
     * clears the reconnect mark.
     */
    public ProductModel getDynamicProductModelForceRefresh(String nodeId) throws HttpsException {
        if (TextUtils.isEmpty(nodeId)) {
            throw new HttpsException("nodeId null", ErrorCode.INVALID_ARGUMENT);
        }
        DMLog.i(TAG, "getDynForce: start nid: " + PrivacyPrintUtils.getPriPrintId(nodeId));
        ManagedDevice localDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);

        if (localDevice == null) {
            throw new HttpsException("getDynForce: getdev null", ErrorCode.NO_DEVICE_EXCEPTION);
        }
        String productId = localDevice.getProdId();
        if (!isModelAdjustable(productId)) {
            DMLog.e(TAG, "getDynForce: no adjustable by nid: " + PrivacyPrintUtils.getPriPrintId(nodeId));
            throw new HttpsException("getDynForce: unadjustable", ErrorCode.PERMISSION_DENIED);
        }
        String newDynamicProductModel = syncDynamicProductModel(nodeId);
        ProductModel productModel = generateDynamicProductModel(newDynamicProductModel, productId);

        if (productModel == null) {
            throw new HttpsException("dynServices parse failed", ErrorCode.JSON_EXCEPTION);
        }
        return productModel;
    }

    /**
     * 获取产品模型类
     *
     * @param productId 产品ID
     * @return 产品对象
     */
    @Nullable
    public ProductModel getProductModel(final String productId, String caller) {
        // Returns null before start() or after stop(). Otherwise the getter's local lookup is
        // tried first, and the cloud, with its bundled-profile fallback, only when that lookup
        // misses.
        if (!hasInitialized) {
            DMLog.e(TAG, "ProductBasicInfo Manager not initialized");
            return null;
        } else {
            ProductModel productModel = productModelGetter.getProductModel(productId);

            if (productModel == null) {
                DMLog.i(TAG, "no ProductModel found in local db for [" + productId + "], try to get from cloud.");
                productModel = fetchProductModelFromCloud(productId, caller);
            }
            return productModel;
        }
    }

    /**
     * Keyed by cloud id, so the cooldown checked by canSyncDynSvcNow starts from this moment.
     */
    public void recordLastSyncDynSvcTime(String cloudId) {
        synchronized (LAST_SYNC_DYN_SVC_STAMP) {
            Long now = System.currentTimeMillis();
            LAST_SYNC_DYN_SVC_STAMP.put(cloudId, now);
        }
    }

    /**
     * Repeated calls return early. The first check is queued on the handler, and the recurring
     * sync first runs after 48 hours plus a random 0 to 21,600 s; a draw of 3,600, for example,
     * gives 176,400,000 ms. The message handler is registered last.
     */
    public void start() {
        if (hasInitialized) {
            DMLog.i(TAG, "ProductBasicInfoManager init success");
            return;
        }
        dbHelper.init();
        hasInitialized = true;
        handler.start();
        handler.run(this::checkProductModelUpdate);
        SecureRandom secureRandom = new SecureRandom();
        long randomTimeInMillis = secureRandom.nextInt(MAX_TIME_IN_SECOND)
                * 1000L;
        DMLog.i(TAG, "randomTimeInMillis  is: " + randomTimeInMillis);
        handler.runDelayed(this::syncModelsWithCloudDaily, randomTimeInMillis + REFRESH_INTERVAL);
        MessageCenter.getDefault().register(messageHandler);
    }

    /**
     * Clears hasInitialized so that getProductModel returns null, and stops message delivery
     * before the handler is shut down.
     */
    public void stop() {
        hasInitialized = false;
        MessageCenter.getDefault().unregister(messageHandler);
        handler.shutdown();
    }

    /**
     * Reschedules itself on the handler every 48 hours, whatever the outcome. With fewer than two
     * devices from getRedDevices it skips the cloud check; otherwise properties added for the
     * local product are posted as UPDATE_BY_SYNC_FROM_CLOUD with the user-change flag false.
     */
    public void syncModelsWithCloudDaily() {
        List<ManagedDevice> reds = DeviceInfoStorage.getRedDevices();
        if (reds.size() <= 1) {
            DMLog.i(TAG, "only one RedDevices");
            handler.runDelayed(this::syncModelsWithCloudDaily, REFRESH_INTERVAL);
            return;
        }
        Map<String, List<PropertyModel>> updatedPropertyModel =
                checkProdModelUpdateFromCloud("syncModelsWithCloudDaily");

        if (!updatedPropertyModel.isEmpty()) {
            MessageCenter.getDefault()
                    .post(new LocalDevicePropertyModelUpdateMessage(updatedPropertyModel,
                            LocalDevicePropertyModelUpdateMessage.UpdateType.UPDATE_BY_SYNC_FROM_CLOUD,
                            false));
        }

        handler.runDelayed(
                this::syncModelsWithCloudDaily, REFRESH_INTERVAL);
    }
}
