/*
 * Wraps a bound device-manager service behind plain Java calls that validate input and turn binder
 * failures into DeviceMangerException. The constructor builds a ServiceProxy that turns the raw
 * IBinder into the IDeviceManagerService interface. connect, disconnect and hasConnected pass
 * through to that proxy. Every remote method first checks hasConnected and then forwards to
 * proxy.remote(), so connect must have succeeded before any of them is used. A static check of the
 * installed companion package's versionName decides whether the feature is offered at all.
 */
package com.hihonor.devicemanager.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.devicemanager.device.ServiceProxy;
import com.hihonor.devicemanager.exception.DeviceMangerException;
import com.hihonor.devicemanager.profileinfo.DeviceInfo;
import com.hihonor.devicemanager.service.IDeviceManagerService;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;

import java.util.List;

/**
 * Provides interfaces for operating DeviceManager.
 * \~chinese
 * 提供操作设备管理的接口封装。
 */
public class DeviceManagerProxy {
    private static final String TAG = "DMProxy";

    /**
     * Identifier handed to ServiceProxy to locate the service this class binds to.
     */
    private static final String DEVICE_MANAGER_SERVICE = "com.hihonor.devicemanager.LOCAL_DEVICE_MANAGER_SERVICE";

    /**
     * Package whose installed versionName gates isDeviceManagerSupported; nothing else here reads
     * it.
     */
    private static final String DEVICEMANAGER_PACKAGE_NAME = "com.hihonor.iconnect";

    /**
     * Lowest versionName that counts as supported, compared as a plain string rather than parsed
     * into numbers.
     */
    private static final String minDMSupportName = "11.1.0.050";

    /**
     * Kept so the subscribe and unsubscribe calls can send the caller's own package name to the
     * service.
     */
    private final Context context;

    /**
     * Owns the binding; every remote call goes through proxy.remote(), which is only used after
     * hasConnected returns true.
     */
    private final ServiceProxy<IDeviceManagerService> proxy;

    private final String pkgName;

    /**
     * 连接提供者服务主进程，获取数据
     *
     * @param context context
     */
    public DeviceManagerProxy(Context context) {
        // The anonymous subclass only supplies the binder-to-interface conversion; binding itself
        // is left to ServiceProxy.
        this.proxy = new ServiceProxy<IDeviceManagerService>(context, DEVICE_MANAGER_SERVICE) {
            @Override
            public IDeviceManagerService asInterface(IBinder binder) {
                // The standard AIDL Stub.asInterface turns the raw binder into a typed
                // IDeviceManagerService handle.
                return IDeviceManagerService.Stub.asInterface(binder);
            }
        };
        this.context = context;
        // Recorded at construction, but the subscribe methods read context.getPackageName() again
        // instead of this field.
        this.pkgName = context.getPackageName();
        DMLog.i(TAG, "DeviceManagerProxy");
    }

    /**
     * 是否支持用户进行跨设备业务
     *
     * @param context context
     * @return 是否支持 true代表 支持，false代表不支持
     */
    public static boolean isDeviceManagerSupported(Context context) {
        // Starts false, so any path that does not reach the comparison reports the feature as
        // unsupported.
        boolean enable = false;
        // Empty default so a missing package still gives a comparable string; "" compares below
        // any non-empty minimum, so the result is false.
        String iconnectVersion = "";

        PackageManager packageManager = context.getPackageManager();
        try {
            // A flags value of 0 asks only for the basic PackageInfo, which is enough to read
            // versionName.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    DEVICEMANAGER_PACKAGE_NAME, 0);
            iconnectVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged; the method then falls through with the empty
            // version and returns false.
            DMLog.e(TAG, "iconnect pkgName not found.");
        }
        if ((iconnectVersion.compareTo(minDMSupportName)) >= 0) {
            enable = true;
        }
        return enable;
    }

    /**
     * Obtains the information of a specified device.
     * \~chinese
     * 获取指定设备的信息。
     *
     * @param devId devId of the device
     *              <p>
     * \~chinese
     *              设备的devId。
     * @return DeviceInfo the information of the device
     * \~chinese
     * 设备信息。
     * @throws DeviceMangerException deviceMangerException
     * \~chinese
     * 连接异常。
     * @see DeviceInfo
     */
    public DeviceInfo getLocalDeviceInfo(String devId) throws DeviceMangerException {
        // The connection is checked before the argument, so an unbound proxy reports
        // SERVICE_NOT_CONNECT even when devId is also bad.
        if (!hasConnected()) {
            DMLog.e(TAG, "getLocalDeviceInfo remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "registerDeviceListChangeCallback remote is null");
        }
        // Rejects the id locally with INVALID_ARGUMENT, so an id that fails DataValidUtils never
        // reaches the service.
        if (!DataValidUtils.isLocalTrustedDevIdValid(devId)) {
            DMLog.e(TAG,"devId is invalid");
            throw new DeviceMangerException(DeviceManagerStatus.INVALID_ARGUMENT,
                    "devId is invalid");
        }
        try {
            // The service's result, including a null DeviceInfo, goes back to the caller
            // unchanged.
            return proxy.remote().getLocalDeviceInfo(devId);
        } catch (RemoteException e) {
            DMLog.e(TAG, "getLocalDeviceInfo remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "getLocalDeviceInfo RemoteException");
        }
    }

    /**
     * Obtains the information of all trusted devices.
     * \~chinese
     * 获取所有信任设备的信息。
     *
     * @return list DeviceInfo the information of the devices
     * \~chinese
     * 所有信任设备信息。
     * @throws DeviceMangerException deviceMangerException
     * \~chinese
     * 连接异常。
     * @see DeviceInfo
     */
    public List<DeviceInfo> getLocalDeviceInfoList() throws DeviceMangerException {
        // Unlike the single-device lookup, this call takes no argument, so only the connection is
        // checked.
        if (!hasConnected()) {
            DMLog.e(TAG, "getLocalDeviceInfo remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "registerDeviceListChangeCallback remote is null");
        }
        try {
            // The list comes straight from the service; this method neither filters it nor wraps
            // it.
            return proxy.remote().getLocalDeviceInfoList();
        } catch (RemoteException e) {
            DMLog.e(TAG, "getLocalDeviceInfoList remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "getLocalDeviceInfoList RemoteException");
        }
    }

    /**
     * Checks whether a specified device is trusted.
     * \~chinese
     * 判断是否是信任设备。
     *
     * @param devId devId of the device
     *              <p>
     * \~chinese
     *              设备的devId。
     * @return boolean true if the device is trusted
     * \~chinese
     * 如果设备是信任设备，则返回true。
     * @throws DeviceMangerException deviceMangerException
     * \~chinese
     * 连接异常。
     */
    public boolean isLocalTrustDevice(String devId) throws DeviceMangerException {
        if (!hasConnected()) {
            DMLog.e(TAG, "getLocalDeviceInfo remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "registerDeviceListChangeCallback remote is null");
        }
        // The same id check as getLocalDeviceInfo, so both calls accept and reject exactly the
        // same inputs.
        if (!DataValidUtils.isLocalTrustedDevIdValid(devId)) {
            DMLog.e(TAG,"devId is invalid");
            throw new DeviceMangerException(DeviceManagerStatus.INVALID_ARGUMENT,
                    "devId is invalid");
        }
        try {
            // A false result means the service answered "not trusted"; failures show up only as
            // the exception in the catch block.
            return proxy.remote().isLocalTrustDevice(devId);
        } catch (RemoteException e) {
            DMLog.e(TAG, "isLocalTrustDevice remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "isLocalTrustDevice RemoteException");
        }
    }

    /**
     * 注册监听本地信任设备列表变化。
     *
     * @param subscribePackageName 需要订阅的设备标识
     * @return 服务返回的状态
     */
    public DeviceManagerStatus registerDeviceListChangeEx(String subscribePackageName)
            throws DeviceMangerException {
        if (!hasConnected()) {
            DMLog.e(TAG, "subscribeDeviceListChangeEx remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "subscribeDeviceListChangeEx remote is null");
        }
        // The subscription target is run through the same validator used for device ids, so it
        // must meet the same rules.
        if (!DataValidUtils.isLocalTrustedDevIdValid(subscribePackageName)) {
            DMLog.e(TAG, "devId is invalid");
            throw new DeviceMangerException(DeviceManagerStatus.INVALID_ARGUMENT,
                    "devId is invalid");
        }
        try {
            // The second argument is this app's package name, read from the context at call time.
            return proxy.remote().subscribeDeviceListChangeEx(subscribePackageName, context.getPackageName());
        } catch (RemoteException e) {
            DMLog.e(TAG, "subscribeDeviceListChangeEx remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "subscribeDeviceListChangeEx remoteException");
        }
    }

    /**
     * 取消注册本地信任设备列表变化
     *
     * @param subscribePackageName 需要取消订阅的设备标识
     * @return 服务返回的状态
     */
    public DeviceManagerStatus unregisterDeviceListChangeEx(String subscribePackageName)
            throws DeviceMangerException {
        if (!hasConnected()) {
            DMLog.e(TAG, "unsubscribeDeviceListChangeEx remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "unsubscribeDeviceListChangeEx remote is null");
        }
        // The unsubscribe path applies the same checks as registerDeviceListChangeEx in the same
        // order, so a target that can be registered can also be unregistered.
        if (!DataValidUtils.isLocalTrustedDevIdValid(subscribePackageName)) {
            DMLog.e(TAG, "devId is invalid");
            throw new DeviceMangerException(DeviceManagerStatus.INVALID_ARGUMENT,
                    "devId is invalid");
        }
        try {
            // Both the target and the caller package must match what was sent on subscribe for the
            // service to pair the two calls.
            return proxy.remote().unsubscribeDeviceListChangeEx(subscribePackageName,
                    context.getPackageName());
        } catch (RemoteException e) {
            DMLog.e(TAG, "unsubscribeDeviceListChangeEx remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "unsubscribeDeviceListChangeEx RemoteException");
        }
    }

    /**
     * 添加本地设备的信息。
     *
     * @param deviceInfo the information of the device
     *
     * @throws DeviceMangerException deviceMangerException
     * \~chinese
     * 连接异常。
     */
    public DeviceManagerStatus addLocalDeviceInfo(DeviceInfo deviceInfo) throws DeviceMangerException {
        if (!hasConnected()) {
            DMLog.e(TAG, "addLocalDeviceInfo remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "registerDeviceListChangeCallback remote is null");
        }
        // Only the contained device id is validated; the other fields of deviceInfo go to the
        // service as given.
        if (!DataValidUtils.isLocalTrustedDevIdValid(deviceInfo.getDeviceId())) {
            DMLog.e(TAG,"devId is invalid");
            throw new DeviceMangerException(DeviceManagerStatus.INVALID_ARGUMENT,
                    "devId is invalid");
        }

        // Entries already marked as trusted by hichain are refused here, so this client path
        // cannot create that kind of trust.
        if (deviceInfo.isTrustedByHichain()) {
            DMLog.e(TAG,"can't set hichain trust through client");
            throw new DeviceMangerException(DeviceManagerStatus.INVALID_ARGUMENT,
                    "can't set hichain trust through client");
        }
        try {
            // The DeviceInfo is sent across the binder, and the service's status is returned
            // as-is.
            return proxy.remote().addLocalDeviceInfo(deviceInfo);
        } catch (RemoteException e) {
            DMLog.e(TAG, "addLocalDeviceInfo remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "addLocalDeviceInfo RemoteException");
        }
    }

    /**
     * 移除指定的设备信息。
     *
     * @param devId of the device
     *                  \~chinese
     *                  设备的标识。
     *
     * @throws DeviceMangerException deviceMangerException
     * \~chinese
     * 连接异常。
     */
    public DeviceManagerStatus removeLocalDeviceInfo(String devId) throws DeviceMangerException {
        if (!hasConnected()) {
            DMLog.e(TAG, "removeLocalDeviceInfo remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "registerDeviceListChangeCallback remote is null");
        }
        // Same id rule as addLocalDeviceInfo, so anything that could be added can also be named
        // for removal.
        if (!DataValidUtils.isLocalTrustedDevIdValid(devId)) {
            DMLog.e(TAG,"devId is invalid");
            throw new DeviceMangerException(DeviceManagerStatus.INVALID_ARGUMENT,
                    "devId is invalid");
        }
        try {
            // Removal success or failure is reported only through the returned status; nothing
            // here interprets it.
            return proxy.remote().removeLocalDeviceInfo(devId);
        } catch (RemoteException e) {
            DMLog.e(TAG, "removeLocalDeviceInfo remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "removeLocalDeviceInfo RemoteException");
        }
    }

    /**
     * Adds a trusted device.
     * \~chinese
     * 添加信任设备。
     *
     * @param pkgName package name passed to the service
     * @param deviceId devId of the device to be added
     *                   \~chinese
     *                   添加信任设备的标识。
     * @return DeviceManagerStatus status returned by the service
     * \~chinese
     * 服务返回的状态。
     * @throws DeviceMangerException deviceMangerException
     * \~chinese
     * 连接异常。
     */
    public DeviceManagerStatus addTrustDeviceInfo(String pkgName, String deviceId) throws DeviceMangerException {
        if (!hasConnected()) {
            DMLog.e(TAG, "getLocalDeviceInfo remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "registerDeviceListChangeCallback remote is null");
        }
        // Only deviceId is validated; pkgName goes to the service unchecked.
        if (!DataValidUtils.isLocalTrustedDevIdValid(deviceId)) {
            DMLog.e(TAG,"devId is invalid");
            throw new DeviceMangerException(DeviceManagerStatus.INVALID_ARGUMENT,
                    "devId is invalid");
        }
        try {
            // The caller chooses the package name, unlike the subscribe calls, which always send
            // this app's own name.
            return proxy.remote().addTrustDeviceInfo(pkgName, deviceId);
        } catch (RemoteException e) {
            DMLog.e(TAG, "addTrustDeviceInfo remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "addTrustDeviceInfo RemoteException");
        }
    }

    /**
     * Removes a trusted device.
     * \~chinese
     * 移除信任设备。
     *
     * @param devId devId of the device to be removed
     *                   \~chinese
     *                   需要移除的设备标识。
     *
     * @throws DeviceMangerException deviceMangerException
     * \~chinese
     * 连接异常。
     */
    public DeviceManagerStatus removeTrustDeviceInfo(String devId) throws DeviceMangerException {
        if (!hasConnected()) {
            DMLog.e(TAG, "getLocalDeviceInfo remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "registerDeviceListChangeCallback remote is null");
        }
        // Same id check as addTrustDeviceInfo.
        if (!DataValidUtils.isLocalTrustedDevIdValid(devId)) {
            DMLog.e(TAG,"devId is invalid");
            throw new DeviceMangerException(DeviceManagerStatus.INVALID_ARGUMENT,
                    "devId is invalid");
        }
        try {
            // Unlike addTrustDeviceInfo, removal sends no package name, only the device id.
            return proxy.remote().removeTrustDeviceInfo(devId);
        } catch (RemoteException e) {
            DMLog.e(TAG, "removeTrustDeviceInfo remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "removeTrustDeviceInfo RemoteException");
        }
    }

    /**
     * 服务状态。
     *
     * @return DeviceManagerStatus deviceMangerStatus
     * \~chinese
     * 服务状态。
     * @throws DeviceMangerException deviceMangerException
     * \~chinese
     * 连接异常。
     */
    public DeviceManagerStatus checkServiceUsable() throws DeviceMangerException {
        // A local hasConnected check only shows the binding exists; asking the service itself is
        // what reports whether it can serve requests.
        if (!hasConnected()) {
            DMLog.e(TAG, "checkServiceUsable remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "checkServiceUsable remote is null");
        }
        try {
            // The returned status is the service's own view, separate from the local connection
            // state checked just above.
            return proxy.remote().checkServiceUsable();
        } catch (RemoteException e) {
            DMLog.e(TAG, "checkServiceUsable RemoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "checkServiceUsable RemoteException");
        }
    }

    /**
     * 连接分布式相关服务。
     *
     * @return boolean 是否成功
     * \~chinese
     * 是否连接成功。
     */
    public boolean connect() {
        // Returns ServiceProxy's result directly; this class keeps no connection state of its own.
        return proxy.connect();
    }

    /**
     * 断开分布式相关服务。
     *
     * @return boolean 是否成功
     * \~chinese
     * 是否断开成功。
     */
    public boolean disconnect() {
        // After this returns, the remote methods throw SERVICE_NOT_CONNECT as soon as hasConnected
        // reports false.
        return proxy.disconnect();
    }
    /**
     * 获取服务是否连接。
     *
     * @return true  false
     * \~chinese
     * 是否连接。
     */
    public boolean hasConnected() {
        // Every remote method calls this as its guard before touching proxy.remote().
        return proxy.hasConnected();
    }

    /**
     * 获取dms的版本号。
     *
     * @return dms的版本号
     */
    public String getServiceVersion() throws DeviceMangerException {
        if (!hasConnected()) {
            DMLog.e(TAG, "getServiceVersion remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "getServiceVersion remote is null");
        }
        try {
            // Returns the service's version string, unlike isDeviceManagerSupported, which reads
            // the installed package's versionName.
            return proxy.remote().getServiceVersion();
        } catch (RemoteException e) {
            DMLog.e(TAG, "getServiceVersion remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "getServiceVersion remoteException");
        }
    }

    /**
     * 获取dms的versionCode。
     *
     * @return 返回dms的versionCode
     */
    public String getServiceVersionCode() throws DeviceMangerException {
        if (!hasConnected()) {
            DMLog.e(TAG, "getServiceVersionCode remote is null");
            throw new DeviceMangerException(DeviceManagerStatus.SERVICE_NOT_CONNECT,
                    "getServiceVersionCode remote is null");
        }
        try {
            // The version code comes back as a String, exactly as the service's interface returns
            // it.
            return proxy.remote().getServiceVersionCode();
        } catch (RemoteException e) {
            DMLog.e(TAG, "getServiceVersionCode remoteException");
            throw new DeviceMangerException(DeviceManagerStatus.REMOTE_EXCEPTION,
                    "getServiceVersionCode remoteException");
        }
    }
}
