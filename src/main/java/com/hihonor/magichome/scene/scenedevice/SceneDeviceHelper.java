/*
 * Builds the scene device list for one home and keeps a static cache of the results.
 * getSceneDevices chains the steps as a Single: wait for a logged-in account, wait for device
 * self-registration, load every device-manager device and keep those in the resolved home, and
 * turn each into a SceneDeviceInfo. Each SceneDeviceInfo gets a sub-type, an icon and a cached
 * room name, and the last step fills missing room names and replaces the static cache. Lookups for
 * sub-type, icon and room read deviceCache first, so one run's results feed the next. Several
 * steps block the subscribing thread while they wait.
 */
package com.hihonor.magichome.scene.scenedevice;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.homemanager.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * 获取卡片数据源.
 */
public class SceneDeviceHelper implements HonorAccountChangeListener {

    private static final String TAG = "SceneDeviceHelper";

    /**
     * Set only when the Single from getAccountInfo is subscribed while no login is confirmed;
     * onAccountReady completes it once and then clears it, so later login events emit nothing.
     */
    public SingleEmitter<HonorAccountInfo> accountEmitter;

    /**
     * The Device cache.
     */
    public static final ConcurrentHashMap<String, SceneDeviceInfo> deviceCache = new ConcurrentHashMap<>();
    /**
     * Keyed by device cloud id in deviceCache. Stays false until updateDeviceCache has rewritten
     * the cache once, and fillCachedDevices hands it to callers so they can tell whether the cache
     * holds a finished load.
     */
    public static volatile boolean cacheReady = false;

    /**
     * Returns at once when an account exists and login is confirmed. Otherwise it registers this
     * helper as an account listener and returns a Single that stays pending until onAccountChanged
     * reports a login. A login that arrives before that Single is subscribed finds no emitter, and
     * onAccountReady then does nothing.
     */
    public final Single<HonorAccountInfo> getAccountInfo() {
        final HonorAccountInfo accountInfo = AccountService.inst().getAccountInfo();
        if (accountInfo != null && AccountService.inst().isLogin()) {
            LogUtil.logDebug(TAG, "getAccountInfo: has login");
            return Single.just(accountInfo);
        }
        LogUtil.logInfo(TAG, "getAccountInfo not login");
        AccountService.inst().registerListener(this);
        return Single.create(this::setAccountEmitter);
    }

    /**
     * The stored emitter is the only link between the pending Single and the listener callback.
     */
    public final void setAccountEmitter(SingleEmitter<HonorAccountInfo> emitter) throws Throwable {
        this.accountEmitter = emitter;
    }

    /**
     * Runs after the account step so that registration is checked only once login is known; the
     * result depends only on the device manager's state.
     */
    public final SingleSource<Boolean> checkDevRegister(HonorAccountInfo accountInfo) throws Throwable {
        return ensureDevSelfRegistered();
    }

    /**
     * The registration flag does not change what is loaded, so a false result from a timed-out
     * registration wait still goes on to load devices.
     */
    public final SingleSource<List<Device>> loadDevices(
            Context context,
            String homeId,
            Boolean isRegSuccess
    ) throws Throwable {
        return getHomeDevices(context, homeId);
    }

    public final SingleSource<List<SceneDeviceInfo>> buildDeviceInfos(
            Context context,
            List<Device> devices
    ) throws Throwable {
        return createDeviceInfos(context, devices);
    }

    public final SingleSource<List<SceneDeviceInfo>> updateCacheWithHome(
            String homeId,
            List<SceneDeviceInfo> sceneDeviceInfos
    ) throws Throwable {
        // An empty home id falls back to the current wallpaper home, so room names are looked up
        // for the same home that resolveHomeId prefers.
        String id = TextUtils.isEmpty(homeId) ? WallpaperConfig.getCurrentHomeId() : homeId;
        return updateDeviceCache(id, sceneDeviceInfos);
    }

    /**
     * Each flatMap starts only after the previous step succeeds. An error in any step fails the
     * whole Single, and a step that never emits leaves it pending. SceneDeviceRepo bounds this
     * wait with a 10 s timeout.
     */
    public Single<List<SceneDeviceInfo>> getSceneDevices(Context context, String homeId) {
        return getAccountInfo()
                .flatMap(accountInfo -> checkDevRegister(accountInfo))
                .flatMap(
                        isRegSuccess
                                -> loadDevices(context, homeId, isRegSuccess))
                .flatMap(
                        devices
                                -> buildDeviceInfos(context, devices))
                .flatMap(
                        sceneDeviceInfos
                                -> updateCacheWithHome(homeId, sceneDeviceInfos));
    }

    /**
     * Completes the pending Single at most once and removes the listener so it does not stay
     * attached to the account service.
     */
    public final void onAccountReady(HonorAccountInfo accountInfo) {
        if (accountEmitter != null) {
            accountEmitter.onSuccess(accountInfo);
            accountEmitter = null;
            AccountService.inst().unregisterListener(this);
        }
    }

    @Override
    public void onAccountChanged(HonorAccountInfo accountInfo, boolean isLogin) {
        if (isLogin) {
            LogUtil.logInfo(TAG, "getAccountInfo finish login");
            // The emitter runs the downstream flatMaps on the thread that calls onSuccess, so this
            // moves that work from the listener callback thread onto the pool.
            ThreadPoolManager.getInstance().execute(() -> onAccountReady(accountInfo));
        }
    }

    /**
     * Looks up room names in two stages: first the locally stored home detail, then a blocking
     * remote fetch only if some devices still lack a room. Afterwards the whole cache is replaced
     * by this list. For example, a cache holding A and B and a new list of A and C ends up holding
     * A and C.
     */
    public final Single<List<SceneDeviceInfo>> updateDeviceCache(
            String homeId,
            List<SceneDeviceInfo> sceneDeviceInfoList
    ) {
        if (hasRoomlessDevices(sceneDeviceInfoList)) {
            HomeDetailInfo homeDetailInfo = HomeDataRepository.getInstance().loadHomeDetailLocal(homeId);
            fillRoomNames(homeDetailInfo, sceneDeviceInfoList);
            if (hasRoomlessDevices(sceneDeviceInfoList)) {
                Single<HomeDetailInfo> homeDetailInfoSingle = getHomeDetail(homeId);
                if (homeDetailInfoSingle != null) {
                    // Waits on the network request on the current thread; an error from it is
                    // thrown out of this method and fails the surrounding chain.
                    fillRoomNames(homeDetailInfoSingle.blockingGet(), sceneDeviceInfoList);
                }
            }
        }
        deviceCache.clear();
        for (SceneDeviceInfo device : sceneDeviceInfoList) {
            deviceCache.put(device.getDeviceId(), device);
        }
        // Set only after the cache has been rebuilt, so readiness never reports an empty cache
        // from before the first load.
        cacheReady = true;
        return Single.just(sceneDeviceInfoList);
    }

    public final Single<String> resolveHomeId(String homeId) {
        if (TextUtils.isEmpty(homeId)) {
            return Single.create(SceneDeviceHelper::fetchWallpaperId);
        }
        return Single.just(homeId);
    }

    /**
     * True as soon as one device has a null or empty room name; an empty list gives false, so no
     * home detail is loaded.
     */
    public final boolean hasRoomlessDevices(List<SceneDeviceInfo> devices) {
        for (SceneDeviceInfo sceneDeviceInfo : devices) {
            if (TextUtils.isEmpty(sceneDeviceInfo.getRoomName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each device without a room, scans the rooms until one lists a device with the same id
     * and copies that room's name. It writes the name both to the new info and to the cached entry
     * with that id, so the cache has it before the rewrite. Devices that already have a room and
     * rooms with a null device list are skipped. Example: device X found in room "Kitchen" gets
     * "Kitchen" in both objects.
     */
    public final void fillRoomNames(HomeDetailInfo homeDetailInfo, List<SceneDeviceInfo> devices) {
        if (homeDetailInfo == null || homeDetailInfo.getRoomList() == null) {
            return;
        }
        for (SceneDeviceInfo sceneDeviceInfo : devices) {
            if (!TextUtils.isEmpty(sceneDeviceInfo.getRoomName())) {
                continue;
            }
            SceneDeviceInfo cached = deviceCache.get(sceneDeviceInfo.getDeviceId());
            for (RoomInfo roomInfo : homeDetailInfo.getRoomList()) {
                if (roomInfo.getRoomDevList() == null) {
                    continue;
                }
                for (DeviceInfo deviceInfo : roomInfo.getRoomDevList()) {
                    if (Objects.equals(sceneDeviceInfo.getDeviceId(), deviceInfo.devId)) {
                        sceneDeviceInfo.setRoomName(roomInfo.roomName);
                        if (cached != null) {
                            cached.setRoomName(roomInfo.roomName);
                        }
                        break;
                    }
                }
                // Stops scanning rooms once a name was set; if the matched room's own name is
                // empty, the scan goes on to later rooms.
                if (!TextUtils.isEmpty(sceneDeviceInfo.getRoomName())) {
                    break;
                }
            }
        }
    }

    /**
     * Creates one Single per device and zips them. The zip emits only after every device's icon
     * callback has emitted, and some callbacks may come later from an asynchronous icon fetch.
     */
    public final Single<List<SceneDeviceInfo>> createDeviceInfos(
            Context context,
            List<Device> allDevices
    ) {
        LogUtil.logInfo(TAG, "all devices size = " + allDevices.size());
        List<Single<SceneDeviceInfo>> listSingles = new ArrayList<>();
        for (Device device : allDevices) {
            listSingles.add(
                    Single.create(
                            emitter -> buildSceneDeviceInfo(device, context, emitter)));
        }
        return Single.zip(listSingles, SceneDeviceHelper::filterDeviceInfos);
    }

    /**
     * Uses the cloud id for both deviceId and devId, which is also the cache key. Product id, name
     * and sub-type are set synchronously, and the result is emitted from inside the icon callback,
     * not from this method.
     */
    public final void buildSceneDeviceInfo(
            Device device,
            Context context,
            SingleEmitter<SceneDeviceInfo> emitter
    ) throws Throwable {
        SceneDeviceInfo sceneDeviceInfo = new SceneDeviceInfo();
        sceneDeviceInfo.setDeviceId(device.getCloudId());
        sceneDeviceInfo.setDevId(device.getCloudId());
        sceneDeviceInfo.setPrdId(device.getProdId());
        sceneDeviceInfo.setDeviceName(device.getDeviceName());
        String subDevType = loadSubDevType(context, device);
        sceneDeviceInfo.setSubDevType(subDevType);
        sceneDeviceInfo.setPrdId(device.getProdId());
        loadIconId(context, device, iconId -> applyIconAndRoom(sceneDeviceInfo, device, emitter, iconId));
    }

    /**
     * Keeps only the SceneDeviceInfo items of the zipped results, in device order.
     */
    public static List filterDeviceInfos(Object[] results) throws Throwable {
        List<SceneDeviceInfo> sceneDeviceInfos = new ArrayList<>();
        for (Object item : results) {
            if (item instanceof SceneDeviceInfo) {
                sceneDeviceInfos.add((SceneDeviceInfo) item);
            }
        }
        return sceneDeviceInfos;
    }

    /**
     * Returns null when the REST manager gives no Single, and updateDeviceCache checks for that
     * before blocking.
     */
    public final Single<HomeDetailInfo> getHomeDetail(String tempHomeId) {
        Single<ResponseEntity<HomeDetailInfo>> getHomeDetailObservable =
                RestAPIManager.getInstance().getHomeDetail(tempHomeId);
        if (getHomeDetailObservable == null) {
            return null;
        }
        return getHomeDetailObservable.flatMap(SceneDeviceHelper::extractHomeDetail);
    }

    /**
     * Unwraps the response data; a null response or null data gives null instead of a Single.
     */
    public static SingleSource extractHomeDetail(ResponseEntity<HomeDetailInfo> responseEntity) throws Throwable {
        if (responseEntity == null) {
            LogUtil.logInfo(TAG, "getHomeDetail err");
            return null;
        }
        HomeDetailInfo info = responseEntity.getData();
        if (info != null) {
            LogUtil.logInfo(TAG, "getHomeDetail err2");
            return Single.just(info);
        }
        return null;
    }

    /**
     * Ignores empty ids so that the Single waiting on the subject stays pending until a real home
     * id is published.
     */
    public static void emitIfNotEmpty(
            SingleEmitter<String> emitter,
            String homeId
    ) throws Throwable {
        if (!TextUtils.isEmpty(homeId)) {
            emitter.onSuccess(homeId);
        }
    }

    /**
     * Uses the current wallpaper home when known; otherwise it subscribes to the home id subject
     * and emits the first non-empty value. Later values are ignored because a finished Single
     * emitter drops further onSuccess calls.
     */
    public static void fetchWallpaperId(SingleEmitter<String> emitter) throws Throwable {
        String currentHomeId = WallpaperConfig.getCurrentHomeId();
        if (!TextUtils.isEmpty(currentHomeId)) {
            emitter.onSuccess(currentHomeId);
        } else {
            WallpaperConfig.getHomeIdSubject().subscribe(homeId -> emitIfNotEmpty(emitter, homeId));
        }
    }

    /**
     * Both sources must succeed. The resolved home id and the full device list are then combined
     * by filterDevicesByHome.
     */
    public final Single<List<Device>> getHomeDevices(Context context, String homeId) {
        return Single.zip(
                resolveHomeId(homeId),
                DeviceProfileManager.getInstance(context).loadAllDevices(),
                SceneDeviceHelper::filterDevicesByHome);
    }

    /**
     * Keeps devices whose home id equals the target, in their original order; Objects.equals makes
     * a null home id match only a null target.
     */
    public static List filterDevicesByHome(
            String targetHomeId,
            List<Device> devices
    ) throws Throwable {
        List<Device> result = new ArrayList<>();
        for (Device device : devices) {
            if (Objects.equals(device.getHomeId(), targetHomeId)) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * Looks in three places in turn: the in-memory cache by cloud id, the stored node id mapping,
     * then the device's own property. It returns null when none has a value. Note that the cache
     * key is the cloud id while the database key is the node id.
     */
    public final String loadSubDevType(Context context, Device device) throws DeviceException {
        SceneDeviceInfo cached = deviceCache.get(device.getCloudId());
        if (cached != null && !TextUtils.isEmpty(cached.getSubDevType())) {
            LogUtil.logDebug(TAG, "get subdevType from local cache");
            return cached.getSubDevType();
        }
        NodeId2SubDevTypeEntity oldEntity =
                HomeRepository.getInstance(context).getSubDevTypeByNodeId(device.getNodeId());
        if (oldEntity != null) {
            LogUtil.logDebug(TAG, "get subDevType from cache");
            return oldEntity.getSubDevType();
        }
        LogUtil.logDebug(TAG, "get subDevType from DM");
        Property proTemp = device.getSubDevType("deviceInfo", "subDevType");
        if (proTemp != null && proTemp.getPropertyValue() != null) {
            // The property value is turned into text with String.valueOf, so a numeric value
            // becomes its decimal string.
            return String.valueOf(proTemp.getPropertyValue());
        }
        LogUtil.logInfo(TAG, "get subDevType err");
        return null;
    }

    /**
     * A room name found in the cache overwrites the info's room. An empty cached room stays empty
     * here and is filled later by updateDeviceCache. The emit completes this device's Single in
     * the zip.
     */
    public static void applyIconAndRoom(
            SceneDeviceInfo sceneDeviceInfo,
            Device device,
            SingleEmitter<SceneDeviceInfo> emitter,
            String iconId
    ) {
        sceneDeviceInfo.setIconId(iconId);
        SceneDeviceInfo cached = deviceCache.get(device.getCloudId());
        if (cached != null) {
            sceneDeviceInfo.setRoomName(cached.getRoomName());
        }
        emitter.onSuccess(sceneDeviceInfo);
    }

    /**
     * Looks for the icon in this order: the cache, the local display config for the product id,
     * and a product model read from the database by node id or else queried by product id. With a
     * model, the icon is fetched asynchronously from its profile, so the callback may run later on
     * another thread. Without a model, the callback gets the empty local value.
     */
    public final void loadIconId(Context context, Device device, Consumer<String> iconIdResult)
            throws DeviceException {
        SceneDeviceInfo cached = deviceCache.get(device.getCloudId());
        if (cached != null && !TextUtils.isEmpty(cached.getIconId())) {
            LogUtil.logDebug(TAG, "get iconId from local cache");
            if (iconIdResult != null) {
                iconIdResult.accept(cached.getIconId());
            }
            return;
        }

        String iconIdTemp = ConfigInfoApiManager.getInstance().getDisplayConfigApi()
                .getValueFromLocal(device.getProdId(),
                        DisplayConfigKey.PRD_ICON);
        if (!TextUtils.isEmpty(iconIdTemp)) {
            LogUtil.logDebug(TAG, "get iconId from cache");
            if (iconIdResult != null) {
                iconIdResult.accept(iconIdTemp);
            }
            return;
        }

        ProductModelInfo prdInfo;
        ProductInfoEntity productInfoEntity =
                HomeRepository.getInstance(context).getProductInfoByNodeId(device.getNodeId());
        if (productInfoEntity != null && productInfoEntity.modelInfo != null) {
            LogUtil.logDebug(TAG, "get productModelInfo from cache");
            prdInfo = productInfoEntity.modelInfo;
        } else {
            LogUtil.logDebug(TAG, "get productModelInfo from DM");
            ProductInfoEntity productInfoQuery =
                    HomeRepository.getInstance(context).queryProductInfo(device.getProdId());
            if (productInfoQuery != null) {
                prdInfo = productInfoQuery.modelInfo;
            } else {
                prdInfo = null;
            }
        }
        if (prdInfo != null) {
            AppProxyUtil.getProxy()
                    .getPrdIconAsync(
                            prdInfo.getProfile(),
                            StringUtil.joinWithArrow(
                                    "SceneDeviceHelper", "getPrdIcon"),
                            iconId -> acceptIfNotNull(iconIdResult, iconId));
        } else {
            LogUtil.logInfo(TAG, "get productModelInfo from DM err");
            // iconIdTemp is null or empty here because of the check above, so the device ends up
            // without an icon id.
            if (iconIdResult != null) {
                iconIdResult.accept(iconIdTemp);
            }
        }
    }

    /**
     * A null consumer drops the value.
     */
    public static void acceptIfNotNull(Consumer<String> consumer, String value) {
        if (consumer != null) {
            consumer.accept(value);
        }
    }

    /**
     * Returns true at once when registration has already succeeded; otherwise it defers to a
     * blocking wait.
     */
    public final Single<Boolean> ensureDevSelfRegistered() {
        DeviceManager devManager = DeviceManager.getInstance();
        if (devManager.isDevSelfRegisterSuccess()) {
            return Single.just(true);
        }
        return Single.create(SceneDeviceHelper::waitForRegisterResult);
    }

    /**
     * Waits up to 10,000 ms for the first value of the registration stream and uses false if the
     * stream completes empty. A timeout or error is logged and also leaves false. The fixed 500 ms
     * sleep delays every slow-path result, so a timeout becomes false instead of an error.
     */
    public static void waitForRegisterResult(SingleEmitter<Boolean> emitter) throws Throwable {
        Boolean result = false;
        try {
            result = DeviceManager.getInstance()
                    .getSelfRegisterPublish()
                    .timeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .blockingFirst(false);
        } catch (Exception e) {
            LogUtil.logError(TAG, "wait for register timeout");
        }
        Thread.sleep(500);
        LogUtil.logInfo(TAG, "register result : " + result);
        emitter.onSuccess(result);
    }

    /**
     * Find devices from cache.
     *
     * @param result the result
     * @return the list
     */
    public static boolean fillCachedDevices(List<SceneDeviceInfo> result) {
        // Appends every cached entry to the caller's list even when the cache is not ready, and
        // returns the readiness flag for the caller to decide whether to trust it.
        result.addAll(deviceCache.values());
        return cacheReady;
    }
}
