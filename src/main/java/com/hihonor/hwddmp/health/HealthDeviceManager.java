/*
 * Acts as a process-wide facade over health measuring devices. Most public calls check their
 * required arguments, look up a HealthDeviceInfo and a HealthDeviceController through
 * MeasureHelper, and pass the request to that controller. They return -1 when input is null or no
 * controller is found; otherwise they return whatever the controller returns. Two pieces of state
 * are shared between calls. listenerMap is filled by successful listener registrations, emptied by
 * successful unregistrations, and read by a Bluetooth receiver that tells every listener when the
 * adapter turns off. discoveryCallback is set by startDiscovery and must be set before
 * stopDiscovery does anything. verifyDevice builds a shelf device description, watches the bond
 * state and wraps the caller's callback so that failures are reported through BigDataReporter.
 */
package com.hihonor.hwddmp.health;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.health.api.HealthDeviceController;
import com.hihonor.hwddmp.health.callback.ClearCallback;
import com.hihonor.hwddmp.health.callback.ConnectCallback;
import com.hihonor.hwddmp.health.callback.ControlCmdCallback;
import com.hihonor.hwddmp.health.callback.DataCallback;
import com.hihonor.hwddmp.health.callback.DeviceCapacityCallback;
import com.hihonor.hwddmp.health.callback.DeviceStateListener;
import com.hihonor.hwddmp.health.callback.EquipmentInfoCallback;
import com.hihonor.hwddmp.health.callback.ExtendCmdCallback;
import com.hihonor.hwddmp.health.callback.HealthVerifyCallback;
import com.hihonor.hwddmp.health.callback.HistoryDataCallback;
import com.hihonor.hwddmp.health.callback.InfoManageCallback;
import com.hihonor.hwddmp.health.callback.UserManageCallback;
import com.hihonor.hwddmp.health.data.DeviceParameter;
import com.hihonor.hwddmp.health.data.ExtUserInfo;
import com.hihonor.hwddmp.health.data.HealthDeviceInfo;
import com.hihonor.hwddmp.health.data.HealthDiscoverInfo;
import com.hihonor.hwddmp.health.data.UserInfo;
import com.hihonor.hwddmp.protocolshelf.ShelfDiscoveryCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfOperationCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfRequestCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfVerifyCallback;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getInstance, because the constructor is private and registers a system
 * receiver that is never unregistered.
 */
public class HealthDeviceManager {
    private static final String TAG = "HealthDeviceManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance, so
     * another thread cannot see a half-constructed one.
     */
    private static volatile HealthDeviceManager instance = null;

    /**
     * Holds the context from the first getInstance call. It is used to register receivers and to
     * send big-data reports.
     */
    private Context context;

    private MeasureHelper measureHelper;

    /**
     * Set by startDiscovery before the controller lookup, so it is set even when discovery fails
     * to start. stopDiscovery does not clear it.
     */
    private ShelfDiscoveryCallback discoveryCallback = null;

    /**
     * Reports a verify failure without device details, under module "p_shelf". The result field
     * comes from BigDataErrorCodeMapper for that module, and the raw code is sent as a string.
     * verifyDevice uses it only for invalid input (600001).
     */
    private void reportProtocolShelfVerifyFailed(int errorCode) {
        LinkedHashMap<String, String> map = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", errorCode))
                .setConnectType("shelf_3rd")
                .setErrorCode(String.valueOf(errorCode))
                .build();
        BigDataReporter.reportVerifyFailed(context, map);
    }

    /**
     * Device-aware variant for failures after input has been validated. It adds the product id and
     * passes the device id hash through setAndHideUdid. It tags the report with setVerifyType,
     * where the other overload uses setConnectType. verifyDevice calls it with 600006 (controller
     * reported failure) and 600003 (no controller).
     */
    private void reportProtocolShelfVerifyFailed(DeviceInfo deviceInfo, int errorCode) {
        LinkedHashMap<String, String> map = new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", errorCode))
                .setVerifyType("shelf_3rd")
                .setErrorCode(String.valueOf(errorCode))
                .setHonorPrdId(deviceInfo.getProductId())
                .setAndHideUdid(deviceInfo.getDevIdHash())
                .build();
        BigDataReporter.reportVerifyFailed(context, map);
    }

    /**
     * Field initializers such as listenerMap run before this body, so the Bluetooth receiver
     * registered last already has a map to read.
     */
    private HealthDeviceManager(Context context) {
        this.context = context;
        this.measureHelper = MeasureHelper.getInstance(context);
        registerBluetoothReceiver();
    }

    /**
     * Maps a product id to its state listener, and only entries whose registration returned 0 are
     * added. A second successful registration for the same product id replaces the first. The map
     * is concurrent because the broadcast receiver reads it while callers may be registering or
     * unregistering.
     */
    private Map<String, DeviceStateListener> listenerMap = new ConcurrentHashMap<>();

    /**
     * 设备管理器
     *
     * @param context 传入的上下文
     * @return 返回设备管理器实例
     */
    public static HealthDeviceManager getInstance(Context context) {
        // The unlocked check skips synchronization once the instance exists. The check inside the
        // lock stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (HealthDeviceManager.class) {
                if (instance == null) {
                    // Only the first caller's context is kept. Context arguments passed to later
                    // calls are ignored.
                    instance = new HealthDeviceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 连接设备
     *
     * @param productId            产品id
     * @param model                连接蓝牙的类型
     * @param deviceConnectService 连接的回调接口
     * @return 返回连接结果
     */
    public int connect(String productId, String model, ConnectCallback deviceConnectService) {
        LogUtil.i(TAG, new String[]{"connect"});
        // model is not checked here and may reach MeasureHelper as null.
        if (productId == null || deviceConnectService == null) {
            LogUtil.w(TAG, "connect fail for input null");
            return -1;
        }
        // The argument is used as a lookup key. The controller is then chosen by the product id
        // read back from the returned info, not by the raw argument.
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(productId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "connect inner error");
            return -1;
        }
        // The return code belongs to the controller. This class neither interprets nor changes it.
        return healthDeviceController.connect(healthDeviceInfo, deviceConnectService);
    }

    /**
     * 断开设备连接
     *
     * @param productId            产品ID
     * @param model                连接蓝牙的类型
     * @param deviceConnectService 连接的回调接口
     * @return 返回断开连接的结果
     */
    public int disConnect(String productId, String model, ConnectCallback deviceConnectService) {
        LogUtil.i(TAG, new String[]{"disConnect"});
        // Follows the same lookup path as connect, so a product that connects resolves to the same
        // controller for disconnection.
        if (productId == null || deviceConnectService == null) {
            LogUtil.w(TAG, "disConnect fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(productId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "disConnect inner error");
            return -1;
        }
        return healthDeviceController.disConnect(healthDeviceInfo, deviceConnectService);
    }

    /**
     * 向设备发送测量的指令
     *
     * @param productId  产品id
     * @param deviceType 设备类型
     * @param dataCallback 数据回调
     * @return 返回执行结果
     */
    public int startMeasure(String productId, String deviceType, DataCallback dataCallback) {
        LogUtil.i(TAG, new String[]{"startMeasure"});
        // deviceType is not checked and acts as the model key for the controller lookup.
        if (productId == null || dataCallback == null) {
            LogUtil.w(TAG, "startMeasure fail for input null");
            return -1;
        }
        // The resolved info goes to the controller together with the data callback, so measurement
        // results arrive through that callback rather than through the return value.
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(productId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), deviceType);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "startMeasure inner error");
            return -1;
        }
        return healthDeviceController.startMeasure(healthDeviceInfo, dataCallback);
    }

    /**
     * 向设备发送停止测量
     *
     * @param productId  产品Id
     * @param deviceType  测量设备类型
     * @param dataCallback 数据回调
     * @return 返回执行结果
     */
    public int stopMeasure(String productId, String deviceType, DataCallback dataCallback) {
        LogUtil.i(TAG, new String[]{"stopMeasure"});
        // Mirrors startMeasure, so stopping uses the same info and controller the measurement was
        // started with.
        if (productId == null || dataCallback == null) {
            LogUtil.w(TAG, "stopMeasure fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(productId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), deviceType);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "stopMeasure inner error");
            return -1;
        }
        return healthDeviceController.stopMeasure(healthDeviceInfo, dataCallback);
    }

    /**
     * 获取设备能力参数
     *
     * @param productId 产品id
     * @param model      设备类型
     * @param dataCallback 数据回调
     * @return 返回执行结果
     */
    public int getDeviceCapacity(String productId, String model, DeviceCapacityCallback dataCallback) {
        LogUtil.i(TAG, new String[]{"getDeviceCapacity, productId: " + productId});
        // Unlike most calls here, model must also be non-null.
        if (productId == null || model == null || dataCallback == null) {
            LogUtil.w(TAG, "getDeviceCapacity fail for input null");
            return -1;
        }
        // No HealthDeviceInfo lookup is done here. The raw productId goes straight to
        // getDeviceController, and the controller is given only the callback.
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(productId, model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "getDeviceCapacity inner error, productId: " + productId);
            return -1;
        }
        return healthDeviceController.getDeviceCapacity(dataCallback);
    }

    /**
     * 获取设备信息
     *
     * @param deviceId 设备的Id
     * @param model    设备类型
     * @param equipmentInfoCallback 设备信息回调
     * @return 返回执行结果
     */
    public int getEquipmentInfo(String deviceId, String model, EquipmentInfoCallback equipmentInfoCallback) {
        LogUtil.i(TAG, new String[]{"getEquipmentInfo"});
        // model is not checked. deviceId is used as the lookup key for getHealthDeviceInfo, just
        // as productId is in connect.
        if (deviceId == null || equipmentInfoCallback == null) {
            LogUtil.w(TAG, "getEquipmentInfo fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(deviceId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "getEquipmentInfo failed");
            return -1;
        }
        // The device info serves only to find the controller. The request itself carries just the
        // callback.
        return healthDeviceController.getEquipmentInfo(equipmentInfoCallback);
    }

    /**
     * 向设备发送控制指令
     *
     * @param command  控制指令
     * @param deviceId 设备的Id
     * @param model    设备类型
     * @param info     指令参数
     * @param controlCmdCallback 控制结果回调
     * @return 返回执行结果
     */
    public int controlCmd(String command, String deviceId, String model, String info,
            ControlCmdCallback controlCmdCallback) {
        LogUtil.i(TAG, new String[]{"controlCmd"});
        // command, deviceId and model must be non-null, but info may be null and is forwarded as
        // given.
        if (command == null || deviceId == null || model == null || controlCmdCallback == null) {
            LogUtil.w(TAG, "controlCmd fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(deviceId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "controlCmd inner error");
            return -1;
        }
        // The controller receives the command, the resolved info, the raw parameter string and the
        // callback, in that order.
        return healthDeviceController.controlCmd(command, healthDeviceInfo, info, controlCmdCallback);
    }

    /**
     * 管理设备参数
     *
     * @param type      操作类型
     * @param deviceId  设备的Id
     * @param model     设备类型
     * @param parameter 设备参数
     * @param infoManageCallback 管理结果回调
     * @return 返回执行结果
     */
    public int manageParameter(String type, String deviceId, String model, DeviceParameter parameter,
            InfoManageCallback infoManageCallback) {
        LogUtil.i(TAG, new String[]{"manageParameter"});
        // Neither model nor parameter is checked, so a null parameter reaches the controller
        // unchanged.
        if (type == null || deviceId == null || infoManageCallback == null) {
            LogUtil.w(TAG, "manageParameter fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(deviceId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "manageParameter inner error");
            return -1;
        }
        return healthDeviceController.manageParameter(type, healthDeviceInfo, parameter, infoManageCallback);
    }

    /**
     * 管理设备用户
     *
     * @param type     操作类型
     * @param deviceId 设备的Id
     * @param model    设备类型
     * @param userInfo 用户信息
     * @param infoManageCallback 管理结果回调
     * @return 返回执行结果
     */
    public int manageUser(String type, String deviceId, String model, UserInfo userInfo,
            InfoManageCallback infoManageCallback) {
        LogUtil.i(TAG, new String[]{"manageUser"});
        // userInfo is not checked and may be null when forwarded.
        if (type == null || deviceId == null || infoManageCallback == null) {
            LogUtil.w(TAG, "manageUser fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(deviceId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "manageUser inner error");
            return -1;
        }
        return healthDeviceController.manageUser(type, healthDeviceInfo, userInfo, infoManageCallback);
    }

    /**
     * 管理设备用户列表
     *
     * @param type     操作类型
     * @param deviceId 设备的Id
     * @param model    设备类型
     * @param userList 用户信息列表
     * @param userManageCallback 管理结果回调
     * @return 返回执行结果
     */
    public int manageUserList(String type, String deviceId, String model, List<ExtUserInfo> userList,
            UserManageCallback userManageCallback) {
        LogUtil.i(TAG, new String[]{"manageUserList"});
        // userList is not checked, so a null or empty list goes to the controller unchanged.
        if (type == null || deviceId == null || userManageCallback == null) {
            LogUtil.w(TAG, "manageUserList fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(deviceId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "manageUserList inner error");
            return -1;
        }
        return healthDeviceController.manageUserList(type, healthDeviceInfo, userList, userManageCallback);
    }

    /**
     * 注册设备状态监听回调
     *
     * @param productId         产品id
     * @param model              设备类型标识符
     * @param deviceStateService 设备状态监听回调
     * @return 返回注册是否成功
     */
    public int registerDeviceStateListener(String productId, String model, DeviceStateListener deviceStateService) {
        LogUtil.i(TAG, new String[]{"registerDeviceStateListener"});
        if (productId == null || deviceStateService == null) {
            LogUtil.w(TAG, "registerDeviceStateListener fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(productId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), model);
        // This line is logged whether or not a controller was found.
        LogUtil.w(TAG, "healthDeviceController end");
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "registerDeviceStateListener failed");
            return -1;
        }
        // The manager records the listener only when the controller returns 0, so Bluetooth-off
        // notices reach only listeners whose registration succeeded.
        int resultCode = healthDeviceController.registerDeviceStateListener(deviceStateService);
        // For example, if the controller returns -1 the listener is not stored and -1 goes back to
        // the caller.
        if (resultCode == 0) {
            this.listenerMap.put(productId, deviceStateService);
        }
        return resultCode;
    }

    /**
     * 去注册设备状态监听回调
     *
     * @param productId 产品id
     * @param model     设备类型
     */
    public int unregisterDeviceStateListener(String productId, String model) {
        LogUtil.i(TAG, new String[]{"unregisterDeviceStateListener"});
        if (productId == null) {
            LogUtil.w(TAG, "unregisterDeviceStateListener fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(productId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "unregisterDeviceStateListener failed");
            return -1;
        }
        // The controller call takes no listener, and the map entry is removed only on 0. A failed
        // unregistration leaves the listener in listenerMap, where it still receives Bluetooth-off
        // notices.
        int resultCode = healthDeviceController.unregisterDeviceStateListener();
        if (resultCode == 0) {
            this.listenerMap.remove(productId);
        }
        return resultCode;
    }

    /**
     * 配置设备
     * 直接回调成功
     *
     * @param productId         注册设备对应的deviceId
     * @param configInfo       配置信息（Json格式字符串）
     * @param requestCallback 操作结果回调
     */
    public void configDevice(String productId, String configInfo, ShelfOperationCallback requestCallback) {
        LogUtil.i(TAG, new String[]{"configDevice"});
        if (productId == null || requestCallback == null) {
            LogUtil.w(TAG, "configDevice fail for input null");
            return;
        }
        // configInfo is never read. Once the null checks pass, success is reported at once. Null
        // input returns without calling any callback.
        requestCallback.onSuccess();
    }

    /**
     * 删除设备
     * 直接回调成功
     *
     * @param productId         注册设备对应的deviceId
     * @param requestCallback 请求结果回调
     */
    public void deleteDevice(String productId, ShelfRequestCallback requestCallback) {
        LogUtil.i(TAG, new String[]{"deleteDevice"});
        if (productId == null || requestCallback == null) {
            LogUtil.w(TAG, "deleteDevice fail for input null");
            return;
        }
        // Reports the literal "success" without touching any device. As with configDevice, null
        // input returns silently.
        requestCallback.onRequestResult("success");
    }

    /**
     * 开始发现设备
     *
     * @param subscribeInfo      发现设备的参数
     * @param discoveryCallback 发现设备的回调
     */
    public int startDiscovery(SubscribeInfo subscribeInfo, ShelfDiscoveryCallback discoveryCallback) {
        if (subscribeInfo == null || discoveryCallback == null) {
            LogUtil.w(TAG, "startDiscovery fail for input null");
            return -1;
        }
        String productId = subscribeInfo.getProductId();
        String model = subscribeInfo.getDeviceModel();
        int subscribeId = subscribeInfo.getSubscribeId();
        LogUtil.i(TAG, new String[]{"startDiscovery, productId: " + productId + ", subscribeId: " + subscribeId});
        // Stored before the controller lookup, so a later stopDiscovery passes its started check
        // even when this start failed.
        this.discoveryCallback = discoveryCallback;
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(productId, model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "startDiscovery inner error, subscribeId: " + subscribeId + ", productId: " + productId);
            // A missing controller is reported to the caller's callback, and the method then
            // returns 0. Callers must watch the callback rather than the return code to detect
            // this failure.
            discoveryCallback.onDiscoverFailed(subscribeId, "startDiscovery inner error");
            return 0;
        }
        // MeasureHelper wraps the caller's callback with subscribeId and productId. The controller
        // receives only the model and this wrapper.
        return healthDeviceController.startDiscovery(model,
                measureHelper.getHealthDiscoveryCallback(discoveryCallback, subscribeId, productId));
    }

    /**
     * 停止发现设备
     *
     * @return 停止成功或失败
     */
    public int stopDiscovery(SubscribeInfo subscribeInfo) {
        if (subscribeInfo == null) {
            LogUtil.w(TAG, "stopDiscovery fail for input null");
            return -1;
        }
        // This guard only shows that startDiscovery ran at least once. It does not check that the
        // subscription matches the one passed here.
        if (this.discoveryCallback == null) {
            LogUtil.w(TAG, "discovery has not started yet");
            return -1;
        }
        String productId = subscribeInfo.getProductId();
        String model = subscribeInfo.getDeviceModel();
        LogUtil.i(TAG, new String[]{"stopDiscovery, productId: " + productId + ", subscribeId: " + subscribeInfo.getSubscribeId()});
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(productId, model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "stopDiscovery inner error, subscribeId: " + subscribeInfo.getSubscribeId() + ", productId: " + productId);
            // The failure goes to the callback stored by startDiscovery, not one tied to this
            // subscribeInfo. As in startDiscovery, the method then returns 0.
            discoveryCallback.onDiscoverFailed(subscribeInfo.getSubscribeId(), "stop discovery inner error");
            return 0;
        }
        // The controller call takes no arguments, so the controller decides which discovery to
        // stop.
        return healthDeviceController.stopDiscovery();
    }

    /**
     * 向设备发送扩展指令
     *
     * @param command      扩展指令
     * @param deviceId     设备的Id
     * @param model        设备类型
     * @param info         请求参数
     * @param dataCallback 扩展指令结果回调
     */
    public int extendCmd(String command, String deviceId, String model, String info, ExtendCmdCallback dataCallback) {
        LogUtil.i(TAG, new String[]{"extendCmd"});
        if (command == null || deviceId == null || dataCallback == null) {
            LogUtil.w(TAG, "extendCmd fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(deviceId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), model);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "extendCmd inner error");
            return -1;
        }
        // The resolved info is used only to pick the controller. The command, the raw info string
        // and the callback are forwarded.
        return healthDeviceController.extendCmd(command, info, dataCallback);
    }

    /**
     * 开始同步历史数据
     *
     * @param deviceId         设备的Id
     * @param type             请求类型
     * @param dataCallback 上传的数据
     */
    public int getHistoryData(String deviceId, String type, HistoryDataCallback dataCallback) {
        LogUtil.i(TAG, new String[]{"getHistoryData"});
        if (deviceId == null || dataCallback == null) {
            LogUtil.w(TAG, "getHistoryData fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(deviceId);
        // The type argument is used as the model key when choosing the controller.
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), type);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "getHistoryData inner error");
            return -1;
        }
        return healthDeviceController.getHistoryData(healthDeviceInfo, dataCallback);
    }

    /**
     * 开始同步历史数据(根据条件过滤)
     *
     * @param deviceId         设备的Id
     * @param type             请求类型
     * @param dataCallback 上传的数据
     */
    public int getHistoryDataWithCondition(String deviceId, String type,
            HistoryDataCallback dataCallback, String additionalCondition) {
        LogUtil.i(TAG, new String[]{"getHistoryDataWithCondition"});
        // additionalCondition is not checked and goes to the controller as given, including null.
        if (deviceId == null || dataCallback == null) {
            LogUtil.w(TAG, "getHistoryDataWithCondition fail for input null");
            return -1;
        }
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(deviceId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), type);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "getHistoryDataWithCondition inner error");
            return -1;
        }
        return healthDeviceController.getHistoryDataWithCondition(healthDeviceInfo, dataCallback, additionalCondition);
    }

    /**
     * 清除设备数据
     *
     * @param deviceId      设备的Id
     * @param type          请求类型
     * @param clearCallback 清除结果回调
     */
    public int clearHistoryData(String deviceId, String type, ClearCallback clearCallback) {
        LogUtil.i(TAG, new String[]{"clearHistoryData"});
        if (deviceId == null || clearCallback == null) {
            LogUtil.w(TAG, "clearHistoryData fail for input null");
            return -1;
        }
        // Uses the same type-as-model lookup as getHistoryData, so clearing targets the controller
        // that served the history.
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(deviceId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), type);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "clearHistoryData inner error");
            return -1;
        }
        return healthDeviceController.clearHistoryData(healthDeviceInfo, clearCallback);
    }

    /**
     * 清除设备数据
     *
     * @param deviceId      设备的Id
     * @param type          请求类型
     * @param clearCallback 清除结果回调
     */
    public int clearHistoryDataWithCondition(String deviceId, String type, ClearCallback clearCallback, String additionalCondition) {
        LogUtil.i(TAG, new String[]{"clearHistoryDataWithCondition"});
        if (deviceId == null || clearCallback == null) {
            LogUtil.w(TAG, "clearHistoryDataWithCondition fail for input null");
            return -1;
        }
        // As with getHistoryDataWithCondition, additionalCondition goes to the controller without
        // any check.
        HealthDeviceInfo healthDeviceInfo = measureHelper.getHealthDeviceInfo(deviceId);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(healthDeviceInfo.getProductId(), type);
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "clearHistoryDataWithCondition inner error");
            return -1;
        }
        return healthDeviceController.clearHistoryDataWithCondition(healthDeviceInfo, clearCallback, additionalCondition);
    }

    /**
     * 验证设备
     *
     * @param deviceInfo 需要验证的设备
     * @param info 验证数据（Json格式字符串）
     * @param shelfVerifyCallback 验证回调
     */
    public void verifyDevice(DeviceInfo deviceInfo, String info, ShelfVerifyCallback shelfVerifyCallback) {
        LogUtil.i(TAG, new String[]{"verifyDevice"});
        // The device needs at least one connect address, and the first one must be non-empty. Any
        // failed check sends report 600001 and returns without calling shelfVerifyCallback.
        if (deviceInfo == null || deviceInfo.getConnectAddrs() == null || deviceInfo.getConnectAddrs().size() == 0
                || TextUtils.isEmpty(deviceInfo.getConnectAddrs().get(0).getAddress())
                || shelfVerifyCallback == null) {
            reportProtocolShelfVerifyFailed(600001);
            LogUtil.w(TAG, "verifyDevice fail for input null");
            return;
        }
        String productId = deviceInfo.getProductId();
        // The kit for this product is loaded here, ahead of the getDevModel and
        // getDeviceController lookups further down that use the same productId.
        measureHelper.loadMeasureKit(productId);
        LogUtil.i(TAG, new String[]{"verifyDevice, productId: " + productId});
        String deviceId = deviceInfo.getDevIdHash();
        // The device id hash fills both id arguments, together with the device name, the
        // "SHELF_DEV" type and an empty last value. onDeviceVerifyPass hands this object back to
        // the caller.
        com.hihonor.hwddmp.deviceinfo.DeviceInfo shelfDeviceInfo = new com.hihonor.hwddmp.deviceinfo.DeviceInfo(deviceId, deviceId,
                deviceInfo.getDeviceName(), "SHELF_DEV", "");
        // The MAC is the first connect address, which the guard above has checked is non-empty.
        shelfDeviceInfo.setDeviceMac(deviceInfo.getConnectAddrs().get(0).getAddress());
        shelfDeviceInfo.setCapability(13, true);
        shelfDeviceInfo.setProductId(deviceInfo.getProductId());
        BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(deviceInfo.getConnectAddrs().get(0).getAddress());
        // An already-bonded device is reported at once through onDeviceVerifyFail, for example as
        // ProtocolShelf:{"code":"BOND_BONDED","msg":""}. Verification still continues below, so
        // the caller may receive this notice and later results too.
        if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            LogUtil.i(TAG, new String[]{"device is bonded"});
            shelfVerifyCallback.onDeviceVerifyFail(generateVerifyJson("BOND_BONDED", ""));
        } else {
            // 等待设备绑定完成后通知调用方
            BroadcastReceiver mBondReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED) &&
                            remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        LogUtil.i(TAG, new String[]{"device bond state changed, bonded"});
                        shelfVerifyCallback.onDeviceVerifyFail(generateVerifyJson("BOND_BONDED", ""));
                        // Unregistering inside the handler means the bonded notice is sent at most
                        // once. Until the device bonds, the receiver stays registered.
                        context.unregisterReceiver(this);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            LogUtil.i(TAG, new String[]{"register receiver"});
            // Registered on the manager's stored context, not on anything tied to this call.
            context.registerReceiver(mBondReceiver, filter);
        }
        // Adapts controller results to the shelf callback. A pass returns shelfDeviceInfo, and a
        // failure is reported with code 600006 before the reason is forwarded.
        HealthVerifyCallback healthVerifyCallback = new HealthVerifyCallback() {
            @Override
            public void onDeviceVerifyPass() {
                LogUtil.i(TAG, new String[]{"verifyDevice onDeviceVerifyPass"});
                shelfVerifyCallback.onDeviceVerifyPass(shelfDeviceInfo);
            }

            @Override
            public void onDeviceVerifyFail(String failReason) {
                LogUtil.w(TAG, "verifyDevice onDeviceVerifyFail, failReason: " + failReason);
                reportProtocolShelfVerifyFailed(deviceInfo, 600006);
                shelfVerifyCallback.onDeviceVerifyFail(failReason);
            }

            @Override
            public void onDeviceVerifyProcess(String errorCode, String param) {
                LogUtil.i(TAG, new String[]{"verifyDevice onDeviceVerifyProcess, code: "
                        + errorCode + ", msg: " + param});
                // Progress codes are sent through onDeviceVerifyFail as ProtocolShelf JSON. For
                // example, code "X" with param "p" becomes ProtocolShelf:{"code":"X","msg":"p"}.
                shelfVerifyCallback.onDeviceVerifyFail(generateVerifyJson(errorCode, param));
            }
        };
        // The raw device name is stored in the discover info before getDevModel maps it, and only
        // the mapped value is used for the controller lookup.
        String model = deviceInfo.getDeviceName();
        HealthDiscoverInfo healthDeviceInfo = new HealthDiscoverInfo();
        healthDeviceInfo.setDeviceName(model);
        healthDeviceInfo.setDevIdHash(deviceId);
        healthDeviceInfo.setAddress(deviceInfo.getConnectAddrs().get(0).getAddress());
        model = measureHelper.getDevModel(productId, model);
        HealthDeviceController healthDeviceController = measureHelper.getDeviceController(productId, model);
        // Without a controller, the manager reports 600003 and sends a plain-text reason rather
        // than the ProtocolShelf JSON form.
        if (healthDeviceController == null) {
            LogUtil.w(TAG, "verifyDevice inner error, productId: " + productId);
            reportProtocolShelfVerifyFailed(deviceInfo, 600003);
            shelfVerifyCallback.onDeviceVerifyFail("healthDeviceController is null");
            return;
        }
        // Results come back asynchronously through healthVerifyCallback, and this method returns
        // nothing.
        healthDeviceController.verifyDevice(healthDeviceInfo, info, healthVerifyCallback);
    }

    /**
     * Builds a "ProtocolShelf:" prefix followed by a JSON object with code and msg keys. For
     * example, ("BOND_BONDED", "") gives ProtocolShelf:{"code":"BOND_BONDED","msg":""}. If put
     * throws, it returns null, and that null is what the callback receives.
     */
    private String generateVerifyJson(String code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generate json fail: " + e.getMessage());
            return null;
        }
        return "ProtocolShelf:" + json;
    }

    /**
     * Called once from the constructor. The receiver lives as long as the registration on the
     * stored context.
     */
    private void registerBluetoothReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        BroadcastReceiver bluetoothStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // The default 0 is not STATE_OFF, so a broadcast without the extra is ignored.
                    int bltStatus = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (bltStatus == BluetoothAdapter.STATE_OFF) {
                        LogUtil.e(TAG, "bluetooth off");
                        // Iteration over the concurrent key set tolerates registrations and
                        // removals made at the same time.
                        for (String productId : listenerMap.keySet()) {
                            // Every recorded listener receives state 6 with the text "bluetooth
                            // off". Listeners stay in the map afterwards.
                            listenerMap.get(productId).onStateChange(6, "bluetooth off");
                        }
                    }
                }
            }
        };
        context.registerReceiver(bluetoothStatusReceiver, filter);
    }


}
