/*
 * Keeps one process-wide bound device and an optional device list, and turns a device-info
 * response into that bound device. bindDevice parses the response and drops it unless its device
 * id matches the one from DeviceParameterProvider. It caches the model under "device-info", keeps
 * the friendly name already held by the bound device, and passes the device to deviceBind.
 * deviceBind picks a direct HTTP address or the remote domain path, based on the local flag. It
 * then pushes the auth header, serial number and address to HomeDeviceUtil through bind, and
 * records mBindDevice. Static setters flip local or remote mode through DeviceParameters.
 */
package com.hihonor.comp.link.entity.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.DeviceParameters;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.DomainUtil;
import com.hihonor.comp.common.lib.utils.SharedPreferencesUtil;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.cache.RemoteCache;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.HomeDeviceUtil;
import com.hihonor.comp.link.entity.utils.RestfulUtils;

import java.util.List;

/**
 * 设备管理类，保存设备信息
 */
public class HomeDeviceManager {
    private static final String TAG = HomeDeviceManager.class.getSimpleName();

    /**
     * 单例实例
     */
    private static volatile HomeDeviceManager sSingleInstance = null;

    /**
     * 是否为局域网
     */
    private static boolean sIsShouldBeLocalIp = true;

    public static final String HTTP = "http";

    public static final String HTTPS = "https";

    private static final String ROUTER_OLD = "00E0FC";

    /**
     * Compared exactly and case-sensitively against the bound device's manufacturer OUI in
     * isNewHonorDevice.
     */
    private static final String ROUTER_NEW = "A06974";

    /**
     * Guards only the first creation in getInstance; setDeviceisLogined locks the instance
     * instead.
     */
    private static final Object LOCK = new Object();

    /**
     * 当前设备列表
     */
    private List<Device> mDevices;

    /**
     * 当前绑定设备
     */
    private Device mBindDevice;

    /**
     * Private, so instances come only from getInstance.
     */
    private HomeDeviceManager(@NonNull Context context) {
    }

    /**
     * 设置鉴权信息并更新设备序列号与访问地址
     *
     * @param deviceSn 设备序列号
     * @param host 访问地址
     */
    public final void bind(String deviceSn, String host) {
        // Without a remote cache there is no auth header, so neither the auth nor the serial
        // number and host are updated.
        if (RemoteCache.getCache() == null) {
            LogUtil.info(TAG, "bind:getCache() == null");
            return;
        }
        String auth = RemoteCache.getCache().getAuthHead();
        LogUtil.debug(TAG, "getAuthHead()=", CommonLibUtil.setTokenHint(auth));
        // The auth header is stored before the serial number and host are updated.
        HomeDeviceUtil.setAuth(auth);
        HomeDeviceUtil.updateInfo(deviceSn, host);
    }

    /**
     * 绑定设备
     */
    public void bindDevice(String response) {
        DeviceInfoBuilder liveBuilder = new DeviceInfoBuilder();
        BaseEntityModel baseEntityModel = liveBuilder.makeResponseEntity(response);
        DeviceInfoEntityModel deviceInfoEntityModel;
        if (baseEntityModel instanceof DeviceInfoEntityModel) {
            deviceInfoEntityModel = (DeviceInfoEntityModel) baseEntityModel;
            // A response with no smart-device section is dropped whole: nothing is cached and the
            // bound device is left unchanged.
            if (deviceInfoEntityModel.getSmartDevInfo() == null) {
                return;
            }
            // TextUtils.equals treats two nulls as equal, so the check fails only when the ids
            // differ or exactly one of them is null. Info for another device therefore returns
            // before caching.
            boolean isSameBle =
                TextUtils.equals(deviceInfoEntityModel.getSmartDevInfo().getDevId(),
                    DeviceParameterProvider.getInstance().getDeviceId());
            if (!isSameBle) {
                return;
            }
            // Stored under the key that getCapacity reads first.
            MCCache.setModelData("device-info", deviceInfoEntityModel);
        } else {
            // A response that does not parse still rebinds the current device, or a new one, but
            // attaches no new info.
            deviceInfoEntityModel = null;
        }
        Device device = HomeDeviceManager.getInstance().getBindDevice();
        if (device != null) {
            DeviceInfoEntityModel deviceInfo = device.getDeviceInfo();
            if (deviceInfo == null || deviceInfoEntityModel == null) {
                LogUtil.info(TAG, "updateDeviceInfoAndUi()  friendlyName not update ");
            } else {
                // The friendly name from the already-bound device overwrites whatever name the new
                // response carried.
                deviceInfoEntityModel.setFriendlyName(deviceInfo.getFriendlyName());
            }
        } else {
            LogUtil.info(TAG, "updateDeviceInfoAndUi()  bindDevice = null ");
            // Nothing is bound yet, so a device is created on the IP from RestfulUtils.
            device = new Device(RestfulUtils.getIp(), false);
        }
        // Info, capability and second capability all come from the same parsed model, so they stay
        // consistent with each other.
        if (deviceInfoEntityModel != null) {
            device.setDeviceInfo(deviceInfoEntityModel);
            device.setDeviceCapability(deviceInfoEntityModel.getCapFromDevice());
            device.setDeviceSecondCapability(deviceInfoEntityModel.getWlanModelFromDevice());
        }
        // Runs even without new info, because deviceBind rebuilds the access address and sends the
        // auth again.
        HomeDeviceManager.getInstance().deviceBind(device);
    }

    /**
     * Prefers the capability in the cached device-info model. It falls back to
     * CommonUtil.getBindDeviceCapability() when the cache is empty, holds another type, or has no
     * capability.
     */
    public static GlobalModuleSwitchIoEntityModel getCapacity() {
        BaseEntityModel baseEntityModel = MCCache.getModelData("device-info");
        GlobalModuleSwitchIoEntityModel cap = null;
        if (baseEntityModel instanceof DeviceInfoEntityModel) {
            cap = ((DeviceInfoEntityModel) baseEntityModel).getCapFromDevice();
        }
        if (cap == null) {
            cap = CommonUtil.getBindDeviceCapability();
        }
        return cap;
    }

    /**
     * 获取单例实例
     *
     * @return HomeDeviceManager
     */
    public static HomeDeviceManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check stops two racing threads from each creating one.
        if (sSingleInstance == null) {
            synchronized (LOCK) {
                if (sSingleInstance == null) {
                    sSingleInstance = new HomeDeviceManager(App.getAppContext());
                }
            }
        }
        return sSingleInstance;
    }

    /**
     * 清空设备
     */
    public void clearDevices() {
        LogUtil.debug(TAG, "clearDevices()");
        // Empties the list in place, so a caller holding the reference from getDeviceList sees it
        // cleared; a null list stays null.
        if (mDevices != null) {
            mDevices.clear();
        }
    }

    /**
     * 选中当前设备
     *
     * @param device 连接的设备信息
     */
    public void deviceBind(Device device) {
        if (device == null) {
            LogUtil.info(TAG, "deviceBind null");
            return;
        }
        boolean bLocal = isbLocal();
        LogUtil.info(TAG, "deviceBind isLocal", bLocal);
        String localDomainUrl;
        if (bLocal) {
            localDomainUrl = HTTP + "://" + device.getIp();
        } else {
            localDomainUrl = DomainUtil.getDomain("domain_home_hicliud") + "/HomeCloud/ForApp";
        }
        bind(device.getSerialNumber(), localDomainUrl);
        // Set after bind, so the device is recorded as bound even when bind returned early for
        // lack of a remote cache.
        mBindDevice = device;
    }

    /**
     * 获取当前绑定设备
     *
     * @return 绑定的设备
     */
    public Device getBindDevice() {
        LogUtil.debug(TAG, "getBindDevice()", (mBindDevice == null));
        return mBindDevice;
    }

    /**
     * 获取当前绑定设备的DeviceInfoEntityModel
     *
     * @return 绑定的设备的DeviceInfoEntityModel
     */
    public DeviceInfoEntityModel getBindDeviceInfo() {
        DeviceInfoEntityModel deviceInfo = null;
        // In-memory info from the bound device wins over any stored copy.
        if (mBindDevice != null) {
            deviceInfo = mBindDevice.getDeviceInfo();
        }
        // Only when nothing is bound, or the bound device has no info, is the copy stored in
        // shared preferences under DeviceManager's device id parsed. A missing entry defaults to
        // an empty string.
        if (deviceInfo == null) {
            String deviceInfoString =
                    SharedPreferencesUtil.getStringSharedPre(DeviceManager.getInstance().getHiLinkDeviceId(), "", true);
            DeviceInfoBuilder builder = new DeviceInfoBuilder();
            BaseEntityModel baseEntityModel = builder.makeResponseEntity(deviceInfoString);
            // If parsing fails, the result stays null.
            if (baseEntityModel instanceof DeviceInfoEntityModel) {
                LogUtil.info(TAG, "getCapacity SharedPreferences");
                deviceInfo = ((DeviceInfoEntityModel) baseEntityModel);
            }
        }
        return deviceInfo;
    }

    public List<Device> getDeviceList() {
        // Returns the stored reference itself, which is null until setDeviceList is called.
        return mDevices;
    }

    public static boolean isLocalDevice() {
        return isbLocal();
    }

    /**
     * 设备是否是新供货商设备
     *
     * @return true/false
     */
    public boolean isNewHonorDevice() {
        // Goes through getBindDeviceInfo, so the stored preferences copy is checked when nothing
        // is bound.
        DeviceInfoEntityModel deviceInfoEntityModel = getBindDeviceInfo();
        if (deviceInfoEntityModel == null) {
            return false;
        }
        String manufacturerOui = deviceInfoEntityModel.getManufacturerOui();
        if (TextUtils.isEmpty(manufacturerOui)) {
            return false;
        }
        // Only an exact match gives true; any other value, or a null or empty OUI, gives false.
        if (manufacturerOui.equals(HomeDeviceManager.ROUTER_NEW)) {
            return true;
        }
        return false;
    }

    /**
     * 是否应使用本地IP
     *
     * @return true/false
     */
    public static boolean isShouldBeLocalIp() {
        // A stored flag that starts as true and changes only through setShouldBeLocalIp.
        return sIsShouldBeLocalIp;
    }

    /**
     * 是否是本地
     *
     * @return true/false
     */
    public static boolean isbLocal() {
        // Reads the mode from DeviceParameterProvider, while setLocal, switchToLocal and
        // switchToRemote write through DeviceParameters.
        return DeviceParameterProvider.getInstance().isLocalDevice();
    }

    /**
     * 删除绑定的设备
     */
    public void removeBindDevice() {
        LogUtil.debug(TAG, "removeBindDevice()", (mBindDevice != null));
        if (mBindDevice != null) {
            mBindDevice = null;
        }
    }

    /**
     * 设置设备列表
     *
     * @param devices 设备列表
     */
    public void setDeviceList(List<Device> devices) {
        LogUtil.debug(TAG, "setDeviceList()");
        // Keeps the caller's list reference, so clearDevices later empties that same list.
        mDevices = devices;
    }

    /**
     * 相同的两个设备才进行更改
     */
    public synchronized void setDeviceisLogined(Device iDevice) {
        // Ignored when no device is bound.
        if (mBindDevice == null) {
            return;
        }
        LogUtil.debug(TAG, "---setDeviceisLogined--device---", iDevice);
        // A null device marks the bound device as not logged in.
        if (iDevice == null) {
            mBindDevice.setHasLogin(false);
            return;
        }
        if (mBindDevice.getSerialNumber() == null) {
            return;
        }
        // Login is set only when the serial numbers match exactly; a mismatch leaves the current
        // flag as it was.
        if (mBindDevice.getSerialNumber().equals(iDevice.getSerialNumber())) {
            mBindDevice.setHasLogin(true);
        }
    }

    /**
     * 设置是否是本地设备
     *
     * @param isLocal 是否是本地
     */
    public static void setLocal(boolean isLocal) {
        // Same effect as switchToLocal when true and switchToRemote when false.
        DeviceParameters.setLocalDevice(isLocal);
    }

    /**
     * 设置是否是本地IP
     *
     * @param shouldBeLocalIp 是否是本地
     */
    public static void setShouldBeLocalIp(boolean shouldBeLocalIp) {
        sIsShouldBeLocalIp = shouldBeLocalIp;
        LogUtil.debug(TAG, "--shouldBeLocalIP--", shouldBeLocalIp);
    }

    /**
     * 切换到本地
     */
    public static void switchToLocal() {
        DeviceParameters.setLocalDevice(true);
    }

    /**
     * 切换到远程
     */
    public static void switchToRemote() {
        DeviceParameters.setLocalDevice(false);
    }
}
