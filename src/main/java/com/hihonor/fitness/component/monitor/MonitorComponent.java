/*
 * Manages per-device subscriptions to monitor items (charge, power and connection state) and
 * answers one-off status queries by sending JSON commands through the service proxy. Monitor type
 * ids are mapped to sub-item bit flags through queryCodes and registerCodes. register and
 * unregister build a device's combined flag mask from its DeviceSubscriber, send command 1 or 2
 * only when the set of items that have listeners changes, and then update the listener lists.
 * queryStatus uses command 4 and returns the device value itself.
 */
package com.hihonor.fitness.component.monitor;

import android.content.Context;

import com.hihonor.fitness.api.DeviceManager;
import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.api.monitor.MonitorRequest;
import com.hihonor.fitness.api.monitor.MonitorResponse;
import com.hihonor.fitness.api.monitor.MonitorType;
import com.hihonor.fitness.component.BaseComponent;
import com.hihonor.fitness.constants.WearKitErrorCode;
import com.hihonor.fitness.constants.WearKitException;
import com.hihonor.fitness.manager.ApiLevelManager;
import com.hihonor.fitness.service.HealthServiceProxy;
import com.hihonor.fitness.service.ResponseHelper;
import com.hihonor.fitness.utils.JsonUtil;
import com.hihonor.fitness.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Monitor Component implementation
 */
public class MonitorComponent extends BaseComponent {
    private static final String TAG = MonitorComponent.class.getSimpleName();

    // singleton design pattern
    public volatile static MonitorComponent instance;

    /**
     * Keyed by device id; register creates entries on demand, and only clearRegisterItems removes
     * them.
     */
    public final ConcurrentHashMap<String, DeviceSubscriber> subscribers = new ConcurrentHashMap<>();

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures that only one is created; the Context passed on later calls
     * is ignored.
     */
    public static MonitorComponent getInstance(Context context) {
        if (instance == null) {
            synchronized (MonitorComponent.class) {
                if (instance == null) {
                    instance = new MonitorComponent(context);
                }
            }
        }

        return instance;
    }

    public MonitorComponent(Context context) {
        super(context);
    }

    /**
     * queryStatus
     *
     * @param item monitor type id
     * @param deviceCode device id
     * @return query result
     */
    public final Response queryStatus(int item, String deviceCode) {
        // The checks run in order: API level, null device code, then supported item. Each failure
        // returns a Response that carries its error code instead of throwing.
        if (!ApiLevelManager.getInstance().isSupported("monitor_base")) {
            LogUtil.error(TAG, "queryStatus failed as health version is low");
            return new Response<>().setUpError(WearKitErrorCode.ERROR_CODE_HEALTH_VERSION_IS_LOW);
        }

        Response queryRet = new Response<>();

        if (deviceCode == null) {
            return queryRet.setUpError(WearKitErrorCode.ERROR_CODE_INVALID_ARGUMENT);
        }

        LogUtil.info(TAG, "queryStatus begin:" + item);
        // Only charge (64) and power (128) can be queried; connection status is in registerCodes
        // only, so querying it yields ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY.
        if (queryCodes.containsKey(item)) {
            // command 4: query
            String jsonResp = sendDeviceCmd(deviceCode, queryCodes.get(item), 4);
            Response resp = ResponseHelper.parseResponse(jsonResp, MonitorResponse.class);
            if (resp == null) {
                LogUtil.error(TAG, "queryStatus convert json error");
                return queryRet.setUpError(WearKitErrorCode.ERROR_CODE_INTERNAL_ERROR);
            }

            // On success, the returned Response carries the Integer value taken from
            // MonitorResponse, not the MonitorResponse itself.
            if (resp.isSuccess() && resp.getData() != null) {
                int result = ((MonitorResponse) resp.getData()).getValue();
                queryRet.setSuccess(resp.isSuccess());
                queryRet.setData(result);
                return queryRet;
            } else {
                LogUtil.error(TAG, "queryStatus failed");
                return queryRet.setUpError(WearKitErrorCode.ERROR_CODE_MONITOR_QUERY_ERROR);
            }
        } else {
            LogUtil.error(TAG, "query not support item:" + item);
            return queryRet.setUpError(WearKitErrorCode.ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY);
        }
    }

    /**
     * Returns true without contacting the device when every requested item already has a listener,
     * or when no requested type is supported, in which case no listener is added.
     */
    public final boolean register(String deviceId, ArrayList<MonitorType> types, DeviceManager.DeviceStateListener listener) {
        if (deviceId == null) {
            LogUtil.error(TAG, "device id is null");
            return false;
        }
        if (!subscribers.containsKey(deviceId)) {
            DeviceSubscriber subs = new DeviceSubscriber();
            subscribers.put(deviceId, subs);
        }

        DeviceSubscriber subs = subscribers.get(deviceId);
        // Collects the bits of requested items that have no listener yet; only these bits make a
        // subscribe command necessary.
        int flags = 0;
        ArrayList<Integer> itemList = new ArrayList<>();
        for (MonitorType item : types) {
            if (!registerCodes.containsKey(item.getId())) {
                LogUtil.error(TAG, "in registerManyItem. not support item:" + item.getId());
                continue;
            }

            int itemCode = registerCodes.get(item.getId());
            itemList.add(itemCode);
            if (subs.hasNoListeners(itemCode)) {
                flags |= itemCode;
            }
        }
        boolean result = true;
        // The device is sent the full mask of wanted items, so the bits of items that already hold
        // listeners are ORed in. Example: charge (64) already has a listener and power (128) is
        // new, so flags goes from 128 to 192, and 192 is sent.
        if (flags > 0) {
            synchronized (subs.lock) {
                Iterator<Map.Entry<Integer, List<DeviceManager.DeviceStateListener>>> iterator =
                    subs.listenersByItem.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, List<DeviceManager.DeviceStateListener>> current = iterator.next();
                    if (current.getValue().size() > 0) {
                        flags |= current.getKey();
                    }
                }
            }
            // command 1: subscribe
            String jsonResp = sendDeviceCmd(deviceId, flags, 1);
            Response resp = ResponseHelper.parseResponse(jsonResp, MonitorResponse.class);
            if (resp == null) {
                LogUtil.error(TAG, "register convert json error jsonResp:" + jsonResp);
                // A reply that cannot be parsed throws instead of returning false, and no listener
                // is added.
                throw new WearKitException(WearKitErrorCode.ERROR_CODE_INTERNAL_ERROR);
            }

            result = resp.isSuccess();
        }

        // Listeners are added only after the device has accepted the subscription, so a failed
        // command leaves the lists as they were.
        if (result) {
            subs.addListeners(itemList, listener);
        }

        return result;
    }

    /**
     * For each device, scans the item lists to see whether removing the listener would leave any
     * item empty. Only in that case is command 2 sent, with the mask of the items that keep other
     * listeners.
     */
    public final boolean unregister(DeviceManager.DeviceStateListener listener) {
        boolean result = true;
        String jsonResp;
        for (Map.Entry<String, DeviceSubscriber> mapElement : subscribers.entrySet()) {
            DeviceSubscriber subs = mapElement.getValue();
            boolean hasListener = false;
            int flags = 0;
            synchronized (subs.lock) {
                Iterator<Map.Entry<Integer, List<DeviceManager.DeviceStateListener>>> iterator =
                    subs.listenersByItem.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, List<DeviceManager.DeviceStateListener>> current = iterator.next();
                    List<DeviceManager.DeviceStateListener> list = current.getValue();
                    // Example: charge (64) holds [A, B] and power (128) holds [A]. For
                    // unregister(A), 64 stays in flags because B remains, and hasListener is set
                    // because power would be emptied, so 64 is sent.
                    if (list.size() > 0) {
                        int count = 0;
                        for (DeviceManager.DeviceStateListener currentListener : list) {
                            if (currentListener == listener) {
                                count++;
                            }
                        }
                        if (count < list.size()) {
                            flags |= current.getKey();
                        } else {
                            // this item has no other listeners left
                            hasListener = true;
                        }
                    }
                }
            }

            // ORed non-negative bits can never give -1, so -1 serves as the marker for skipping
            // the command.
            if (!hasListener) {
                flags = -1;
            }

            if (flags == -1) {
                LogUtil.info(TAG, "no need unsubscribe");
            } else {
                // command 2: unsubscribe
                jsonResp = sendDeviceCmd(mapElement.getKey(), flags, 2);
                Response resp = ResponseHelper.parseResponse(jsonResp, MonitorResponse.class);
                if (resp == null) {
                    LogUtil.error(TAG, "unregister json convert error jsonResp:" + jsonResp);
                    throw new WearKitException(WearKitErrorCode.ERROR_CODE_INTERNAL_ERROR);
                }
                // Overwritten for each device, so the return value reflects the last device that
                // was sent a command, or true if none was.
                result = resp.isSuccess();
            }
            // The listener is removed whether or not the command succeeded; a parse failure above
            // throws before this point and leaves the remaining devices unchanged.
            mapElement.getValue().removeListener(listener);
        }

        return result;
    }

    /**
     * item is a bit mask that may combine several flags; the request id pairs the fixed value 2002
     * with the command number (1 subscribe, 2 unsubscribe, 4 query).
     */
    public final String sendDeviceCmd(String deviceId, int item, int cmd) {
        LogUtil.info(TAG, "sendDeviceCmd item:" + item + " cmd" + cmd);
        MonitorRequest req = new MonitorRequest();
        req.setPkgName(appContext.getPackageName());
        req.setSubItem(item);
        req.setDevId(deviceId);
        return serviceProxy.sendDeviceCmd(deviceId, HealthServiceProxy.makeReqId(2002, cmd), JsonUtil.toJson(req));
    }

    /**
     * Empties local state only; no unsubscribe command is sent to any device.
     */
    public final void clearRegisterItems() {
        LogUtil.info(TAG, "clearRegisterItem begin");
        for (Map.Entry<String, DeviceSubscriber> mapElement : subscribers.entrySet()) {
            mapElement.getValue().clearListeners();
        }
        subscribers.clear();
        LogUtil.info(TAG, "clearRegisterItem end");
    }

    /**
     * Monitor type id to sub-item flag for items that can be queried.
     */
    public static final ConcurrentHashMap<Integer, Integer> queryCodes = new ConcurrentHashMap<>();

    /**
     * Monitor type id to sub-item flag for items that can be subscribed; its values also seed
     * every DeviceSubscriber.
     */
    public static final ConcurrentHashMap<Integer, Integer> registerCodes = new ConcurrentHashMap<>();

    // monitor type id -> sub-item bit flag sent to the device
    static {
        queryCodes.put(MonitorType.MONITOR_CHARGE_STATUS.getId(), 64);
        queryCodes.put(MonitorType.MONITOR_POWER_STATUS.getId(), 128);

        // The flags are distinct single bits, so a combined mask such as 64 | 16 = 80 still
        // identifies each item.
        registerCodes.put(MonitorType.MONITOR_CHARGE_STATUS.getId(), 64);
        registerCodes.put(MonitorType.MONITOR_POWER_STATUS.getId(), 128);
        registerCodes.put(MonitorType.MONITOR_CONNECTION_STATUS.getId(), 16);
    }
}
