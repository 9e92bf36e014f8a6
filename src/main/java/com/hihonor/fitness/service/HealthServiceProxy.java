/*
 * Lets an app reach a remote health service's device manager over Android binder. It also fans
 * device notifications out to the app's own listeners. setHealthService must run first: it
 * resolves deviceManager, and every other call checks that field and fails with false, null or an
 * error code while it is unset. Subscriptions register one shared remote listener,
 * deviceNotifyListener, and record each app listener with its notify type ids in notifyList.
 * Incoming notifications are matched against notifyList, reduced to one int value and delivered.
 * Commands, listener registration and watch face uploads are passed through, and exceptions become
 * error codes.
 */
package com.hihonor.fitness.service;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.fitness.api.Device;
import com.hihonor.fitness.api.DeviceManager;
import com.hihonor.fitness.api.Response;
import com.hihonor.fitness.api.WatchFaceManager;
import com.hihonor.fitness.api.monitor.MonitorType;
import com.hihonor.fitness.component.ExceptionLogger;
import com.hihonor.fitness.component.monitor.MonitorComponent;
import com.hihonor.fitness.component.monitor.MonitorNotify;
import com.hihonor.fitness.manager.ApiLevelManager;
import com.hihonor.fitness.manager.NotifyManager;
import com.hihonor.fitness.notify.ChargeReport;
import com.hihonor.fitness.notify.DeviceBatteryReport;
import com.hihonor.fitness.notify.Notify;
import com.hihonor.fitness.utils.JsonUtil;
import com.hihonor.fitness.utils.LogUtil;
import com.hihonor.fitness.utils.PkgUtil;
import com.hihonor.fitness.utils.StringUtil;
import com.hihonor.healthservice.IDeviceManagerLite;
import com.hihonor.healthservice.IDeviceNotifyListener;
import com.hihonor.healthservice.IHealthService;
import com.hihonor.healthservice.IUploadWatchFaceCallback;
import com.hihonor.healthservice.UploadWatchFaceRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * HealthServiceProxy
 */
public class HealthServiceProxy {
    private static final String TAG = "HealthServiceProxy";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    public static volatile HealthServiceProxy instance;

    public final Context context;

    public IHealthService healthService;

    public IDeviceManagerLite deviceManager;

    /**
     * Guards subscribed and changes to notifyList inside subscribe, unsubscribe and reset.
     */
    public final Object lock = new Object();
    public boolean subscribed = false;
    public final NotifyManager notifyManager;
    public final ApiLevelManager apiLevelManager;
    /**
     * One entry per app listener, matched by reference, holding the notify type ids that listener
     * wants; read by deviceNotifyListener on each incoming notification.
     */
    public final ArrayList<MonitorNotify> notifyList = new ArrayList<>();

    /**
     * A subscription is refused once notifyList holds this many entries, so at most 100 listeners
     * are kept; updating a listener already in the list is refused too when full.
     */
    public final int maxListSize = 100;
    /**
     * A type list of 5 or more entries is refused, so one call may name at most 4 types, counted
     * before duplicates are removed.
     */
    public final int maxTypesPerList = 5;
    /**
     * Package name the remote listener is currently registered for; a subscribe with a different
     * name registers again under that name.
     */
    public String subscribeKey = "default";

    /**
     * HealthServiceProxy Constructor
     */
    public HealthServiceProxy(Context context) {
        this.context = context;
        this.notifyManager = NotifyManager.getInstance();
        this.apiLevelManager = ApiLevelManager.getInstance();
    }

    /**
     * getInstance
     */
    public static HealthServiceProxy getInstance(Context context) {
        // Only the context of the first call is kept; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (HealthServiceProxy.class) {
                if (instance == null) {
                    instance = new HealthServiceProxy(context);
                }
            }
        }
        return instance;
    }

    /**
     * setHealthService
     */
    public final void setHealthService(IHealthService healthService) {
        this.healthService = healthService;

        // A null service also clears deviceManager, so later calls report the service as
        // unavailable instead of using a stale binder.
        if (this.healthService == null) {
            deviceManager = null;
            LogUtil.warn(TAG, "setHealthService mHealthService is null");
            return;
        }

        IBinder deviceBinder = null;
        try {
            // Newer service versions take a Bundle carrying both the binder name and the caller's
            // package; older ones are asked by binder name only.
            if (PkgUtil.isVersionSupported(context, "170701100")) {
                String packageName = context.getPackageName();
                LogUtil.info(TAG, "app is " + StringUtil.anonymize(packageName));
                Bundle data = new Bundle();
                data.putString("binderName", "com.hihonor.healthservice.IWearKitLite");
                data.putString("packageName", packageName);
                deviceBinder = this.healthService.getInterface2(data);
            } else {
                deviceBinder = this.healthService.getInterface("com.hihonor.healthservice.IWearKitLite");
            }
            this.deviceManager = IDeviceManagerLite.Stub.asInterface(deviceBinder);
        } catch (RemoteException ex) {
            LogUtil.error(TAG, "getInterface RemoteException" + ex.getMessage());
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("getInterface Exception:"), TAG);
        }
    }

    public final void reset() {
        // Only local state is cleared and no remote unregister is made; with subscribed false, the
        // next subscribe registers the remote listener again.
        synchronized (lock) {
            this.subscribed = false;
            this.notifyList.clear();
        }
    }

    public static int makeReqId(int cmdId, int createId) {
        // The command id fills the bits above the low 8 and createId the low 8, e.g.
        // makeReqId(2001, 2) = 2001 * 256 | 2 = 512258; a createId above 255 would overlap the
        // command bits.
        int reqId = (cmdId << 8) | createId;
        LogUtil.info(TAG, "reqId=" + reqId);
        return reqId;
    }

    /**
     * 取消设备状态监听
     */
    public final boolean unsubscribeDeviceState(DeviceManager.DeviceStateListener deviceStateListener) {
        boolean supported = apiLevelManager.isSupported("monitor_base");
        if (!supported) {
            LogUtil.error(TAG, "registerManyItem failed as health version is low");
            return false;
        }

        //IDeviceManagerLite为null返回 false;
        if (this.deviceManager == null) {
            LogUtil.warn(TAG, "null dev manager service");
            return false;
        }

        //判断注册事件是否为null
        if (deviceStateListener == null) {
            LogUtil.warn(TAG, "null deviceStateListener");
            return false;
        }

        boolean error = false;
        // Removes only the first entry holding this exact listener object; error ends up true only
        // if such an entry was removed.
        for (MonitorNotify it : notifyList) {
            if (it.listener == deviceStateListener) {
                error = this.notifyList.remove(it);
                break;
            }
        }

        try {
            synchronized (lock) {
                // The shared remote listener is unregistered only when no app listener remains,
                // since all entries share it.
                if (this.notifyList.isEmpty()) {
                    int unregisterResponse = this.deviceManager.unregisterDeviceNotifyListener(
                            this.context.getPackageName());
                    if (unregisterResponse != 0) {
                        LogUtil.error(TAG, "unregisterDeviceNotifyListener in false");
                        return false;
                    }
                    this.subscribed = false;
                }
            }
        } catch (RemoteException ex) {
            LogUtil.error(TAG, "unsubscribeDeviceState RemoteException" + ex.getMessage());
            return false;
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("unsubscribeDeviceState Exception:"), TAG);
            return false;
        }
        // If the listener was never in the list, false is returned here, after any remote
        // unregister above has already run.
        if (!error) {
            LogUtil.error(TAG, "unsubscribeDeviceState removeSuccess in false");
            return false;
        }

        LogUtil.info(TAG, "to un-register device state listener");
        MonitorComponent monitorComponent = MonitorComponent.getInstance(this.context);
        // The final result comes from the monitor component, so the listener is dropped locally
        // even if this returns false.
        return monitorComponent.unregister(deviceStateListener);
    }

    /**
     * 订阅设备状态
     */
    public final boolean subscribeDeviceState(String packageName,
                                 List<MonitorType> monitorTypeList,
                                 DeviceManager.DeviceStateListener deviceStateListener) {
        boolean supported = this.apiLevelManager.isSupported("monitor_base");
        if (!supported) {
            LogUtil.error(TAG, "registerManyItem failed as health version is low");
            return false;
        }

        //IDeviceManagerLite为null返回 false;
        if (this.deviceManager == null) {
            LogUtil.warn(TAG, "null dev manager service");
            return false;
        }

        //判断注册类型是否为null
        if (monitorTypeList == null) {
            LogUtil.warn(TAG, "null types");
            return false;
        }

        //判断注册事件是否为null
        if (deviceStateListener == null) {
            LogUtil.warn(TAG, "null deviceStateListener");
            return false;
        }
        // Limits are checked before the lock is taken and before any remote call, so a refused
        // call changes no state.
        if (this.notifyList.size() >= maxListSize) {
            LogUtil.error(TAG, "max_list in false");
            return false;
        }
        if (monitorTypeList.size() >= maxTypesPerList) {
            LogUtil.error(TAG, "max_list_type in false");
            return false;
        }

        try {
            synchronized (lock) {
                // Registers remotely on the first subscription or when the target package differs
                // from subscribeKey; further listeners for the same package reuse the existing
                // registration.
                if (!this.subscribed || !this.subscribeKey.equals(packageName)) {
                    LogUtil.error(TAG, "registerDeviceNotifyListener in subscribeDeviceState");
                    int initResult = this.deviceManager
                            .registerDeviceNotifyListener(packageName,
                                    this.context.getPackageName(),
                                    this.deviceNotifyListener); // 设备的细节变化监听器
                    if (initResult != 0) {
                        LogUtil.error(TAG, "registerDeviceNotifyListener in false");
                        return false;
                    }
                    this.subscribeKey = packageName;
                    this.subscribed = true;
                }
                // 注册 到Monitor模块，监听对应类型
                HashSet<MonitorType> types = new HashSet<>(monitorTypeList);
                ArrayList<MonitorType> newTypes = new ArrayList<>(types);
                boolean result = MonitorComponent.getInstance(this.context)
                        .register(packageName, newTypes, deviceStateListener);
                // The listener is recorded only when the monitor component accepted it, so
                // notifyList never holds a listener that component rejected.
                if (result) {
                    addOrUpdateNotify(newTypes, deviceStateListener);
                }
                return result;
            }
        } catch (RemoteException ex) {
            LogUtil.error(TAG, "subscribeDeviceState RemoteException:" + ex.getMessage());
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("subscribeDeviceState Exception:"), TAG);
        }
        return false;
    }

    /**
     * A listener already present has its type ids replaced, not merged, so a new subscribe with
     * fewer types narrows what it receives.
     */
    public final void addOrUpdateNotify(ArrayList<MonitorType> types, DeviceManager.DeviceStateListener listener) {
        boolean found = false;
        for (MonitorNotify it : notifyList) {
            if (it.listener == listener) {
                found = true;
                it.typeIds = toNotifyTypeIds(types);
                break;
            }
        }
        if (!found) {
            MonitorNotify monitorNotify = new MonitorNotify();
            monitorNotify.typeIds = toNotifyTypeIds(types);
            monitorNotify.listener = listener;
            this.notifyList.add(monitorNotify);
        }
    }

    /**
     * Converts monitor types into the notify type codes that onNotify compares against: charge
     * status to 13570, power status to 264, connection status to 16. Any other type is logged and
     * left out, so the result may be shorter than the input.
     */
    public static ArrayList<Integer> toNotifyTypeIds(ArrayList<MonitorType> types) {
        ArrayList<Integer> typeIds = new ArrayList<>();
        for (MonitorType type : types) {
            if (type.getId() == MonitorType.MONITOR_CHARGE_STATUS.getId()) {
                typeIds.add(13570);
            } else if (type.getId() == MonitorType.MONITOR_POWER_STATUS.getId()) {
                typeIds.add(264);
            } else if (type.getId() == MonitorType.MONITOR_CONNECTION_STATUS.getId()) {
                typeIds.add(16);
            } else {
                LogUtil.error(TAG, "null type");
            }
        }
        return typeIds;
    }

    /**
     * Call device SDK API
     */
    public final String sendDeviceCmd(String packageName, int cmdType, String jsonData) {
        //IDeviceManagerLite为null返回 null;
        if (this.deviceManager == null) {
            LogUtil.warn(TAG, "null dev manager service");
            return null;
        }
        try {
            LogUtil.info(TAG, "send dev cmd, reqId=" + cmdType);
            // Returns the remote reply as is, which may be a JSON string; only the two exception
            // paths build a JSON Response themselves.
            return this.deviceManager.sendDeviceCmd(packageName, cmdType, jsonData);
        } catch (RemoteException ex) {
            LogUtil.error(TAG, "sendDeviceCmd RemoteException");
            Response<Object> response = new Response<>();
            // Both failure paths return a serialized Response with error code 2001 instead of
            // null, so callers can parse the result as usual; null is kept for a missing device
            // manager.
            response.setErrorCode(2001);
            return JsonUtil.toJson(response);
        } catch (Exception ex) {
            LogUtil.error(TAG, "sendDeviceCmd Exception");
            Response<Object> response = new Response<>();
            response.setErrorCode(2001);
            return JsonUtil.toJson(response);
        }
    }

    /**
     * 注册设备监听器
     */
    public final int registerDeviceListener(String packageName, String userId, IDeviceNotifyListener notifyListener) {
        //IDeviceManagerLite为null返回错误码;
        if (this.deviceManager == null) {
            LogUtil.error(TAG, "null dev manager service");
            // 2002 means no device manager is bound and 2001 means the remote call threw; any
            // other value is the remote service's own result.
            return 2002;
        }

        try {
            LogUtil.info(TAG, "registerDeviceListener, pkgName=" + userId);
            return this.deviceManager.registerDeviceNotifyListener(packageName, userId, notifyListener);
        } catch (RemoteException ex) {
            LogUtil.error(TAG, "registerDeviceListener RemoteException:" + ex.getMessage());
            return 2001;
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("registerDeviceListener Exception:"), TAG);
            return 2001;
        }
    }

    /**
     * 取消注册设备监听器
     */
    public final int unregisterDeviceListener(String packageName) {
        //IDeviceManagerLite为null返回错误码;
        if (this.deviceManager == null) {
            LogUtil.error(TAG, "null dev manager service");
            return 2002;
        }
        try {
            LogUtil.info(TAG, "unregisterDeviceListener, pkgName=" + packageName);
            return this.deviceManager.unregisterDeviceNotifyListener(packageName);
        } catch (RemoteException ex) {
            LogUtil.error(TAG, "unregisterDeviceListener RemoteException:" + ex.getMessage());
            return 2001;
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("unregisterDeviceListener Exception:"), TAG);
            return 2001;
        }
    }

    /**
     * uploadWatchFace
     */
    public final int uploadWatchFace(String pkgName, UploadWatchFaceRequest uploadRequest,
                                     WatchFaceManager.SendWfCallBack back) {
        // uploadRequest is read here before the try, so a null request or file list throws to the
        // caller instead of being mapped to an error code.
        LogUtil.info(TAG, "uploadMemoryWatchFaceTask begin type:" + uploadRequest.getType()
                + " isClearOld:" + uploadRequest.isClearOld() + " fileSize:" + uploadRequest.getFileList().size());
        try {
            // Each callback from the service is forwarded to back. Exceptions thrown by back are
            // logged inside the stub, so they do not leave the binder call.
            return this.deviceManager.uploadWatchFaceTask(pkgName, uploadRequest, new IUploadWatchFaceCallback.Stub() {
                @Override
                public void onComplete(int uploadSource, int result, List<String> list) throws RemoteException {
                    LogUtil.info(TAG, "onComplete uploadSource:" + uploadSource + " errorCode:" + result);
                    try {
                        back.onComplete(uploadSource, result, list);
                    } catch (Exception ex) {
                        ExceptionLogger.logException(ex, new StringBuilder("onComplete Exception:"), TAG);
                    }
                }

                @Override
                public void onFileUploadResult(int uploadSource, int errorCode, String errorMsg,
                                               String info) throws RemoteException {
                    LogUtil.info(TAG, "onFileUploadResult uploadSource:" + uploadSource
                            + " errorCode:" + errorCode + " errorMsg:" + errorMsg);
                    try {
                        back.onResult(uploadSource, errorCode, errorMsg, info);
                    } catch (Exception ex) {
                        ExceptionLogger.logException(ex, new StringBuilder("onResult Exception:"), TAG);
                    }
                }

                @Override
                public void onFileUploadStatus(int uploadSource, int currentIndex, int totalNum,
                                               int percent) throws RemoteException {
                    LogUtil.info(TAG, "onFileUploadStatus uploadSource:"
                            + uploadSource + " currentIndex:" + currentIndex
                            + " totalCount:" + totalNum + " progress:" + percent);
                    try {
                        back.onProgress(uploadSource, currentIndex, totalNum, percent);
                    } catch (Exception ex) {
                        ExceptionLogger.logException(ex, new StringBuilder("onProgress Exception:"), TAG);
                    }
                }
            });
        } catch (RemoteException ex) {
            LogUtil.error(TAG, "uploadMemoryWatchFaceTask RemoteException" + ex.getMessage());
            // A RemoteException maps to 13 and any other exception to 12; otherwise the remote
            // task's own return value is passed through.
            return 13;
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("uploadMemoryWatchFaceTask Exception"), TAG);
            return 12;
        }
    }

    /**
     * 接收设备通知
     */
    public final IDeviceNotifyListener.Stub deviceNotifyListener = new IDeviceNotifyListener.Stub() {
        @Override
        public void onNotify(String deviceId, int notifyType, String jsonData) throws RemoteException {
            LogUtil.info(TAG, "mDeviceNotifyListener notifyType = " + notifyType);
            // Each entry is checked on its own, so one notification can reach several listeners,
            // and any that do not list notifyType are skipped.
            for (MonitorNotify it : notifyList) {
                if (it == null) {
                    continue;
                }
                if (!inList(it.typeIds, notifyType) || it.listener == null) {
                    continue;
                }
                int paramValue;
                // connection status notifications carry the value as plain text
                if (notifyType == 16) {
                    try {
                        paramValue = Integer.parseInt(jsonData);
                    } catch (NumberFormatException ex) {
                        LogUtil.error(TAG, ex.getMessage());
                        continue;
                    }
                } else {
                    Notify objNotify = NotifyManager.parseNotify(notifyType, jsonData);
                    if (objNotify == null) {
                        continue;
                    }
                    // For the other types the parsed Notify is reduced to one int by getParam,
                    // which gives -1 when the payload is not the expected report class.
                    paramValue = getParam(notifyType, objNotify);
                }

                // Exceptions from one listener are logged here, so the loop continues and the
                // remaining listeners are still called.
                try {
                    it.listener.onStateChange(deviceId, notifyType, paramValue);
                } catch (Exception ex) {
                    ExceptionLogger.logException(ex,
                            new StringBuilder("DeviceNotifyListener onStateChange Exception:"), TAG);
                }
            }
        }

        // Type 264 gives the battery percent from a DeviceBatteryReport, and type 13570 gives the
        // value of a ChargeReport; any other type or payload gives -1.
        private int getParam(int notifyType, Notify notifyData) {
            if (notifyType == 264) {
                if (!(notifyData.getData() instanceof DeviceBatteryReport)) {
                    return -1;
                }
                DeviceBatteryReport reportData = (DeviceBatteryReport) notifyData.getData();
                return reportData.getPercent();
            }

            if (notifyType == 13570) {
                if (!(notifyData.getData() instanceof ChargeReport)) {
                    return -1;
                }
                ChargeReport chargeReport = (ChargeReport) notifyData.getData();
                return chargeReport.getValue();
            }
            return -1;
        }

        private boolean inList(List<Integer> list, int value) {
            if (list == null) {
                return false;
            }
            return list.contains(value);
        }
    };

    /**
     * 获取已连接设备
     */
    public final Response<List<Device>> getConnectedDevices() {
        // Returns error 15 without contacting the device when the service's API level lacks device
        // support.
        if (!apiLevelManager.isSupported("device_base")) {
            LogUtil.error(TAG, "registerManyItem failed as health version is low");
            return new Response<List<Device>>().setUpError(15);
        }
        // Request id 512258 is built from command 2001 and create id 2, sent with an empty package
        // name and no payload; the reply is parsed into a list of Device.
        Response<List<Device>> response = Response.jsonToListResponse(
                sendDeviceCmd("", makeReqId(2001, 2), null), Device.class);
        if (response != null && response.getData() != null) {
            LogUtil.info(TAG, "getConnectedDevices size:" + response.getData().size());
        } else {
            LogUtil.warn(TAG, "getConnectedDevices listResponse or data is null");
        }
        return response;
    }
}
