/*
 * Process-wide client that binds to a health service and forwards device requests to it over
 * Binder. A caller gets the shared object from getInstance and calls bindService. The
 * ServiceConnection then stores the remote proxy in mHealthService and reports through the stored
 * HealthBindCallback. Each device method checks its required arguments and checks that
 * mHealthService is set, then calls the matching remote method and turns a RemoteException into
 * -1. mHealthService is cleared by unbindService, by onServiceDisconnected and by binder death, so
 * device calls only succeed between a connection callback and one of those events.
 */
package com.hihonor.hwddmp.health;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.hwddmp.health.callback.HealthClearCallback;
import com.hihonor.hwddmp.health.callback.HealthConnectCallback;
import com.hihonor.hwddmp.health.callback.HealthControlCmdCallback;
import com.hihonor.hwddmp.health.callback.HealthDataCallback;
import com.hihonor.hwddmp.health.callback.HealthDeviceCapacityCallback;
import com.hihonor.hwddmp.health.callback.HealthDeviceStateListener;
import com.hihonor.hwddmp.health.callback.HealthEquipmentInfoCallback;
import com.hihonor.hwddmp.health.callback.HealthExtendCmdCallback;
import com.hihonor.hwddmp.health.callback.HealthHistoryDataCallback;
import com.hihonor.hwddmp.health.callback.HealthInfoManageCallback;
import com.hihonor.hwddmp.health.callback.HealthUserManageCallback;
import com.hihonor.hwddmp.health.data.DeviceParameter;
import com.hihonor.hwddmp.health.data.ExtUserInfo;
import com.hihonor.hwddmp.health.data.UserInfo;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.List;

/**
 * Calling the public constructor directly skips the shared instance and creates a second object
 * with its own binding state and its own ServiceConnection.
 */
public class HealthManager {
    private static final String TAG = "HealthManager";

    /**
     * Holds the application context rather than the one passed in, so the static instance does not
     * keep an Activity or Service context alive.
     */
    private Context context;

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed object.
     */
    private static volatile HealthManager instance;

    /**
     * Matched together with the package set in bindService to find the service component.
     */
    private final String HEALTH_SERVICE_ACTION = "com.hihonor.hwddmp.health.HealthService";

    /**
     * Proxy to the bound service, or null while unbound. It is set only in onServiceConnected and
     * cleared by unbindService, onServiceDisconnected, binderDied and a failed linkToDeath. Every
     * forwarding method treats null as "not connected" and returns -1.
     */
    private IHealthService mHealthService = null;

    /**
     * The latest callback given to bindService. Each call replaces it, and both connection
     * callbacks report to it.
     */
    private HealthBindCallback healthBindCallback;

    /**
     * getApplicationContext is called on the argument, so a null context throws here. getInstance
     * rejects null before reaching this point.
     */
    public HealthManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 获取实例对象方法
     *
     * @param context 上下文
     * @return 实例对象
     */
    public static HealthManager getInstance(Context context) {
        // A null context yields null even when an instance already exists, because this check runs
        // before the instance check.
        if (context == null) {
            LogUtil.e(TAG, "invalid context");
            return null;
        }
        // Double-checked locking: only the first non-null context builds the instance, and
        // contexts passed later are ignored.
        if (instance == null) {
            synchronized (HealthManager.class) {
                if (instance == null) {
                    instance = new HealthManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 绑定服务
     *
     * @param callback 绑定回调
     * @return 绑定结果
     */
    public synchronized boolean bindService(HealthBindCallback callback) {
        // A null callback is rejected before the field is written, so the previously stored
        // callback stays in place.
        if (callback == null) {
            LogUtil.e(TAG, "callback null");
            return false;
        }
        // Stored before the bound check, so later connection events go to the newest caller.
        healthBindCallback = callback;
        // Already bound: the callback fires synchronously on the caller's thread, and no second
        // bind is issued.
        if (null != mHealthService) {
            LogUtil.i(TAG, "service has already been banded");
            healthBindCallback.onServiceConnected();
            return true;
        }

        LogUtil.i(TAG, "bind health service");
        // The intent names both an action and a package, so it addresses one app's component
        // rather than any app that handles the action.
        Intent intent = new Intent();
        intent.setAction(HEALTH_SERVICE_ACTION);
        intent.setPackage(SystemUtils.getSelfPackageName());
        try {
            // A true result from Context.bindService only means binding has started. The proxy
            // arrives later in onServiceConnected, so device calls made right after this method
            // returns can still get -1.
            if (!context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                LogUtil.e(TAG, "failed to bind health service");
                healthBindCallback.onServiceDisconnected();
                return false;
            }
        } catch (SecurityException ex) {
            LogUtil.e(TAG, "can't find health service or no permission");
            return false;
        }

        return true;
    }

    /**
     * 解绑服务
     *
     * @return 解绑结果
     */
    public synchronized boolean unbindService() {
        LogUtil.i(TAG, "unbind health service");
        try {
            // Android throws IllegalArgumentException if this connection is not currently
            // registered. In that case mHealthService is left as it was and false is returned.
            context.unbindService(mServiceConnection);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "service has not been banded");
            return false;
        }
        // Android does not call onServiceDisconnected after an explicit unbind, so clearing here
        // is what makes later device calls return -1. The bind callback is not informed.
        mHealthService = null;
        return true;
    }

    /**
     * The same connection object must be passed to both bindService and unbindService so that
     * Android can match the unbind to the binding.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            LogUtil.i(TAG, "onServiceConnected");
            // asInterface wraps the IBinder in a typed proxy, or returns the local object when the
            // service runs in this process.
            mHealthService = IHealthService.Stub.asInterface(service);
            try {
                // If the service process dies, binderDied clears the proxy so that device calls
                // fail fast with -1 instead of throwing.
                mHealthService.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        LogUtil.i(TAG, "binder died");
                        // The proxy may already have been cleared by onServiceDisconnected or
                        // unbindService before the death notice arrives.
                        if (mHealthService == null) {
                            return;
                        }
                        mHealthService.asBinder().unlinkToDeath(this, 0);
                        mHealthService = null;
                    }
                }, 0);
                // The caller is told about the connection only after linking succeeds. If
                // linkToDeath throws because the binder is already dead, the proxy is discarded
                // and the callback hears nothing.
                if (healthBindCallback != null) {
                    LogUtil.i(TAG, "inform service connection");
                    healthBindCallback.onServiceConnected();
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "occur remote exception when call binder linkToDeath");
                mHealthService = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            LogUtil.i(TAG, "onServiceDisconnected");
            // Android calls this when the hosting process goes away but keeps the binding. A later
            // restart delivers onServiceConnected again, which sets a new proxy and notifies the
            // callback.
            mHealthService = null;
            if (healthBindCallback != null) {
                healthBindCallback.onServiceDisconnected();
            }
        }
    };

    /**
     * 连接
     *
     * @param productId 产品Id
     * @param deviceId   设备Id
     * @param callback   回调接口
     * @return 连接结果
     */
    public int connect(String productId, String deviceId, HealthConnectCallback callback) {
        // Same shape as every device method below. Missing required arguments, an unbound service
        // or a RemoteException all give -1; otherwise the service's own return value is passed
        // through. Because -1 is also the local failure code, a caller cannot tell it apart from a
        // service that returns -1.
        LogUtil.i(TAG, "connect");
        if (productId == null || deviceId == null || callback == null) {
            LogUtil.e(TAG, "connect: invalid param");
            return -1;
        }

        // Checked after argument validation, so bad arguments are reported as invalid even while
        // unbound.
        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            // The callback object is sent across Binder with the request; whatever the service
            // reports through it happens on the service's side.
            return mHealthService.connect(productId, deviceId, callback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "connect RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 断开连接
     *
     * @param productId 产品Id
     * @param deviceId   设备Id
     * @param callback   回调接口
     * @return 断开连接结果
     */
    public int disConnect(String productId, String deviceId, HealthConnectCallback callback) {
        // Takes the same callback type as connect and applies the same three-argument null check.
        LogUtil.i(TAG, "disConnect");
        if (productId == null || deviceId == null || callback == null) {
            LogUtil.e(TAG, "disConnect fail for input null");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.disConnect(productId, deviceId, callback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "disConnect RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 注册设备状态监听器
     *
     * @param productId   产品Id
     * @param deviceId     设备Id
     * @param dataListener 监听器
     * @return 注册结果
     */
    public int registerDeviceStateListener(String productId, String deviceId, HealthDeviceStateListener dataListener) {
        // The log text on the failure path below reads "connect", so a rejected registration
        // appears in logs under that name.
        LogUtil.i(TAG, "registerDeviceStateListener");
        if (productId == null || deviceId == null || dataListener == null) {
            LogUtil.e(TAG, "connect: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.registerDeviceStateListener(productId, deviceId, dataListener);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "registerDeviceStateListener RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 取消注册设备状态监听器
     *
     * @param productId 产品Id
     * @param deviceId   设备Id
     * @return 取消注册结果
     */
    public int unregisterDeviceStateListener(String productId, String deviceId) {
        // No listener argument is passed, so at this layer the unregistration is identified by
        // productId and deviceId alone.
        LogUtil.i(TAG, "unregisterDeviceStateListener");
        if (productId == null || deviceId == null) {
            LogUtil.e(TAG, "connect: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.unregisterDeviceStateListener(productId, deviceId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "unregisterDeviceStateListener RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 获取设备容量
     *
     * @param productId 产品Id
     * @param deviceId   设备Id
     * @param capacityCallback 回调接口
     * @return 容量结果
     */
    public int getDeviceCapacity(String productId, String deviceId, HealthDeviceCapacityCallback capacityCallback) {
        // productId is logged before the null check, so a rejected call can log "null".
        LogUtil.i(TAG, "getDeviceCapacity, productId: " + productId);
        if (productId == null || deviceId == null || capacityCallback == null) {
            LogUtil.e(TAG, "getDeviceCapacity: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.getDeviceCapacity(productId, deviceId, capacityCallback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getDeviceCapacity RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 获取设备信息
     *
     * @param productId       产品Id
     * @param deviceId         设备Id
     * @param equipmentInfoback 回调接口
     * @return 获取设备信息结果
     */
    public int getEquipmentInfo(String productId, String deviceId, HealthEquipmentInfoCallback equipmentInfoback) {
        LogUtil.i(TAG, "getEquipmentInfo");
        if (productId == null || deviceId == null || equipmentInfoback == null) {
            LogUtil.e(TAG, "connect: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.getEquipmentInfo(productId, deviceId, equipmentInfoback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getEquipmentInfo RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 控制命令
     *
     * @param token     鉴权令牌
     * @param productId 产品Id
     * @param deviceId   设备Id
     * @param cmdParam   控制参数
     * @param cmdback    回调接口
     * @return 控制命令结果
     */
    public int controlCmd(String token, String productId, String deviceId, String cmdParam, HealthControlCmdCallback cmdback) {
        LogUtil.i(TAG, "controlCmd");
        // token and cmdParam are not checked and may be forwarded as null. Only productId,
        // deviceId and the callback are required.
        if (productId == null || deviceId == null || cmdback == null) {
            LogUtil.e(TAG, "controlCmd: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            Log.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.controlCmd(token, productId, deviceId, cmdParam, cmdback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "controlCmd RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 扩展命令
     *
     * @param token      鉴权令牌
     * @param productId  产品Id
     * @param deviceId    设备Id
     * @param extendParam 扩展信息
     * @param extendback  回调接口
     * @return 扩展命令结果
     */
    public int extendCmd(String token, String productId, String deviceId, String extendParam, HealthExtendCmdCallback extendback) {
        LogUtil.i(TAG, "extendCmd");
        // As in controlCmd, token and extendParam are passed through without any null check.
        if (productId == null || deviceId == null || extendback == null) {
            LogUtil.e(TAG, "extendCmd: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.extendCmd(token, productId, deviceId, extendParam, extendback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "extendCmd RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 开始测量
     *
     * @param productId       产品Id
     * @param deviceId         设备Id
     * @param healthDataCallback 回调接口
     * @return 开始测量结果
     */
    public int startMeasure(String productId, String deviceId, HealthDataCallback healthDataCallback) {
        LogUtil.i(TAG, "startMeasure");
        // All three arguments are required; a null in any of them returns -1 without contacting
        // the service.
        if (productId == null || deviceId == null || healthDataCallback == null) {
            LogUtil.e(TAG, "startMeasure: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.startMeasure(productId, deviceId, healthDataCallback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "startMeasure RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 停止测量
     *
     * @param productId       产品Id
     * @param deviceId         设备Id
     * @param healthDataCallback 回调接口
     * @return 停止测量结果
     */
    public int stopMeasure(String productId, String deviceId, HealthDataCallback healthDataCallback) {
        LogUtil.i(TAG, "stopMeasure");
        // Uses the same callback type as startMeasure and the same validation.
        if (productId == null || deviceId == null || healthDataCallback == null) {
            LogUtil.e(TAG, "stopMeasure: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.stopMeasure(productId, deviceId, healthDataCallback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "stopMeasure RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 获取历史数据
     *
     * @param productId       产品Id
     * @param deviceId         设备Id
     * @param healthHistorycallback 回调接口
     * @return 获取历史数据结果
     */
    public int getHistoryData(String productId, String deviceId, HealthHistoryDataCallback healthHistorycallback) {
        LogUtil.i(TAG, "getHistoryData");
        // The callback is required, since the result is delivered through it rather than by the
        // int returned here.
        if (productId == null || deviceId == null || healthHistorycallback == null) {
            LogUtil.e(TAG, "getHistoryData: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.getHistoryData(productId, deviceId, healthHistorycallback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getHistoryData RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 清除历史数据
     *
     * @param productId       产品Id
     * @param deviceId         设备Id
     * @param healthClearcallback 回调
     * @return 清除历史数据结果
     */
    public int clearHistoryData(String productId, String deviceId, HealthClearCallback healthClearcallback) {
        LogUtil.i(TAG, "clearHistoryData");
        // Validation and return codes match getHistoryData; only the callback type differs.
        if (productId == null || deviceId == null || healthClearcallback == null) {
            LogUtil.e(TAG, "clearHistoryData: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.clearHistoryData(productId, deviceId, healthClearcallback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "clearHistoryData RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 管理用户
     *
     * @param token      鉴权令牌
     * @param productId  产品Id
     * @param deviceId    设备Id
     * @param moveUserInof 操作用户信息
     * @param healthInfomanageback 回调
     * @return 操作用户结果
     */
    public int manageUser(String token, String productId, String deviceId, UserInfo moveUserInof, HealthInfoManageCallback healthInfomanageback) {
        LogUtil.i(TAG, "manageUser");
        // token and moveUserInof are not validated here and reach the service unchanged, even when
        // null.
        if (productId == null || deviceId == null || healthInfomanageback == null) {
            LogUtil.e(TAG, "manageUser: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.manageUser(token, productId, deviceId, moveUserInof, healthInfomanageback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "manageUser RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 设置参数
     *
     * @param token      鉴权令牌
     * @param productId  产品Id
     * @param deviceId    设备Id
     * @param deviceParameter 设备参数
     * @param healthInfoCallback 回调接口
     * @return 设置参数结果
     */
    public int manageParameter(String token, String productId, String deviceId, DeviceParameter deviceParameter, HealthInfoManageCallback healthInfoCallback) {
        LogUtil.i(TAG, "manageParameter");
        // deviceParameter and token may be null; only the identifiers and the callback are
        // required.
        if (productId == null || deviceId == null || healthInfoCallback == null) {
            LogUtil.e(TAG, "manageParameter: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            LogUtil.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.manageParameter(token, productId, deviceId, deviceParameter, healthInfoCallback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "manageParameter RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 设置用户列表信息
     *
     * @param token        鉴权令牌
     * @param productId    产品Id
     * @param deviceId      设备Id
     * @param userInfoList 用户信息列表
     * @param healthUsercallback 回调接口
     * @return 设置用户列表结果
     */
    public int manageUserList(String token, String productId, String deviceId, List<ExtUserInfo> userInfoList, HealthUserManageCallback healthUsercallback) {
        // The log lines in this method use the text "manageUser", so its entries cannot be told
        // apart from manageUser calls in logs.
        LogUtil.i(TAG, "manageUser");
        // userInfoList is not checked, so a null or empty list is forwarded to the service as-is.
        if (productId == null || deviceId == null || healthUsercallback == null) {
            LogUtil.e(TAG, "manageUser: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            Log.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.manageUserList(token, productId, deviceId, userInfoList, healthUsercallback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "manageUser RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 获取选择历史数据
     *
     * @param productId       产品Id
     * @param deviceId         设备Id
     * @param selectHistoryCallback 回调接口
     * @param cmdParam         查询条件
     * @return   获取选择历史数据结果
     */
    public int getHistoryDataWithCondition(String productId, String deviceId, HealthHistoryDataCallback selectHistoryCallback,String cmdParam) {
        LogUtil.i(TAG, "getHistoryDataWithCondition");
        // cmdParam comes after the callback in this signature and is not validated, so a null
        // condition is forwarded unchanged.
        if (productId == null || deviceId == null || selectHistoryCallback == null) {
            LogUtil.e(TAG, "getHistoryDataWithCondition: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            Log.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.getHistoryDataWithCondition(productId, deviceId, selectHistoryCallback,cmdParam);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getHistoryDataWithCondition RemoteException: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 选择清除历史数据
     *
     * @param productId       产品Id
     * @param deviceId         设备Id
     * @param clearHistoryCallback 回调
     * @param cmdParam         清除条件
     * @return 清除历史数据结果
     */
    public int clearHistoryDataWithCondition(String productId, String deviceId, HealthClearCallback clearHistoryCallback,String cmdParam ) {
        LogUtil.i(TAG, "clearHistoryDataWithCondition");
        // Mirrors getHistoryDataWithCondition: cmdParam is last and unchecked, and the three other
        // arguments are required.
        if (productId == null || deviceId == null || clearHistoryCallback == null) {
            LogUtil.e(TAG, "clearHistoryDataWithCondition: invalid param");
            return -1;
        }

        if (mHealthService == null) {
            Log.e(TAG, "HealthService is not connected");
            return -1;
        }
        try {
            return mHealthService.clearHistoryDataWithCondition(productId, deviceId, clearHistoryCallback,cmdParam);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "clearHistoryDataWithCondition RemoteException: " + e.getMessage());
            return -1;
        }
    }
}
