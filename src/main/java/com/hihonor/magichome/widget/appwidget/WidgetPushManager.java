/*
 * Keeps the device cloud's push-property subscription in step with the devices shown on launcher
 * cards. Each launcher card data emission, and each network reconnect after a failed attempt, runs
 * subscribe. On an io thread, subscribe collects device ids from the single, temp and multi card
 * maps and keeps those that have a product id and at least two switch ids. It then sends them,
 * each with one service/property pair. subscribeDevices skips the request when privacy is not
 * accepted, when logged out unless forced, or when the set equals the cached subscribedDevIds. The
 * response handlers then update that cache and the subscribeFailed flag.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.UniquePushDeviceIdUtil;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;

/**
 * 订阅推送
 */
public class WidgetPushManager {
    private static final String TAG = "WidgetPushManager";
    // 已订阅的设备id
    public Set<String> subscribedDevIds = null;
    // 标记订阅错误
    public boolean subscribeFailed = false;
    /**
     * Fair lock held around all of buildAndSubscribe and around clearSubscribeDevices, so queued
     * subscription runs go one at a time in arrival order; subscribeDevices itself takes no lock.
     */
    public final Lock lock = new ReentrantLock(true);

    /**
     * Holder class whose instance is built when the class is first initialized, so the
     * constructor's two registrations run for that shared instance.
     */
    public static class WidgetPushManagerCreator {
        public static final WidgetPushManager instance = new WidgetPushManager();

        public static WidgetPushManager getInstance() {
            return instance;
        }
    }

    /**
     * Construction wires two triggers: a network-available callback on the event bus and the
     * launcher card data stream, both ending in subscribe.
     */
    public WidgetPushManager() {
        // 网络连接上后,若有订阅失败,重新订阅
        SimpleEventBus.registerAll(new NetworkStateChangedObserver(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                LogUtil.logInfo(TAG, "onAvailable: Network connect");
                // Retries only after a recorded failure; subscribeAll passes null, so the current
                // card info is read from the data store.
                if (subscribeFailed) {
                    subscribeAll();
                }
            }
        }), "event_type_network_state_changed");
        // Each emitted LauncherCardInfo is passed straight to subscribe; an error is only logged,
        // and per RxJava rules it ends this stream.
        WidgetDataStoreCenter.getInstance().observeLauncherCardData()
                .subscribeOn(Schedulers.io())
                // 线程切换之后都在子线程
                .observeOn(Schedulers.io())
                .subscribe(
                        this::subscribe, WidgetPushManager::onLauncherCardError);
    }

    public static WidgetPushManager getInstance() {
        return WidgetPushManagerCreator.getInstance();
    }


    /**
     * 订阅全部卡片设备
     */
    public void subscribeAll() {
        subscribe(null);
    }

    /**
     * 订阅设备
     *
     * @param launcherCardInfo 优先使用该数据
     */
    public final void subscribe(@Nullable LauncherCardInfo launcherCardInfo) {
        // Returns at once; the work runs on an io thread, and its result (always true on success)
        // or any thrown error is only logged.
        LogUtil.logInfo(TAG, "subscribe: ");
        // 调用远程接口在子线程执行
        Single.create(emitter -> buildAndSubscribe(launcherCardInfo, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(res -> {
                    LogUtil.logInfo(TAG, "subscribe: res " + res);
                }, throwable -> {
                    LogUtil.logErrorWithThrowable(TAG, "subscribe: throwable ", throwable);
                });
    }

    /**
     * 订阅设备
     *
     * @param newSubscribeDevices 需要订阅的设备
     * @param forceSync           强制同步，不检查登录状态，完成后清空缓存
     */
    @WorkerThread
    public void subscribeDevices(@NonNull final Set<String> newSubscribeDevices,
            Map<String, List<PushPropReq.PropertyDTO>> propertySub, boolean forceSync) {
        // Marked for worker threads because blockingSubscribe below waits until the server call
        // finishes.
        LogUtil.logInfo(TAG, "subscribeDevices: start size:" + newSubscribeDevices.size());
        // 无隐私授权，先直接返回
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(HonorApplication.getAppContext())) {
            LogUtil.logInfo(TAG, "subscribeDevices: no privacy accepted");
            return;
        }
        // 已登录状态
        if (!LoginManager.getInstance().isLoggedIn() && !forceSync) {
            LogUtil.logInfo(TAG, "subscribeDevices: is not account sync");
            return;
        }
        // A null cache means nothing is cached yet, or a forced sync just cleared it, so the
        // request always goes out; order does not matter, e.g. new {b,a} against cached {a,b} is
        // skipped.
        if (subscribedDevIds != null && isSameDevices(newSubscribeDevices, subscribedDevIds)) {
            LogUtil.logInfo(TAG, "subscribeDevices: is same with cache or first action");
            return;
        }
        LogUtil.logInfo(TAG, "subscribeDevices: call subscribePushPropToDeviceCloud");
        try {
            PushPropReq pushPropReq = new PushPropReq();
            pushPropReq.clientIdentity = UniquePushDeviceIdUtil.getDeviceId();
            pushPropReq.devIdList = new ArrayList<>(newSubscribeDevices);
            pushPropReq.propertySub = propertySub;
            // blockingSubscribe waits for the response and then runs onSubscribeResponse or
            // onSubscribeThrowable, which update the cache and failure flag.
            RestAPIManager.getInstance().subscribePushPropToDeviceCloud(pushPropReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .blockingSubscribe((entity) -> onSubscribeResponse(newSubscribeDevices, forceSync, entity),
                    throwable -> onSubscribeThrowable(forceSync, throwable));
        } catch (Exception e) {
            // Exceptions thrown while building or sending also mark failure, so the next network
            // reconnect retries through subscribeAll.
            subscribeFailed = true;
            LogUtil.logErrorWithThrowable(TAG, "subscribeDevices: error", e);
        }
        LogUtil.logInfo(TAG, "subscribeDevices: call subscribePushPropToDeviceCloud end");
    }

    /**
     * 取消订阅所有
     */
    @WorkerThread
    public void clearSubscribeDevices() {
        LogUtil.logInfo(TAG, "clearSubscribeDevices: ");
        // Sends an empty set with forceSync, which bypasses the login check; it is still skipped
        // if privacy is not accepted or the cache is already an empty set.
        lock.lock();
        // 取消订阅
        subscribeDevices(new HashSet<>(), null,true);
        lock.unlock();
    }

    /**
     * Set equality by size plus containment, e.g. {a,b} vs {a,c}: sizes match, then b is missing
     * from the second set, so false.
     */
    public final boolean isSameDevices(@NonNull final Set<String> first, @NonNull Set<String> second) {
        if (first.size() != second.size()) {
            return false;
        }
        for (String devId : first) {
            if (!second.contains(devId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null input reads the current card info from the data store; the HashSet drops empty ids and
     * merges duplicates, e.g. single card "d1" plus multi card ["d1","d2"] gives {d1,d2}.
     */
    public static Set<String> getAllDevIds(@Nullable LauncherCardInfo launcherCardInfo) {
        if (launcherCardInfo == null) {
            launcherCardInfo =
                    WidgetDataStoreCenter.getInstance().getLauncherCardInfo();
        }
        Set<String> devIds = new HashSet<>();
        launcherCardInfo.getSingle().getInfoMap().values()
                .forEach(info -> addSingleDevId(devIds, info));
        launcherCardInfo.getTemp().getInfoMap().values()
                .forEach(info -> addTempDevId(devIds, info));
        launcherCardInfo.getMulti().getInfoMap().values()
                .forEach(info -> addMultiDevIds(devIds, info));
        return devIds;
    }

    public static void addSingleDevId(Set<String> devIds, LauncherCardInfo.Info info) {
        if (TextUtils.isEmpty(info.getDevId())) {
            return;
        }
        devIds.add(info.getDevId());
    }

    public static void addTempDevId(Set<String> devIds, LauncherCardInfo.Info info) {
        if (TextUtils.isEmpty(info.getDevId())) {
            return;
        }
        devIds.add(info.getDevId());
    }

    public static void addDevId(Set<String> devIds, String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        devIds.add(devId);
    }

    /**
     * Multi cards contribute every entry of their id list, each filtered for emptiness by
     * addDevId.
     */
    public static void addMultiDevIds(Set<String> devIds, LauncherCardInfo.Info info) {
        info.getMultiDevIdList().forEach(
                devId -> addDevId(devIds, devId));
    }

    /**
     * Runs inside the Single built by subscribe; the lock covers id collection through the
     * blocking server call, and success is signalled only after unlocking.
     */
    public final void buildAndSubscribe(LauncherCardInfo launcherCardInfo, SingleEmitter<Object> emitter)
            throws Throwable {
        // 调用远程接口在子线程执行
        lock.lock();
        Set<String> devIds = getAllDevIds(launcherCardInfo);
        // 根据decIds获取serviceId,propertyId
        Context context = Server.appInfo.get().getContext();
        Set<String> intersectionDevIds = new HashSet<>();
        Map<String,List<PushPropReq.PropertyDTO>> propertySub = new HashMap<>();
        // A device is kept only if the repository knows it, it has a product id and ProfileUtil
        // returns at least two switch ids; skipped ids are logged masked.
        for (String devId : devIds) {
            DeviceInfo deviceInfo = HomeRepository.getInstance(context)
                    .getDeviceInfoByDeviceId(context, devId,
                            false, false);
            if (deviceInfo == null) {
                LogUtil.logInfo(TAG,
                        "subscribe: no find device " + SecurityUtil.maskEdges(devId));
                continue;
            }
            String prodId = deviceInfo.getProdId();
            if (TextUtils.isEmpty(prodId)) {
                LogUtil.logInfo(TAG,
                        "subscribe: no find prodId " + SecurityUtil.maskEdges(devId));
                continue;
            }
            String[] strings = ProfileUtil.getValidSwitchIds(prodId);
            if (strings == null || strings.length < 2) {
                LogUtil.logInfo(TAG,
                        "subscribe: no find switch " + SecurityUtil.maskEdges(devId));
                continue;
            }
            List<PushPropReq.PropertyDTO> propertyDTOList = new ArrayList<>();
            // The first two switch ids become serviceId and propertyId, e.g. ["s1","p1"] gives
            // PropertyDTO("s1","p1"); any further entries are not used.
            propertyDTOList.add(new PushPropReq.PropertyDTO(strings[0], strings[1]));
            propertySub.put(devId,propertyDTOList);
            intersectionDevIds.add(devId);
        }
        // Not forced, so login is required, and the cache comparison uses only the filtered ids,
        // not every card id.
        subscribeDevices(intersectionDevIds, propertySub, false);
        lock.unlock();
        emitter.onSuccess(true);
    }

    /**
     * Error code "0" means success: the cache is replaced by the requested set and the failure
     * flag cleared; any other code, null included, sets the flag.
     */
    public final void onSubscribeResponse(Set<String> newSubscribeDevices, boolean forceSync, ResponseEntity entity)
            throws Throwable {
        String errorCode = entity.getErrorCode();
        LogUtil.logInfo(TAG, "subscribeDevices: remote response errorCode：" + errorCode
                + " errorDesc:" + entity.getErrorDesc());
        if (TextUtils.equals(errorCode, "0")) {
            // Created lazily on the first success; stays null until then.
            if (subscribedDevIds == null) {
                subscribedDevIds = new HashSet<>();
            }
            subscribedDevIds.clear();
            subscribedDevIds.addAll(newSubscribeDevices);
            LogUtil.logDebug(TAG, "subscribeDevices: result devices"
                    + Arrays.toString(newSubscribeDevices.toArray()));
            subscribeFailed = false;
        } else {
            subscribeFailed = true;
        }
        if (forceSync) {
            // 如果是强制替换，则将缓存置空，下次就可以重新订阅
            subscribedDevIds = null;
        }
    }

    /**
     * Marks failure so the next reconnect calls subscribeAll; the cache is only cleared on forced
     * runs.
     */
    public final void onSubscribeThrowable(boolean forceSync, Throwable throwable)
            throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "subscribeDevices: throwable:", throwable);
        subscribeFailed = true;
        if (forceSync) {
            // 如果是强制替换，则将缓存置空，下次就可以重新订阅
            subscribedDevIds = null;
        }
    }

    /**
     * Error consumer for the launcher card data stream; it logs only.
     */
    public static void onLauncherCardError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "getLauncherCardFlowableInfo throwable",
                throwable);
    }

    /**
     * 推送开关注册和取消注册接口的请求报文
     */
    @Keep
    public static class PushPropReq {
        /**
         * Filled from UniquePushDeviceIdUtil.getDeviceId() to identify this client.
         */
        public String clientIdentity;
        /**
         * Copy of the device set; empty when clearing all subscriptions.
         */
        public List<String> devIdList;

        /**
         * 需要订阅的属性
         */
        public Map<String, List<PropertyDTO>> propertySub;

        /**
         * Leaves propertySub out of the log text.
         */
        @NotNull
        @Override
        public String toString() {
            return "PushPropReq{" +
                    "clientIdentity='" + clientIdentity + '\'' +
                    ", devIdList=" + devIdList + '}';
        }

        /**
         * One service/property pair per device, built from the product's switch ids.
         */
        @Keep
        public static class PropertyDTO {
            public String serviceId;
            public String propertyId;
            public PropertyDTO(String serviceId,String propertyId){
                this.serviceId = serviceId;
                this.propertyId = propertyId;
            }
        }
    }
}
