/*
 * Caches the parsed device-info model of the currently connected HiLink device in a lazily created
 * singleton. update() fetches the raw info string from ProxyCommonUtil, and DeviceInfoBuilder
 * turns it into a model. The getters only read that cache, so they return null or an empty product
 * id until update() has run and found data.
 */
package com.hihonor.comp.link.entity.device;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class CurrentConnectDeviceParameters {
    private DeviceInfoEntityModel mConnectedDevice;

    public static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance() call, so the instance is created
         * lazily and only once.
         */
        private static final CurrentConnectDeviceParameters INSTANCE = new CurrentConnectDeviceParameters();

        private SingletonHolder() {
        }
    }

    public static CurrentConnectDeviceParameters getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DeviceInfoEntityModel loadConnectedDevice() {
        return makeResponseEntity(ProxyCommonUtil.getCurrentHiLinkDeviceInfo());
    }

    /**
     * Returns null when the string is null or empty, or when the builder produces anything other
     * than a DeviceInfoEntityModel.
     */
    private DeviceInfoEntityModel makeResponseEntity(String response) {
        if (!TextUtils.isEmpty(response)) {
            BaseEntityModel entityModel = new DeviceInfoBuilder().makeResponseEntity(response);
            if (entityModel instanceof DeviceInfoEntityModel) {
                return (DeviceInfoEntityModel) entityModel;
            }
        }
        return null;
    }

    public DeviceInfoEntityModel getConnectedDevice() {
        return this.mConnectedDevice;
    }

    public void update() {
        // Replaces the cache on every call, and it becomes null when the proxy has no usable info.
        this.mConnectedDevice = loadConnectedDevice();
    }

    public Entity.EquipmentType getDeviceType() {
        if (this.mConnectedDevice == null) {
            return null;
        }
        if (TextUtils.isEmpty(this.mConnectedDevice.getSmartDevProdId())) {
            return null;
        }
        return null;
    }

    /**
     * Returns "" when nothing is cached; otherwise returns the model's product id, which itself
     * may be null.
     */
    public String getProductId() {
        if (this.mConnectedDevice == null) {
            return "";
        }
        return this.mConnectedDevice.getSmartDevProdId();
    }
}
