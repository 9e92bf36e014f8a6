/*
 * Keeps the currently selected HiLink device entity in a singleton. When no entity is held, it
 * keeps a device type supplied by a page instead. Each setter clears both pieces of state first,
 * so only one source is active. setDeviceEntity fills in missing product id and MAC for devices
 * that are not registered routers, then publishes the home-device flag to DeviceParameters and the
 * device id to DeviceManager. Registration follows the id rules in DeviceType, and a registered
 * device counts as local only when its id matches the current gateway id.
 */
package com.hihonor.comp.link.entity.device;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.DeviceParameters;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.model.cloud.DeviceInfoEntity;
import com.hihonor.comp.link.entity.model.cloud.HilinkDeviceEntity;

public class DeviceParameterProvider {
    private static final String TAG = "DeviceParameterProvider";
    private HilinkDeviceEntity mDeviceEntity;
    private Entity.EquipmentType mDeviceTypeBaseOnPage;

    public static class SingletonHolder {
        private static final DeviceParameterProvider INSTANCE = new DeviceParameterProvider();

        private SingletonHolder() {
        }
    }

    private DeviceParameterProvider() {
    }

    public static DeviceParameterProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Compares the device id with the literal "outdoor_cpe"; with no entity the id is "", so this
     * is false.
     */
    private boolean isOutdoorCpe() {
        return "outdoor_cpe".equals(getDeviceId());
    }

    public void setDeviceEntity(HilinkDeviceEntity deviceEntity) {
        LogUtil.info(TAG, "setDeviceEntity");
        // Clearing first drops any page-supplied type, so getDeviceType below reflects only the
        // new entity.
        clear();
        this.mDeviceEntity = deviceEntity;
        // Must run before the home flag is computed, because it may attach an empty
        // DeviceInfoEntity, and any attached info makes getDeviceType return HOME.
        complementDeviceInfo();
        DeviceParameters.setHomeDevice(getDeviceType() == Entity.EquipmentType.HOME);
        DeviceManager.getInstance().setDeviceId(getDeviceId());
    }

    public void setDeviceEntity(String deviceId) {
        // If parsing yields null, the state stays cleared, the home flag becomes false and
        // DeviceManager receives "".
        setDeviceEntity(FastJsonUtils.parseObject(ProxyCommonUtil.getHiLinkDevice(deviceId), HilinkDeviceEntity.class));
    }

    private void complementDeviceInfo() {
        // Skips registered routers and outdoor CPE. The registration check reads the product id
        // through isHistoryMbb before this method can fill it in.
        if (this.mDeviceEntity != null && !isRouterRegister() && !isOutdoorCpe()) {
            CurrentConnectDeviceParameters.getInstance().update();
            DeviceInfoEntityModel deviceInfoEntity = CurrentConnectDeviceParameters.getInstance().getConnectedDevice();
            DeviceInfoEntity model = this.mDeviceEntity.getDeviceInfo();
            if (model == null) {
                model = new DeviceInfoEntity();
                this.mDeviceEntity.setDeviceInfo(model);
            }
            // The connected device's product id is copied only when the entity has none of its
            // own.
            if (TextUtils.isEmpty(getProductId()) && deviceInfoEntity != null) {
                model.setProdId(deviceInfoEntity.getSmartDevProdId());
            }
            // The MAC is always overwritten with the home MBB MAC, even when one was already
            // present.
            model.setMac(CommonLibUtils.getHomeMbbMacAddress());
        }
    }

    public void clear() {
        this.mDeviceEntity = null;
        this.mDeviceTypeBaseOnPage = null;
    }

    public HilinkDeviceEntity getDeviceEntity() {
        return this.mDeviceEntity;
    }

    public Device getDevice() {
        if (this.mDeviceEntity != null) {
            return this.mDeviceEntity.getDevice();
        }
        return null;
    }

    public String getCurrentRoom() {
        HilinkDeviceEntity hilinkDeviceEntity = this.mDeviceEntity;
        if (hilinkDeviceEntity == null) {
            return "";
        }
        return hilinkDeviceEntity.getRoomName();
    }

    public void setCurrentRoom(String roomName) {
        HilinkDeviceEntity hilinkDeviceEntity = this.mDeviceEntity;
        if (hilinkDeviceEntity != null) {
            hilinkDeviceEntity.setRoomName(roomName);
        }
    }

    public String getDeviceId() {
        return getDeviceEntity() == null ? "" : getDeviceEntity().getDeviceId();
    }

    public boolean isDeviceLogin() {
        // Non-local devices are treated as logged in; only local devices consult the stored HiLink
        // login state.
        if (!isLocalDevice()) {
            return true;
        }
        return DataBaseApi.getHilinkLoginState();
    }

    public void setDeviceName(String devName) {
        HilinkDeviceEntity hilinkDeviceEntity = this.mDeviceEntity;
        if (hilinkDeviceEntity != null) {
            hilinkDeviceEntity.setDevName(devName);
        }
    }

    /**
     * Any entity that carries device info is reported as HOME. The page-supplied type is used only
     * when there is no entity or no info.
     */
    public Entity.EquipmentType getDeviceType() {
        if (this.mDeviceEntity == null) {
            return this.mDeviceTypeBaseOnPage;
        }
        if (this.mDeviceEntity.getDeviceInfo() == null) {
            return this.mDeviceTypeBaseOnPage;
        }
        return Entity.EquipmentType.HOME;
    }

    public void setDeviceTypeBaseOnPage(Entity.EquipmentType deviceType) {
        LogUtil.info(TAG, "setDeviceTypeBaseOnPage");
        // Also discards the current entity, so getDeviceType returns the page type from now on.
        clear();
        this.mDeviceTypeBaseOnPage = deviceType;
        DeviceParameters.setHomeDevice(getDeviceType() == Entity.EquipmentType.HOME);
    }

    public String getProductId() {
        HilinkDeviceEntity device = getDeviceEntity();
        if (device == null) {
            return "";
        }
        DeviceInfoEntity deviceInfoEntity = device.getDeviceInfo();
        if (deviceInfoEntity == null) {
            return "";
        }
        return deviceInfoEntity.getProdId();
    }

    public String getCurrentConnectedDeviceId() {
        return ProxyCommonUtil.getCurrentGatewayId();
    }

    public boolean isLocalDevice() {
        // Unregistered devices count as local. A registered one is local only when its id matches
        // the current gateway id, for example when both are the same registered id.
        if (!isRouterRegister()) {
            return true;
        }
        return TextUtils.equals(getDeviceId(), getCurrentConnectedDeviceId());
    }

    public boolean isHistoryMbb() {
        return CommonLibUtils.isHistoryMbb(getProductId());
    }

    public boolean isRouterRegister() {
        // No entity, outdoor CPE, and history MBB products are never treated as registered
        // routers.
        if (this.mDeviceEntity == null || isOutdoorCpe() || isHistoryMbb()) {
            return false;
        }
        return DeviceType.isRegisteredDeviceId(this.mDeviceEntity.getDeviceId());
    }
}
