/*
 * Holds the observers of one service on one device and fans out event and property change
 * notifications. There are three groups: service observers, property observers per propertyId that
 * are told the nodeId, and property observers per propertyId that are told the cloudId. Event
 * changes and cloudId property changes run on executorService, one task per observer. nodeId
 * property changes run synchronously on the caller's thread, service observers first and then each
 * property's own observers. Callbacks read nodeId and cloudId when they run, so a task already
 * queued sees a nodeId set later by changeNodeId.
 */
package com.hihonor.devicemanager.device;

import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserverOther;
import com.hihonor.devicemanager.observer.DeviceServiceObserver;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

/**
 * 设备服务相关Observer的注册与回调分发
 * 根据类型分为按nodeId的属性监听和按cloudId的属性监听
 */
class DeviceServiceWatcher {
    private static final String TAG = "SvcWatcher";

    // 服务ID
    private final String serviceId;

    // 云侧的设备ID
    private String cloudId;

    // 设备节点标识
    private String nodeId;

    // 用于异步分发回调的线程池
    private final ExecutorService executorService;

    // 服务状态的监听
    private final Set<DeviceServiceObserver> deviceServiceObservers;

    // 属性变化的监听，按属性ID分组
    private final Map<String, Set<DevicePropertyObserver>> devicePropertyObservers;
    /**
     * Same per-property layout as devicePropertyObservers, but these observers are registered
     * through the cloudId methods. Only dispatchPropertyChangeNotificationForDevId notifies them,
     * passing cloudId.
     */
    private final Map<String, Set<DevicePropertyObserverOther>> devicePropertyObserversForDevId;

    /**
     * cloudId stays null with this constructor, so observers notified through
     * dispatchPropertyChangeNotificationForDevId receive a null cloudId.
     */
    public DeviceServiceWatcher(final String nodeId, final String serviceId,
            final ExecutorService executorService) {
        // Only the service observer set is synchronized; the per-property maps are plain HashMaps
        // whose values are synchronized sets created on first registration.
        this.deviceServiceObservers = Collections.synchronizedSet(new HashSet<>());
        this.devicePropertyObservers = new HashMap<>();
        this.devicePropertyObserversForDevId = new HashMap<>();
        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ",svcId:"
                + serviceId);
        this.nodeId = nodeId;
        this.serviceId = serviceId;
        this.executorService = executorService;
    }

    /**
     * Used when observers are keyed by cloudId; nodeId is stored too and is still used by the
     * nodeId-based dispatch and in logs.
     */
    public DeviceServiceWatcher(final String nodeId, final String cloudId, final String serviceId,
            final ExecutorService executorService) {
        this.deviceServiceObservers = Collections.synchronizedSet(new HashSet<>());
        this.devicePropertyObservers = new HashMap<>();
        this.devicePropertyObserversForDevId = new HashMap<>();
        DMLog.i(TAG, "cid:" + PrivacyPrintUtils.getPriPrintId(cloudId) + ",svcId:"
                + serviceId);
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        this.serviceId = serviceId;
        this.executorService = executorService;
    }

    /**
     * 更新nodeId
     * @param nodeId 设备节点标识
     */
    public void changeNodeId(String nodeId) {
        // Later notifications carry the new id, including executor tasks that were queued before
        // this call but have not yet run.
        this.nodeId = nodeId;
    }

    /**
     * 根据设备通知事件的变化，通过设备服务的监听者，通知App设备
     * @param eventList 设备变化的通知事件
     */
    public void dispatchEventChangeNotification(List<Event> eventList) {
        DMLog.i(TAG, "dispEventChgNotifi");
        // Null or empty lists are logged and dropped, so no observer is called with an empty list.
        if (eventList == null || eventList.isEmpty()) {
            DMLog.e(TAG, "dispEventChangeNotifi: invalid argument");
            return;
        }
        DMLog.i(TAG, "dispEventChgNotifi: svcId:" + serviceId + ","
                + "DevSerObs count:" + this.deviceServiceObservers.size() + ",dev EVENT changed count:"
                + eventList.size() + ",begin to notify svcObs");
        // Each observer gets its own executor task, and all of them receive the same eventList
        // instance.
        notifyObserversOnThread(this.deviceServiceObservers,
                observer -> observer.onEventChanged(this.nodeId, this.serviceId, eventList));
    }

    /**
     * 设备服务的属性变化，通过设备服务监听和设备属性监听一起通知变化
     * @param propertyList 哪些属性产生的变化列表
     */
    public void dispatchPropertyChangeNotification(List<Property> propertyList) {
        // Null or empty lists are dropped before either step runs.
        if (propertyList == null || propertyList.isEmpty()) {
            DMLog.e(TAG, "dispPropChgNotif: invalid argument");
            return;
        }
        // Step 1: 通知服务观察者
        notifyObservers(this.deviceServiceObservers,
                observer -> observer.onPropertyChanged(this.nodeId, this.serviceId, propertyList));
        // Step 2: 通知属性观察者
        for (Property property : propertyList) {
            // Each property reaches only the observers registered for its own id; properties with
            // no observers are skipped.
            String propertyId = property.getPropertyId();
            Set<DevicePropertyObserver> propertyObs = this.devicePropertyObservers.get(propertyId);
            if (propertyObs == null || propertyObs.isEmpty()) {
                continue;
            }
            DMLog.i(TAG, "svcId:" + serviceId + ", DevSerObs count:" + this.deviceServiceObservers.size()
                    + "changed propId:" + propertyId + ", DevPropObs count:" + propertyObs.size()
                    + ",begin to notify propObs");
            // Runs synchronously; an exception thrown by an observer propagates and stops the rest
            // of this loop and the dispatch.
            notifyObservers(propertyObs, observer -> observer.onChanged(this.nodeId, this.serviceId, property));
        }
    }

    /**
     * 设备服务的属性变化，通过按cloudId注册的设备属性监听在线程池中通知变化
     * @param propertyList 哪些属性产生的变化列表
     */
    public void dispatchPropertyChangeNotificationForDevId(List<Property> propertyList) {
        // Null or empty lists are logged and dropped.
        if (propertyList == null || propertyList.isEmpty()) {
            DMLog.e(TAG, "dispPropChgNotiForDevId: invalid argument");
            return;
        }
        DMLog.i(TAG, "dispPropChgNotifForDevId: svc:" + this.serviceId + ","
                + "count:" + propertyList.size() + ",notify serObser");
        for (Property property : propertyList) {
            String propertyId = property.getPropertyId();
            // Looks only in the cloudId map; observers registered with
            // registerDevicePropertyObserver are not notified here.
            Set<DevicePropertyObserverOther> propertyObs = this.devicePropertyObserversForDevId.get(propertyId);
            if (propertyObs == null || propertyObs.isEmpty()) {
                continue;
            }
            DMLog.i(TAG, "propId:" + propertyId + ",count:" + propertyObs.size() + ","
                    + "notify changed propObs");
            // Passes cloudId rather than nodeId, one executor task per observer.
            notifyObserversOnThread(propertyObs,
                    observer -> observer.onPropertyChanged(this.cloudId, this.serviceId, property));
        }
    }

    /**
     * 注册属性变化的监听对象
     * @param propertyId 属性ID
     * @param observer 对应属性ID的设备属性变化监听对象
     * @throws DeviceException 参数异常
     */
    public void registerDevicePropertyObserver(String propertyId, DevicePropertyObserver observer)
            throws DeviceException {
        // An empty id or a null observer is rejected with INVALID_ARGUMENT before any map changes.
        if (TextUtils.isEmpty(propertyId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        // Creates the set for a property lazily on first registration; the entry is never removed,
        // even after its last observer unregisters.
        if (!this.devicePropertyObservers.containsKey(propertyId)) {
            this.devicePropertyObservers.put(propertyId, Collections.synchronizedSet(new HashSet<>()));
        }
        Set<DevicePropertyObserver> targetPropObs = this.devicePropertyObservers.get(propertyId);
        // Only a guard: the put above leaves a set under this key, so this branch just logs and
        // returns.
        if (targetPropObs == null) {
            DMLog.e(TAG,
                "regDevPropObs: can not find target registerDevPropObs set, propId: " + propertyId);
            return;
        }
        // A HashSet keeps an observer once; registering the same observer again has no effect.
        targetPropObs.add(observer);
        DMLog.i(TAG,
                "regDevPropObs nid:" + PrivacyPrintUtils.getPriPrintId(this.nodeId) + ","
                        + "svcId:" + this.serviceId + ",propId:" + propertyId + ",total count:"
                        + targetPropObs.size()
                        + ",observer:" + System.identityHashCode(observer));
    }

    /**
     * 注册属性变化的监听对象
     * @param propertyId 属性ID
     * @param observer 对应属性ID的设备属性变化监听对象
     */
    public void registerDevicePropertyObserverByCloudId(String propertyId,
            DevicePropertyObserverOther observer) throws DeviceException {
        if (TextUtils.isEmpty(propertyId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        // Same lazy creation as the nodeId map; entries stay after their sets become empty.
        if (!this.devicePropertyObserversForDevId.containsKey(propertyId)) {
            this.devicePropertyObserversForDevId.put(propertyId, Collections.synchronizedSet(new HashSet<>()));
        }
        Set<DevicePropertyObserverOther> propertyObs = this.devicePropertyObserversForDevId.get(propertyId);
        if (propertyObs == null) {
            DMLog.e(TAG, "regDevPropObsByCid: can not find target DevPropObs, "
                    + "propId:" + propertyId);
            return;
        }
        // Duplicate registrations of the same observer are stored once.
        propertyObs.add(observer);
        DMLog.i(TAG, "regDevPropObsByCid: register an DevPropObs, "
                + "nid:" + PrivacyPrintUtils.getPriPrintId(this.nodeId) + ","
                + "devId:" + PrivacyPrintUtils.getPriPrintId(this.cloudId) + ", svcId:" + this.serviceId
                + ", propId:" + propertyId + ", count:" + propertyObs.size());
    }

    /**
     * 注册设备服务变化的监听对象
     * @param observer 设备服务变化的监听对象
     * @throws DeviceException 参数异常
     */
    public void registerDeviceServiceObserver(DeviceServiceObserver observer) throws DeviceException {
        // A null observer is rejected with a message rather than silently ignored.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        // Adding to the synchronized set needs no external lock, and a repeated observer is kept
        // once.
        this.deviceServiceObservers.add(observer);
        DMLog.i(TAG, "regDevSerObs nid:" + PrivacyPrintUtils.getPriPrintId(this.nodeId)
                + ",svcId:"
                + this.serviceId + ",total count: " + this.deviceServiceObservers.size());
    }

    /**
     * 反注册属性变化的监听对象
     * @param propertyId 属性ID
     * @param observer 对应属性ID的设备属性变化监听对象
     */
    public void unregisterDevicePropertyObserver(String propertyId, DevicePropertyObserver observer)
            throws DeviceException {
        if (TextUtils.isEmpty(propertyId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        // Unknown property ids and empty sets are logged as warnings and return without throwing.
        Set<DevicePropertyObserver> targetPropObs = this.devicePropertyObservers.get(propertyId);
        if (targetPropObs == null || targetPropObs.isEmpty()) {
            DMLog.w(TAG, "unregisterDevPropObs: propObs is null, propId: " + propertyId);
            return;
        }
        // Removing an observer that was never registered leaves the set unchanged.
        targetPropObs.remove(observer);
        DMLog.i(TAG,
                "unregDevPropObs nid: " + PrivacyPrintUtils.getPriPrintId(this.nodeId)
                        + ", svcId:" + this.serviceId + ",propId: " + propertyId + ",total count:"
                        + targetPropObs.size()
                        + ",observer:" + System.identityHashCode(observer));
    }

    /**
     * 反注册属性变化的监听对象
     * @param propertyId 属性ID
     * @param observer 对应属性ID的设备属性变化监听对象
     */
    public void unregisterDevicePropertyObserverByCloudId(String propertyId,
            DevicePropertyObserverOther observer) throws DeviceException {
        if (TextUtils.isEmpty(propertyId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        // Looks only in the cloudId map, so an observer registered through the nodeId method is
        // not removed here.
        Set<DevicePropertyObserverOther> targetPropObs = this.devicePropertyObserversForDevId.get(propertyId);
        if (targetPropObs == null || targetPropObs.isEmpty()) {
            DMLog.w(TAG, "unregDevPropObsByCid: propertyObs is null, propId: " + propertyId);
            return;
        }
        // The emptied set stays in the map for later registrations.
        targetPropObs.remove(observer);
        DMLog.i(TAG, "unregDevPropObsByCid: unregister an DevPropObs, "
                + "nid:" + PrivacyPrintUtils.getPriPrintId(this.nodeId) + ","
                + " devId:" + PrivacyPrintUtils.getPriPrintId(this.cloudId) + ","
                + "svcId:" + this.serviceId
                + ",propId:" + propertyId + ",count:" + targetPropObs.size());
    }

    /**
     * 反注册设备服务变化的监听对象
     * @param observer 设备服务变化的监听对象
     * @throws DeviceException 参数异常
     */
    public void unregisterDeviceServiceObserver(DeviceServiceObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        // The set is created in both constructors, so in practice only the empty case returns
        // early here.
        if (this.deviceServiceObservers == null || this.deviceServiceObservers.isEmpty()) {
            DMLog.w(TAG, "unregDevSerObs: devSerObs is null svcId:" + this.serviceId);
            return;
        }
        // Removing an absent observer is a no-op; the log still reports the current count.
        this.deviceServiceObservers.remove(observer);
        DMLog.i(TAG, "unregDevSerObs nid:" + PrivacyPrintUtils.getPriPrintId(this.nodeId)
                + ",svcId:"
                + this.serviceId + ",total count:" + this.deviceServiceObservers.size());
    }

    /**
     * 通过遍历监听对象集合，并同步调用回调
     * @param observerSet 监听对象集合
     * @param callback 监听回调函数
     * @param <T> 泛型参数类型
     */
    private <T> void notifyObservers(Set<T> observerSet, Consumer<T> callback) {
        // Null or empty sets and a null callback are logged and skipped, so callers need not check
        // first.
        if (observerSet == null || observerSet.isEmpty() || callback == null) {
            DMLog.e(TAG, "notifyServicePropObs: invalid arguments, return.");
            return;
        }

        // forEach on a Collections.synchronizedSet holds the set's lock for the whole loop.
        // Registration or unregistration from another thread waits until every callback has
        // returned.
        observerSet.forEach(callback);
    }

    /**
     * 通过遍历监听对象集合，并在线程池中调用回调，失败不会抛出异常
     * @param observerSet 监听对象集合
     * @param callback 监听回调函数
     * @param <T> 泛型参数类型
     */
    private <T> void notifyObserversOnThread(Set<T> observerSet, Consumer<T> callback) {
        // Copied to a local so the lambdas below capture this one reference.
        final ExecutorService executorService = this.executorService;
        // With a missing or shut-down executor, the notification is dropped after logging; it is
        // neither run inline nor retried.
        if (executorService == null || executorService.isShutdown()) {
            DMLog.e(TAG, "notifyObsOnThread: executorSer is null or shutdown, return.");
            return;
        }
        if (observerSet == null || observerSet.isEmpty() || callback == null) {
            DMLog.e(TAG, "notifyObsOnThread: invalid arguments, return.");
            return;
        }
        // The set's lock is held only while the tasks are submitted, not while they run. No
        // ordering between observers is enforced here.
        observerSet.forEach(o -> executorService.execute(() -> callback.accept(o)));
    }
}
