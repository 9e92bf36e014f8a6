package com.hihonor.magichome.app_api.widget;

import android.content.Context;

import com.melmerix.aroute_extension.service.IService;

/**
 * @Description Home桌面Widget提供服务的接口
 */
public interface IWidgetService extends IService {

    /**
     * @note 表示全局信息初始化相关的配置
     */
    void initForWidgetProcess(Context context);
    /**
     * @note 表示刷新Widget全局配置的电量信息
     */
    @Deprecated
    void startRefreshBattery();

    /**
     * @note 表示刷新Widget全局配置的电量信息
     */
    void startRefreshBattery(String deviceId);

    /**
     * @note 表示刷新桌面耳机状态
     */
    void refreshEarphoneStatus(String deviceId);

    /**
     * @note 表示刷新桌面该耳机的状态信息
     */
    void refreshEarphoneStatus(String deviceId, boolean isConnected);

    /**
     * @note 刷新耳机名字
     */
    void refreshEarphoneName(String deviceId, String oldName);

    /**
     * @note 刷新单个设备的在线，离线状态信息
     */
    void refreshMiddleDeviceStatus(String nodeId, String connectStatus, boolean isAdd);

    /**
     * @note 控制设备开关
     */
    void controlDeviceSwitch(Context context, String deviceSn, Boolean isOpen);


    /**
     * @note 表示刷新桌面Card
     */
    void refreshMiddleDeviceRoom(String nodeId, String roomName);

    /**
     * @note 添加到家庭名字队列
     */
    void addWidgetFamilyHeadList(String headUrl, String familyName);

    /**
     * @note 从家庭名字队列移除
     */
    void removeWidgetFamilyHeadList(String headUrl);
}
