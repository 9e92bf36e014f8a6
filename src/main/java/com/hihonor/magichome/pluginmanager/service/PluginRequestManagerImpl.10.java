package com.hihonor.magichome.pluginmanager.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.api.plugin.IDeviceStatusListener;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.shake.PropertyManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

// Handles plugin requests: device property reads, device and version queries, host device lookups,
// and listener registration.
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {

    private static final String TAG = "PluginRequestManagerTag";

    private static final String HOST_SERVICE_NATIVE = "control_native";

    private static final String SEPARATOR = "_";

    /**
     * These status codes are returned to plugins through the AIDL interface, and 0 means success.
     */
    private static final int ERROR_ILLEGAL_ACCESS = 5004;

    private static final int ERROR_INVALID_PARAMETERS = 5006;

    private static final int DEVICE_NOT_FOUND = 5008;

    private static final int ERROR_INTERNAL_EXCEPTION = 5009;

    /**
     * Only postRequest returns this code, when the plugin id fails the check.
     */
    private static final int ERROR_ILLEGAL_ARGUMENT = 6002;

    /**
     * device id
     */
    private static final String NODE_ID = "nodeId";

    /**
     * property name
     */
    private static final String PROPERTY_NAME = "propertyName";

    /**
     * Results are always returned to the caller under this key in the result bundle.
     */
    private static final String PROPERTY_VALUE = "propertyValue";

    /**
     * This map is static, so every instance of this class shares it. It is keyed by plugin id.
     */
    private static HashMap<String, IDeviceStatusListener> mStatusListenerMap =
            new HashMap<String, IDeviceStatusListener>();
    private PluginRequestManagerImpl.DeviceUpdateObserver mDeviceUpdateObserver;

    private Context mContext;

    /**
     * Key format is req_pluginId_deviceId_serviceId_propertyNames, for example
     * "5018_p1_d1_s1_a,b". The map must be created before req 5018 is registered.
     */
    private ConcurrentHashMap<String, DevicePropertyObserver> devicePropertyListenerMap;

    /**
     * This method sends no HA reports. It returns 0 on success and puts the resulting properties
     * under PROPERTY_VALUE.
     */
    public int doServiceActionsForDeviceTest(Bundle bundle, Bundle bdl) {
        String deviceId = bundle.getString(NODE_ID);
        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.logWarn(TAG, "setDeviceProperty: null deviceId");
            return ERROR_INVALID_PARAMETERS;
        }

        String serviceId = bundle.getString("serviceId");
        if (StringUtil.isNullOrEmpty(serviceId)) {
            LogUtil.logWarn(TAG, "doServiceActionsForDeviceTest: null serviceId");
            return ERROR_INVALID_PARAMETERS;
        }
        LogUtil.logInfo(TAG, "doServiceActionsForDeviceTest nodeId = " + SecurityUtil.maskEdges(deviceId));
        try {
            // Device lookup happens before the actions run, so an unknown id returns 5008 without
            // any action being attempted.
            Device dev = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(deviceId);
            if (dev == null) {
                LogUtil.logWarn(TAG, "doServiceActionsForDeviceTest device is null");
                return DEVICE_NOT_FOUND;
            }

            // This list is passed on as read from the bundle, with no empty or null check.
            ArrayList<Property> propertyList = bundle.getParcelableArrayList("propertyActions");
            List<Property> list = DeviceProfileManager.getInstance(mContext)
                    .doDeviceActions(deviceId, serviceId, propertyList,
                    HOST_SERVICE_NATIVE);
            // The list is copied because putParcelableArrayList needs an ArrayList.
            bdl.putParcelableArrayList(PROPERTY_VALUE, new ArrayList<>(list));
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "doServiceActionsForDeviceTest error,", e.getMessage());
            return ERROR_INTERNAL_EXCEPTION;
        }

        return 0;
    }

    public int getDeviceProperty(Bundle bundle, Bundle bdl, String pluginId) {
        // Reporting pattern for these calls: "1" is sent on entry, "2" on each failure and "3" on
        // success. Parameter failures also carry "-101".
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDeviceProperty", pluginId));
        if (bdl == null) {
            LogUtil.logInfo(TAG, "getDeviceProperty: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProperty", pluginId,
                    "null result bundle", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }
        String deviceId = bundle.getString(NODE_ID);
        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.logInfo(TAG, "getDeviceProperty: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProperty", pluginId,
                "nodeId is null", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }

        String propertyName = bundle.getString(PROPERTY_NAME);
        if (StringUtil.isNullOrEmpty(propertyName)) {
            LogUtil.logInfo(TAG, "getDeviceProperty: null property name");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProperty", pluginId,
                "null property name", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }

        LogUtil.logInfo(TAG, "nodeId = " + SecurityUtil.maskEdges(deviceId));
        // This stays empty when the property is missing or its value is not a String, and the call
        // still returns 0.
        String propertyValue = "";
        try {
            Device dev = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(deviceId);
            if (dev == null) {
                LogUtil.logInfo(TAG, "device is null");
                ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "getDeviceProperty", pluginId, "device is null"));
                return DEVICE_NOT_FOUND;
            }

            // The read runs on the thread pool, but get() blocks the calling binder thread until
            // it finishes, with no timeout. An interrupt or a failure inside the task returns
            // 5009.
            Property dp = ThreadPoolManager.getInstance().submitTask(() -> fetchDeviceProperty(dev, propertyName))
                    .get();
            if (dp != null) {
                Object obj = dp.getPropertyValue();
                if (obj instanceof String) {
                    propertyValue = (String) obj;
                }
            }
        } catch (DeviceException e1) {
            LogUtil.logError(TAG, "getDeviceProperty error,", e1.getMessage());
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProperty", pluginId,
                e1.getErrorCode().getErrorMsg()));
            return ERROR_INTERNAL_EXCEPTION;
        } catch (InterruptedException | ExecutionException ee) {
            LogUtil.logError(TAG, "getDeviceProperty error,", ee.getMessage());
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDeviceProperty", pluginId,
                ee.getMessage()));
            return ERROR_INTERNAL_EXCEPTION;
        }
        bdl.putString(PROPERTY_VALUE, propertyValue);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDeviceProperty", pluginId));
        return 0;
    }

    public int getDevicePropertyList(Bundle bundle, Bundle bdl, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getDevicePropertyList", pluginId));
        if (bdl == null) {
            LogUtil.logInfo(TAG, "getDevicePropertyList: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDevicePropertyList", pluginId,
                    "null result bundle", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }

        String deviceId = bundle.getString(NODE_ID);
        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.logWarn(TAG, "getDevicePropertyList: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDevicePropertyList", pluginId,
                "nodeId is null", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }

        List<String> propertyNames = bundle.getStringArrayList(PROPERTY_NAME);
        // An empty name list is rejected in the same way as a missing one.
        if (propertyNames == null || propertyNames.isEmpty()) {
           LogUtil.logInfo(TAG, "getDevicePropertyList: null property name");
           ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDevicePropertyList", pluginId,
                "null property name", "-101"));
           return ERROR_INVALID_PARAMETERS;
        }
        LogUtil.logInfo(TAG, "nodeId = " + SecurityUtil.maskEdges(deviceId));
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(deviceId);
            if (device == null) {
                LogUtil.logWarn(TAG, "getDevicePropertyList device is null");
                return DEVICE_NOT_FOUND;
            }
            // All requested names are read from the "deviceInfo" service. A null list is treated
            // as an internal error and returns 5009.
            List<Property> dp = device.getProperty("deviceInfo", propertyNames);
            if (dp != null) {
                // The result is copied into an ArrayList because putParcelableArrayList needs one.
                bdl.putParcelableArrayList(PROPERTY_VALUE, new ArrayList<>(dp));
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "getDevicePropertyList",
                    pluginId));
            } else {
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDevicePropertyList", pluginId,
                    "dp is null"));
                return ERROR_INTERNAL_EXCEPTION;
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getDevicePropertyList error,", e.getMessage());
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getDevicePropertyList", pluginId,
                "Exception:" + e.getErrorCode().getErrorMsg()));
            return ERROR_INTERNAL_EXCEPTION;
        }

        return 0;
    }

    public int getHostDeviceEntity(Bundle args, Bundle result, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getHostDeviceEntity", pluginId));
        if (args == null) {
            LogUtil.logInfo(TAG, "getHostDeviceEntity: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getHostDeviceEntity", pluginId,
                "null param", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }
        if (result == null) {
            LogUtil.logInfo(TAG, "getHostDeviceEntity: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getHostDeviceEntity", pluginId,
                "null result bundle", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }

        String nodeId = args.getString(NODE_ID);

        // Both bundles are checked before nodeId, so a null args returns 5006 without reading it.
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "getHostDeviceEntity: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getHostDeviceEntity", pluginId,
                "nodeId is null", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getAppContext(), nodeId, false, false);
        HostDeviceEntity hostDeviceEntity = PluginApiManager.getInstance()
                .getHostDevice(HonorApplication.getAppContext(), nodeId, deviceInfo);
        // A null entity is reported as 5008, not as an internal error.
        if (hostDeviceEntity == null) {
            LogUtil.logInfo(TAG, "getHostDeviceEntity: null entity");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getHostDeviceEntity", pluginId,
                "null entity"));
            return DEVICE_NOT_FOUND;
        }

        LogUtil.logInfo(TAG, "getHostDeviceEntity status: " + hostDeviceEntity.getDeviceStatus());
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getHostDeviceEntity", pluginId));
        // The entity is only put into the result bundle after the success report.
        result.putParcelable("deviceEntity", hostDeviceEntity);
        return 0;
    }

    public int getVersionInfo(Bundle args, Bundle result, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getVersionInfo", pluginId));
        // Both bundles are required. If either one is null, the call returns 5006 with the "null
        // result bundle" message, even when only args is missing.
        if (args != null && result != null) {
            String nodeId = args.getString(NODE_ID);
            if (StringUtil.isNullOrEmpty(nodeId)) {
                LogUtil.logInfo(TAG, "getVersionInfo: null deviceId");
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "getVersionInfo", pluginId,
                    "nodeId is null", "-101"));
                return ERROR_INVALID_PARAMETERS;
            }

            LogUtil.logInfo(TAG, "nodeId = " + SecurityUtil.maskEdges(nodeId));
            DeviceVersionInfo nodeVerInfo = new DeviceVersionInfo();
            try {
                Device device =
                        DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
                if (device == null) {
                    LogUtil.logInfo(TAG, "device is null");
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "getVersionInfo",
                        pluginId, "device is null"));
                    return DEVICE_NOT_FOUND;
                }

                // Each version property is optional. A missing one leaves the matching field of
                // nodeVerInfo unset instead of failing the call.
                Property dp = device.getProperty("deviceInfo", "firmwareVersion");
                if (dp != null) {
                    nodeVerInfo.setProductName((String) dp.getPropertyValue());
                }

                dp = device.getProperty("deviceInfo", "hardwareVersion");
                if (dp != null) {
                    nodeVerInfo.setFirmwareVersion((String) dp.getPropertyValue());
                }

                dp = device.getProperty("deviceInfo", "sdkVersion");
                if (dp != null) {
                    nodeVerInfo.setSoftwareVersion((String) dp.getPropertyValue());
                }
            } catch (DeviceException e) {
                LogUtil.logError(TAG, "getVersionInfo error,", e.getMessage());
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "getVersionInfo", pluginId,
                    "Exception:" + e.getErrorCode().getErrorMsg()));
                return ERROR_INTERNAL_EXCEPTION;
            }

            ApiHAManager.reportNativeApi(new ApiHAParam("3", "getVersionInfo", pluginId));
            result.putParcelable("accountInfo", nodeVerInfo);
            return 0;
        } else {
            LogUtil.logInfo(TAG, "getVersionInfo: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getVersionInfo", pluginId,
                "null result bundle", "-101"));
            return ERROR_INVALID_PARAMETERS;
        }
    }

    @Override
    public int postRequest(String pluginId, int req, Bundle data) throws RemoteException {
        LogUtil.logInfo(TAG, "postRequest: req=" + req);
        LogUtil.logWarn(TAG, "postRequest pluginId:" + SecurityUtil.maskAutoRange(pluginId));
        int result = 0;
        // The plugin id is checked before its path is looked up. A rejected id returns 6002 here,
        // while the listener registration methods return 5004 for the same check.
        if (!isValidReq(pluginId)) {
            LogUtil.logDebug(TAG, "postRequest: illegal access");
            return ERROR_ILLEGAL_ARGUMENT;
        }

        String pluginPath = PluginApiManager.getInstance().getPluginPath(pluginId);
        // Request codes are routed by inclusive ranges: 1000–1099 native, 1100–1199 camera,
        // 1200–1299 Midea, 1300–1399 LED, 1400–1499 test and 2000–2199 public. A code in a gap,
        // such as 1500–1999, falls through to the log line and returns 0.
        if (req >= 1000 && req <= 1099) {
            return postNativeRequest(pluginId, req, data, pluginPath);
        }

        if (req >= 1100 && req <= 1199) {
            return postCameraRequest(pluginId, req, data, pluginPath);
        }

        if (req >= 1200 && req <= 1299) {
            return postMideaRequest(pluginId, req, data, pluginPath);
        }

        if (req >= 1300 && req <= 1399) {
            return postLedRequest(pluginId, req, data, pluginPath);
        }

        if (req >= 1400 && req <= 1499) {
            // Test requests are the only range that is not given the plugin path.
            return postTestRequest(pluginId, req, data);
        }

        if (req >= 2000 && req <= 2199) {
            return postPublicRequest(pluginId, req, data, pluginPath);
        }
        LogUtil.logInfo(TAG, "sendRequest: unsupported request");
        return result;
    }

    @Override
    public int registerListener(String pluginId, IDeviceStatusListener listener) throws RemoteException {
        LogUtil.logInfo(TAG, "registerListener pluginId:" + SecurityUtil.maskAutoRange(pluginId));
        if (!isValidReq(pluginId)) {
            LogUtil.logInfo(TAG, "illegal access");
            return ERROR_ILLEGAL_ACCESS;
        }

        if (listener == null) {
            LogUtil.logDebug(TAG, "null listener");
            return ERROR_INVALID_PARAMETERS;
        }

        // One observer is shared by every plugin. A later registration from a different plugin
        // re-points it to that plugin rather than adding a second observer.
        if (mDeviceUpdateObserver == null) {
            mDeviceUpdateObserver = new DeviceUpdateObserver(pluginId);
            registerDeviceObserver();
        } else {
            String curId = PluginRequestManagerImpl.DeviceUpdateObserver.getPluginId(mDeviceUpdateObserver);
            if (!pluginId.equals(curId)) {
                mDeviceUpdateObserver.setPluginId(pluginId);
            }
        }
        // There is one listener per plugin id. Registering again with the same id replaces the
        // earlier listener.
        mStatusListenerMap.put(pluginId, listener);
        LogUtil.logInfo(TAG, "registerListener mStatusListenerMap.size:" + mStatusListenerMap.size());
        LogUtil.logInfo(TAG, "registerListener success");
        return 0;
    }

    @Override
    public int registerReqListener(String pluginId, int req, Bundle data, IDeviceStatusListener listener) {
        LogUtil.logInfo(TAG, "registerDeviceListener pluginId:" + SecurityUtil.maskAutoRange(pluginId)
            + " req = " + req);
        if (!isValidReq(pluginId)) {
            return ERROR_ILLEGAL_ACCESS;
        }
        String pluginPath = PluginApiManager.getInstance().getPluginPath(pluginId);

        if (req == 5018) {
            String deviceId = data.getString(NODE_ID);
            String serviceId = data.getString("serviceName");

            ArrayList<String> propertyNames = data.getStringArrayList("propertyName");

            // serviceName is not required here. Only the node id and at least one property name
            // are.
            if (StringUtil.isNullOrEmpty(deviceId) || propertyNames == null || propertyNames.isEmpty()) {
                return ERROR_INVALID_PARAMETERS;
            }
            // The property names are joined with commas for the map key and the log. For example,
            // ["power","mode"] becomes "power,mode".
            String propertyId = String.join(",", propertyNames);
            LogUtil.logInfo(TAG, "registerDeviceListener nodeId = " + SecurityUtil.maskEdges(deviceId),
                    " serviceId = " + serviceId, " propertyName = ", propertyId);
            Device device;
            try {
                // This branch looks the device up with getDeviceByIdNew, while the other branches
                // use getDeviceById.
                device = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                    .getDeviceByIdNew(deviceId);
            } catch (DeviceException e) {
                LogUtil.logErrorWithCause(TAG, e);
                return ERROR_INTERNAL_EXCEPTION;
            }
            // A missing device returns 5008 before any observer is stored or any listener is
            // added.
            if (device == null) {
                return DEVICE_NOT_FOUND;
            }

            // Forwards each property change to the plugin's listener
            final PropertyManager.PropertyCallback observer =
                (String nodeId, String serviceName, String propertyName, Object value) -> {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(NODE_ID, nodeId);
                    // The event carries the full registered name list, but its value list holds
                    // only the single property that changed.
                    bundle.putStringArrayList(PROPERTY_NAME, propertyNames);
                    bundle.putString("serviceName", serviceName);
                    Property dp = new Property(propertyName, value);
                    // putParcelableArrayList needs an ArrayList, so the single property is wrapped
                    // in one.
                    bundle.putParcelableArrayList(PROPERTY_VALUE, new ArrayList<>(Collections.singleton(dp)));
                    listener.onEvent(5018, bundle);
                } catch (RemoteException e) {
                    LogUtil.logError(TAG, "registerReqListener remoteException observer" + e);
                }
            };
            DeviceProfileManager dpManager = DeviceProfileManager
                .getInstance(mContext.getApplicationContext());

            // Both the device id given at registration and the id reported by the callback are
            // passed on to notifyPropertyChange.
            final DevicePropertyObserver tempObserver = (String deviceId1, String serviceName, Property dp) ->{
                notifyPropertyChange(deviceId, observer, deviceId1, serviceName, dp);
            };
            // A repeat registration with the same request, plugin, device, service and property
            // set replaces the stored observer under the same key. A null serviceId is formatted
            // as "null" in the key.
            devicePropertyListenerMap.put(
                String.format(Locale.getDefault(),"%d"
                    + SEPARATOR
                    + "%s"
                    + SEPARATOR
                    + "%s"
                    + SEPARATOR
                    + "%s"
                    + SEPARATOR
                    + "%s", req, pluginId, deviceId, serviceId, propertyId), tempObserver);
            // Every property name gets its own listener, and all of them share the same
            // tempObserver.
            propertyNames.forEach(propertyName -> {
                addPropertyListener(dpManager, device, serviceId, tempObserver, propertyName);
            });
            return 0;
        } else if (req == 2007) {
            ApiHAManager.reportNativeApi(new ApiHAParam("1", "registerDeviceListener",
                pluginPath));
            String nodeId = data.getString(NODE_ID);
            if (StringUtil.isNullOrEmpty(nodeId)) {
                LogUtil.logInfo(TAG, "registerDeviceListener null nodeId");
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "registerDeviceListener", pluginPath,
                    "nodeId is null", "-101"));
                // This branch returns 6034 for a missing nodeId, where the other branches return
                // 5006.
                return 6034;
            }
            Bundle bdl = new Bundle();
            bdl.putString(NODE_ID, nodeId);
            LogUtil.logInfo(TAG, "registerDeviceListener nodeId:" + SecurityUtil.maskEdges(nodeId));
            // Registration for 2007 runs on the thread pool. Returning 0 only means the task was
            // queued, not that the listener was registered.
            ThreadPoolManager.getInstance().execute(
                () -> registerDeviceListenerAsync(nodeId, pluginPath, pluginId, bdl, req));
            return 0;
        } else if (req == 5027 || req == 2080) {
            String nodeId = data.getString(NODE_ID);
            if (StringUtil.isNullOrEmpty(nodeId)) {
                // Unlike the 2007 branch, this path returns 5006 for a missing nodeId and sends no
                // HA report.
                return ERROR_INVALID_PARAMETERS;
            }
            LogUtil.logInfo(TAG, "<deviceLog> plugin registerDeviceOnlineListener nodeId = "
                + SecurityUtil.maskEdges(nodeId));
            DeviceProfileManager dpManager = DeviceProfileManager
                    .getInstance(HonorApplication.getAppContext());

            Device device;
            try {
                device = dpManager.getDeviceById(nodeId);
            } catch (DeviceException e) {
                LogUtil.logError(TAG, "<deviceLog> plugin registerDeviceOnlineListener: "
                        + e.getErrorCode().getErrorMsg());
                return ERROR_INTERNAL_EXCEPTION;
            }
            if (device == null) {
                return DEVICE_NOT_FOUND;
            }
            DeviceOnlineStatusObserver deviceOnlineListener = new DeviceOnlineStatusObserver() {
                @Override
                public void onDeviceOffline(String deviceId) {
                    LogUtil.logInfo(TAG, "<deviceLog> plugin registerDeviceOnlineListener onDeviceOffline, nodeId = "
                            + SecurityUtil.maskEdges(deviceId));
                    try {
                        Bundle bundle = new Bundle();
                        // The status is sent as the enum constant name.
                        bundle.putString("onlineStatus",
                                OnlineStatus.Offline.name());
                        if (req == 5027) {
                            listener.onEvent(5027, bundle);
                        } else {
                            listener.onEvent(6150, bundle);
                        }
                    } catch (RemoteException e) {
                        LogUtil.logError(TAG, "<deviceLog> plugin registerDeviceOnlineListener onDeviceOffline: "
                                + e.getMessage());
                    }
                }

                @Override
                public void onDeviceOnline(String deviceId) {
                    LogUtil.logInfo(TAG, "<deviceLog> plugin registerDeviceOnlineListener onDeviceOnline, nodeId = "
                            + SecurityUtil.maskEdges(deviceId));
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("onlineStatus",
                                OnlineStatus.Online.name());
                        if (req == 5027) {
                            listener.onEvent(5027, bundle);
                        } else {
                            listener.onEvent(6150, bundle);
                        }
                    } catch (RemoteException e) {
                        LogUtil.logError(TAG, "<deviceLog> plugin registerDeviceOnlineListener onDeviceOnline: "
                                + e.getMessage());
                    }
                }

                // Online-type changes and unregistration are not forwarded to the plugin.
                @Override
                public void onDeviceOnlineTypeChanged(String nodeId, List<OnlineType> linkTypeList) {

                }

                @Override
                public void onDeviceUnregistered(String nodeId, String roomName) {

                }
            };
            // MATCH_ALL is passed as the match type. The observer is not kept in this class once
            // it is registered.
            dpManager.registerDeviceOnlineStatusObserver(device, deviceOnlineListener,
                    OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL);
        } else {
            return ERROR_INVALID_PARAMETERS;
        }
        // The 5027 and 2080 branch reaches here after its observer is registered. The other
        // handled branches return earlier.
        return 0;
    }

}
