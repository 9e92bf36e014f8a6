package com.hihonor.magichome.devicemanager.crossplatform;

import com.hihonor.clouddevicemanager.CloudDeviceManager;
import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.SubscribeInfo;

import java.util.List;
import java.util.Map;

/**
 * 跨平台 Proxy 接口
 */
public interface ICrossPlatformProxy {

    /**
     * 添加云端设备
     *
     * @param manager CloudDeviceManager实例
     * @param deviceSN 设备SN
     * @param cloudType 云端设备类型
     * @param productId 设备的产品ID
     * @param deviceName 设备名称
     * @param uniqueId 设备唯一标识
     * @param requestCallback 请求结果的回调
     */
    void subscribeCloudDevice(CloudDeviceManager manager, String deviceSN, int cloudType,
        String productId, String deviceName, String uniqueId, RequestCallback requestCallback);

    /**
     * 获取云端设备ID列表
     *
     * @param manager CloudDeviceManager实例
     * @param deviceSN 设备SN
     * @param cloudType 云端设备类型
     * @return 云端设备列表
     */
    List<String> queryCloudDeviceIds(CloudDeviceManager manager, String deviceSN, String cloudType);

    /**
     * 获取云端设备ID列表
     *
     * @param manager CloudDeviceManager 实例
     * @param properties 属性
     * @return 设备ID列表
     */
    List<String> listCloudDeviceIds(CloudDeviceManager manager, String properties);

    /**
     * 更新现有的SubscribeInfo对象
     *
     * @param builder 订阅信息构建器
     * @param devId 设备ID
     */
    void setSubscribeFilter(SubscribeInfo.Builder builder, String devId);

    /**
     * 更新云端设备
     *
     * @param manager CloudDeviceManager实例
     * @param deviceSN 设备SN
     * @param devices 设备列表
     * @param iconUrl 设备图标URL
     * @param requestCallback 请求结果的回调
     */
    void updateCloudDevice(CloudDeviceManager manager, String deviceSN, List<String> devices,
        String iconUrl, RequestCallback requestCallback);

    /**
     * 查询设备列表
     *
     * @param manager CloudDeviceManager 实例
     * @param deviceSN 设备SN
     * @param uniqueIdArr 唯一标识
     * @param cloudDeviceType 云端设备类型
     * @return 设备ID列表
     */
    List<String> queryDeviceList(CloudDeviceManager manager, String deviceSN, String uniqueIdArr, String cloudDeviceType);

    /**
     * 注册设备属性订阅
     *
     * @param device 设备对象
     * @param unmodifiableMap 不可修改的属性映射
     * @param noDuplicateSubscribeConfigObserver 不可重复订阅配置观察者
     * @return 结果
     */
    boolean registerPropertyObserver(Device device, Map<String, List<String>> unmodifiableMap,
            DevicePropertyObserver noDuplicateSubscribeConfigObserver);

    /**
     * 取消设备属性订阅
     *
     * @param device 设备对象
     * @param unmodifiableMap 不可修改的属性映射
     * @param noDuplicateSubscribeConfigObserver 不可重复订阅配置观察者
     * @return 结果
     */
    boolean unregisterPropertyObserver(Device device, Map<String, List<String>> unmodifiableMap,
            DevicePropertyObserver noDuplicateSubscribeConfigObserver);

    /**
     * 构建查询StringBuffer
     *
     * @param deviceProductId 设备产品ID
     * @return 查询StringBuffer
     */
    StringBuffer buildQueryBuffer(String deviceProductId);

    /**
     * 是否支持跨平台
     *
     * @return 如果支持跨平台，则返回true，否则返回false
     */
    boolean isCrossPlatformEnabled();

    /**
     * 支持的连接类型
     *
     * @return 连接类型列表
     */
    List<ConnectType> getConnectTypes();

    /**
     * 编码参数值
     *
     * @param makeVersion 待编码的值
     * @return 编码后的值
     */
    String encodeValue(String makeVersion);

    /**
     * 从设备信息对象中获取设备ID
     *
     * @param deviceInfo 设备信息对象
     * @return 设备ID
     */
    String getDeviceIdFromInfo(DeviceInfo deviceInfo);

    /**
     * 获取设备信息标志
     *
     * @param deviceInfo 设备信息
     * @return 设备标志
     */
    int getDeviceInfoFlags(DeviceInfo deviceInfo);

    /**
     * 获取设备的名字
     *
     * @param device 设备
     * @return 设备名
     */
    String getDeviceName(Device device);

    /**
     * 获取设备的productId
     *
     * @param device 设备
     * @return 设备的productId
     */
    String getDeviceProductId(Device device);

    /**
     * 获取设备的typeName
     *
     * @param typeName 类型名称
     * @return 设备的typeName
     */
    String getDeviceTypeName(String typeName);

    /**
     * Matter是否可用（本版本是否支持Matter）
     */
    boolean isMatterSupported();

    /**
     * Matter配网是否已开启
     */
    boolean isMatterEnabled();

    /**
     * 支持的配网方式
     */
    List<ConnectType> getSupportConnectTypes();

    /**
     * Matter设备的配网方式
     */
    List<ConnectType> getMatterConnectTypes();

    /**
     * 解析Matter二维码或手动配对码
     *
     * @return 解析出的配对信息，不是Matter码时为null
     */
    String parseMatterPayload(String qrCode);

    /**
     * 解析Matter码，得到其中的设备信息
     */
    String parseMatterCode(String rawResult);

    /**
     * Matter码中的设备信息，用于展示
     */
    StringBuffer getMatterCodeInfo(String matterCode);

    /**
     * 发现的设备的跨平台设备id
     */
    String getCrossPlatformDeviceId(DeviceInfo deviceInfo);

    /**
     * 设备的Matter设备id
     */
    String getMatterDeviceId(Device device);

    /**
     * 设备的跨平台设备id
     */
    String getDeviceCrossPlatformId(Device device);

    /**
     * 取消订阅设备属性
     */
    boolean unSubscribeProperty(Device device, Map<String, List<String>> svcIdPropertyIds,
            DevicePropertyObserver observer);
}
