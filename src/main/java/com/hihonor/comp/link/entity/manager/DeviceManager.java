/*
 * Process-wide holder for the current device id and a login flag, created lazily through
 * double-checked locking on a volatile field. setHiLinkDeviceId and clearHiLinkDeviceId keep the
 * in-memory id and DeviceParameters in step, while setDeviceId changes only the field.
 * getRouterDeviceInfo parses the device info string held by DeviceParameters.
 */
package com.hihonor.comp.link.entity.manager;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.DeviceParameters;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * 设备的管理类
 */
public class DeviceManager
{
    /**
     * TAG
     */
    private static final String TAG = "DeviceManager";

    private static volatile DeviceManager sDeviceManager = null;

    private static final Object LOCK = new Object();

    private boolean isLastTimeLogin;

    private String mDeviceId;

    private DeviceManager() {
        // private
    }

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static DeviceManager getInstance() {
        // The outer check skips locking once the instance exists. The second check under LOCK
        // stops two threads that both saw null from creating two instances, and volatile makes the
        // fully built object visible to other threads.
        if(sDeviceManager == null)
        {
            synchronized(LOCK)
            {
                if(sDeviceManager == null)
                {
                    sDeviceManager = new DeviceManager();
                }
            }
        }

        return sDeviceManager;
    }

    public void clearHiLinkDeviceId() {
        DeviceParameters.setHiLnkDeviceId("");
        mDeviceId = "";
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * hilink时去的是其它合作伙伴的id
     */
    public String getHiLinkDeviceId() {
        // Returns the same field as getDeviceId; no separate id is kept for this case.
        return getDeviceId();
    }

    /**
     * 通过productId获取设备图片
     *
     * @param productId 产品ID
     * @return 设备引导图片
     */
    public String getIconByProductId(String productId) {
        LogUtil.debug(TAG, "getIconByProductId() enter -- productId = ", productId);
        // Logs the productId and returns an empty string for every input.
        return "";
    }

    /**
     * 获取设备是否已经登录
     */
    public boolean isLastTimeLogin() {
        return isLastTimeLogin;
    }

    /**
     * 设置设备id
     */
    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * hilink时其它合作伙伴model时设置id
     */
    public void setHiLinkDeviceId(String hiLnkDeviceId) {
        setDeviceId(hiLnkDeviceId);
        DeviceParameters.setHiLnkDeviceId(hiLnkDeviceId);
    }

    /**
     * 设置当前设备是否已经登录
     *
     * @param isLastTimeLogin true标记当前是登录状态
     */
    public void setLastTimeLogin(boolean isLastTimeLogin) {
        this.isLastTimeLogin = isLastTimeLogin;
    }

    /**
     * Builds a new model from the stored string on every call, with no caching. Returns null when
     * the string is empty or the builder yields some other model type.
     */
    public DeviceInfoEntityModel getRouterDeviceInfo() {
        String deviceInfo = DeviceParameters.getDeviceInfo();
        if (TextUtils.isEmpty(deviceInfo)) {
            return null;
        }
        DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder();
        BaseEntityModel entityModel = deviceInfoBuilder.makeResponseEntity(deviceInfo);
        if (entityModel instanceof DeviceInfoEntityModel) {
            return (DeviceInfoEntityModel)entityModel;
        } else {
            return null;
        }
    }
}
