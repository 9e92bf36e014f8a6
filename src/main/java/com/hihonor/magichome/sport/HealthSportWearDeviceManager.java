/*
 * Keeps one shared manager that binds to the fitness service's DeviceManager and mirrors wearable
 * state into an id-keyed map of HealthWearEntity objects. init creates the DeviceManager and ties
 * the link to app visibility: coming to the front connects, and going to the back disconnects
 * eight seconds later unless the app returns first. Binding progress lives in the volatile status
 * field, and each result is published on notifySubject, which getDeviceManagerAsync waits on so
 * callers get a manager only once bound. After binding, connected devices are loaded, their power
 * and charge are queried, listeners are subscribed, and changes are pushed to deviceCallback as
 * OuterHealthWearEntity snapshots.
 */
package com.hihonor.magichome.sport;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.fitness.api.Device;
import com.hihonor.fitness.api.DeviceManager;
import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.api.ServiceConnectionListener;
import com.hihonor.fitness.api.monitor.MonitorType;
import com.hihonor.fitness.manager.DeviceManagerImpl;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.extras.lifecycle.OnAppFrontBackChanged;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * 运动健康穿戴设备管理类
 */
public class HealthSportWearDeviceManager implements IHealthSportWearDeviceManager {

    private static final String TAG = "deviceHealth_wearManager";

    /**
     * Singleton slot filled lazily by getInstance; runWithDeviceManager always goes through it
     * rather than through the receiving object.
     */
    public static HealthSportWearDeviceManager instance;

    /**
     * 穿戴设备实例
     */
    @Nullable
    public DeviceManager deviceManager;

    /**
     * 连接设备, 回调
     */
    public DeviceCallback<OuterHealthWearEntity> deviceCallback;

    /**
     * 穿戴设备实体类
     */
    public final ConcurrentHashMap<String, HealthWearEntity> wearEntities = new ConcurrentHashMap<>();

    /**
     * 连接运动健康disposable
     */
    public Disposable connectDisposable;

    /**
     * disconnect运动健康disposable 用于可能的主动取消
     */
    public Disposable disconnectDisposable;

    /**
     * 连接状态变化subject
     */
    public final PublishSubject<NotifyResult> notifySubject = PublishSubject.create();

    /**
     * 穿戴设备状态变化subject
     */
    public final PublishSubject<DeviceState> stateSubject = PublishSubject.create();

    /**
     * 连接标记位
     */
    public volatile Status status = Status.NO_CONNECT;

    /**
     * 是否添加监听器标记位
     */
    public volatile boolean listenersAdded = false;

    /**
     * 是否开启状态监听标记位
     */
    public volatile boolean stateListening = false;

    /**
     * 运动健康连接状态变化后的通告结果类
     */
    public static class NotifyResult {
        /**
         * 是否成功
         */
        public boolean connected;

        public NotifyResult(boolean connected) {
            this.connected = connected;
        }

        /**
         * 提供快捷的生成方法
         *
         * @param connected boolean connected
         * @return NotifyResult
         */
        public static NotifyResult of(boolean connected) {
            // Factory for every value pushed to notifySubject: true after a bind, false on a
            // disconnect, a failed connect or a connect timeout.
            return new NotifyResult(connected);
        }
    }

    /**
     * 连接标记位, 枚举
     */
    public enum Status {
        /**
         * 正在连接
         */
        ONGOING,
        /**
         * 未连接
         */
        NO_CONNECT,
        /**
         * 已经连接
         */
        CONNECTED
    }

    public HealthSportWearDeviceManager() {
        // When isAppRestricted is true the three listener fields stay null; init also returns
        // early then, so no DeviceManager exists and connectService stops at its null check.
        if (isAppRestricted()) {
            return;
        }
        // Each listener forwards to its own handler, and only stateListener's handler also
        // publishes to stateSubject; the same instances are later passed to
        // unsubscribeDeviceState, so they must not be replaced while subscribed.
        stateListener = (id, type, state) -> onDeviceStateChanged(id, type, state);
        chargeListener = (id, type, state) -> onChargeChanged(id, type, state);
        powerListener = (id, type, state) -> onPowerChanged(id, type, state);
    }

    /**
     * 线程安全的懒汉单例模式
     *
     * @return HealthSportWearDeviceManager 运动健康穿戴设备管理类的单例实例
     */
    public static synchronized HealthSportWearDeviceManager getInstance() {
        // Synchronized on the class, so concurrent first calls build only one instance.
        if (instance == null) {
            instance = new HealthSportWearDeviceManager();
        }
        return instance;
    }

    /**
     * Success handler for connectService's Single; it only logs, because status and notifySubject
     * are already updated inside the connection callback.
     */
    public static void onConnectComplete(Boolean complete) throws Throwable {
        LogUtil.logInfo(TAG, "connect service, complete: " + complete);
    }

    /**
     * Error handler for runWithDeviceManager; when binding fails or times out the consumer is not
     * run and the failure ends here.
     */
    public static void logDeviceManagerError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "getSafeDeviceManager: throwable ", throwable);
    }

    /**
     * Runs on an io thread once the service is bound, querying power and charge for this entity
     * and then subscribing its listeners.
     */
    public final void queryEntityState(HealthWearEntity wearEntity) {
        runWithDeviceManager(deviceManager -> queryDeviceState(wearEntity, deviceManager));
    }

    /**
     * Asks the bound service for its connected devices and merges them into wearEntities; called
     * after each bind and through the front listener that updateDevice registers for a new id.
     */
    public final void fetchConnectedDevices() {
        runWithDeviceManager(deviceManager -> loadConnectedDevices(deviceManager));
    }

    /**
     * 根据设备Id获取穿戴设备实体对象
     *
     * @param id 穿戴设备的deviceId
     * @return HealthWearEntity 穿戴设备实体对象
     */
    public final HealthWearEntity getWearEntity(String id) {
        // Null or empty ids return null without touching the map, since ConcurrentHashMap.get
        // throws on a null key.
        if (TextUtils.isEmpty(id)) {
            LogUtil.logInfo(TAG, "get wear by id: null id");
            return null;
        }
        return wearEntities.get(id);
    }

    /**
     * 获取DeviceManager实例（单例）
     *
     * @return Single<DeviceManager> 携带DeviceManager实例的Single
     */
    public Single<DeviceManager> getDeviceManagerAsync() {
        // Fast path: when already bound, the cached manager is wrapped directly with no wait on
        // notifySubject.
        if (status == Status.CONNECTED) {
            return Single.just(deviceManager);
        }
        // Otherwise the work is deferred until subscription, and awaitDeviceManager then blocks
        // the subscribing thread for up to twelve seconds.
        return Single.create(this::awaitDeviceManager);
    }

    /**
     * 获取已连接的DeviceManager实例
     *
     * @return 已连接时的DeviceManager实例, 否则为null
     */
    @Nullable
    public DeviceManager getConnectedDeviceManager() {
        // Unlike getDeviceManagerAsync this never starts a connection; callers get null while
        // status is ONGOING or NO_CONNECT.
        return (status != Status.CONNECTED) ? null : deviceManager;
    }

    /**
     * 获取设备状态变化通知
     *
     * @return 设备状态变化通知对应的observable
     */
    public Observable<DeviceState> getDeviceStateObservable() {
        // Only events from stateListener reach this subject; charge and power listener events do
        // not. Being a PublishSubject, it gives late subscribers no earlier events.
        return stateSubject;
    }

    /**
     * 根据nodeId获取设备相关信息, 即组装devInfoEntity
     *
     * @param nodeId 穿戴设备的nodeId
     * @return DevInfoEntity
     */
    public DevInfoEntity getDevInfo(String nodeId) {
        // nodeId may carry the HEALTH prefix while the map is keyed by the bare id, so HEALTH12
        // looks up 12; the returned entity keeps nodeId exactly as passed in.
        HealthWearEntity wearEntity = getWearEntity(stripHealthPrefix(nodeId));
        if (wearEntity == null) {
            LogUtil.logInfo(TAG, "get wear dev: null entity");
            return null;
        }
        DevInfoEntity devInfoEntity = new DevInfoEntity();
        // Battery and charging values are wrapped as one-element arrays, and status is the string
        // Online or Offline from the cached connected flag.
        devInfoEntity.batterys = new int[]{wearEntity.getPower()};
        devInfoEntity.devStatus = wearEntity.isConnected() ? "Online" : "Offline";
        devInfoEntity.nodeId = nodeId;
        devInfoEntity.chargingState = new int[]{wearEntity.getCharge()};
        LogUtil.logInfo(TAG, "get dev state: id " + SecurityUtil.maskEdges(wearEntity.getId())
            + " ,power " + wearEntity.getPower() + " ,charge " + wearEntity.getCharge()
            + " ,connect " + wearEntity.isConnected());
        return devInfoEntity;
    }

    /**
     * 去除nodeId的health标识符
     *
     * @param nodeId 穿戴设备的nodeId
     * @return String 去除标识符的nodeId
     */
    public final String stripHealthPrefix(String nodeId) {
        // Empty input maps to null, which getWearEntity then treats as a miss.
        if (TextUtils.isEmpty(nodeId)) {
            return null;
        }
        // Six is the length of HEALTH, so HEALTHab becomes ab; ids without the prefix pass through
        // unchanged. Inverse of addHealthPrefix.
        return nodeId.startsWith("HEALTH")
            ? nodeId.substring(6) : nodeId;
    }

    /**
     * 获取DeviceManager的safe方法
     *
     * @param consumer consumer所要做的事情
     */
    public final void runWithDeviceManager(Consumer<DeviceManager> consumer) {
        // Both the wait for binding and the consumer run on io threads, so consumers must not
        // assume the main thread; errors, including the twelve-second bind timeout, are only
        // logged.
        getInstance().getDeviceManagerAsync()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(consumer::accept, HealthSportWearDeviceManager::logDeviceManagerError);
    }

    /**
     * nodeId 添加前缀
     *
     * @param id 穿戴设备id
     * @return String 添加health前缀的nodeId
     */
    public String addHealthPrefix(String id) {
        // Empty ids map to null rather than to a bare prefix.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return "HEALTH" + id;
    }

    /**
     * 初始化穿戴设备连线
     *
     * @param context 应用环境
     */
    public void init(Context context) {
        // Restricted packages skip this, leaving deviceManager null so connectService refuses to
        // run.
        if (isAppRestricted()) {
            return;
        }
        deviceManager = new DeviceManagerImpl(context);
        // From here on, the app's front and back changes drive connecting and disconnecting.
        LifecycleObserverManager.getInstance().addFrontBackListener(appFrontBackListener);
    }

    /**
     * 监听应用界面的前后台状态的变化
     *
     * <p>应用切到前台时连接运动健康服务，切到后台时延迟断开
     */
    public final OnAppFrontBackChanged appFrontBackListener = new OnAppFrontBackChanged() {
        @Override
        public void onChange(boolean front) {
            // Coming to the front also cancels any pending delayed disconnect, because
            // connectService disposes it before its other checks.
            if (front) {
                connectService();
            } else {
                // Backgrounding does not drop the link at once; the disconnect runs eight seconds
                // later unless it is cancelled.
                delayDisconnect();
            }
        }
    };

    /**
     * 判断是否跳过运动健康相关功能
     *
     * @return boolean 为true时不初始化也不处理穿戴设备
     */
    public final boolean isAppRestricted() {
        return PackageUtils.isPackageVariant();
    }

    /**
     * 设置穿戴设备回调函数
     *
     * @param deviceCallback 穿戴设备状态回调
     */
    public void setDeviceCallback(DeviceCallback<OuterHealthWearEntity> deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    /**
     * 根据nodeId更新穿戴设备
     *
     * @param protoEntity 穿戴设备信息对象
     * @param callback    回调函数
     */
    public void updateDevice(DevInfoEntity protoEntity, DeviceCallback<OuterHealthWearEntity> callback) {
        // A null entity or an empty nodeId returns before the callback is stored, so the
        // previously stored callback stays in place.
        if (protoEntity == null) {
            LogUtil.logInfo(TAG, "update dev: null dev");
            return;
        }
        if (TextUtils.isEmpty(protoEntity.nodeId)) {
            LogUtil.logInfo(TAG, "update dev: null nodeId");
            return;
        }
        if (isAppRestricted()) {
            return;
        }
        // The callback is shared by the whole manager: each call replaces the one used for
        // notifications about every device.
        this.deviceCallback = callback;
        String id = stripHealthPrefix(protoEntity.nodeId);
        HealthWearEntity wearEntity = getWearEntity(id);
        // First sight of this id stores an entry with only id and name; power, charge and
        // connection are filled later by the connected-device fetch registered here.
        if (wearEntity == null) {
            wearEntity = new HealthWearEntity();
            wearEntity.setId(id);
            wearEntity.setName(protoEntity.devName);
            wearEntities.put(wearEntity.getId(), wearEntity);
            Server.appInfo.get().setAppOnOnceFrontListener(this::fetchConnectedDevices);
        } else {
            // For a known id the cached state is pushed to the new callback right away.
            notifyDeviceChanged(wearEntity);
        }
    }

    public final void disconnectService() {
        LogUtil.logInfo(TAG, "disConnectHealthSportService: ");
        // Without init there is nothing to unsubscribe, but status is still reset and false is
        // still published below.
        if (deviceManager != null) {
            try {
                // The flags gate the unsubscribe calls so only listeners that were added are
                // removed; exceptions from the service are logged and do not stop the reset that
                // follows.
                if (stateListening) {
                    deviceManager.unsubscribeDeviceState(stateListener);
                    stateListening = false;
                }
                if (listenersAdded) {
                    deviceManager.unsubscribeDeviceState(chargeListener);
                    deviceManager.unsubscribeDeviceState(powerListener);
                }
                deviceManager.disConnect();
            } catch (Throwable throwable) {
                LogUtil.logErrorWithThrowable(TAG, "disConnectHealthSportService: throwable ", throwable);
            }
        }
        // The false result wakes any awaitDeviceManager wait with a failure, and disposing
        // connectDisposable stops a connect attempt still in flight along with its timeout.
        status = Status.NO_CONNECT;
        notifySubject.onNext(NotifyResult.of(false));
        if (connectDisposable != null) {
            connectDisposable.dispose();
        }
        LogUtil.logInfo(TAG, "disConnectHealthSportService: end");
    }

    public final void awaitDeviceManager(@NonNull SingleEmitter<DeviceManager> emitter)
        throws Throwable {
        LogUtil.logInfo(TAG, "getDeviceManager: start");
        // connectService may return at once when the attempt is already ONGOING or init never ran;
        // the wait below then sees only a later result or times out.
        connectService();
        // 等待连接结果 最多停留12s
        NotifyResult result = notifySubject.timeout(12L, TimeUnit.SECONDS).blockingFirst();
        // A false result, from a disconnect, a rejected connect or a connect timeout, ends the
        // wait with an error.
        if (!result.connected) {
            LogUtil.logInfo(TAG, "getDeviceManager: no bind success");
            emitter.onError(new IllegalStateException("no bind success"));
            return;
        }
        LogUtil.logInfo(TAG, "getDeviceManager: end");
        emitter.onSuccess(deviceManager);
    }

    public final void loadConnectedDevices(@NonNull DeviceManager deviceManager) {
        // Synchronous call on the current io thread; an unsuccessful response, a null list or an
        // empty list leaves wearEntities unchanged.
        Response<List<Device>> response = deviceManager.getConnectedDevices();
        LogUtil.logInfo(TAG, "get connected list, code " + response.getErrorCode()
            + " success " + response.isSuccess());
        if (!response.isSuccess()) {
            return;
        }
        List<Device> data = response.getData();
        if (data == null) {
            LogUtil.logInfo(TAG, "get connected list, null data");
            return;
        }
        if (data.size() == 0) {
            LogUtil.logInfo(TAG, "get connected list, size 0");
            return;
        }
        LogUtil.logInfo(TAG, "get connected list, size " + data.size());
        for (Device device : data) {
            // Entries without an id are skipped because the map is keyed by id.
            if ((device == null) || TextUtils.isEmpty(device.getId())) {
                continue;
            }
            LogUtil.logDebug(TAG, "get connected list, name " + device.getName() + " ,connect "
                + device.getConnected() + " ,bonded " + device.getBonded());
            // Merges into the cached entity or creates one, then schedules a state query for it as
            // a separate io task.
            HealthWearEntity wearEntity = toWearEntity(device);
            queryEntityState(wearEntity);
        }
    }

    public final HealthWearEntity toWearEntity(Device device) {
        if (device == null) {
            LogUtil.logInfo(TAG, "changeToWearEntity return, null device");
            return null;
        }
        // Reusing the cached entity keeps its power and charge; only name, bonded, connected and
        // product type are overwritten from the device.
        HealthWearEntity wearEntity = getWearEntity(device.getId());
        if (wearEntity == null) {
            wearEntity = new HealthWearEntity();
            wearEntity.setId(device.getId());
            wearEntities.put(wearEntity.getId(), wearEntity);
        }
        wearEntity.setName(device.getName());
        wearEntity.setBonded(device.getBonded());
        wearEntity.setConnected(device.getConnected());
        wearEntity.setProductType(device.getProductType());
        return wearEntity;
    }

    public final void queryDeviceState(HealthWearEntity wearEntity, DeviceManager deviceManager) {
        if (wearEntity != null) {
            // Marks that the charge and power listeners are being added, so disconnectService will
            // unsubscribe them.
            listenersAdded = true;
        }
        // Power and charge are queried separately; a null response or null data keeps the previous
        // value, and errorCode is logged as -1 when the response itself is null.
        Response<Integer> powerResponse = deviceManager.queryDeviceState(wearEntity.getId(),
            MonitorType.MONITOR_POWER_STATUS.getId());
        if (powerResponse == null || powerResponse.getData() == null) {
            LogUtil.logInfo(TAG, "query power state fail, errorCode: "
                + ((powerResponse == null) ? -1 : powerResponse.getErrorCode()));
        } else {
            wearEntity.setPower(powerResponse.getData());
        }
        Response<Integer> chargeResponse = deviceManager.queryDeviceState(wearEntity.getId(),
            MonitorType.MONITOR_CHARGE_STATUS.getId());
        if (chargeResponse == null || chargeResponse.getData() == null) {
            LogUtil.logInfo(TAG, "query charge state fail, errorCode: "
                + ((chargeResponse == null) ? -1 : chargeResponse.getErrorCode()));
        } else {
            wearEntity.setCharge(chargeResponse.getData());
        }
        LogUtil.logInfo(TAG, "query dev state: id " + SecurityUtil.maskEdges(wearEntity.getId())
            + " ,power " + wearEntity.getPower() + " ,charge " + wearEntity.getCharge()
            + " ,connect " + wearEntity.isConnected());
        // The callback is notified even when both queries failed, carrying whatever values the
        // entity already held.
        notifyDeviceChanged(wearEntity);
        // Subscription runs in another runWithDeviceManager pass, and each query of the same id
        // calls subscribeDeviceState again.
        subscribeDeviceStates(wearEntity.getId());
    }

    public final void subscribeDeviceStates(String id) {
        runWithDeviceManager(deviceManager -> subscribeStateListeners(id, deviceManager));
    }

    public final void subscribeStateListeners(String id, @NonNull DeviceManager deviceManager) {
        // chargeListener watches charge status only; powerListener watches power and connection
        // status, so connection changes for this id arrive through onPowerChanged. The subscribe
        // results are only logged.
        LogUtil.logInfo(TAG, "add charge state listener: " + deviceManager.subscribeDeviceState(id,
                new ArrayList<>(
                    Arrays.asList(MonitorType.MONITOR_CHARGE_STATUS)), chargeListener));
        LogUtil.logInfo(TAG, "add power state listener: " + deviceManager.subscribeDeviceState(id,
            new ArrayList<>(Arrays.asList(MonitorType.MONITOR_POWER_STATUS, MonitorType.MONITOR_CONNECTION_STATUS)),
            powerListener));
    }

    public final void notifyDeviceChanged(HealthWearEntity wearEntity) {
        // A new outer object is built on each call, so callbacks receive a snapshot; nothing is
        // sent while no callback is set.
        OuterHealthWearEntity outerEntity = new OuterHealthWearEntity();
        outerEntity.batterys = new int[]{wearEntity.getPower()};
        outerEntity.devStatus = wearEntity.isConnected() ? "Online" : "Offline";
        outerEntity.id = wearEntity.getId();
        outerEntity.chargingState = new int[]{wearEntity.getCharge()};
        if (deviceCallback != null) {
            LogUtil.logInfo(TAG, "notify dev state change");
            deviceCallback.onSuccess(outerEntity);
        }
    }

    /**
     * Service-wide listener added without a device id once bound, and the only one whose events
     * also feed stateSubject.
     */
    public DeviceManager.DeviceStateListener stateListener;

    /**
     * Per-device listener for charge status, added in subscribeStateListeners.
     */
    public DeviceManager.DeviceStateListener chargeListener;

    /**
     * Per-device listener for power and connection status, added in subscribeStateListeners.
     */
    public DeviceManager.DeviceStateListener powerListener;

    public final void onDeviceStateChanged(String id, int type, int state) {
        LogUtil.logInfo(TAG, "dev state change: id " + SecurityUtil.maskContact(id)
            + " ,type " + type + " ,state " + state);
        // The raw event is published before the cache is updated, so observers see it even for ids
        // not in wearEntities.
        stateSubject.onNext(new DeviceState(id, type, state));
        dispatchStateChange(id, type, state);
    }

    public final void onChargeChanged(String id, int type, int state) {
        LogUtil.logInfo(TAG, "dev charge change: id " + SecurityUtil.maskContact(id)
            + " ,type " + type + " ,state " + state);
        dispatchStateChange(id, type, state);
    }

    public final void onPowerChanged(String id, int type, int state) {
        LogUtil.logInfo(TAG, "dev power change: id " + SecurityUtil.maskContact(id)
            + " ,type " + type + " ,state " + state);
        dispatchStateChange(id, type, state);
    }

    // 按状态类型分发: 电量 / 充电 / 连接
    public final void dispatchStateChange(String id, int type, int state) {
        // Routing by numeric type: 264 goes to updatePower, 13570 to updateCharge and 16 to
        // updateConnection; any other type is dropped.
        if (264 == type) {
            updatePower(id, state);
        } else if (13570 == type) {
            updateCharge(id, state);
        } else if (16 == type) {
            updateConnection(id, state);
        }
    }

    public final void updatePower(String id, int power) {
        LogUtil.logDebug(TAG, "updatePower: id " + id + " ,power " + power);
        HealthWearEntity wearEntity = getWearEntity(id);
        // Unknown ids and unchanged values are ignored, so the callback fires only when the stored
        // power actually changes.
        if (wearEntity == null || power == wearEntity.getPower()) {
            return;
        }
        wearEntity.setPower(power);
        notifyDeviceChanged(wearEntity);
    }

    public final void updateCharge(String id, int charge) {
        LogUtil.logDebug(TAG, "updateCharge: id " + id + " ,charge " + charge);
        HealthWearEntity wearEntity = getWearEntity(id);
        // A reported charge of 0 is stored as 1, so 0 and 1 count as the same value: with 1
        // cached, an event carrying 0 sends no notification.
        int currentCharge = (charge == 0) ? 1 : charge;
        if (wearEntity == null || currentCharge == wearEntity.getCharge()) {
            return;
        }
        wearEntity.setCharge(currentCharge);
        notifyDeviceChanged(wearEntity);
    }

    public final void updateConnection(String id, int connect) {
        LogUtil.logDebug(TAG, "updateConnection: id " + id + " ,connect " + connect);
        // Only states 2 and 3 are handled, with 2 setting connected to true and 3 setting it to
        // false; every other value is logged and ignored.
        if (3 != connect && 2 != connect) {
            LogUtil.logInfo(TAG, "updateConnection return: connect " + connect);
            return;
        }
        HealthWearEntity wearEntity = getWearEntity(id);
        boolean connected = 2 == connect;
        if (wearEntity != null) {
            LogUtil.logInfo(TAG, "updateConnection: connect " + connected
                + " ,historyConnect " + wearEntity.isConnected());
            // An unchanged flag sends no notification.
            if (connected == wearEntity.isConnected()) {
                return;
            }
            wearEntity.setConnected(connected);
            // On connect the entity is re-queried, and that query sends the notification with
            // fresh power and charge; on disconnect the cached values are sent at once.
            if (connected) {
                queryEntityState(wearEntity);
            } else {
                notifyDeviceChanged(wearEntity);
            }
        } else {
            LogUtil.logInfo(TAG, "updateConnection: null device");
            // An unknown id is only added when it reports connected; a disconnect for an unknown
            // id is dropped.
            if (!connected) {
                return;
            }
            HealthWearEntity newWearEntity = new HealthWearEntity();
            newWearEntity.setId(id);
            newWearEntity.setConnected(connected);
            wearEntities.put(newWearEntity.getId(), newWearEntity);
            queryEntityState(newWearEntity);
        }
    }

    public final void connectService() {
        // The pending delayed disconnect is cancelled before the guards below, even when one of
        // them then returns early.
        if (disconnectDisposable != null && !disconnectDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "connect service, dispose disConnect");
            disconnectDisposable.dispose();
        }
        if (deviceManager == null) {
            LogUtil.logWarn(TAG, "connect service, not init");
            return;
        }
        // Status guards stop a second bind while bound or binding; a live connectDisposable also
        // blocks a new attempt while an earlier Single has not finished.
        if (status == Status.CONNECTED) {
            LogUtil.logInfo(TAG, "connect service, is connected");
            return;
        }
        if (status == Status.ONGOING) {
            LogUtil.logInfo(TAG, "connect service, is connect ongoing");
            return;
        }
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            LogUtil.logWarn(TAG, "connect service, is working");
            return;
        }
        LogUtil.logInfo(TAG, "connectHealthSportService: start connect");
        // ONGOING is set before subscribing so later callers return early; the ten-second timeout
        // routes to onConnectError, which resets status to NO_CONNECT.
        status = Status.ONGOING;
        connectDisposable = Single.create(this::connectHealthSportService)
            .timeout(10L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(HealthSportWearDeviceManager::onConnectComplete, this::onConnectError);
    }

    public final void connectHealthSportService(@NonNull SingleEmitter<Boolean> emitter) throws Throwable {
        // connect returns a code at once and reports binding later through the listener; any code
        // other than 0 fails the attempt immediately below.
        int connectCode = deviceManager.connect(Server.appInfo.get().getContext(), new ServiceConnectionListener() {
            @Override
            public void onServiceConnect() {
                LogUtil.logInfo(TAG, "onServiceConnect: ");
                // status becomes CONNECTED before true is published, so a waiter woken by
                // notifySubject and the runWithDeviceManager call inside fetchConnectedDevices
                // both find the manager ready.
                status = Status.CONNECTED;
                notifySubject.onNext(NotifyResult.of(true));
                fetchConnectedDevices();
                // The service-wide listener is added here and flagged so disconnectService removes
                // it.
                deviceManager.subscribeDeviceState(stateListener);
                stateListening = true;
                emitter.onSuccess(true);
            }

            @Override
            public void onServiceDisconnect() {
                LogUtil.logInfo(TAG, "onServiceDisconnect: ");
                status = Status.NO_CONNECT;
                notifySubject.onNext(NotifyResult.of(false));
                // If the Single already succeeded this second signal is ignored by the emitter; it
                // only settles the Single when the service drops before binding.
                emitter.onSuccess(false);
            }
        });
        int connectCodeI = 0;
        LogUtil.logInfo(TAG, "connectHealthSportService: connectCode " + connectCode);
        if (connectCode != connectCodeI) {
            status = Status.NO_CONNECT;
            notifySubject.onNext(NotifyResult.of(false));
            stateListening = false;
            // The code becomes the error message, and onConnectError then publishes false a second
            // time.
            emitter.onError(new Throwable("" + connectCode));
        }
    }

    public final void onConnectError(Throwable throwable) throws Throwable {
        // Reached on connect timeout, on a non-zero connect code or on a thrown exception; a bind
        // callback arriving afterwards still sets CONNECTED.
        LogUtil.logError(TAG, "connect service, error: " + throwable.getMessage());
        status = Status.NO_CONNECT;
        notifySubject.onNext(NotifyResult.of(false));
    }

    public final void delayDisconnect() {
        LogUtil.logInfo(TAG, "delayDisConnectHealthSportService: ");
        // Each background event restarts the eight-second countdown by disposing the previous one.
        if (disconnectDisposable != null && !disconnectDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "delayDisConnectHealthSportService: disposed");
            disconnectDisposable.dispose();
        }
        // delaySubscription holds the work for eight seconds, and disposing disconnectDisposable
        // in that window, as connectService does, cancels the disconnect.
        disconnectDisposable = Completable.create(emitter -> runDelayedDisconnect(emitter))
            .subscribeOn(Schedulers.io())
            .delaySubscription(8L, TimeUnit.SECONDS)
            .subscribe();
    }

    public final void runDelayedDisconnect(@NonNull CompletableEmitter emitter) throws Throwable {
        // Runs disconnectService on an io thread once the delay has passed.
        LogUtil.logInfo(TAG, "delayDisConnectHealthSportService: execute");
        disconnectService();
    }

    /**
     * Immutable record of one raw event from stateListener as published on stateSubject, holding
     * the device id, type and state as delivered.
     */
    public static class DeviceState {
        public final String deviceId;
        public final int type;
        public final int state;

        public DeviceState(String deviceId, int type, int state) {
            this.deviceId = deviceId;
            this.type = type;
            this.state = state;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }
    }
}
