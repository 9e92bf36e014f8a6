/*
 * Keeps device rights details (DeviceListBean) in a process-wide ConcurrentHashMap keyed by device
 * id, and mirrors that map as JSON in the PREF_DEVICE_RIGHTS_STATUS preference. Fetches go through
 * HomeDataRepository. Each successful fetch merges its results into the map, rewrites the whole
 * map to the preference and posts a DEVICE_INFO notification through FlowableFactory. Readers
 * check the in-memory map first and fall back to the stored JSON only while the map is empty. On a
 * miss they queue an asynchronous fetch and at once return null or an empty map. Health device
 * lists are filtered against the configured rights partner ids before any fetch.
 */
package com.hihonor.magichome.homemanager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.utils.MapUtils;
import com.google.gson.Gson;
import com.hihonor.clouddevicemanager.service.GetListCallback;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.models.RightsInfoAuthQuery;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.data.DeviceEntity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static, and state lives only in deviceInfoMap and the preference, so every
 * caller in the process shares one cache.
 */
public class NeedCheckManager {

    /**
     * tag
     */
    private static final String TAG = "NeedCheckManager";
    /**
     * 设备权益详细信息
     */
    public static final ConcurrentHashMap<String, DeviceListBean> deviceInfoMap = new ConcurrentHashMap<>();

    /**
     * 从服务器获取数据
     */
    public static void pullHealthDevices(Context context, NeedCheckManagerCallback callback) {
        // Results reach callers through the DEVICE_INFO notification that fetchDevicesInfo sends,
        // not through a direct reply. A failed pull is only logged.
        DeviceManager.getInstance().pullHealthDevice(new GetListCallback.Stub() {
            @Override
            public void onGetListFail(String m) {
                LogUtil.logInfo(TAG, "getDeviceListByDeviceIds onGetListFail" + m);
            }
            @Override
            public void onGetListSuccess(List<String> deviceList) {
                // Each entry is a JSON string of a DeviceEntity; parsing and filtering happen on
                // the thread pool in onDeviceListReceived.
                onDeviceListReceived(context, deviceList);
            }
        });
    }

    /**
     * 获取设备权益，先从deviceInfoList中获取，若不存在则从缓存获取
     */
    public static DeviceListBean getDeviceRights(Context context, String devId) {
        // The stored JSON is consulted only while the in-memory map is empty. Once any fetch has
        // filled the map, a device missing from it is fetched again rather than looked up in the
        // preference.
        if (MapUtils.isEmpty(deviceInfoMap)) {
            String rightsValue = PrefManager.getStringPref(context, PrefType.PREF_DEVICE_RIGHTS_STATUS);

            LogUtil.logDebug(TAG, "getDeviceRightsFromCache rightsValue= " + rightsValue);
            Type deviceBeanMap = new GsonUtil.MyTypeToken<Map<String, DeviceListBean>>(){}.getType();
            // Gson returns null for a null or empty stored string, and the emptiness check below
            // treats that like a missing device.
            Map<String, DeviceListBean> deviceBeanMapData = new Gson().fromJson(rightsValue, deviceBeanMap);
            // On a miss the fetch runs asynchronously and this call returns null. For example, the
            // first call for device A with nothing stored returns null; once the fetch puts A into
            // deviceInfoMap, the next call returns it from memory.
            if (MapUtils.isEmpty(deviceBeanMapData) || deviceBeanMapData.get(devId) == null) {
                LogUtil.logInfo(TAG, "getDeviceRightsFromCache rightsValue isEmpty");
                List<String> deviceIds = new ArrayList<>();
                deviceIds.add(devId);
                NeedCheckManager.fetchDevicesInfo(context, deviceIds, null);
                return null;
            }
            // Values parsed from the preference are returned without being copied into
            // deviceInfoMap, so the map stays empty and later calls parse the JSON again.
            DeviceListBean deviceListBean = deviceBeanMapData.get(devId);
            LogUtil.logInfo(TAG, "getDeviceRightsFromCache from rightsValue= " + SecurityUtil.maskDevId(devId));
            return deviceListBean;
        }
        LogUtil.logInfo(TAG, "getDeviceRightsFromCache from mDeviceInfoList= " + SecurityUtil.maskDevId(devId));
        DeviceListBean deviceListBean = deviceInfoMap.get(devId);
        // A null result starts a fetch for this one id and returns null before that fetch
        // completes.
        if (deviceListBean == null) {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(devId);
            NeedCheckManager.fetchDevicesInfo(context, deviceIds, null);
            return null;
        }
        return deviceListBean;
    }

    /**
     * 获取设备权益列表
     */
    public static Map<String, DeviceListBean> getDeviceRightsList(Context context, List<String> devIds) {
        // devIds is used only to request a fetch. The returned map holds all cached devices, not
        // just the ones asked for.
        Map<String, DeviceListBean> map = new HashMap<>();
        if (MapUtils.isEmpty(deviceInfoMap)) {
            String rightsValue = PrefManager.getStringPref(context, PrefType.PREF_DEVICE_RIGHTS_STATUS);
            LogUtil.logDebug(TAG, "getDeviceRightsListFromCache rightsValue= " + rightsValue);

            // With nothing stored, a fetch for devIds is started and the empty map is returned
            // right away.
            if (TextUtils.isEmpty(rightsValue)) {
                LogUtil.logInfo(TAG, "getDeviceRightsListFromCache rightsValue isEmpty");
                NeedCheckManager.fetchDevicesInfo(context, devIds, null);
            } else {
                Type deviceBeanMap = new GsonUtil.MyTypeToken<Map<String, DeviceListBean>>(){}.getType();
                Map<String, DeviceListBean> deviceBeanMapData = new Gson().fromJson(rightsValue, deviceBeanMap);
                if (MapUtils.isEmpty(deviceBeanMapData)) {
                    LogUtil.logInfo(TAG, "getDeviceRightsListFromCache deviceBeanMap isEmpty");
                    NeedCheckManager.fetchDevicesInfo(context, devIds, null);
                    return map;
                }
                // Entries are copied into a fresh HashMap, so callers may change the result
                // without touching the cache.
                map.putAll(deviceBeanMapData);
            }
            LogUtil.logInfo(TAG, "getDeviceRightsListFromCache from rightsValue= " + map.size());
            return map;
        }
        LogUtil.logInfo(TAG, "getDeviceRightsListFromCache from mDeviceInfoList= " + deviceInfoMap.size());
        // Unlike the preference path, this returns the shared ConcurrentHashMap itself, so writes
        // by the caller change the cache that every other reader sees.
        return deviceInfoMap;
    }

    /**
     * 获取设备权益信息
     */
    public static void fetchDevicesInfo(Context context, List<String> deviceIds,
        NeedCheckManagerCallback callback) {
        // An empty id list returns at once, with no request and no callback.
        if (ListUtil.isEmpty(deviceIds)) {
            LogUtil.logWarn(TAG, "getDevicesInfo devIds isEmpty");
            return;
        }
        HomeDataRepository.getInstance().queryDeviceListByIds(deviceIds, responseEntity -> {
            // Data is cast unchecked to a list of DeviceListBean. An empty result returns here
            // without calling the callback.
            List<DeviceListBean> deviceList = (List<DeviceListBean>)responseEntity.getData();
            if (ListUtil.isEmpty(deviceList)) {
                LogUtil.logWarn(TAG, "getDevicesInfo deviceList isNullOrEmpty");
                return;
            }
            LogUtil.logInfo(TAG, "getDevicesInfo success " + deviceList.size());
            for (DeviceListBean deviceListBean : deviceList) {
                // put replaces any earlier bean for the same device id, so repeated fetches keep
                // one entry per device.
                deviceInfoMap.put(deviceListBean.getDeviceId(), deviceListBean);
            }
            // The whole map is serialized, not just this batch, so after a successful fetch the
            // stored JSON mirrors deviceInfoMap.
            String deviceInfo = new Gson().toJson(deviceInfoMap);
            if (PrefManager.putSecureStringPref(context, PrefType.PREF_DEVICE_RIGHTS_STATUS, deviceInfo)) {
                LogUtil.logInfo(TAG, "getDevicesInfo rights status saved");
            }
            // Observers are notified before the callback runs, and they are notified even when the
            // preference write returns false.
            FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
            if (callback != null) {
                callback.onSuccess(deviceList);
            }
        }, throwable -> {
            LogUtil.logError(TAG, "getDevicesInfo throwable ", throwable.getMessage());
            if (callback != null) {
                // Failures report the fixed code "-1"; the throwable's message is only logged.
                callback.onFail("-1", "getDevicesInfo throwable");
            }
        });
    }

    /**
     * 主动查询权益信息，并根据mediaConfirmRight变化，发送通知
     */
    public static void fetchRemoteRightInfo(String partnerId, String prdId, String devId, DeviceCallback<Integer> callback) {
        // The three ids are checked in turn. The first empty one fails the callback with code -1,
        // and no request is sent.
        if (StringUtil.isNullOrEmpty(partnerId)) {
            LogUtil.logWarn(TAG, "getRemoteRightInfoAndNotify partnerId is null");
            callback.onFail("-1", "getRemoteRightInfoAndNotify partnerId is null");
            return;
        }
        if (StringUtil.isNullOrEmpty(prdId)) {
            LogUtil.logWarn(TAG, "getRemoteRightInfoAndNotify prdId is null");
            callback.onFail("-1", "getRemoteRightInfoAndNotify prdId is null");
            return;
        }
        if (StringUtil.isNullOrEmpty(devId)) {
            LogUtil.logWarn(TAG, "getRemoteRightInfoAndNotify devId is null");
            callback.onFail("-1", "getRemoteRightInfoAndNotify devId is null");
            return;
        }
        HomeDataRepository.getInstance().queryRightsQuery(devId, prdId, partnerId, responseEntity -> {
            if (responseEntity == null) {
                LogUtil.logWarn(TAG, "getRemoteRightInfoAndNotify responseEntity is null");
                callback.onFail("-1", "getRemoteRightInfoAndNotify responseEntity is null");
                return;
            }
            // Success needs both a response not marked failed and non-null data. Anything else
            // falls through to the failure report with the response's error code.
            if (!responseEntity.isFailed() && responseEntity.getData() != null) {
                RightsInfoAuthQuery rightsInfoAuthQuery = (RightsInfoAuthQuery)responseEntity.getData();
                int mediaConfirmRight = rightsInfoAuthQuery.getMideaConfirmRight();
                LogUtil.logInfo(TAG, "getRemoteRightInfoAndNotify mediaConfirmRight:" + mediaConfirmRight);
                // Only a device already in deviceInfoMap is updated; the preference is not
                // consulted, so with an empty map nothing is saved or notified.
                if (deviceInfoMap.containsKey(devId)) {
                    DeviceListBean devBean = deviceInfoMap.get(devId);
                    if (devBean != null) {
                        // Saving and notifying happen only when hasMediaConfirmRightUpdate reports
                        // a change, so repeated queries returning the same value cause no writes.
                        if (devBean.hasMediaConfirmRightUpdate(mediaConfirmRight)) {
                            devBean.updateMediaConfirmRight(mediaConfirmRight);
                            LogUtil.logInfo(TAG, "getRemoteRightInfoAndNotify has update, devId:" + SecurityUtil.maskContact(devId));
                            // persist the updated rights to preferences
                            String deviceInfoListJson = GsonUtil.toJson5(deviceInfoMap);
                            // The application context is used because this method receives no
                            // Context. The whole map is written back, not just the changed bean.
                            if (PrefManager.putSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_DEVICE_RIGHTS_STATUS,
                                    deviceInfoListJson)) {
                                LogUtil.logInfo(TAG, "getRemoteRightInfoAndNotify rights status saved");
                            }

                            FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
                        } else {
                            LogUtil.logInfo(TAG, "getRemoteRightInfoAndNotify not update, devId:" + SecurityUtil.maskContact(devId));
                        }
                    } else {
                        LogUtil.logError(TAG, "getRemoteRightInfoAndNotify devBean is null, devId:" + SecurityUtil.maskContact(devId));
                    }
                } else {
                    LogUtil.logError(TAG, "getRemoteRightInfoAndNotify mDeviceInfoMap has containsKey, devId:" + SecurityUtil.maskContact(devId));
                }
                // onSuccess receives the queried value whether or not the cached bean exists or
                // changed.
                callback.onSuccess(mediaConfirmRight);
                return;
            }
            String warn = "getRemoteRightInfoAndNotify failed " + responseEntity.getErrorCode();
            LogUtil.logWarn(TAG, warn);
            callback.onFail("-1", warn);
        }, throwable -> {
            LogUtil.logErrorWithThrowable(TAG, "getRemoteRightInfoAndNotify throwable ", throwable);
            callback.onFail("-1", "getRemoteRightInfoAndNotify throwable");
        });
    }

    /**
     * 后台获取权益信息，页面需要才感知信息更新
     */
    public static void loadDevicesInfo(Context context, List<String> devIds) {
        // Does the same fetch as fetchDevicesInfo but takes no callback, and hands the
        // notification to the thread pool.
        if (ListUtil.isEmpty(devIds)) {
            LogUtil.logWarn(TAG, "getDevicesInfo devIds isEmpty");
            return;
        }
        HomeDataRepository.getInstance().queryDeviceListByIds(devIds, responseEntity -> {
            List<DeviceListBean> deviceList = (List<DeviceListBean>)responseEntity.getData();
            if (ListUtil.isEmpty(deviceList)) {
                LogUtil.logWarn(TAG, "getDevicesInfo deviceList isNullOrEmpty");
                return;
            }
            LogUtil.logInfo(TAG, "getDevicesInfo success " + deviceList.size());
            for (DeviceListBean deviceListBean : deviceList) {
                deviceInfoMap.put(deviceListBean.getDeviceId(), deviceListBean);
            }
            String deviceInfo = new Gson().toJson(deviceInfoMap);
            if (PrefManager.putSecureStringPref(context, PrefType.PREF_DEVICE_RIGHTS_STATUS, deviceInfo)) {
                LogUtil.logInfo(TAG, "getDevicesInfo rights status saved");
            }
            ThreadPoolManager.getInstance().execute(NeedCheckManager::notifyDeviceInfoChanged);
        }, throwable -> {
            LogUtil.logError(TAG, "getDevicesInfo throwable ", throwable.getMessage());
            // On failure, each id already in the map gets a CustomEntry(3) on its bean, and ids
            // not yet cached are skipped. The map is then saved and observers are notified, so
            // pages see the tagged state.
            for (String deviceId : devIds) {
                DeviceListBean deviceListBean = deviceInfoMap.get(deviceId);
                if (deviceListBean == null) {
                    continue;
                }
                deviceListBean.setCustomProperty(new DeviceListBean.CustomEntry(3));
                deviceInfoMap.put(deviceId, deviceListBean);
            }
            String deviceInfo = new Gson().toJson(deviceInfoMap);
            if (PrefManager.putSecureStringPref(context, PrefType.PREF_DEVICE_RIGHTS_STATUS, deviceInfo)) {
                LogUtil.logInfo(TAG, "getDevicesInfo rights status saved");
            }
            ThreadPoolManager.getInstance().execute(NeedCheckManager::notifyDeviceInfoRefresh);
        });
    }

    /**
     * 判断partnerId是否是支持权益的PartnerId
     * @param partnerId partnerId
     * @return boolean
     */
    public static boolean isSupportRights(String partnerId) {
        // The configured rightPartnerId value is matched with String.contains, so any substring
        // match counts. For example, partnerId "12" is accepted when the value is "123,456".
        if (TextUtils.isEmpty(partnerId)) {
            LogUtil.logWarn(TAG, "isSupportRights partnerId isEmpty");
            return false;
        }
        String partnerIdValue = ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("rightPartnerId");
        LogUtil.logDebug(TAG, "partnerIdValue: " + partnerIdValue);
        if (TextUtils.isEmpty(partnerIdValue)) {
            LogUtil.logWarn(TAG, "isSupportRights partnerIdValue isEmpty");
            return false;
        }
        return partnerIdValue.contains(partnerId);
    }

    /**
     * Both notify methods post the same DEVICE_INFO key. loadDevicesInfo uses this one on success
     * and notifyDeviceInfoRefresh on failure.
     */
    public static void notifyDeviceInfoChanged() {
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
    }

    public static void notifyDeviceInfoRefresh() {
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
    }
    public static void onDeviceListReceived(Context context, List<String> deviceEntityList) {
        // Runs on the thread pool. Each string is parsed as a DeviceEntity and skipped if it is
        // empty, parses to null, lacks a devId or partnerId, or comes from a partner not accepted
        // by isSupportRights.
        ThreadPoolManager.getInstance().execute(() -> {
            List<String> deviceIds = new ArrayList<>();
            LogUtil.logInfo(TAG, "onGetListSuccess size " + deviceEntityList.size());
            for (String deviceEntityInfo : deviceEntityList) {
                if (TextUtils.isEmpty(deviceEntityInfo)) {
                    LogUtil.logWarn(TAG, "onGetListSuccess devData isEmpty");
                    continue;
                }
                Type type = new GsonUtil.MyTypeToken<DeviceEntity>(){}.getType();
                DeviceEntity deviceEntity = new Gson().fromJson(deviceEntityInfo, type);
                if (deviceEntity == null) {
                    LogUtil.logInfo(TAG, "onGetListSuccess deviceEntity is null");
                    continue;
                }
                if (TextUtils.isEmpty(deviceEntity.getDevId())) {
                    LogUtil.logWarn(TAG, "onGetListSuccess deviceEntity devId is null");
                    continue;
                }
                if (TextUtils.isEmpty(deviceEntity.getPartnerId())) {
                    LogUtil.logWarn(TAG, "onGetListSuccess deviceEntity partnerId is null");
                    continue;
                }
                boolean isSupportRights = NeedCheckManager.isSupportRights(deviceEntity.getPartnerId());
                if (!isSupportRights) {
                    LogUtil.logWarn(TAG, "onGetListSuccess !isSupportRights");
                    continue;
                }
                LogUtil.logInfo(TAG, "onGetListSuccess partnerId= " + SecurityUtil.maskContact(deviceEntity.getPartnerId()));

                deviceIds.add(deviceEntity.getDevId());
            }
            // The collected ids are fetched in one request. If none passed the filters,
            // fetchDevicesInfo returns without sending a request.
            NeedCheckManager.fetchDevicesInfo(context, deviceIds, null);
        });
    }
}
