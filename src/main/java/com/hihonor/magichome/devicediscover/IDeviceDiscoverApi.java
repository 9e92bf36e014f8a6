/*
 * Declares the device discovery contract: init and release bracket use, scans start in general,
 * QR-code and listener forms and stop through stopDiscover, and results are observed through a
 * LiveData status, a Flowable of found devices keyed by string, and status listeners that are
 * removed by reference.
 */
package com.hihonor.magichome.devicediscover;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.devicemanager.viewmodels.NewMeshDevice;

import io.reactivex.rxjava3.core.Flowable;

import java.util.HashMap;

/**
 * 设备扫描的api
 */
public interface IDeviceDiscoverApi {

    /**
     * Exposes discovery status as observable LiveData, alongside the plain isDiscovering query.
     */
    MutableLiveData<Boolean> getDiscoverStatus();

    /**
     * 获取发现设备的Map数据流
     */
    Flowable<HashMap<String,NewMeshDevice>> getDeviceMapFlowable();

    /**
     * 是否已经启动Discover
     */
    boolean isDiscovering();

    /**
     * Reports whether the discovery service is bound, which is separate from whether a scan is
     * running.
     */
    boolean isServiceBound();

    /**
     * 移除发现状态监听器
     */
    void removeStatusListener(IDeviceDiscoverStatusListenerOutside outside);

    /**
     * 停止DiscoverService所有discover扫描
     */
    void stopDiscover();

    /**
     * 初始化服务
     */
    void init();

    /**
     * 释放资源
     */
    void release();

    /**
     * 启动设备发现搜索
     */
    void startDiscover(DeviceDiscoverParams params, IDeviceDiscoverStatusListenerOutside dateListener);

    /**
     * 专门用于扫描二维码的场景
     */
    void startDiscoverForQrCode(DeviceDiscoverParams deviceDiscoverParams,
                                IDeviceDiscoverStatusListenerOutside dateListener);

    void startDiscoverWithListener(DeviceDiscoverParams params,
                                   IDeviceDiscoverStatusListenerOutside deviceDiscoverStatusListenerOutside);
    void setDiscoverEnabled(boolean isEnable);
}
