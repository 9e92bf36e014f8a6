package com.hihonor.magichome.deviceota;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.deviceota.bean.DevInfoWithAutoSwitch;

import java.util.List;

/**
 * Every call is keyed by the device nodeId. Results arrive through a DeviceCallback or a status
 * listener, not a return value. The one exception is getAutoOtaSwitchByProperty, which returns its
 * String directly. checkDeviceOtaUpdate and updateDeviceOta each take a listener. Their matching
 * unRegister methods take the same nodeId and listener pair, plus a callback that reports whether
 * the removal succeeded.
 */
public interface IDeviceOta {
    /**
     * 获取支持自动升级的设备列表,isDisplay 为false时，返回全部可以升级的的设备，isDisplay为true,返回界面展示的设备
     *
     * @param callback 回调
     */
    void getSupportOtaDevices(DeviceCallback<List<Device>> callback, boolean isDisplay);

    /**
     * 支持自动升级的设备列表
     *
     * @param callback
     */
    void getSupportAutoUpdateOtaDevices(String homeId,
                                        DeviceCallback<List<DevInfoWithAutoSwitch>> callback);

    /**
     * 拉起升级页面
     *
     * @param nodeId  设备nodeId
     */
    void jumpToDeviceOtaActivity(String nodeId, int version);

    /**
     * 获取设备的自动升级属性
     *
     * @param nodeId
     */
    void getDeviceAutoOtaSwitch(String nodeId, DeviceCallback<String> callback);

    /**
     * 获取升级状态
     *
     * @param nodeId   设备nodeId
     * @param callback 回调
     */
    void getOtaStatus(String nodeId, DeviceCallback<OTAStatus> callback);

    /**
     * 检查 OTA 是否支持
     *
     * @param nodeId   设备nodeId
     * @param callback 回调
     */
    void isSupportOta(String nodeId, DeviceCallback<Boolean> callback);

    /**
     * 根据nodeId设置设备自动升级状态
     *
     * @param nodeId
     */
    void updateOtaSwitchByNodeId(String nodeId, DeviceCallback<Boolean> callback);

    /**
     * 获取开关状态
     *
     * @param property
     */
    String getAutoOtaSwitchByProperty(Property property);

    /**
     * 设置设备自动升级开关状态
     *
     * @param nodeId
     * @param autoOta true 开启自动升级，false 停止自动升级
     */
    void setAutoOtaSwitch2(String nodeId, boolean autoOta, DeviceCallback<Boolean> callback);

    /**
     * 检查设备 OTA 是否更新
     *
     * @param nodeId   设备nodeId
     * @param listener 回调
     */
    void checkDeviceOtaUpdate(String nodeId, IDeviceOtaCheckStatus listener);

    /**
     * @param nodeId   设备nodeId
     * @param listener 回调
     */
    void unRegisterOtaCheckUpdateListener(String nodeId,
                                          IDeviceOtaCheckStatus listener, DeviceCallback<Boolean> callback);

    /**
     * 更新设备 ota
     *
     * @param nodeId   设备nodeId
     * @param url      升级使用的url
     * @param listener 回调
     */
    void updateDeviceOta(String nodeId, String url, IDeviceOtaUpdateStatus listener);

    /**
     * 中止版本检查
     *
     * @param nodeId   设备nodeId
     * @param callback 回调
     */
    void stopOtaCheckVersion(String nodeId, DeviceCallback<Boolean> callback);

    /**
     * 中止升级
     *
     * @param nodeId   设备nodeId
     * @param callback 回调
     */
    void stopOtaUpdate(String nodeId, DeviceCallback<Boolean> callback);

    /**
     * @param nodeId   设备nodeId
     * @param listener 回调
     */
    void unRegisterOtaUpdateListener(String nodeId,
                                     IDeviceOtaUpdateStatus listener, DeviceCallback<Boolean> callback);

}
