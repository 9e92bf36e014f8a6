/*
 * Exposes the device manager service binder by forwarding every local and trusted device call to a
 * single LocalDeviceInfoManager and returning its results unchanged. start and stop lock on this
 * instance and share the hasStarted flag, so repeated starts initialise the manager only once and
 * a stop allows a later start to initialise it again. Version queries return fixed strings, and
 * the client death observer and app exit hooks do no work.
 */
package com.hihonor.devicemanager.service.stub;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.client.DeviceManagerStatus;
import com.hihonor.devicemanager.localdevice.LocalDeviceInfoManager;
import com.hihonor.devicemanager.profileinfo.DeviceInfo;
import com.hihonor.devicemanager.service.IDeviceManagerService;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 用来定义设备管理服务的具体实现
 */
public class LocalDeviceManagerServiceCore extends IDeviceManagerService.Stub {
    public static final String TAG = "LocalDevMngSvcCore";
    /**
     * Fixed version name reported by getServiceVersion; it pairs with the version code below.
     */
    private static final String SERVICE_VERSION = "1.0.001";
    private static final String SERVICE_VERSION_CODE = "1000001";
    private final LocalDeviceInfoManager localDeviceInfoManager;
    /**
     * Read and written only inside synchronized(this) blocks in start and stop, which keeps
     * concurrent starts from initialising the manager twice.
     */
    private boolean hasStarted = false;

    /**
     * 构造函数
     *
     * @param context 当前服务的context
     */
    public LocalDeviceManagerServiceCore(Context context) {
        DMLog.i(TAG, "DeviceManagerServiceCore create");
        this.localDeviceInfoManager = new LocalDeviceInfoManager(context);
    }

    /**
     * 启动方法
     */
    public void start() {
        synchronized (this) {
            if (!hasStarted) {
                DMLog.i(TAG, "DeviceManagerServiceCore start");
                // Each first start passes a fresh latch with a count of one to init; nothing in
                // this class waits on it.
                localDeviceInfoManager.init(new CountDownLatch(1));
                hasStarted = true;
            } else {
                DMLog.i(TAG, "DeviceManagerServiceCore hasStarted");
            }
        }
    }

    /**
     * 停止方法
     */
    public void stop() {
        synchronized (this) {
            // The manager is stopped even if start never ran, and clearing the flag lets the next
            // start call init again.
            localDeviceInfoManager.stop();
            hasStarted = false;
        }
    }

    /**
     * Check the availability of the current service
     *
     * @return always null
     */
    @Nullable
    @Override
    public DeviceManagerStatus checkServiceUsable() throws RemoteException {
        return null;
    }

    /**
     * 获取当前服务的版本号
     *
     * @return 服务版本号
     */
    @Override
    public String getServiceVersion() throws RemoteException {
        return SERVICE_VERSION;
    }

    /**
     * 获取当前服务的版本号对应的versionCode
     *
     * @return 服务版本号对应的versionCode
     */
    @Override
    public String getServiceVersionCode() throws RemoteException {
        return SERVICE_VERSION_CODE;
    }

    /**
     * 添加本机dev信息
     *
     * @param localDeviceInfo 添加到本机的dev信息
     * @return Return 结果
     */
    @Override
    public DeviceManagerStatus addLocalDeviceInfo(DeviceInfo localDeviceInfo) throws RemoteException {
        // None of the delegating methods checks hasStarted, so they reach the manager whether or
        // not start has run.
        return localDeviceInfoManager.addLocalDeviceInfo(localDeviceInfo);
    }

    /**
     * 添加可信设备devId
     *
     * @param trustedDevId        可信设备的devId
     * @param trustedStorageToken 可信设备的trustedStorageToken值
     * @return 结果
     */
    @Override
    public DeviceManagerStatus addTrustDeviceInfo(String trustedDevId, String trustedStorageToken)
        throws RemoteException {
        return localDeviceInfoManager.addTrustDeviceInfo(trustedDevId, trustedStorageToken);
    }

    /**
     * 判断本机devId是否为可信设备
     *
     * @return Return 结果
     */
    @Override
    public boolean isLocalTrustDevice(String callingPackage) throws RemoteException {
        // The calling package is passed through unchanged, so the manager decides trust for that
        // caller.
        return localDeviceInfoManager.isLocalTrustDevice(callingPackage);
    }

    /**
     * 删除可信设备devId
     *
     * @param untrustDevId 可信设备的devId
     * @return 结果
     */
    @Override
    public DeviceManagerStatus removeTrustDeviceInfo(String untrustDevId) throws RemoteException {
        return localDeviceInfoManager.removeTrustDeviceInfo(untrustDevId);
    }

    /**
     * 获取本机DeviceInfo
     *
     * @param callingPackage 调用该接口APP的应用包名
     * @return 结果
     */
    @Override
    public DeviceInfo getLocalDeviceInfo(String callingPackage) throws RemoteException {
        // Whatever the manager returns for this caller, including null, goes back to the client as
        // it is.
        return localDeviceInfoManager.getLocalDeviceInfo(callingPackage);
    }

    /**
     * 获取可信设备DeviceInfo列表
     *
     * @return 结果
     */
    @Override
    public List<DeviceInfo> getLocalDeviceInfoList() throws RemoteException {
        return localDeviceInfoManager.getLocalDeviceInfoList();
    }

    /**
     * 移除设备信息
     *
     * @param peerDevName 设备名称
     * @return 结果
     */
    @Override
    public DeviceManagerStatus removeLocalDeviceInfo(String peerDevName) throws RemoteException {
        return localDeviceInfoManager.removeLocalDeviceInfo(peerDevName);
    }

    /**
     * 注册设备列表改变信息结果分发的监听器
     *
     * @param className           当前APP的包名
     * @param devListChangeCbName 接收设备列表改变信息结果的设备列表改变信息结果回调函数
     * @return 结果
     */
    @Override
    public DeviceManagerStatus subscribeDeviceListChangeEx(String className, String devListChangeCbName)
        throws RemoteException {
        // Both names go to the manager as given; this class keeps no subscription state of its
        // own.
        return localDeviceInfoManager.subscribeDeviceListChangeEx(className, devListChangeCbName);
    }

    /**
     * 解除注册设备列表改变信息结果分发的监听器
     *
     * @param className           当前APP的包名
     * @param devListChangeCbName 接收设备列表改变信息结果的设备列表改变信息结果回调函数
     * @return 结果
     */
    @Override
    public DeviceManagerStatus unsubscribeDeviceListChangeEx(String className, String devListChangeCbName)
        throws RemoteException {
        return localDeviceInfoManager.unsubscribeDeviceListChangeEx(className, devListChangeCbName);
    }

    /**
     * 注册一个deathObserver，当前不做处理
     *
     * @param clientId        当前APP的包名
     * @param clientBinderObj 调用client的IBinder
     * @return 固定返回0
     */
    @Override
    public int registerClientDeathObserver(String clientId, IBinder clientBinderObj) throws RemoteException {
        return 0;
    }

    /**
     * app进程退出清理，当前不做处理
     *
     * @param clientId 标识clientId
     */
    @Override
    public void appExit(String clientId) throws RemoteException {
    }
}
