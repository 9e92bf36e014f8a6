package com.hihonor.hwddmp.health.api;

import com.hihonor.hwddmp.health.callback.ClearCallback;
import com.hihonor.hwddmp.health.callback.ConnectCallback;
import com.hihonor.hwddmp.health.callback.ControlCmdCallback;
import com.hihonor.hwddmp.health.callback.DataCallback;
import com.hihonor.hwddmp.health.callback.DeviceCapacityCallback;
import com.hihonor.hwddmp.health.callback.DeviceStateListener;
import com.hihonor.hwddmp.health.callback.EquipmentInfoCallback;
import com.hihonor.hwddmp.health.callback.ExtendCmdCallback;
import com.hihonor.hwddmp.health.callback.HealthDiscoveryCallback;
import com.hihonor.hwddmp.health.callback.HealthOperationCallback;
import com.hihonor.hwddmp.health.callback.HealthRequestCallback;
import com.hihonor.hwddmp.health.callback.HealthVerifyCallback;
import com.hihonor.hwddmp.health.callback.HistoryDataCallback;
import com.hihonor.hwddmp.health.callback.InfoManageCallback;
import com.hihonor.hwddmp.health.callback.UserManageCallback;
import com.hihonor.hwddmp.health.data.DeviceParameter;
import com.hihonor.hwddmp.health.data.ExtUserInfo;
import com.hihonor.hwddmp.health.data.HealthDeviceInfo;
import com.hihonor.hwddmp.health.data.HealthDiscoverInfo;
import com.hihonor.hwddmp.health.data.UserInfo;

import java.util.List;

/**
 * 设备控制器.
 *
 */
public abstract class HealthDeviceController {
    /**
     * 连接指定设备（非阻塞）.
     *
     * @param deviceInfo 指定设备，参考 {@link HealthDeviceInfo}
     * @param callback 连接的回调，参考 {@link ConnectCallback}
     * @return 连接结果
     */
    public abstract int connect(HealthDeviceInfo deviceInfo, ConnectCallback callback);

    /**
     * 断开指定设备（非阻塞）.
     *
     * @param deviceInfo 指定设备，参考 {@link HealthDeviceInfo}
     * @param callback 断开连接的回调，参考 {@link ConnectCallback}
     * @return 断开结果
     */
    public abstract int disConnect(HealthDeviceInfo deviceInfo, ConnectCallback callback);

    /**
     * 获取指定设备的能力（非阻塞）.
     *
     * @param callback 获取能力的回调，参考 {@link DeviceCapacityCallback}
     * @return 获取结果
     */
    public abstract int getDeviceCapacity(DeviceCapacityCallback callback);

    /**
     * 启动设备测量（非阻塞）.
     *
     * @param deviceInfo 指定设备，参考 {@link HealthDeviceInfo}
     * @param callback 开启测量的回调，参考 {@link DataCallback}
     * @return 开启数据采集结果
     */
    public abstract int startMeasure(HealthDeviceInfo deviceInfo, DataCallback callback);

    /**
     * 设备停止测量（非阻塞）.
     *
     * @param deviceInfo 指定设备，参考 {@link HealthDeviceInfo}
     * @param callback 停止测量的回调，参考 {@link DataCallback}
     * @return 停止数据采集结果
     */
    public abstract int stopMeasure(HealthDeviceInfo deviceInfo, DataCallback callback);

    /**
     * 获取指定设备的历史数据（非阻塞）.
     *
     * @param deviceInfo 设备，参考 {@link HealthDeviceInfo}
     * @param callback 设备的回调，参考 {@link HistoryDataCallback}
     * @return 获取历史数据的结果
     */
    public abstract int getHistoryData(HealthDeviceInfo deviceInfo, HistoryDataCallback callback);

    /**
     * 获取指定设备和条件的历史数据（非阻塞）.
     *
     * @param deviceInfo 设备，参考 {@link HealthDeviceInfo}
     * @param callback 设备的回调，参考 {@link HistoryDataCallback}
     * @param param 根据业务定义的参数
     * @return 获取历史数据的结果
     */
    public int getHistoryDataWithCondition(HealthDeviceInfo deviceInfo,
            HistoryDataCallback callback, String param) {
        // Default for implementations without conditional queries. The failure goes to the
        // callback synchronously, on the calling thread, before this method returns. deviceInfo
        // and callback must both be non-null, since both are dereferenced here.
        callback.onFailed(deviceInfo.getUniqueId(), 5,
                "getHistoryDataWithCondition is not supported");
        // Returns 0 even though the request failed, so callers must read the outcome from the
        // callback and not from the return value.
        return 0;
    }

    /**
     * 注册设备状态监听器(非阻塞).
     * <br>参考 {@link DeviceStateListener}.
     *
     * @param stateListener 设备状态监听器
     * @return 注册监听的结果
     */
    public abstract int registerDeviceStateListener(DeviceStateListener stateListener);

    /**
     * 注销状态监听器(非阻塞).
     *
     * @return 注销监听的结果
     */
    public abstract int unregisterDeviceStateListener();

    /**
     * 设置/修改设备参数（非阻塞）.
     *
     * @param cmdOperate 设置参数的操作
     * @param deviceInfo 指定设备，参考 {@link HealthDeviceInfo}
     * @param parameter 设备的参数，参考 {@link DeviceParameter}
     * @param callback 数据更新的回调，参考 {@link InfoManageCallback}
     * @return 设置/修改设备参数的结果
     */
    public abstract int manageParameter(String cmdOperate, HealthDeviceInfo deviceInfo,
            DeviceParameter parameter, InfoManageCallback callback);

    /**
     * 添加/修改/删除用户（非阻塞）.
     *
     * @param cmdOperate 设置用户信息的操作
     * @param deviceInfo 指定设备，参考 {@link HealthDeviceInfo}
     * @param userInfo 设备绑定的用户信息，参考 {@link UserInfo}
     * @param callback 用户信息更新的回调，参考 {@link InfoManageCallback}
     * @return 添加/修改/删除用户结果
     */
    public abstract int manageUser(String cmdOperate, HealthDeviceInfo deviceInfo, UserInfo userInfo,
            InfoManageCallback callback);

    /**
     * 通知设备远程控制命令（非阻塞）.
     *
     * @param cmdId 控制命令id
     * @param deviceInfo 指定设备，参考 {@link HealthDeviceInfo}
     * @param params 附加参数
     * @param callback 控制命令结果回调，参考 {@link ControlCmdCallback}
     * @return 下发控制命令结果
     */
    public int controlCmd(String cmdId, HealthDeviceInfo deviceInfo, String params,
            ControlCmdCallback callback) {
        // Same default pattern as getHistoryDataWithCondition. ControlCmdCallback takes the error
        // code first and echoes cmdId back, so the caller can match the failure to its command.
        // Only callback is dereferenced, so deviceInfo may be null here.
        callback.onFailed(5, cmdId,
                "controlCmd is not supported");
        // A 0 return does not mean the command ran; the callback has already reported failure.
        return 0;
    }

    /**
     * 向设备发送配置信息.
     *
     * @param deviceInfo 设备信息
     * @param configData 配置信息
     * @param callback 下发结果
     */
    public void configDevice(HealthDeviceInfo deviceInfo, String configData,
            HealthOperationCallback callback) {
        // Without an override the configuration is never sent anywhere. configData is ignored and
        // the callback reports success at once.
        callback.onSuccess();
    }

    /**
     * 搜索设备（非阻塞）.
     *
     * @param params 搜索参数
     * @param callback 搜索结果回调，参考 {@link HealthDiscoveryCallback}
     * @return 搜索设备结果
     */
    public abstract int startDiscovery(String params, HealthDiscoveryCallback callback);

    /**
     * 停止搜索设备（非阻塞）.
     * <br>本接口用于与 {@link #startDiscovery(String, HealthDiscoveryCallback)} 接口配合使用，
     * 在使用 {@link #startDiscovery(String, HealthDiscoveryCallback)} 接口之后需要停止搜索设备，再调用 {@link #stopDiscovery()}接口
     *
     * @return 停止搜索设备结果
     */
    public abstract int stopDiscovery();

    /**
     * 扩展命令，由品类自行扩展（非阻塞）.
     *
     * @param cmdId 控制命令id
     * @param inputParams 附加参数
     * @param callback 控制命令结果回调，参考 {@link ExtendCmdCallback}
     *
     * @return 下发扩展命令结果
     */
    public abstract int extendCmd(String cmdId, String inputParams, ExtendCmdCallback callback);

    /**
     * 指定设备启动设备认证（非阻塞）.
     *
     * @param discoverInfo 启动设备认证的设备，参考 {@link HealthDiscoverInfo}
     * @param params 认证入参
     * @param callback 验证结果回调，参考 {@link HealthVerifyCallback}
     */
    public void verifyDevice(HealthDiscoverInfo discoverInfo, String params,
            HealthVerifyCallback callback) {
        // The default passes verification immediately, without looking at discoverInfo or params.
        callback.onDeviceVerifyPass();
    }

    /**
     * 清除指定设备的历史数据（非阻塞）.
     *
     * @param deviceInfo 设备，参考 {@link HealthDeviceInfo}
     * @param callback 清除结果回调，参考 {@link ClearCallback}
     * @return 清除历史数据的结果
     */
    public abstract int clearHistoryData(HealthDeviceInfo deviceInfo, ClearCallback callback);

    /**
     * 清除指定设备和条件的历史数据
     *
     * @param deviceInfo 设备，参考 {@link HealthDeviceInfo}
     * @param callback 清除结果回调，参考 {@link ClearCallback}
     * @param param 根据业务定义的参数
     * @return 清除历史数据的结果
     */
    public int clearHistoryDataWithCondition(HealthDeviceInfo deviceInfo, ClearCallback callback,
            String param) {
        // Uses the same error code 5 as the other unsupported defaults, so a caller can treat that
        // code the same way for every such method.
        callback.onFailed(deviceInfo.getUniqueId(), 5,
                "clearHistoryDataWithCondition is not supported");
        return 0;
    }

    /**
     * 删除指定设备，非阻塞接口
     *
     * @param deviceInfo 设备，参考 {@link HealthDeviceInfo}
     * @param callback 删除操作回调，参考 {@link HealthRequestCallback}
     * @return 删除操作的执行结果
     */
    public int deleteDevice(HealthDeviceInfo deviceInfo, HealthRequestCallback callback) {
        // The default reports the literal result "success" without contacting the device.
        callback.onRequestResult("success");
        return 0;
    }

    /**
     * 添加用户列表，非阻塞接口
     *
     * @param cmdOperate 设置用户信息的操作
     * @param deviceInfo 指定设备，参考 {@link HealthDeviceInfo}
     * @param userInfos 扩展用户信息列表，参考 {@link ExtUserInfo}
     * @param callback 用户信息更新的回调，参考 {@link UserManageCallback}
     * @return 添加用户结果
     */
    public int manageUserList(String cmdOperate,
            HealthDeviceInfo deviceInfo,
            List<ExtUserInfo> userInfos,
            UserManageCallback callback) {
        // The whole list is rejected in one failure callback. No entry in userInfos is inspected,
        // and a null or empty list gets the same answer.
        callback.onFailed(deviceInfo.getUniqueId(), 5,
                "manageUserList is not supported");
        return 0;
    }

    /**
     * 获取设备派生信息（非阻塞）.
     *
     * @param callback 参考 {@link EquipmentInfoCallback}
     * @return 获取结果
     */
    public abstract int getEquipmentInfo(EquipmentInfoCallback callback);
}
